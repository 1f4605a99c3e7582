package fr.pcsoft.wdjava.geo.location;

import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.geo.GeoException;

/**
 * Ecouteur du projet : à sa fermeture, le service de géolocalisation arrête ses suivis et retire ses alertes.
 */
class ProjectListener implements fr.pcsoft.wdjava.core.application.ProjectListener {

	@Override
	public void onCharsetChanged(String pCharset) {}

	@Override
	public void onFermetureProjet() {
		if (GeoLocationService.isInstantiated()) {
			try {
				GeoLocationService.getInstance().reset();
			} catch (GeoException e) {
				DebugLog.logException(ProjectListener.class.getSimpleName(), e);
			}
		}
	}

	@Override
	public void onChangementTitre(String pTitre) {}

	@Override
	public void onLowMemory() {}
}

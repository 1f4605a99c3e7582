package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.ProcedureReference;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.erreur.WDErreurNonFatale;
import fr.pcsoft.wdjava.sensor.SensorController;
import fr.pcsoft.wdjava.sensor.SensorException;

/**
 * Fonctions WLangage des capteurs.
 */
public final class WDAPICapteur {
	private WDAPICapteur() {
	}

	/**
	 * Appelle une procédure au début de chaque secousse de l'appareil.
	 *
	 * @param pProcedure nom de la procédure, vide pour arrêter la détection
	 * @param pSensibilite sensibilité de 0 à 2000
	 * @param pDureeMinimale durée minimale de la secousse en millisecondes
	 * @return faux en cas d'erreur, l'erreur restant dans le contexte d'appel
	 */
	public static boolean capteurDetecteDebutSecousses(WDObjet pProcedure, int pSensibilite, int pDureeMinimale) {
		try {
			SensorController.startShake(new ProcedureReference(pProcedure.getString()), pSensibilite, pDureeMinimale, 0, true);
			return true;
		}
		catch (SensorException e) {
			WDAppelContexte.getContexte().setNonFatalError(new WDErreurNonFatale(e.getMessage(), e.getErrorDetail()));
			return false;
		}
	}
}

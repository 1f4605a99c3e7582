/*
 * Window tied to an Activity while open: ouvrir sets the activity title and an empty frame layout,
 * fermer forgets the activity, and verifierOuverte raises a fatal error naming the window when it
 * is not open.
 */
package fr.pcsoft.wdjava.ui.champs.fenetre;

import android.app.Activity;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.ressources.messages.Messages;

/**
 * Fenêtre du projet, affichée dans l'activité de l'hôte.
 */
public abstract class WDFenetre {
	private final String m_nom;
	private Activity m_activite = null;

	protected WDFenetre(String pNom) {
		m_nom = pNom;
	}

	protected abstract String getTitre();

	public void ouvrir(Activity pActivite) {
		m_activite = pActivite;
		pActivite.setTitle(getTitre());
		pActivite.setContentView(new android.widget.FrameLayout(pActivite));
	}

	public boolean isOuverte() {
		return m_activite != null;
	}

	public void verifierOuverte() {
		if (!isOuverte()) {
			WDErreurManager.raiseError(Messages.getMessage("FENETRE_NON_OUVERTE", m_nom));
		}
	}

	public void fermer() {
		m_activite = null;
	}
}

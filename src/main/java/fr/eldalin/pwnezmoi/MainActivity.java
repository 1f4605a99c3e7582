/*
 * Launcher activity. It registers itself with WDAppManager, then builds the generated launcher and
 * calls init before run. The project is closed only when the activity really finishes.
 */
package fr.eldalin.pwnezmoi;

import android.app.Activity;
import android.os.Bundle;

import fr.eldalin.pwnezmoi.wdgen.GWDPPwne_les_tous;
import fr.pcsoft.wdjava.core.application.WDAbstractLanceur;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDProjet;

/**
 * Activité de lancement : donne son contexte au framework et démarre le projet.
 */
public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come first, because getContext and getActivite read this activity and the
		// launcher relies on them.
		WDAppManager.setActivite(this);
		WDAbstractLanceur aLanceur = new GWDPPwne_les_tous.WDLanceur();
		aLanceur.init();
		aLanceur.run();
	}

	@Override
	protected void onDestroy() {
		// isFinishing is false when the activity is destroyed only to be recreated, as on
		// rotation, so the project survives that case.
		if (isFinishing()) {
			WDProjet.getInstance().fermerProjet();
		}
		super.onDestroy();
	}
}

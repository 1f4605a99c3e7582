/*
 * Base of the generated project, kept as a process-wide instance by its constructor.
 * initialiserProjet records the names, then calls the subclass hooks declarerRessources and
 * initProjet. These hooks register windows, globals, files, listeners and procedure collections
 * through the ajouter and set methods. lancerProjet then shows the optional splash screen and
 * opens the first window on a later main-thread turn. fermerProjet closes every window and
 * notifies listeners at most once per initialisation.
 */
package fr.pcsoft.wdjava.core.application;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.style.degrade.IWDDegrade;

/**
 * Projet WLangage : ses fenêtres, ses variables globales, ses collections de procédures et ses ressources.
 */
public abstract class WDProjet {
	private static WDProjet ms_instance = null;

	private String m_nomProjet = "";
	private String m_nomConfiguration = "";
	private int[] m_langues = {};
	private int m_langueDefaut = 0;
	private String m_nomAnalyse = "";
	private boolean m_modeGestionFichier = false;
	private boolean m_creationAutomatiqueFichierDonnees = false;
	private final List<Class<?>> m_collectionsProcedures = new ArrayList<Class<?>>();
	/**
	 * Insertion order matters, because lancerProjet opens the first window added.
	 */
	private final Map<String, WDFenetre> m_fenetres = new LinkedHashMap<String, WDFenetre>();
	private final Map<String, WDObjet> m_variablesGlobales = new HashMap<String, WDObjet>();
	private final Map<String, Integer> m_fichiersAssocies = new HashMap<String, Integer>();
	private final List<ProjectListener> m_ecouteurs = new ArrayList<ProjectListener>();
	/**
	 * Stops fermerProjet from running twice; initialiserProjet clears it.
	 */
	private boolean m_ferme = false;

	protected WDProjet() {
		// The last project constructed becomes the one getInstance returns.
		ms_instance = this;
	}

	public static WDProjet getInstance() {
		return ms_instance;
	}

	/**
	 * Vrai si l'appareil a au moins le niveau d'API donné.
	 */
	public boolean isVersionCompatible(int pNumero) {
		// Example: on API 26, 23 gives true and 29 gives false.
		return Build.VERSION.SDK_INT >= pNumero;
	}

	public void setLangueProjet(int[] pLangues, int[] pAlphabets, int pLangueDefaut, boolean pLangueSysteme) {
		m_langues = pLangues;
		m_langueDefaut = pLangueDefaut;
	}

	public void setNomAnalyseProjet(String pNomAnalyse) {
		m_nomAnalyse = pNomAnalyse;
	}

	public void setModeGestionFichier(boolean pMode) {
		m_modeGestionFichier = pMode;
	}

	public void setCreationAutomatiqueFichierDonnees(boolean pCreation) {
		m_creationAutomatiqueFichierDonnees = pCreation;
	}

	public void setNomCollectionProcedure(String[] pNoms) {
		// The list is cleared first, so if a class is missing it holds only the names resolved
		// before that one.
		m_collectionsProcedures.clear();
		for (String aNom : pNoms) {
			try {
				// Names are resolved in the package of the concrete project class, and
				// ProcedureReference later searches them in this order.
				m_collectionsProcedures.add(Class.forName(getClass().getPackage().getName() + "." + aNom));
			}
			catch (ClassNotFoundException e) {
				throw new IllegalStateException(aNom, e);
			}
		}
	}

	public List<Class<?>> getCollectionsProcedures() {
		// The live list is returned, not a copy.
		return m_collectionsProcedures;
	}

	public void ajouterFenetre(String pNom, WDFenetre pFenetre) {
		m_fenetres.put(pNom, pFenetre);
	}

	public void ajouterVariableGlobale(String pNom, WDObjet pVariable) {
		m_variablesGlobales.put(pNom, pVariable);
	}

	public void ajouterFichierAssocie(String pChemin, int pIdRessource, String pOptions) {
		m_fichiersAssocies.put(pChemin, pIdRessource);
	}

	public void ajouterEcouteurProjet(ProjectListener pEcouteur) {
		m_ecouteurs.add(pEcouteur);
	}

	protected abstract void declarerRessources();

	public abstract void initProjet();

	public abstract int getIdNomApplication();

	public void initialiserProjet(String pNomProjet, String pNomConfiguration, String[] pParametres) {
		m_nomProjet = pNomProjet;
		m_nomConfiguration = pNomConfiguration;
		m_ferme = false;
		// Resources are declared before initProjet runs.
		declarerRessources();
		initProjet();
	}

	/**
	 * Affiche l'écran de démarrage, puis ouvre la première fenêtre du projet.
	 */
	public void lancerProjet() {
		final Activity aActivite = WDAppManager.getActivite();
		afficherSplashScreen(aActivite);
		// Posting defers opening the first window until the current main-thread work, including
		// the setContentView above, has finished.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				m_fenetres.values().iterator().next().ouvrir(aActivite);
			}
		});
	}

	private void afficherSplashScreen(Activity pActivite) {
		IWDSplashScreen aSplash;
		try {
			// The splash class is looked up in the project's package; without it, no splash is
			// shown.
			aSplash = (IWDSplashScreen) Class.forName(getClass().getPackage().getName() + ".WDSplashScreenGen").newInstance();
		}
		catch (ReflectiveOperationException e) {
			return;
		}
		LinearLayout aVue = new LinearLayout(pActivite);
		aVue.setOrientation(LinearLayout.VERTICAL);
		aVue.setGravity(Gravity.CENTER);
		IWDDegrade aDegrade = aSplash.getFondDegrade();
		// The OR forces full opacity: 0x336699 becomes 0xFF336699.
		aVue.setBackground(aDegrade != null ? aDegrade.getDrawable() : new ColorDrawable(0xFF000000 | aSplash.getCouleurFond()));
		if (aSplash.getIdImageFond() != 0) {
			// A background image, when given, replaces the gradient or colour set above.
			aVue.setBackgroundResource(aSplash.getIdImageFond());
		}
		// One label per resource id, in this order: name, version, loading message.
		for (int aId : new int[]{aSplash.getIdNomApplication(), aSplash.getIdInfoVersion(), aSplash.getIdMessageChargement()}) {
			TextView aTexte = new TextView(pActivite);
			aTexte.setText(aId);
			aTexte.setTextColor(0xFF000000 | aSplash.getCouleurLibelle());
			aVue.addView(aTexte);
		}
		if (aSplash.isAvecAnimationChargement()) {
			aVue.addView(new ProgressBar(pActivite));
		}
		pActivite.setContentView(aVue);
	}

	/**
	 * Termine le projet quand sa fenêtre principale se ferme : prévient chaque écouteur une fois.
	 */
	public void fermerProjet() {
		if (m_ferme) {
			return;
		}
		m_ferme = true;
		for (WDFenetre aFenetre : m_fenetres.values()) {
			aFenetre.fermer();
		}
		// The loop iterates over a copy, so a listener may register another listener while being
		// notified without disturbing it.
		for (ProjectListener aEcouteur : new ArrayList<ProjectListener>(m_ecouteurs)) {
			aEcouteur.onFermetureProjet();
		}
	}
}

package fr.eldalin.pwnezmoi.wdgen;

import fr.eldalin.pwnezmoi.R;
import fr.pcsoft.wdjava.api.WDAPICapteur;
import fr.pcsoft.wdjava.contact.WDContact;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.allocation.IWDAllocateur;
import fr.pcsoft.wdjava.core.application.EWDInfoPlateforme;
import fr.pcsoft.wdjava.core.application.WDAbstractLanceur;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.poo.WDInstance;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;
import fr.pcsoft.wdjava.geo.WDAdresse;
import fr.pcsoft.wdjava.geo.WDGeoPosition;
import fr.pcsoft.wdjava.notification.WDNotification;

public class GWDPPwne_les_tous extends WDProjet
{
	/**
	 * These globals hold the unallocated placeholder until initProjet assigns real objects, so
	 * reading one before project initialisation gets that placeholder, not a value.
	 */
	public static WDObjet vWD_gNotificationprincipale = WDVarNonAllouee.ref;
	public static WDObjet vWD_gPositionEnCours = WDVarNonAllouee.ref;

	public static WDObjet vWD_gbSuiviactive = WDVarNonAllouee.ref;
	public static WDObjet vWD_gAdressedetectee = WDVarNonAllouee.ref;
	public static WDObjet vWD_gsAdresseEncours = WDVarNonAllouee.ref;
	public static WDObjet vWD_gtabContacts = WDVarNonAllouee.ref;
	public static WDObjet vWD_tcontact = WDVarNonAllouee.ref;
	public static WDObjet vWD_nUnindice = WDVarNonAllouee.ref;
	/**
	 * This must stay above the static block: static initialisers run in text order, so moving it
	 * below would make the block call setters on a null reference.
	 */
	public static GWDPPwne_les_tous ms_Project = new GWDPPwne_les_tous();
	public GWDFFEN_PRINCIPALE mWD_FEN_PRINCIPALE;

	static
	{
		ms_Project.setLangueProjet(new int[]{1}, new int[]{0}, 1, false );
		ms_Project.setNomAnalyseProjet("sim_msa") ;
		ms_Project.setModeGestionFichier(true) ;
		ms_Project.setCreationAutomatiqueFichierDonnees(true) ;

		ms_Project.setNomCollectionProcedure(new String[]{"GWDCPCOL_ProceduresGlobales"});
	}

	public GWDFFEN_PRINCIPALE getFEN_PRINCIPALE()
	{
		// Every access checks that the window is open before handing it out, rather than returning
		// the field directly.
		mWD_FEN_PRINCIPALE.verifierOuverte();
		return ( mWD_FEN_PRINCIPALE ) ;
	}


	public GWDPPwne_les_tous()
	{
		mWD_FEN_PRINCIPALE = new GWDFFEN_PRINCIPALE();
		// The window is registered under this exact name, so other code that looks it up by name
		// depends on the string staying the same.
		ajouterFenetre( "FEN_PRINCIPALE", mWD_FEN_PRINCIPALE );

	}

	public void initProjet()
	{
		vWD_gNotificationprincipale = new WDInstance(new WDNotification ()) ;
		super.ajouterVariableGlobale("gNotificationprincipale", vWD_gNotificationprincipale) ;
		vWD_gPositionEnCours = new WDInstance(new WDGeoPosition ()) ;
		super.ajouterVariableGlobale("gPositionEnCours", vWD_gPositionEnCours) ;
		vWD_gbSuiviactive = new WDBooleen() ;
		// Tracking starts switched on from the moment the project is initialised.
		vWD_gbSuiviactive.setValeur(true) ;
		super.ajouterVariableGlobale("gbSuiviactive", vWD_gbSuiviactive) ;
		vWD_gAdressedetectee = new WDInstance(new WDAdresse ()) ;
		super.ajouterVariableGlobale("gAdressedetectee", vWD_gAdressedetectee) ;
		vWD_gsAdresseEncours = new WDChaineA() ;
		super.ajouterVariableGlobale("gsAdresseEncours", vWD_gsAdresseEncours) ;
		// Each new element is built by creerInstance, and getClasseWD must name the same class
		// that it returns.
		vWD_gtabContacts = new WDTableauSimple(1, new int[]{0}, 0, new IWDAllocateur()
			{
				public WDObjet creerInstance() 
				{
					return new WDContact();
				}
				public Class<?> getClasseWD() 
				{
					return WDContact.class;
				}
				public int getTypeWL() 
				{
					return 111;
				}
				public boolean isDynamique() 
				{
					return false;
				}
			}) ;
		super.ajouterVariableGlobale("gtabContacts", vWD_gtabContacts) ;
		vWD_tcontact = new WDInstance(new WDContact ()) ;
		super.ajouterVariableGlobale("tcontact", vWD_tcontact) ;
		vWD_nUnindice = new WDEntier() ;
		super.ajouterVariableGlobale("nUnindice", vWD_nUnindice) ;
		// Shake detection is registered last, so that every global above already exists if the
		// LanceAlerte procedure runs. The procedure is looked up by this string, so renaming it
		// silently breaks the link.
		WDAPICapteur.capteurDetecteDebutSecousses(new WDChaineA("LanceAlerte"), 750, 3000) ;
	}

	public String getVersionApplication()
	{
		return "0.0.78.1" ;
	}
	public String getNomSociete()
	{
		return "Editeur.example" ;
	}
	public String getNomAPK()
	{
			return "Pwnez-moi" ;
	}
	public int getIdNomApplication()
	{
		return R.string.app_name;
	}
	public boolean isModeAnsi()
	{
		return true;
	}
	public boolean isAffectationTableauParCopie()
	{
		return false;
	}
	public boolean isAssistanceAutoHFActive()
	{
		return true;
	}
	public String getPackageRacine()
	{
		return "fr.eldalin.pwnezmoi" ;
	}
	public int getIdIconeApplication()
	{
		return R.drawable.poneyico_1 ;
	}
	/**
	 * This describes a fixed 320 x 480 screen at 160 dpi. The system bar and the title bar share
	 * the same height, and the bottom bar and any unlisted value report 0.
	 */
	public int getInfoPlateforme( EWDInfoPlateforme info )
	{
		switch( info )
		{
			case LARGEUR_ECRAN :
			{	
				return 320 ;
			}
			 
			case HAUTEUR_ECRAN :
			{	
				return 480 ;
			}
				
			case DPI_ECRAN :
			{	
				return 160 ;
			}
			
			case HAUTEUR_BARRE_SYSTEME :
			case HAUTEUR_BARRE_TITRE :
			{
				return 25 ;
			}
			
			case HAUTEUR_ACTION_BAR :
			{	
				return 56 ;
			}
				
			case HAUTEUR_BARRE_BAS :
			default:
				return 	0 ;	
		}
	}
	public boolean isActiveThemeMaterialDesign()
	{
		return true ;
	}
	public String getAdresseEmail()
	{
		return "" ;
	}
	public boolean isIgnoreErreurCertificatHTTPS()
	{
		return false ;
	}
	public boolean isUniteAffichageLogique()
	{
		return false;
	}
	protected void declarerRessources()
	{
			super.ajouterFichierAssocie("C:\\WINDEV MOBILE 21 64\\GPSPWNED2\\PONEYICO.PNG", R.drawable.poneyico_10, "") ;
			super.ajouterFichierAssocie("C:\\WINDEV MOBILE 21 64\\GPSPWNED2\\OK.GIF", R.drawable.ok_9, "") ;
			super.ajouterFichierAssocie("C:\\WINDEV MOBILE 21 64\\GPSPWNED2\\GABARITS\\WM\\210 MATERIAL DESIGN RED\\MATERIAL DESIGN RED_ROLLOVER.PNG", R.drawable.material_design_red_rollover_8, "") ;
			super.ajouterFichierAssocie("C:\\WINDEV MOBILE 21 64\\GPSPWNED2\\GABARITS\\WM\\210 MATERIAL DESIGN RED\\MATERIAL DESIGN RED_EDT.PNG?E5_3NP_8_8_8_8", R.drawable.material_design_red_edt_7_np3_8_8_8_8_selector, "") ;
			super.ajouterFichierAssocie("C:\\WINDEV MOBILE 21 64\\GPSPWNED2\\GABARITS\\WM\\210 MATERIAL DESIGN RED\\MATERIAL DESIGN RED_BTN_STD.PNG?E5_3NP_10_10_10_10", R.drawable.material_design_red_btn_std_6_np3_10_10_10_10_selector, "") ;
			super.ajouterFichierAssocie("C:\\WINDEV MOBILE 21 64\\GPSPWNED2\\GABARITS\\WM\\210 MATERIAL DESIGN RED\\MATERIAL DESIGN RED_BREAK_PICT.PNG?E2_", R.drawable.material_design_red_break_pict_5_selector, "") ;
			super.ajouterFichierAssocie("C:\\WINDEV MOBILE 21 64\\GPSPWNED2\\GABARITS\\WM\\210 MATERIAL DESIGN RED\\MATERIAL DESIGN RED_BREAK.PNG", R.drawable.material_design_red_break_4, "") ;
			super.ajouterFichierAssocie("C:\\WINDEV MOBILE 21 64\\GPSPWNED2\\ECOLE-INGENIEUR-TELECOM-PARISTECH-ENST-CYBERSECURITE-LOGO2.PNG", R.drawable.ecole_ingenieur_telecom_paristech_enst_cybersecurite_logo2_3, "") ;
			super.ajouterFichierAssocie("C:\\WINDEV MOBILE 21 64\\GPSPWNED2\\ANNULER.GIF", R.drawable.annuler_2, "") ;	
	}
	public String getFormatMasqueDate()
	{
			return "JJ/MM/AAAA" ;
	}
	public String getJourSemaine()
	{
			return "Lundi;Mardi;Mercredi;Jeudi;Vendredi;Samedi;Dimanche" ;
	}
	public String getMoisAnnee()
	{
			return "Janvier;Février;Mars;Avril;Mai;Juin;Juillet;Août;Septembre;Octobre;Novembre;Décembre" ;
	}

 	public static class WDLanceur extends WDAbstractLanceur 
	{
		public void init()
		{
			// The launcher passes no start parameters, so tabParam is null here.
			GWDPPwne_les_tous_InitProjet(null) ;
		}
		public void run()
		{
			ms_Project.lancerProjet();
		}
	}

	static void GWDPPwne_les_tous_InitProjet( String [] tabParam )
	{
		ms_Project.initialiserProjet("Pwne-les-tous", "Android GPS" , tabParam ) ;
	}

	protected static void GWDPPwne_les_tous_TermineProjet(  )
	{
		// After this, ms_Project is null, and any later call through it, such as WDLanceur.run,
		// throws NullPointerException.
		ms_Project = null ;
	}

}

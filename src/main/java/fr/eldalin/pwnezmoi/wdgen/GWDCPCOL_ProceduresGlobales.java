/*
 * Global procedure collection. ProcedureReference finds fWD_lanceAlerte from the name LanceAlerte,
 * in any letter case, and calls it through reflection.
 */
package fr.eldalin.pwnezmoi.wdgen;

import fr.eldalin.pwnezmoi.R;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.notification.WDNotification;

public class GWDCPCOL_ProceduresGlobales
{
	// Procédure LanceAlerte : affiche la notification d'alerte avec l'adresse en cours
	public static void fWD_lanceAlerte()
	{
		// Title and message are set before ajouter, so the notification shows the current address.
		GWDPPwne_les_tous.vWD_gNotificationprincipale.setProp(EWDPropriete.PROP_TITRE, WDAppManager.getContext().getString(R.string.app_name)) ;
		GWDPPwne_les_tous.vWD_gNotificationprincipale.setProp(EWDPropriete.PROP_MESSAGE, GWDPPwne_les_tous.vWD_gsAdresseEncours) ;
		GWDPPwne_les_tous.vWD_gNotificationprincipale.checkType(WDNotification.class).ajouter() ;
	}
}

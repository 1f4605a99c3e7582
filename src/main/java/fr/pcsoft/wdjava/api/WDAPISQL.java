package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDEntier;

/**
 * Variables SQL, renseignées par la connexion qui vient de servir.
 */
public final class WDAPISQL {
	public static final WDObjet MesErreur = new WDChaine();
	public static final WDObjet Erreur = new WDChaine();
	public static final WDObjet Base = new WDChaine();
	public static final WDObjet Connexion = new WDEntier();

	private WDAPISQL() {
	}
}

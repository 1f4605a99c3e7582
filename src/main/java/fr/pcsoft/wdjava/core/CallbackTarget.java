package fr.pcsoft.wdjava.core;

/**
 * Ce qu'un appelant donne pour être rappelé : une procédure, ou tout objet qui s'exécute comme elle.
 */
public interface CallbackTarget {
	/**
	 * @return le nombre de paramètres attendus, -1 si la cible n'existe pas
	 */
	int getParameterCount();

	WDObjet execute(WDObjet... pParams);
}

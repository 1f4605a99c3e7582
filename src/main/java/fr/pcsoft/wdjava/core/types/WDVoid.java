package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Retour d'une procédure qui ne renvoie rien.
 */
public final class WDVoid extends WDObjet {
}

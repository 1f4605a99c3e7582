/*
 * Shared placeholder for an unallocated variable. Reading its text raises an error, and so do
 * getDouble, getInt, getBoolean and toString, since they all go through getString.
 */
package fr.pcsoft.wdjava.core;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.ressources.messages.Messages;

public final class WDVarNonAllouee extends WDObjet {
	public static final WDVarNonAllouee ref = new WDVarNonAllouee();

	private WDVarNonAllouee() {
	}

	@Override
	public String getString() {
		WDErreurManager.raiseError(Messages.getMessage("VARIABLE_NON_ALLOUEE"));
		return "";
	}
}

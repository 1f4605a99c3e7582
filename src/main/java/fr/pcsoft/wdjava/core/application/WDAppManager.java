/*
 * Holds the current activity in a static field, and every context lookup goes through it.
 */
package fr.pcsoft.wdjava.core.application;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import fr.pcsoft.wdjava.core.ressources.messages.Messages;

/**
 * Lien entre le framework et l'hôte Android.
 */
public final class WDAppManager {
	private static Activity ms_activite = null;

	private WDAppManager() {
	}

	public static void setActivite(Activity pActivite) {
		ms_activite = pActivite;
	}

	public static Activity getActivite() {
		return ms_activite;
	}

	public static Context getContext() {
		// setActivite must have run first; the application context is returned rather than the
		// activity itself.
		return ms_activite.getApplicationContext();
	}

	public static void checkPermissions(String[] pPermissions) throws PermissionException {
		for (String aPermission : pPermissions) {
			// Stops at the first permission that is not granted; an empty array passes.
			if (getContext().checkSelfPermission(aPermission) != PackageManager.PERMISSION_GRANTED) {
				throw new PermissionException(Messages.getMessage("PERMISSION_REFUSEE", aPermission));
			}
		}
	}
}

/*
 * Thrown by WDAppManager.checkPermissions with a message that names the refused permission.
 */
package fr.pcsoft.wdjava.core.application;

import fr.pcsoft.wdjava.core.exceptions.BaseException;

public class PermissionException extends BaseException {
	public PermissionException(String pMessage) {
		super(pMessage);
	}
}

/*
 * Checked framework exception for remote access failures; the detail is empty when none is given.
 */
package fr.pcsoft.wdjava.database.hf.remote;

import fr.pcsoft.wdjava.core.exceptions.BaseException;

public class RemoteAccessException extends BaseException {
	public RemoteAccessException(String message) {
		super(message);
	}

	public RemoteAccessException(String message, String errorDetail) {
		super(message, errorDetail);
	}
}

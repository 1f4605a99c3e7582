/*
 * Checked file error with a message and an error detail.
 */
package fr.pcsoft.wdjava.file;

import fr.pcsoft.wdjava.core.exceptions.BaseException;

public class FileException extends BaseException {
	public FileException(String message, String errorDetail) {
		super(message, errorDetail);
	}
}

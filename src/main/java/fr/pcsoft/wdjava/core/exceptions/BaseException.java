package fr.pcsoft.wdjava.core.exceptions;

/**
 * Exception du framework : un message, un détail et un code d'erreur.
 */
public class BaseException extends Exception {
	private final String m_errorDetail;

	public BaseException(String pMessage) {
		this(pMessage, "");
	}

	public BaseException(String pMessage, String pErrorDetail) {
		super(pMessage);
		m_errorDetail = pErrorDetail;
	}

	public String getErrorDetail() {
		return m_errorDetail;
	}

	public int getErrorCode() {
		return 0;
	}
}

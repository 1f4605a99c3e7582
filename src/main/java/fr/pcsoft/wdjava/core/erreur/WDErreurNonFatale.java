package fr.pcsoft.wdjava.core.erreur;

/**
 * Erreur qui ne stoppe pas le traitement : elle reste dans le contexte d'appel.
 */
public class WDErreurNonFatale {
	private final String m_message;
	private final String m_errorDetail;

	public WDErreurNonFatale(String pMessage, String pErrorDetail) {
		m_message = pMessage;
		m_errorDetail = pErrorDetail;
	}

	public String getMessage() {
		return m_message;
	}

	public String getErrorDetail() {
		return m_errorDetail;
	}
}

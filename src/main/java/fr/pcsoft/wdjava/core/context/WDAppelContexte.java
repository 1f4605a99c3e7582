/*
 * Keeps the last non-fatal error for each thread. API functions such as
 * capteurDetecteDebutSecousses store it and return false, and the caller reads it back on the same
 * thread.
 */
package fr.pcsoft.wdjava.core.context;

import fr.pcsoft.wdjava.core.erreur.WDErreurNonFatale;

/**
 * Contexte d'appel du thread courant.
 */
public final class WDAppelContexte {
	/**
	 * Each thread gets its own context on first access.
	 */
	private static final ThreadLocal<WDAppelContexte> ms_contexte = new ThreadLocal<WDAppelContexte>() {
		@Override
		protected WDAppelContexte initialValue() {
			return new WDAppelContexte();
		}
	};

	private WDErreurNonFatale m_erreurNonFatale = null;

	public static WDAppelContexte getContexte() {
		return ms_contexte.get();
	}

	public void setNonFatalError(WDErreurNonFatale pErreur) {
		// Overwrites any earlier error.
		m_erreurNonFatale = pErreur;
	}

	/**
	 * @param pRaz oublie l'erreur après l'avoir signalée
	 */
	public boolean hasNonFatalError(boolean pRaz) {
		// With pRaz true, call getNonFatalError first, since it returns null afterwards.
		boolean aHasError = m_erreurNonFatale != null;
		if (pRaz) {
			m_erreurNonFatale = null;
		}
		return aHasError;
	}

	public WDErreurNonFatale getNonFatalError() {
		return m_erreurNonFatale;
	}
}

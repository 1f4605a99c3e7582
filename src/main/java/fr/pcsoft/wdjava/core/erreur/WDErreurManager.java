package fr.pcsoft.wdjava.core.erreur;

public final class WDErreurManager {
	private WDErreurManager() {
	}

	/**
	 * Lève l'erreur fatale du framework, qui interrompt le traitement en cours.
	 */
	public static void raiseError(String pMessage) {
		throw new WDErreur(pMessage);
	}

	public static class WDErreur extends RuntimeException {
		public WDErreur(String pMessage) {
			super(pMessage);
		}
	}
}

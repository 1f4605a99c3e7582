package fr.pcsoft.wdjava.core;

/**
 * Suit l'avancement d'un traitement.
 */
public interface Listener {
	void onProgress(long pDone, long pTotal);
}

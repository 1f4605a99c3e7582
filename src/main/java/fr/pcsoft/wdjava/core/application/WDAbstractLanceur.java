package fr.pcsoft.wdjava.core.application;

/**
 * Démarre le projet : init l'initialise, run le lance.
 */
public abstract class WDAbstractLanceur {
	public abstract void init();

	public abstract void run();
}

/*
 * Adds no behaviour to its parent string type; only the type differs.
 */
package fr.pcsoft.wdjava.core.types;

/**
 * Chaîne ANSI.
 */
public class WDChaineA extends WDChaine {
	public WDChaineA() {
		super();
	}

	public WDChaineA(String pValeur) {
		super(pValeur);
	}
}

/*
 * Holds a byte array as a runtime object and hands back the same array it was given.
 */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

public class WDBuffer extends WDObjet {
	private final byte[] m_valeur;

	public WDBuffer(byte[] pValeur) {
		m_valeur = pValeur;
	}

	public byte[] getDonnees() {
		return m_valeur;
	}
}

/*
 * Integer value of the runtime, 0 by default, readable as a double or as decimal text.
 */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

public class WDEntier extends WDObjet {
	private int m_valeur;

	public WDEntier() {
		this(0);
	}

	public WDEntier(int pValeur) {
		m_valeur = pValeur;
	}

	@Override
	public void setValeur(WDObjet pValeur) {
		// Converts any other runtime object through its integer form.
		m_valeur = pValeur.getInt();
	}

	@Override
	public void setValeur(int pValeur) {
		m_valeur = pValeur;
	}

	@Override
	public int getInt() {
		return m_valeur;
	}

	@Override
	public double getDouble() {
		return m_valeur;
	}

	@Override
	public String getString() {
		return String.valueOf(m_valeur);
	}
}

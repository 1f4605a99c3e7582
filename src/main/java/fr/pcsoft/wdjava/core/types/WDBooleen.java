/*
 * Boolean value of the runtime, readable as the number 1 or 0 or as the text "1" or "0".
 */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

public class WDBooleen extends WDObjet {
	private boolean m_valeur;

	public WDBooleen() {
		this(false);
	}

	public WDBooleen(boolean pValeur) {
		m_valeur = pValeur;
	}

	@Override
	public void setValeur(WDObjet pValeur) {
		// Takes the boolean form of any other runtime object.
		m_valeur = pValeur.getBoolean();
	}

	@Override
	public void setValeur(boolean pValeur) {
		m_valeur = pValeur;
	}

	@Override
	public boolean getBoolean() {
		return m_valeur;
	}

	@Override
	public double getDouble() {
		return m_valeur ? 1 : 0;
	}

	@Override
	public String getString() {
		return m_valeur ? "1" : "0";
	}
}

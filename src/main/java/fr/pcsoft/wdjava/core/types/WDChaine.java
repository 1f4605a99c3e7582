/*
 * String value of the runtime, where null given as a String is stored as the empty string.
 */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

public class WDChaine extends WDObjet {
	private String m_valeur;

	public WDChaine() {
		this("");
	}

	public WDChaine(String pValeur) {
		m_valeur = pValeur != null ? pValeur : "";
	}

	public WDChaine(WDObjet pValeur) {
		this(pValeur != null ? pValeur.getString() : "");
	}

	@Override
	public void setValeur(WDObjet pValeur) {
		m_valeur = pValeur.getString();
	}

	@Override
	public void setValeur(String pValeur) {
		m_valeur = pValeur != null ? pValeur : "";
	}

	@Override
	public String getString() {
		return m_valeur;
	}

	@Override
	public boolean getBoolean() {
		// False for the empty string, for "0" and for "faux" in any case; any other text, such as
		// "non", is true.
		return !m_valeur.isEmpty() && !m_valeur.equals("0") && !m_valeur.equalsIgnoreCase("faux");
	}
}

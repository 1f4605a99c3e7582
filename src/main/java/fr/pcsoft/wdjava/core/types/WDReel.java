/*
 * Floating-point value of the runtime, with text that hides the decimal part of whole numbers.
 */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

public class WDReel extends WDObjet {
	private double m_valeur;

	public WDReel(double pValeur) {
		m_valeur = pValeur;
	}

	@Override
	public void setValeur(WDObjet pValeur) {
		m_valeur = pValeur.getDouble();
	}

	@Override
	public void setValeur(double pValeur) {
		m_valeur = pValeur;
	}

	@Override
	public double getDouble() {
		return m_valeur;
	}

	@Override
	public String getString() {
		// Whole finite values print without a decimal part: 3.0 gives "3" and 3.5 gives "3.5";
		// infinities and NaN keep Java's own text.
		return m_valeur == Math.rint(m_valeur) && !Double.isInfinite(m_valeur) ? String.valueOf((long) m_valeur) : String.valueOf(m_valeur);
	}
}

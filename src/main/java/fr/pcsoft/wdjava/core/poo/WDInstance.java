/*
 * Wraps another runtime object and forwards text, property reads and writes, type checks and
 * release to it, so that a variable can hold an instance of an advanced type and be reassigned.
 */
package fr.pcsoft.wdjava.core.poo;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Variable qui tient une instance d'un type avancé.
 */
public class WDInstance extends WDObjet {
	private WDObjet m_objet;

	public WDInstance(WDObjet pObjet) {
		m_objet = pObjet;
	}

	@Override
	public void setValeur(WDObjet pValeur) {
		// Assigning another WDInstance takes over its inner object instead of wrapping that
		// wrapper.
		m_objet = pValeur instanceof WDInstance ? ((WDInstance) pValeur).m_objet : pValeur;
	}

	@Override
	public String getString() {
		return m_objet.getString();
	}

	@Override
	public WDObjet getProp(EWDPropriete pPropriete) {
		return m_objet.getProp(pPropriete);
	}

	@Override
	public void setProp(EWDPropriete pPropriete, WDObjet pValeur) {
		m_objet.setProp(pPropriete, pValeur);
	}

	@Override
	public <T> T checkType(Class<T> pClasse) {
		T aThis = super.checkType(pClasse);
		// The wrapper's own type is tried first, and the wrapped object is asked only when that
		// check gives null.
		return aThis != null ? aThis : m_objet.checkType(pClasse);
	}

	@Override
	public void release() {
		m_objet.release();
	}
}

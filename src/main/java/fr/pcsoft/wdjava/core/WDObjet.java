/*
 * Base of all WLangage values. Every conversion starts from getString: getDouble parses it, getInt
 * and getBoolean come from getDouble, and toString returns it. Assignment, properties and indexing
 * raise a framework error unless a subclass overrides them. The typed setValeur and setProp
 * overloads wrap their argument and forward it to the WDObjet versions.
 */
package fr.pcsoft.wdjava.core;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.ressources.messages.Messages;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.core.types.WDReel;

public abstract class WDObjet {

	public void setValeur(WDObjet pValeur) {
		WDErreurManager.raiseError(Messages.getMessage("AFFECTATION_IMPOSSIBLE", getClass().getSimpleName()));
	}

	/**
	 * The text is wrapped, so a subclass needs to override only setValeur(WDObjet).
	 */
	public void setValeur(String pValeur) {
		setValeur(new WDChaine(pValeur));
	}

	public void setValeur(int pValeur) {
		setValeur(new WDEntier(pValeur));
	}

	public void setValeur(double pValeur) {
		setValeur(new WDReel(pValeur));
	}

	public void setValeur(boolean pValeur) {
		setValeur(new WDBooleen(pValeur));
	}

	public String getString() {
		return "";
	}

	public int getInt() {
		// Truncates toward zero: 3.7 gives 3, and -3.7 gives -3.
		return (int) getDouble();
	}

	public double getDouble() {
		try {
			// Surrounding spaces are ignored, so " 2.5 " gives 2.5; text that does not parse, such
			// as abc, gives 0.
			return Double.parseDouble(getString().trim());
		}
		catch (NumberFormatException e) {
			return 0;
		}
	}

	public boolean getBoolean() {
		// Example: 0.5 is true, while 0 and abc are false.
		return getDouble() != 0;
	}

	public WDObjet getProp(EWDPropriete pPropriete) {
		WDErreurManager.raiseError(Messages.getMessage("PROPRIETE_INVALIDE", pPropriete.name(), getClass().getSimpleName()));
		return null;
	}

	public void setProp(EWDPropriete pPropriete, WDObjet pValeur) {
		WDErreurManager.raiseError(Messages.getMessage("PROPRIETE_INVALIDE", pPropriete.name(), getClass().getSimpleName()));
	}

	public void setProp(EWDPropriete pPropriete, String pValeur) {
		setProp(pPropriete, new WDChaine(pValeur));
	}

	public void setProp(EWDPropriete pPropriete, int pValeur) {
		setProp(pPropriete, new WDEntier(pValeur));
	}

	public WDObjet get(int pIndice) {
		WDErreurManager.raiseError(Messages.getMessage("INDICE_INVALIDE", String.valueOf(pIndice)));
		return null;
	}

	/**
	 * Returns null instead of throwing when the type does not match, which lets setValeur
	 * overrides fall back to their parent.
	 */
	public <T> T checkType(Class<T> pClasse) {
		return pClasse.isInstance(this) ? pClasse.cast(this) : null;
	}

	public void razVariable() {
		// Resets by assigning text, so a subclass with no setValeur override gets the assignment
		// error.
		setValeur("");
	}

	public void release() {
	}

	@Override
	public String toString() {
		return getString();
	}
}

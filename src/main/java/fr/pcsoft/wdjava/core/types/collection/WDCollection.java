/*
 * Base of the runtime collections, holding elements in a list indexed from 1; reading past the end
 * grows the list with new elements supplied by the subclass.
 */
package fr.pcsoft.wdjava.core.types.collection;

import java.util.ArrayList;
import java.util.List;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.ressources.messages.Messages;

/**
 * Collection d'éléments indicés à partir de 1.
 */
public abstract class WDCollection extends WDObjet {
	protected final List<WDObjet> m_elements = new ArrayList<WDObjet>();

	protected abstract WDObjet creerElement();

	@Override
	public WDObjet get(int pIndice) {
		if (pIndice < 1) {
			// An index below 1 raises the framework's fatal error.
			WDErreurManager.raiseError(Messages.getMessage("INDICE_INVALIDE", String.valueOf(pIndice)));
		}
		// Reading index 3 of an empty collection creates three elements and returns the third.
		while (m_elements.size() < pIndice) {
			m_elements.add(creerElement());
		}
		return m_elements.get(pIndice - 1);
	}

	@Override
	public String getString() {
		StringBuilder aBuilder = new StringBuilder();
		for (WDObjet aElement : m_elements) {
			// The CRLF separator is added only once the text is non-empty, so leading empty
			// elements add nothing: elements "" and "a" give "a".
			aBuilder.append(aBuilder.length() > 0 ? "\r\n" : "").append(aElement.getString());
		}
		return aBuilder.toString();
	}

	@Override
	public void razVariable() {
		m_elements.clear();
	}
}

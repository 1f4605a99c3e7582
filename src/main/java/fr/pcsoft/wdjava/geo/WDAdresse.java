/*
 * Geographic address whose properties live in a map from property to runtime value; reads and
 * writes of mapped properties go to those values, and any other property goes to the base object.
 */
package fr.pcsoft.wdjava.geo;

import java.util.EnumMap;
import java.util.Map;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDEntier;

/**
 * Adresse géographique : rue, code postal, ville, région, pays, type et libellé.
 */
public class WDAdresse extends WDObjet implements GeoAddress {
	private final Map<EWDPropriete, WDObjet> m_proprietes = new EnumMap<EWDPropriete, WDObjet>(EWDPropriete.class);

	public WDAdresse() {
		// Fills the map so that every address property exists from construction.
		razVariable();
	}

	@Override
	public WDObjet getProp(EWDPropriete pPropriete) {
		WDObjet aValeur = m_proprietes.get(pPropriete);
		return aValeur != null ? aValeur : super.getProp(pPropriete);
	}

	@Override
	public void setProp(EWDPropriete pPropriete, WDObjet pValeur) {
		WDObjet aValeur = m_proprietes.get(pPropriete);
		if (aValeur == null) {
			super.setProp(pPropriete, pValeur);
		}
		else {
			// Writes into the existing value object, converted to its type, instead of replacing
			// it.
			aValeur.setValeur(pValeur);
		}
	}

	@Override
	public String getString() {
		// Street, then postal code and city on one line, then region and country; trim drops the
		// empty edges, so an address with only a city prints just the city.
		return (getProp(EWDPropriete.PROP_RUE).getString() + "\n" + getProp(EWDPropriete.PROP_CODEPOSTAL).getString() + " "
				+ getProp(EWDPropriete.PROP_VILLE).getString() + "\n" + getProp(EWDPropriete.PROP_REGION).getString() + "\n"
				+ getProp(EWDPropriete.PROP_PAYS).getString()).trim();
	}

	@Override
	public void razVariable() {
		for (EWDPropriete aPropriete : new EWDPropriete[]{EWDPropriete.PROP_RUE, EWDPropriete.PROP_CODEPOSTAL, EWDPropriete.PROP_VILLE,
				EWDPropriete.PROP_REGION, EWDPropriete.PROP_PAYS, EWDPropriete.PROP_ETIQUETTE}) {
			// Fresh objects replace the old ones, so values taken earlier through getProp no
			// longer follow the address.
			m_proprietes.put(aPropriete, new WDChaine());
		}
		m_proprietes.put(EWDPropriete.PROP_TYPE, new WDEntier());
	}
}

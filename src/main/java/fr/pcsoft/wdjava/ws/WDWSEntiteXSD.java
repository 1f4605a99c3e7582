/*
 * Builds a tree of entities from an XML Schema element declaration, then writes that tree into a
 * DOM or fills it from one. The constructor finds the declaration's complex type, inline or named,
 * and creates one child for each element in the type's groups. A child whose maxOccurs allows more
 * than one holds its occurrences as collection items made by creerElement. ecrire emits values or
 * children in schema order, and lire copies text and descends into matching children.
 */
package fr.pcsoft.wdjava.ws;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBuffer;
import fr.pcsoft.wdjava.core.types.collection.WDCollection;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Entité d'un schéma XSD : un élément, ses sous-éléments et sa valeur ; un élément répété est la collection de ses occurrences.
 */
public class WDWSEntiteXSD extends WDCollection {
	/**
	 * XML Schema namespace; enfantsXSD keeps only nodes in it, so the prefix a schema binds to it
	 * does not matter.
	 */
	static final String XSD = "http://www.w3.org/2001/XMLSchema";

	private final Element m_schema;
	private final Element m_definition;
	/**
	 * True when maxOccurs is present and not "1", for example "unbounded". Such an entity builds
	 * no children of its own; each occurrence is a full non-repeated entity.
	 */
	private final boolean m_repete;
	/**
	 * Keyed by the name attribute; insertion order is schema order, which ecrire uses as output
	 * order. A duplicate name keeps only the last declaration.
	 */
	private final Map<String, WDWSEntiteXSD> m_enfants = new LinkedHashMap<String, WDWSEntiteXSD>();
	private String m_valeur = "";

	/**
	 * Looks only among the schema's direct children for a global element named pNom; if there is
	 * none, the definition is null.
	 */
	public WDWSEntiteXSD(Element pSchema, String pNom) {
		this(pSchema, premier(enfantsXSD(pSchema, "element", pNom)), false);
	}

	WDWSEntiteXSD(Element pSchema, Element pDefinition, boolean pRepete) {
		m_schema = pSchema;
		m_definition = pDefinition;
		m_repete = pRepete;
		if (pDefinition != null && !pRepete) {
			// An inline complexType wins. Otherwise the type attribute is resolved among global
			// types after its prefix is stripped: "tns:Adresse" gives "Adresse", and a name
			// without a colon is kept whole because indexOf returns -1.
			Element aType = premier(enfantsXSD(pDefinition, "complexType", null));
			if (aType == null) {
				String aNomType = pDefinition.getAttribute("type");
				aType = premier(enfantsXSD(pSchema, "complexType", aNomType.substring(aNomType.indexOf(':') + 1)));
			}
			if (aType != null) {
				// Every XSD child of the type counts as a group, but only elements directly inside
				// each group are collected.
				for (Element aGroupe : enfantsXSD(aType, null, null)) {
					for (Element aElement : enfantsXSD(aGroupe, "element", null)) {
						String aMax = aElement.getAttribute("maxOccurs");
						// DOM returns an empty string for an absent maxOccurs, which counts as a
						// single occurrence.
						m_enfants.put(aElement.getAttribute("name"), new WDWSEntiteXSD(pSchema, aElement, !aMax.isEmpty() && !aMax.equals("1")));
					}
				}
			}
		}
	}

	public WDWSEntiteXSD getChild(String pNom) {
		return m_enfants.get(pNom);
	}

	@Override
	protected WDObjet creerElement() {
		// Not marked as repeated, so this constructor builds the occurrence's whole child tree.
		return new WDWSEntiteXSD(m_schema, m_definition, false);
	}

	@Override
	public void setValeur(WDObjet pValeur) {
		m_valeur = pValeur instanceof WDBuffer ? Base64.getEncoder().encodeToString(((WDBuffer) pValeur).getDonnees()) : pValeur.getString();
	}

	@Override
	public String getString() {
		return m_repete ? super.getString() : m_valeur;
	}

	void ecrire(Node pParent) {
		// Writes one sibling element per occurrence into the same parent; zero occurrences write
		// nothing.
		if (m_repete) {
			for (WDObjet aOccurrence : m_elements) {
				((WDWSEntiteXSD) aOccurrence).ecrire(pParent);
			}
			return;
		}
		// Elements are namespaced only under elementFormDefault="qualified"; otherwise
		// createElementNS gets null and the element has no namespace.
		String aNamespace = m_schema.getAttribute("elementFormDefault").equals("qualified") ? m_schema.getAttribute("targetNamespace") : "";
		Element aXml = pParent.getOwnerDocument().createElementNS(aNamespace.isEmpty() ? null : aNamespace, m_definition.getAttribute("name"));
		pParent.appendChild(aXml);
		// Only leaves get text. Every declared child is written, including ones never set.
		if (m_enfants.isEmpty()) {
			aXml.setTextContent(m_valeur);
		}
		for (WDWSEntiteXSD aEnfant : m_enfants.values()) {
			aEnfant.ecrire(aXml);
		}
	}

	/**
	 * Un contenu que le schéma ne décrit pas est pris tel qu'il vient, chaque élément comme un élément global du schéma.
	 */
	void lire(Element pXml) {
		// getTextContent joins all descendant text, so a complex element also stores its
		// children's text.
		m_valeur = pXml.getTextContent();
		for (Node aNoeud = pXml.getFirstChild(); aNoeud != null; aNoeud = aNoeud.getNextSibling()) {
			if (aNoeud instanceof Element) {
				String aNom = aNoeud.getLocalName();
				// Only an entity without a declaration adopts unknown children, each resolved as a
				// global element. Under a declared entity, undeclared names are skipped.
				if (m_definition == null && !m_enfants.containsKey(aNom)) {
					m_enfants.put(aNom, new WDWSEntiteXSD(m_schema, aNom));
				}
				WDWSEntiteXSD aEnfant = m_enfants.get(aNom);
				// For a repeated child this asks for the position one past the current count, so
				// with two occurrences held it reads into position 3.
				if (aEnfant != null) {
					(aEnfant.m_repete ? (WDWSEntiteXSD) aEnfant.get(aEnfant.m_elements.size() + 1) : aEnfant).lire((Element) aNoeud);
				}
			}
		}
	}

	/**
	 * Scans direct children only. A null pType or pNom matches any value; getLocalName matches a
	 * type name only when the DOM was built namespace-aware.
	 */
	private static List<Element> enfantsXSD(Element pParent, String pType, String pNom) {
		List<Element> aListe = new ArrayList<Element>();
		for (Node aNoeud = pParent.getFirstChild(); aNoeud != null; aNoeud = aNoeud.getNextSibling()) {
			if (aNoeud instanceof Element && XSD.equals(aNoeud.getNamespaceURI()) && (pType == null || pType.equals(aNoeud.getLocalName()))
					&& (pNom == null || pNom.equals(((Element) aNoeud).getAttribute("name")))) {
				aListe.add((Element) aNoeud);
			}
		}
		return aListe;
	}

	private static Element premier(List<Element> pListe) {
		return pListe.isEmpty() ? null : pListe.get(0);
	}
}

/*
 * SOAP client built from a service description. The constructor takes the XSD schema whose target
 * namespace matches and the location of the first address element. invoquerMethode builds an
 * envelope, posts it over HTTP, parses the reply and reads the body through that schema. A call
 * failure is stored as a non-fatal error in the call context and null is returned, while a missing
 * schema raises a fatal error at construction. release clears the schema and the address, so later
 * calls end as non-fatal errors.
 */
package fr.pcsoft.wdjava.ws;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.erreur.WDErreurNonFatale;
import fr.pcsoft.wdjava.core.ressources.messages.Messages;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Client SOAP d'un service web : le schéma de son espace de noms et l'adresse tirés de sa description, ses méthodes appelées par HTTP.
 */
public class WDWSClient extends WDObjet {
	private static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";

	private final String m_namespace;
	private Element m_schema;
	private String m_adresse;

	public WDWSClient(Document pDescription, String pNamespace) {
		m_namespace = pNamespace;
		NodeList aSchemas = pDescription.getElementsByTagNameNS(WDWSEntiteXSD.XSD, "schema");
		// The loop stops at the first schema whose targetNamespace matches.
		for (int i = 0; i < aSchemas.getLength() && m_schema == null; i++) {
			if (((Element) aSchemas.item(i)).getAttribute("targetNamespace").equals(pNamespace)) {
				m_schema = (Element) aSchemas.item(i);
			}
		}
		if (m_schema == null) {
			WDErreurManager.raiseError(Messages.getMessage("WS_SCHEMA_INTROUVABLE", pNamespace));
		}
		// An address element in any namespace is accepted; without one the address stays empty
		// until PROP_ADRESSE sets it.
		NodeList aAdresses = pDescription.getElementsByTagNameNS("*", "address");
		m_adresse = aAdresses.getLength() > 0 ? ((Element) aAdresses.item(0)).getAttribute("location") : "";
	}

	public Element getSchema() {
		return m_schema;
	}

	@Override
	public void setProp(EWDPropriete pPropriete, WDObjet pValeur) {
		if (pPropriete == EWDPropriete.PROP_ADRESSE) {
			// Replaces the address read from the description.
			m_adresse = pValeur.getString();
		}
		else {
			super.setProp(pPropriete, pValeur);
		}
	}

	/**
	 * Appelle la méthode avec ses paramètres ; en cas d'échec, l'erreur reste dans le contexte d'appel et rien n'est renvoyé.
	 */
	public WDObjet invoquerMethode(String pNom, WDWSEntiteXSD[] pParametres) {
		try {
			Document aRequete = creerBuilder().newDocument();
			Element aCorps = aRequete.createElementNS(SOAP, "soap:Body");
			aRequete.appendChild(aRequete.createElementNS(SOAP, "soap:Envelope")).appendChild(aCorps);
			// An empty namespace creates the method element with no namespace.
			Element aMethode = aRequete.createElementNS(m_namespace.isEmpty() ? null : m_namespace, pNom);
			aCorps.appendChild(aMethode);
			for (WDWSEntiteXSD aParametre : pParametres) {
				// Each parameter writes itself as a child of the method element, in the given
				// order.
				aParametre.ecrire(aMethode);
			}

			HttpURLConnection aConnexion = (HttpURLConnection) new URL(m_adresse).openConnection();
			aConnexion.setDoOutput(true);
			aConnexion.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			// The header joins namespace and method name with no separator, inside quotes:
			// namespace "urn:x/" and method "Get" give "urn:x/Get".
			aConnexion.setRequestProperty("SOAPAction", "\"" + m_namespace + pNom + "\"");
			try (OutputStream aFlux = aConnexion.getOutputStream()) {
				TransformerFactory.newInstance().newTransformer().transform(new DOMSource(aRequete), new StreamResult(aFlux));
			}
			Document aReponse;
			// A status of 400 or above reads the error stream, so a fault body sent with status
			// 500 is still parsed.
			try (InputStream aFlux = aConnexion.getResponseCode() < 400 ? aConnexion.getInputStream() : aConnexion.getErrorStream()) {
				aReponse = creerBuilder().parse(aFlux);
			}
			// The body is looked up in the SOAP 1.1 envelope namespace; a reply without one fails
			// here and becomes a non-fatal error.
			Element aCorpsReponse = (Element) aReponse.getElementsByTagNameNS(SOAP, "Body").item(0);
			NodeList aFautes = aCorpsReponse.getElementsByTagNameNS("*", "faultstring");
			if (aFautes.getLength() > 0) {
				// The fault text becomes the exception message and so ends up as the error detail.
				throw new IOException(aFautes.item(0).getTextContent());
			}
			WDWSEntiteXSD aResultat = new WDWSEntiteXSD(m_schema, null, false);
			aResultat.lire(aCorpsReponse);
			return aResultat;
		}
		catch (Exception e) {
			// Catching every exception turns network, parsing and fault errors into non-fatal
			// errors; String.valueOf writes a null message as "null".
			WDAppelContexte.getContexte().setNonFatalError(new WDErreurNonFatale(Messages.getMessage("WS_APPEL_IMPOSSIBLE", pNom), String.valueOf(e.getMessage())));
			return null;
		}
	}

	@Override
	public void release() {
		m_schema = null;
		m_adresse = null;
	}

	private static DocumentBuilder creerBuilder() throws Exception {
		DocumentBuilderFactory aFactory = DocumentBuilderFactory.newInstance();
		// Namespace awareness is needed for the getElementsByTagNameNS lookups on parsed replies.
		aFactory.setNamespaceAware(true);
		return aFactory.newDocumentBuilder();
	}
}

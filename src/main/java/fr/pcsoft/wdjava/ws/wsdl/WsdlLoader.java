package fr.pcsoft.wdjava.ws.wsdl;

import org.w3c.dom.Document;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads a web service's description (WSDL and its schemas) into a DOM.
 */
public final class WsdlLoader {
	private WsdlLoader() {
	}

	public static Document load(String url) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(url);
	}
}

/*
 * Tests WsDatabaseConnection against WSDL documents served by a local HTTP server started before
 * each test. The template's %s is inserted into the schema element's attributes, so base.wsdl has
 * a schema without a target namespace and autre.wsdl one with urn:autre. Any other path has no
 * handler.
 */
package fr.pcsoft.wdjava.database.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import fr.pcsoft.wdjava.api.WDAPISQL;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class WsDatabaseConnectionTest {
	private static final String DESCRIPTION = "<definitions xmlns='http://schemas.xmlsoap.org/wsdl/' xmlns:soap='http://schemas.xmlsoap.org/wsdl/soap/'>"
			+ "<types><xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema' %s><xs:element name='Requete' type='xs:string'/></xs:schema></types>"
			+ "<service name='Base'><port name='BasePort' binding='BaseBinding'><soap:address location='http://127.0.0.1/base'/></port></service></definitions>";

	private HttpServer server;
	private String url;
	/**
	 * The fourth argument, clients, is what updateSqlVariables reports in WDAPISQL.Base until
	 * disconnect clears it.
	 */
	private final WsDatabaseConnection connection = new WsDatabaseConnection("", "", "", "clients", "", "", "");

	@Before
	public void serveDescriptions() throws Exception {
		// Port 0 lets the system pick a free port; url is then built from the port actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		serve("/base.wsdl", String.format(DESCRIPTION, ""));
		serve("/autre.wsdl", String.format(DESCRIPTION, "targetNamespace='urn:autre'"));
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private void serve(String path, String content) {
		server.createContext(path, exchange -> {
			byte[] body = content.getBytes(StandardCharsets.UTF_8);
			// The exact body length is sent as the content length before the body is written and
			// the exchange closed.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void connectsToServedDescriptionWrittenWithBackslashes() {
		assertTrue(connection.connect(url.replace("http://", "http:\\\\") + "\\base.wsdl"));
		assertTrue(connection.isConnected());
	}

	@Test
	public void unreadableDescriptionLeavesItUnconnectedAndSetsSqlVariables() {
		// Stale error values and state code 2 are set first, to show which SQL variables a failed
		// connect clears and which it keeps.
		WDAPISQL.Erreur.setValeur("70001");
		WDAPISQL.MesErreur.setValeur("erreur précédente");
		connection.setStateCode(2);

		// No context serves /absente.wsdl, so the server answers with an error status and the
		// description cannot be read.
		assertFalse(connection.connect(url + "/absente.wsdl"));
		assertFalse(connection.isConnected());
		connection.updateSqlVariables();
		assertEquals("", WDAPISQL.Erreur.getString());
		assertEquals("", WDAPISQL.MesErreur.getString());
		assertEquals("clients", WDAPISQL.Base.getString());
		assertEquals(2, WDAPISQL.Connexion.getInt());
	}

	@Test
	public void descriptionWithoutSchemaOfServiceNamespaceLeavesItUnconnected() {
		// autre.wsdl differs from base.wsdl only in its schema's target namespace, urn:autre.
		assertFalse(connection.connect(url + "/autre.wsdl"));
		assertFalse(connection.isConnected());
	}

	@Test
	public void disconnectReleasesClient() {
		connection.connect(url + "/base.wsdl");
		connection.disconnect();

		assertFalse(connection.isConnected());
		// Once disconnected, a query returns an empty string and saving blobs returns false,
		// rather than raising an error.
		assertEquals("", connection.executeQuery("SELECT 1", true));
		assertFalse(connection.saveBlobs(connection.createStatement("SQL", "")));
		connection.updateSqlVariables();
		assertEquals("", WDAPISQL.Base.getString());
	}

	@Test
	public void queriesWithoutRequestElementRaiseRuntimeError() {
		connection.connect(url + "/base.wsdl");

		// The connection is open, but the schema declares only a plain string element, so both
		// calls raise a WDErreur.
		assertThrows(WDErreurManager.WDErreur.class, () -> connection.executeQuery("SELECT 1", true));
		assertThrows(WDErreurManager.WDErreur.class, () -> connection.saveBlobs(connection.createStatement("SQL", "")));
	}
}

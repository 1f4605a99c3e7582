/*
 * Statement that only its own package can create; it holds the query language, the cursor type and
 * SQL text that starts empty.
 */
package fr.pcsoft.wdjava.database.webservice;

import fr.pcsoft.wdjava.database.hf.remote.RemoteStatement;
import fr.pcsoft.wdjava.ws.WDWSEntiteXSD;

/**
 * Statement of a web-service database connection; keeps the service's last response.
 */
public class WsStatement implements RemoteStatement {
	private final String language;
	private final WsDatabaseConnection connection;
	private final String cursorType;
	private String sql = "";
	/**
	 * Stays null until setResponse is called.
	 */
	private WDWSEntiteXSD response;

	WsStatement(String language, WsDatabaseConnection connection, String cursorType) {
		this.language = language;
		this.connection = connection;
		this.cursorType = cursorType;
	}

	@Override
	public String getSql() {
		return sql;
	}

	void setResponse(WDWSEntiteXSD response) {
		this.response = response;
	}
}

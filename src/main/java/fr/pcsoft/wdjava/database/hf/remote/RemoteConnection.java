/*
 * Operations of a remote database connection: statements, queries, blob saving and function calls,
 * plus a state code and an error held by the connection.
 */
package fr.pcsoft.wdjava.database.hf.remote;

/**
 * Connection to a database reached through a remote access.
 */
public interface RemoteConnection {
	void disconnect();

	void release();

	RemoteStatement createStatement(String language, String cursorType);

	boolean isConnected();

	void updateSqlVariables();

	void setStateCode(int stateCode);

	int getStateCode();

	void setError(int code, String message);

	String executeQuery(String request, boolean isTextResponse);

	boolean saveBlobs(RemoteStatement statement);

	String callFunction(boolean path, boolean serverName);

	String getResultText();
}

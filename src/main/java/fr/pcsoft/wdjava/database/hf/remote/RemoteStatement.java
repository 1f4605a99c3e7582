package fr.pcsoft.wdjava.database.hf.remote;

/**
 * Statement run on a remote connection.
 */
public interface RemoteStatement {
	String getSql();
}

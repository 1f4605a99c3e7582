/*
 * Android releases with their API levels, which getNumero returns.
 */
package fr.pcsoft.wdjava.core.version;

public enum AndroidVersion {
	GINGERBREAD(9),
	MARSHMALLOW(23);

	private final int m_apiLevel;

	AndroidVersion(int pApiLevel) {
		m_apiLevel = pApiLevel;
	}

	public int getNumero() {
		return m_apiLevel;
	}
}

package fr.pcsoft.wdjava.core.version;

public enum AndroidVersion {
	MARSHMALLOW(23);

	private final int m_apiLevel;

	AndroidVersion(int pApiLevel) {
		m_apiLevel = pApiLevel;
	}

	public int getApiLevel() {
		return m_apiLevel;
	}
}

/*
 * Geolocation error that carries its own error code, which is 0 when none is given.
 */
package fr.pcsoft.wdjava.geo;

import fr.pcsoft.wdjava.core.exceptions.BaseException;

public class GeoException extends BaseException {
	private final int m_errorCode;

	public GeoException(String pMessage) {
		this(0, pMessage);
	}

	public GeoException(int pErrorCode, String pMessage) {
		super(pMessage);
		m_errorCode = pErrorCode;
	}

	@Override
	public int getErrorCode() {
		return m_errorCode;
	}
}

/*
 * Only the (int, String) constructor stores an error code. The other two forward their strings to
 * BaseException and leave getErrorCode at 0.
 */
package fr.pcsoft.wdjava.sensor;

import fr.pcsoft.wdjava.core.exceptions.BaseException;

/**
 * Exception levée par les fonctions de WLangage du module Sensor
 *
 */
public class SensorException extends BaseException {
	private int m_errorCode=0;
	
	public SensorException(int pErrorCode, String pErrorMessage) {
		super(pErrorMessage);
		m_errorCode=pErrorCode;
	}

	public SensorException(String pError) {
		super(pError);
	}
	
	public SensorException(String pErrorType, String pError) {
		super(pErrorType,pError);
	}

	@Override
	public final int getErrorCode() {
		return m_errorCode;
	}
}

/*
 * Passes orientation readings, truncated to integers, to one WLangage callback, filtered by an
 * axis mask and an integer change threshold. SensorController configures it and calls
 * updateRegistration. That call registers with the orientation sensor when a callback is set and
 * unregisters when it is cleared. The callback fires when any enabled axis differs from the values
 * last sent by more than the threshold.
 */
package fr.pcsoft.wdjava.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.types.WDEntier;

final class OrientationListener implements SensorEventListener {
	private boolean iRegistered = false;
	private WDCallback m_callback = null;
	/**
	 * Only used when registering, so a delay changed while registered takes effect at the next
	 * registration.
	 */
	private int m_sensorDelay = SensorManager.SENSOR_DELAY_GAME;
	// Masque des axes : 1 = X, 2 = Y, 4 = Z
	private int m_axis=7;
	/**
	 * Starting at Float.MAX_VALUE makes the first reading on any enabled axis exceed every int
	 * threshold, so it fires. The array is never reset, so a new callback on a registered listener
	 * is compared against the last values sent.
	 */
	private final float[] m_lastValues={Float.MAX_VALUE,Float.MAX_VALUE,Float.MAX_VALUE};
	private int m_threshold=0;

	public void setThreshold(final int pValue) {
		m_threshold = pValue;
	}

	public void updateRegistration(final SensorManager pSensorManager) {
		if(iRegistered) {
			if(m_callback==null) {
				pSensorManager.unregisterListener(this,pSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION));
				iRegistered = false;
			}
		}
		else {
			if(m_callback!=null) {
				pSensorManager.registerListener(this,pSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),m_sensorDelay);
				iRegistered = true;
			}
		}
	}

	public void setCallback(final WDCallback pCallback) {
		m_callback = pCallback;
	}

	public final boolean isRegistered() {
		return iRegistered;
	}

	public void stop() throws SensorException {
		SensorManager aOrientationSensorManager = SensorController.getOrientationManager();
		if(aOrientationSensorManager!=null) {
			aOrientationSensorManager.unregisterListener(this,aOrientationSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION));
			iRegistered = false;
			if(m_callback!=null) {
				m_callback.release();
				m_callback = null;
			}
		}
	}

	public void setSensorDelay(int pDelay) {
		switch(pDelay) {
			case 2:
				m_sensorDelay = SensorManager.SENSOR_DELAY_FASTEST;
				break;
			case 3:
				m_sensorDelay = SensorManager.SENSOR_DELAY_GAME;
				break;
			default:
				m_sensorDelay = SensorManager.SENSOR_DELAY_NORMAL;
				break;
		}
	}

	public void setAxisMask(final int pValue) {
		m_axis = pValue;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if(event.sensor.getType() == Sensor.TYPE_ORIENTATION && m_callback!=null) {
			int aSupportedArgCount = m_callback.getParameterCount();
			boolean aEventValidated = false;
			// The array size follows the callback's parameter count, and slots past index 2 stay
			// null. Arguments run X, Y, Z as in event.values, and a masked-out axis sends 0.
			WDEntier[] aArgs = new WDEntier[aSupportedArgCount];
			if( (m_axis & 1)==1 ) {
				if (aSupportedArgCount >= 1) {
					aArgs[0] = WDCallback.fromInt((int) event.values[0]);
				}
				// The threshold is tested on the raw float gap, not on the truncated values: with
				// threshold 2, last 10.9 and a reading of 12.95, the gap 2.05 fires while the sent
				// ints differ by only 2.
				if (Math.abs(m_lastValues[0] - event.values[0]) > m_threshold) {
					aEventValidated = true;
				}
			}
			else if (aSupportedArgCount >= 1) {
				aArgs[0] = WDCallback.fromInt(0);
			}
			if( (m_axis & 2)==2) {
				if (aSupportedArgCount >= 2) {
					aArgs[1] = WDCallback.fromInt((int) event.values[1]);
				}
				if (Math.abs(m_lastValues[1] - event.values[1]) > m_threshold) {
					aEventValidated = true;
				}
			}
			else if (aSupportedArgCount >= 2) {
				aArgs[1] = WDCallback.fromInt(0);
			}
			if( (m_axis & 4)==4) {
				if (aSupportedArgCount >= 3) {
					aArgs[2] = WDCallback.fromInt((int) event.values[2]);
				}
				if (Math.abs(m_lastValues[2] - event.values[2]) > m_threshold) {
					aEventValidated = true;
				}
			}
			else if (aSupportedArgCount >= 3) {
				aArgs[2] = WDCallback.fromInt(0);
			}
			if (aEventValidated) {
				m_callback.execute(aArgs);
				m_lastValues[0] = event.values[0];
				m_lastValues[1] = event.values[1];
				m_lastValues[2] = event.values[2];
			}
		}
	}

}

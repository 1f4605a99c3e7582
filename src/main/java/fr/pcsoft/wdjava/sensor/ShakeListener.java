/*
 * Detects shakes from accelerometer readings and calls a start callback and an end callback. Each
 * event turns the change in the sum of the three axes, divided by elapsed milliseconds, into a
 * score compared with the sensitivity. A shake starts once scores stay above it for the minimum
 * shake duration, and ends once they stay below it for the minimum still duration.
 * SensorController fills the callbacks and calls updateRegistration, which keeps the listener
 * registered while either callback is set.
 */
package fr.pcsoft.wdjava.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;

/**
 *	Structure de données pour la fonction Secoue
 *
 */
final class ShakeListener implements SensorEventListener {
	private boolean iRegistered = false;
	private WDCallback m_shakeCallback=null;
	private WDCallback m_endCallback=null;
	private int m_sensibilite=500;
	/**
	 * Index 0 holds when the current run of high scores began, then the time the shake start was
	 * detected; index 1 holds when the current still period began; 0 means unset.
	 */
	private final long[] m_timer={0,0};
	private int m_minShakeDuration=100;
	private int m_minEndShakeDuration=100;
	private boolean m_isShaking = false;
	private float[] m_lastValues={-1,-1,-1};
	private long m_lastTime=0;

	private void reset() {
		m_isShaking=false;
		m_lastTime=0;
		m_lastValues=new float[]{-1,-1,-1};		
	}

	public void setStillDuration(int pDuration) {
		m_minEndShakeDuration = pDuration;		
	}

	public void updateRegistration(final SensorManager pSensorManager) {
		if(iRegistered) {
			if(m_shakeCallback==null && m_endCallback==null) {
				pSensorManager.unregisterListener(this,pSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
				iRegistered = false;
			}
			else {
				reset();
			}
		}
		else {
			if(m_shakeCallback!=null || m_endCallback!=null) {
				// Shake detection always registers at the UI delay; no delay setting applies here.
				pSensorManager.registerListener(this,pSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),SensorManager.SENSOR_DELAY_UI);
				iRegistered = true;
			}
		}
	}

	public void setShakeCallback(WDCallback pCallback) {
		m_shakeCallback=pCallback;
	}

	public final boolean isRegistered() {
		return iRegistered ;
	}
	public void stop() throws SensorException {
		SensorManager aAccelerometerSensorManager = SensorController.getAccelerometerManager();
		if(aAccelerometerSensorManager!=null) {
			aAccelerometerSensorManager.unregisterListener(this,aAccelerometerSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
			iRegistered = false;
			if(m_shakeCallback!=null) {
				m_shakeCallback.release();
				m_shakeCallback = null;
			}
			if(m_endCallback!=null) {
				m_endCallback.release();
				m_endCallback = null;
			}
		}
	}

	public void setSensitivity(int pSensitivity) {
		// Clamped to 0..2000, so 2500 becomes 2000 and -5 becomes 0.
		m_sensibilite = Math.max(0,Math.min(2000,pSensitivity));
	}

	public void setEndCallback(WDCallback pCallback) {
		m_endCallback=pCallback;		
	}

	public void setShakeDuration(int pDuration) {
		m_minShakeDuration=pDuration;		
	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			long eventTimeMs = event.timestamp / 1000000;
			long deltaTime = eventTimeMs - m_lastTime;
			// Example: sums moving by 0.5 over 20 ms give 0.5 / 20 * 10000 = 250, under the
			// default 500. On the first event the previous sum is -3 and the gap is the whole
			// event time in ms.
			double acceleration = Math.abs(event.values[0] + event.values[1]	+ event.values[2] - m_lastValues[0] - m_lastValues[1] - m_lastValues[2]) / deltaTime * 10000;

			if (acceleration > m_sensibilite) {
				if (m_timer[0] == 0) {
					m_timer[0] = eventTimeMs;
				}
				if (m_isShaking == false && (eventTimeMs - m_timer[0]) >= m_minShakeDuration) {
					m_timer[0] = eventTimeMs;
					if (m_shakeCallback != null) {
						m_shakeCallback.execute();
					}
					m_isShaking = true;
				}
				m_timer[1] = 0;
			} else if (m_isShaking) {
				if (m_timer[1] == 0) {
					m_timer[1] = eventTimeMs;
				}
				if ((eventTimeMs - m_timer[1]) >= m_minEndShakeDuration) {

					if (m_endCallback != null) {
						int aSupportedArgCount = m_endCallback.getParameterCount();
						WDObjet[] aArgs = new WDObjet[aSupportedArgCount];
						if (aSupportedArgCount >= 1) {
							// The length runs from when the shake start was detected, so it
							// includes the still period: start at 1100 ms, still from 1500, and
							// end at 1600 passes 500.
							aArgs[0] = WDCallback.fromLong(eventTimeMs - m_timer[0]);
						}
						m_endCallback.execute(aArgs);
					}

					m_isShaking = false;
					m_timer[0] = 0;
					m_timer[1] = 0;
				}
			} else {
				m_timer[0] = 0;
			}
			m_lastValues[0] = event.values[0];
			m_lastValues[1] = event.values[1];
			m_lastValues[2] = event.values[2];
			m_lastTime = eventTimeMs;
		}
	}
}

/*
 * Static entry point for the sensor functions. It keeps at most one shake, accelerometer and
 * orientation listener, creates and configures them on demand, and arms or disarms them through
 * each listener's updateRegistration. Passing a procedure whose text is empty clears the callback,
 * which unregisters that listener, and a listener left unregistered is dropped. readAxis instead
 * blocks on an AxisReader for a single orientation reading. A project listener added at class load
 * makes project close stop every listener.
 */
package fr.pcsoft.wdjava.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.ressources.messages.Messages;

public class SensorController {
	/**
	 * Strings used as keys for Messages.getMessage when building SensorException messages.
	 */
	private static final String[] S = {
			decode(keyToChars("")),decode(keyToChars("")),decode(keyToChars("")),decode(keyToChars(""))};
	private static ShakeListener m_shakeListenerInstance = null;
	private static AccelerometerListener m_accelerometerListenerInstance = null;
	private static OrientationListener m_orientationListenerInstance = null;
	/**
	 * Set by AxisReader.onExecute to the one-shot AxisListener, so readAxis can unregister it
	 * afterwards.
	 */
	static SensorEventListener iSensorEventListener = null ;

	static {
		WDProjet.getInstance().ajouterEcouteurProjet(new SensorProjectListener());
	}

	public static final int readAxis(final int pAxis) throws SensorException {
		SensorManager aOrientationSensorManager = getOrientationManager();
		AxisReader aReader = new AxisReader(pAxis,aOrientationSensorManager);
		Integer aIntegerValue;
		try {
			// Any failure while waiting is rethrown as a SensorException. The finally block
			// unregisters the one-shot listener on success and failure alike and clears the field.
			aReader.executeAndWait(0, "", 0);
		}
		catch(Exception e) {
			throw new SensorException(Messages.getMessage(S[3]),e.getMessage());
		}
		finally {
			if(iSensorEventListener!=null) {
				aOrientationSensorManager.unregisterListener(iSensorEventListener, aOrientationSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION));
				iSensorEventListener = null;
			}
		}
		aIntegerValue = (Integer)aReader.getResult();
		// A null result gives 0.
		return (aIntegerValue != null) ? aIntegerValue.intValue() : 0;
	}

	static final void release() throws SensorException {
		stopAll();
	}

	public static final void startAccelerometer(final fr.pcsoft.wdjava.core.ProcedureReference pWLang,final int pAxis,final int pDelay,final double pThreshold) throws SensorException{
		WDCallback aCallback = null;
		// Fetched first, so a device without an accelerometer throws even when the call only asks
		// to stop.
		SensorManager aAccelerometerSensorManager = getAccelerometerManager();
		// An empty procedure text with no existing listener returns below without effect. With an
		// existing listener, the null callback makes updateRegistration unregister it and the
		// instance is dropped.
		if(!pWLang.toString().equals("")) {
			if(m_accelerometerListenerInstance==null) {
				m_accelerometerListenerInstance = new AccelerometerListener();
			}
			m_accelerometerListenerInstance.setAxisMask(pAxis);
			m_accelerometerListenerInstance.setSensorDelay(pDelay);
			m_accelerometerListenerInstance.setThreshold(pThreshold);
			aCallback = WDCallback.create(pWLang, -1, true);
		}
		if(m_accelerometerListenerInstance==null) {
			return;
		}
		m_accelerometerListenerInstance.setCallback(aCallback);
		m_accelerometerListenerInstance.updateRegistration(aAccelerometerSensorManager);
		// Dropping the instance means the next start builds a fresh listener.
		if(!m_accelerometerListenerInstance.isRegistered()) {
			m_accelerometerListenerInstance=null;
		}
	}

	public static final void startOrientation(final fr.pcsoft.wdjava.core.ProcedureReference pWLang,final int pAxis,final int pDelay,final int pThreshold) throws SensorException {
		WDCallback aCallback = null;
		SensorManager aOrientationSensorManager = getOrientationManager();

		if(!pWLang.toString().equals("")) {
			if(m_orientationListenerInstance==null) {
				m_orientationListenerInstance = new OrientationListener();
			}
			m_orientationListenerInstance.setAxisMask(pAxis);
			m_orientationListenerInstance.setSensorDelay(pDelay);
			m_orientationListenerInstance.setThreshold(pThreshold);
			aCallback = WDCallback.create(pWLang, -1, true);
		}
		if(m_orientationListenerInstance==null) {
			return;
		}
		m_orientationListenerInstance.setCallback(aCallback);
		m_orientationListenerInstance.updateRegistration(aOrientationSensorManager);
		if(!m_orientationListenerInstance.isRegistered()) {
			m_orientationListenerInstance=null;
		}
	}

	public static final void startShake(final fr.pcsoft.wdjava.core.ProcedureReference pWLang, final int pSensitivity, final int pMinShakeDuration, final int pMinEndShakeDuration, final boolean pOnShakeStart) throws SensorException{
		WDCallback aCallback = null;
		SensorManager aAccelerometerSensorManager = getAccelerometerManager();

		if(!pWLang.toString().equals("")) {
			if(m_shakeListenerInstance==null) {
				m_shakeListenerInstance = new ShakeListener();
			}
			m_shakeListenerInstance.setShakeDuration(pMinShakeDuration);
			m_shakeListenerInstance.setStillDuration(pMinEndShakeDuration);
			m_shakeListenerInstance.setSensitivity(pSensitivity);
			aCallback = WDCallback.create(pWLang, -1, true);
		}
		if(m_shakeListenerInstance==null) {
			return;
		}
		// Only the chosen slot is replaced and the other callback stays. The listener is
		// unregistered only once both slots are null.
		if(pOnShakeStart) {
			m_shakeListenerInstance.setShakeCallback(aCallback);
		}
		else {
			m_shakeListenerInstance.setEndCallback(aCallback);
		}
		m_shakeListenerInstance.updateRegistration(aAccelerometerSensorManager);
		if(!m_shakeListenerInstance.isRegistered()) {
			m_shakeListenerInstance = null;
		}

	}

	static SensorManager getAccelerometerManager() throws SensorException {
		SensorManager sm = WDAppManager.getContext().getSystemService(SensorManager.class);
		// A missing default accelerometer raises a SensorException; the return is reached only
		// with a non-null manager.
		if (sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
			throw new SensorException(Messages.getMessage(S[0]));
		}
		return sm;
	}

	static SensorManager getOrientationManager() throws SensorException {
		SensorManager sm = WDAppManager.getContext().getSystemService(SensorManager.class);
		if (sm.getDefaultSensor(Sensor.TYPE_ORIENTATION) == null) {
			throw new SensorException(Messages.getMessage(S[2]));
		}
		return sm;
	}

	public static final void stopAll() throws SensorException {
		// Stopped in the order shake, accelerometer, orientation; if a stop throws, later
		// listeners and their fields are left as they are.
		if(m_shakeListenerInstance!=null) {
			m_shakeListenerInstance.stop();
			m_shakeListenerInstance=null;
		}
		if(m_accelerometerListenerInstance!=null) {
			m_accelerometerListenerInstance.stop();
			m_accelerometerListenerInstance=null;
		}
		if(m_orientationListenerInstance!=null) {
			m_orientationListenerInstance.stop();
			m_orientationListenerInstance=null;
		}
	}

	/**
	 * XORs each char in place with one of five values picked by its index mod 5, so the array
	 * passed in is overwritten, and returns the interned string.
	 */
	private static String decode( char[] pCrypted) {
		String aReturn="";
		char aChar;

		int l=pCrypted.length;
		int k=0;

		for (int i=0; i<l; i++) {
			aChar=pCrypted[i];
			switch(i%5) {
				case 0: {
					k=2;
				}
				break;
				case 1: {
					k=69;
				}
				break;
				case 2: {
					k=70;
				}
				break;
				case 3: {
					k=63;
				}
				break;
				default: {
					k=36;
				}
			}
			pCrypted[i]=(char)(k^aChar);
		}
		aReturn = new String(pCrypted).intern();
		return aReturn;
	}

	private static char[] keyToChars(String pKey) {
		char[] key = pKey.toCharArray();
		// Only a one-char key is changed, XORed with '$'; keys of other lengths pass through.
		if(key.length == 1) {
			key[0]=(char)(key[0]^'$');
		}
		return key;
	}

}

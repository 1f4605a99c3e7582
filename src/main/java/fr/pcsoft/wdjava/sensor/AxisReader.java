package fr.pcsoft.wdjava.sensor;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import fr.pcsoft.wdjava.core.utils.BlockingTask;
import fr.pcsoft.wdjava.core.utils.DeviceModel;
import fr.pcsoft.wdjava.core.utils.SystemUtils;
import fr.pcsoft.wdjava.core.version.AndroidVersion;

/**
 *	Classe permettant de lire la position d'un axe en attendant la prochaine notification
 *	du capteur.
 *
 */
final class AxisReader extends BlockingTask {
	final int iAxis;
	final SensorManager iSensorManager;

	/**
	 * @param pAxis : Indique si on doit lire la valeur en X ou Y ou Z.
	 * @param pSensorManager Gestion des capteurs en cours d'utilisation
	 */
	AxisReader(final int pAxis,SensorManager pSensorManager) {
		super();
		iAxis = pAxis;
		iSensorManager = pSensorManager;
	}

	// Transmet la valeur lue par l'écouteur du capteur
	void postResult(final Object pValue) {
		setResult(pValue);
	}

	@Override
	protected void onExecute() {
		SensorController.iSensorEventListener = new AxisListener(this);
		int aSensorDelay = SensorManager.SENSOR_DELAY_FASTEST ;
		if (SystemUtils.matchesDevice(DeviceModel.NEXUS_5) && SystemUtils.matchesVersion(AndroidVersion.MARSHMALLOW))
			aSensorDelay = SensorManager.SENSOR_DELAY_GAME;
		iSensorManager.registerListener(SensorController.iSensorEventListener, iSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), aSensorDelay);
	}

}

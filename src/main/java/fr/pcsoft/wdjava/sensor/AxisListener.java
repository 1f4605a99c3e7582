/*
 * One-shot listener for AxisReader: it takes the first sensor event, posts the chosen axis
 * truncated to an int, then terminates the reader.
 */
package fr.pcsoft.wdjava.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class AxisListener implements SensorEventListener {

	final AxisReader reader ;
	
	AxisListener(AxisReader pReader) {
		reader = pReader ;
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Events that still arrive after termination, before readAxis unregisters the listener,
		// are dropped.
		if (reader.isTerminated() == true)
			return ;
		
		// Axe demandé : 1 = X, 2 = Y, 4 = Z
		switch(reader.iAxis) {
			case 1:
				reader.postResult(new Integer((int)event.values[0]));
				break;
			case 2:
				reader.postResult(new Integer((int)event.values[1]));
				break;
			case 4:
				reader.postResult(new Integer((int)event.values[2]));
				break;
			// Other axis codes post nothing but still terminate the reader.
			default:
				break;				
		}

		reader.terminate();
	}

}

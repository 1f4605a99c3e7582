/*
 * Registers an accelerometer, brings the main activity to the resumed state and prints its title;
 * it asserts nothing.
 */
package fr.eldalin.pwnezmoi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

/**
 * Starts the app as Android would and prints what its main window shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	@Test
	public void start() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// Added before the activity is built, because a start with no sensor at all leaves a
		// non-fatal error in the call context.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("Main window: " + activity.getTitle());
	}
}

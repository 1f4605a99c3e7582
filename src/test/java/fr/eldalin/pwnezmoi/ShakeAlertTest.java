/*
 * Drives the main activity with simulated accelerometer readings under Robolectric and checks the
 * notification that shaking raises. start registers an accelerometer before the activity starts
 * and stores an address in the project's current-address variable. shake feeds timed readings, and
 * notifications reads what the notification manager has posted.
 */
package fr.eldalin.pwnezmoi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import fr.eldalin.pwnezmoi.wdgen.GWDPPwne_les_tous;

@RunWith(RobolectricTestRunner.class)
public class ShakeAlertTest {
	private ActivityController<MainActivity> controller;
	private ShadowSensorManager sensors;
	private Sensor accelerometer;
	/**
	 * Clock in milliseconds shared by every shake call, so timestamps keep rising across
	 * successive shakes within one test.
	 */
	private long time = 1000;

	@Before
	public void start() {
		Context context = RuntimeEnvironment.getApplication();
		sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		GWDPPwne_les_tous.vWD_gsAdresseEncours.setValeur("12 rue des Poneys, Paris");
	}

	@After
	public void close() {
		controller.get().finish();
		controller.pause().stop().destroy();
	}

	/** Feeds readings every 100 ms for the given duration, the x axis moving by the given step. */
	private void shake(int durationMs, float step) {
		// Sends durationMs/100 + 1 readings, so 3300 gives 34, with x alternating 0, step, 0,
		// step. The timestamp is the shared clock converted to nanoseconds.
		for (int elapsed = 0; elapsed <= durationMs; elapsed += 100, time += 100) {
			float x = (elapsed / 100) % 2 == 0 ? 0 : step;
			sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
					.setValues(new float[] {x, 0, 9.8f}).setTimestamp(time * 1_000_000L).build());
		}
	}

	private java.util.List<Notification> notifications() {
		return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications();
	}

	@Test
	public void shakeRaisesAlertWithCurrentAddress() {
		// A 3.3 s shake with step 10 posts exactly one notification, with the app title as its
		// title and the address stored in start as its text.
		shake(3300, 10);

		assertEquals(1, notifications().size());
		Notification alert = notifications().get(0);
		assertEquals("Pwnez-moi", shadowOf(alert).getContentTitle().toString());
		assertEquals("12 rue des Poneys, Paris", shadowOf(alert).getContentText().toString());
	}

	@Test
	public void stillWeakOrShortShakesRaiseNothing() {
		// Still, weak, too short and brief still sequences, run back to back on the same clock,
		// must post nothing.
		shake(3300, 0);
		shake(3300, 5);
		shake(2500, 10);
		shake(500, 0);
		assertTrue(notifications().isEmpty());
	}
}

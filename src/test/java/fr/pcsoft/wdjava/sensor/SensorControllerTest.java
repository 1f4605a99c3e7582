/*
 * Tests SensorController and AccelerometerListener against Robolectric's shadow sensor manager.
 * start registers the requested sensor types and then builds the main activity. send delivers one
 * reading of a type to every registered listener, and the procedure records the three values of
 * each call. close tears the activity down unless a test already did.
 */
package fr.pcsoft.wdjava.sensor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import fr.eldalin.pwnezmoi.MainActivity;
import fr.pcsoft.wdjava.core.ProcedureReference;
import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;

@RunWith(RobolectricTestRunner.class)
public class SensorControllerTest {
	private ActivityController<MainActivity> controller;
	private ShadowSensorManager sensors;
	/**
	 * One entry per procedure call, in call order, each holding its three arguments as doubles.
	 */
	private final List<double[]> calls = new ArrayList<>();

	/** The caller's procedure: records the three values it gets. */
	private final ProcedureReference procedure = new ProcedureReference("Releve") {
		@Override
		public int getParameterCount() {
			return 3;
		}

		@Override
		public WDObjet execute(WDObjet... params) {
			calls.add(new double[] {params[0].getDouble(), params[1].getDouble(), params[2].getDouble()});
			return null;
		}
	};

	private void start(int... sensorTypes) {
		sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
		for (int type : sensorTypes) {
			sensors.addSensor(ShadowSensor.newInstance(type));
		}
		controller = Robolectric.buildActivity(MainActivity.class).setup();
	}

	@After
	public void close() {
		// Skipped when the test has already destroyed the activity, as
		// closingTheProjectReleasesSensors does.
		if (controller.get().isDestroyed()) {
			return;
		}
		controller.get().finish();
		controller.pause().stop().destroy();
	}

	private void send(int type, float... values) {
		// Each event carries a newly made sensor of the given type rather than the registered
		// instance.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(type)).setValues(values).build());
	}

	@Test
	public void accelerometerCallsProcedureWithAxesUntilStoppedByEmptyName() throws Exception {
		start(Sensor.TYPE_ACCELEROMETER);
		SensorController.startAccelerometer(procedure, 7, 3, 1.0);
		send(Sensor.TYPE_ACCELEROMETER, 1, 2, 3);
		// The three values reach the procedure in reverse order, so 1, 2, 3 arrives as 3, 2, 1.
		assertArrayEquals(new double[] {3, 2, 1}, calls.get(0), 1e-6);

		// Starting again with an empty procedure name stops the accelerometer, so the next reading
		// adds no call.
		SensorController.startAccelerometer(new ProcedureReference(""), 7, 3, 1.0);
		send(Sensor.TYPE_ACCELEROMETER, 5, 6, 7);
		assertEquals(1, calls.size());
	}

	@Test
	public void accelerometerListenerRegistersAgainAfterStop() throws Exception {
		start(Sensor.TYPE_ACCELEROMETER);
		SensorManager manager = SensorController.getAccelerometerManager();
		AccelerometerListener listener = new AccelerometerListener();
		// After stop, setting a callback and updating the registration again must register once
		// more; one reading then gives exactly one call, neither zero nor two.
		listener.setCallback(WDCallback.create(procedure, -1, true));
		listener.updateRegistration(manager);
		listener.stop();
		listener.setCallback(WDCallback.create(procedure, -1, true));
		listener.updateRegistration(manager);
		send(Sensor.TYPE_ACCELEROMETER, 1, 2, 3);
		assertEquals(1, calls.size());
	}

	@Test
	public void thresholdAndAxisMaskRules() throws Exception {
		start(Sensor.TYPE_ACCELEROMETER);
		// With mask 1 and threshold 1.0, only the first reported value is watched, and the others
		// arrive as 0. That value is the third one sent: 3 is reported, 3.5 changes it by only
		// 0.5, and 9, 9, 3 leaves it unchanged, so one call. Then 9, 9, 1 changes it by 2 and is
		// reported as 1.
		SensorController.startAccelerometer(procedure, 1, 3, 1.0);
		send(Sensor.TYPE_ACCELEROMETER, 1, 2, 3);
		send(Sensor.TYPE_ACCELEROMETER, 1, 2, 3.5f);
		send(Sensor.TYPE_ACCELEROMETER, 9, 9, 3);
		assertEquals(1, calls.size());
		assertArrayEquals(new double[] {3, 0, 0}, calls.get(0), 1e-6);
		send(Sensor.TYPE_ACCELEROMETER, 9, 9, 1);
		assertArrayEquals(new double[] {1, 0, 0}, calls.get(1), 1e-6);
	}

	@Test
	public void orientationCallsProcedureWithAngles() throws Exception {
		start(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_ORIENTATION);
		// With 5 as the last argument, 12, 22, 32 differs from the last report by at most 2 per
		// angle and is dropped. Angles keep their order and are truncated, so 10.7 becomes 10.
		SensorController.startOrientation(procedure, 7, 3, 5);
		send(Sensor.TYPE_ORIENTATION, 10.7f, 20, 30);
		send(Sensor.TYPE_ORIENTATION, 12, 22, 32);
		assertEquals(1, calls.size());
		assertArrayEquals(new double[] {10, 20, 30}, calls.get(0), 1e-6);
	}

	@Test
	public void readAxisWaitsForNextReading() throws Exception {
		start(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_ORIENTATION);
		CompletableFuture<Integer> value = CompletableFuture.supplyAsync(() -> {
			try {
				// readAxis blocks until a reading arrives, so it runs on another thread.
				return SensorController.readAxis(2);
			}
			catch (SensorException e) {
				throw new RuntimeException(e);
			}
		});
		// Waits for readAxis to register its listener before sending; otherwise the reading would
		// reach no one.
		while (SensorController.iSensorEventListener == null) {
			Thread.sleep(10);
		}
		send(Sensor.TYPE_ORIENTATION, 10, 20, 30);
		// Axis 2 returns the second orientation value, 20.
		assertEquals(20, (int) value.get());
	}

	@Test
	public void missingSensorsGiveErrorsWithoutStopingTheStart() {
		start();
		// With no sensor registered the start still completes, leaving a non-fatal error in the
		// call context, and later sensor calls raise SensorException.
		assertTrue(WDAppelContexte.getContexte().hasNonFatalError(true));
		assertThrows(SensorException.class, () -> SensorController.readAxis(1));
		assertThrows(SensorException.class, () -> SensorController.startAccelerometer(procedure, 7, 3, 1.0));
	}

	@Test
	public void stopAllUnregistersEveryListener() throws Exception {
		start(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_ORIENTATION);
		SensorController.startAccelerometer(procedure, 7, 3, 1.0);
		SensorController.startOrientation(procedure, 7, 3, 5);
		// stopAll unregisters both the accelerometer and orientation listeners, so readings sent
		// afterwards reach no procedure.
		SensorController.stopAll();
		assertTrue(sensors.getListeners().isEmpty());
		send(Sensor.TYPE_ACCELEROMETER, 1, 2, 3);
		send(Sensor.TYPE_ORIENTATION, 10, 20, 30);
		assertTrue(calls.isEmpty());
	}

	@Test
	public void closingTheProjectReleasesSensors() throws Exception {
		start(Sensor.TYPE_ACCELEROMETER);
		SensorController.startAccelerometer(procedure, 7, 3, 1.0);
		controller.get().finish();
		controller.pause().stop().destroy();
		// Destroying the activity alone, without any stop call, leaves no listener registered.
		assertFalse(sensors.getListeners().iterator().hasNext());
	}
}

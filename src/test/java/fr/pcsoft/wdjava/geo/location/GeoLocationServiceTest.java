/*
 * Exercises GeoLocationService under Robolectric with a shadow location manager: provider choice
 * and details, location and provider-state updates, last known and current position, proximity
 * alerts, and cleanup when the activity is destroyed. Each test starts the main activity, resets
 * the service singleton and selects a provider. Events reach the procedure through the main
 * looper, so tests call idle before checking, and the blocking call runs on its own thread.
 */
package fr.pcsoft.wdjava.geo.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import fr.eldalin.pwnezmoi.MainActivity;
import fr.pcsoft.wdjava.core.CallbackTarget;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager.WDErreur;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.geo.GeoException;
import fr.pcsoft.wdjava.geo.WDGeoPosition;

@RunWith(RobolectricTestRunner.class)
public class GeoLocationServiceTest {
	/**
	 * Procedure handed to the service. It records each argument array and returns result, which
	 * proximity alerts read to decide whether to stay registered.
	 */
	static class Proc implements CallbackTarget {
		final List<WDObjet[]> calls = new ArrayList<>();
		WDObjet result = null;

		public int getParameterCount() {
			return 2;
		}

		public WDObjet execute(WDObjet... params) {
			calls.add(params);
			return result;
		}
	}

	private Application app;
	private ActivityController<MainActivity> start;
	private ShadowLocationManager lm;
	private GeoLocationService geo;
	private String provider;
	private final Proc proc = new Proc();

	@Before
	public void startApp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// An accelerometer lets the main activity start without a sensor error.
		shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		start = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(app).grantPermissions("");
		lm = shadowOf(app.getSystemService(LocationManager.class));
		// the service outlives each test's application
		GeoLocationService.instance = null;
		geo = GeoLocationService.getInstance();
		// With these arguments the GPS provider is chosen, as providerChosenByCriteriaAndItsInfo
		// checks; its name is kept for building fixes.
		geo.selectProvider(4, 2);
		provider = geo.getProviderName();
	}

	private Location fix(double lat, double lng) {
		Location l = new Location(provider);
		l.setLatitude(lat);
		l.setLongitude(lng);
		return l;
	}

	private FutureTask<Location> currentLocationFromThread(int timeout) {
		// getCurrentLocation blocks until a fix arrives or the timeout ends, so it runs on a new
		// thread while the test thread supplies the fix. Its failures surface from get as an
		// ExecutionException.
		FutureTask<Location> call = new FutureTask<>(() -> geo.getCurrentLocation(timeout, ""));
		new Thread(call).start();
		return call;
	}

	private void idle() {
		// Runs the callbacks queued on the main looper; listener and receiver results reach proc
		// only after this.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void providerChosenByCriteriaAndItsInfo() throws Exception {
		assertEquals(LocationManager.GPS_PROVIDER, provider);
		// Status reads 1 while the provider is enabled and 2 after it is disabled, the same codes
		// that providerEventsReachProcedure receives.
		assertEquals(1, geo.getStatus());
		assertEquals(128, geo.getPowerLevel());
		assertEquals(2, geo.getAccuracyLevel());
		assertTrue(geo.supportsAltitude() && geo.supportsBearing() && geo.supportsSpeed());
		assertEquals(2, geo.getProviderType());

		lm.setProviderEnabled(provider, false);
		assertEquals(2, geo.getStatus());
		// The details of a disabled provider cannot be read, and asking for them raises
		// GeoException.
		assertThrows(GeoException.class, geo::getPowerLevel);
		lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		// With the network provider enabled, these criteria select it over the disabled GPS
		// provider.
		geo.selectProvider(4, 1 | 32);
		assertEquals(LocationManager.NETWORK_PROVIDER, geo.getProviderName());

		// The network provider and a new provider get different capability flags, so each later
		// criterion picks by those flags: 4 and 16 pick the new provider, 8 the network one.
		lm.setProviderProperties(LocationManager.NETWORK_PROVIDER, new ShadowLocationManager.ProviderProperties(false, false, false, false, true, false, false, Criteria.POWER_LOW, Criteria.ACCURACY_COARSE));
		lm.setProviderProperties("boussole", new ShadowLocationManager.ProviderProperties(false, false, false, false, false, true, true, Criteria.POWER_LOW, Criteria.ACCURACY_COARSE));
		lm.setProviderEnabled("boussole", true);
		geo.selectProvider(4, 4);
		assertEquals("boussole", geo.getProviderName());
		geo.selectProvider(4, 16);
		assertEquals("boussole", geo.getProviderName());
		geo.selectProvider(4, 8);
		assertEquals(LocationManager.NETWORK_PROVIDER, geo.getProviderName());
	}

	@Test
	public void locationUpdatesReachProcedureUntilStopped() throws Exception {
		geo.startLocationUpdates(proc, 100, 10);
		lm.simulateLocation(fix(48.8566, 2.3522));
		idle();
		// The first argument of the first call is the position, carrying the fix's latitude and
		// longitude.
		WDObjet pos = proc.calls.get(0)[0];
		assertTrue(pos instanceof WDGeoPosition);
		assertEquals(48.8566, pos.getProp(EWDPropriete.PROP_LATITUDE).getDouble(), 1e-9);
		assertEquals(2.3522, pos.getProp(EWDPropriete.PROP_LONGITUDE).getDouble(), 1e-9);

		geo.stopLocationUpdates();
		lm.simulateLocation(fix(45.0, 5.0));
		idle();
		// After stopLocationUpdates a new fix adds no call.
		assertEquals(1, proc.calls.size());
	}

	@Test
	public void providerEventsReachProcedure() throws Exception {
		geo.startProviderUpdates(proc);
		lm.setProviderEnabled(provider, false);
		lm.setProviderEnabled(provider, true);
		idle();
		// Disabling and then enabling gives two calls whose first arguments are 2, then 1.
		assertEquals(2, proc.calls.get(0)[0].getInt());
		assertEquals(1, proc.calls.get(1)[0].getInt());
	}

	@Test
	public void lastKnownPosition() throws Exception {
		// Without a last known location the call raises GeoException rather than returning null.
		assertThrows(GeoException.class, geo::getLastKnownLocation);
		Location l = fix(43.6, 1.44);
		lm.setLastKnownLocation(provider, l);
		assertEquals(43.6, geo.getLastKnownLocation().getLatitude(), 1e-9);
	}

	@Test
	public void currentLocationGetsFixPostedWhileWaiting() throws Exception {
		FutureTask<Location> pending = currentLocationFromThread(500);
		// Waits until the blocking call has registered its listener, or has already finished, so
		// the simulated fix is not sent before anyone listens.
		while (lm.getLocationUpdateListeners().isEmpty() && !pending.isDone()) {
			Thread.sleep(10);
		}
		lm.simulateLocation(fix(50.63, 3.06));
		assertEquals(50.63, pending.get().getLatitude(), 1e-9);
		// The temporary listener is removed once the fix is returned.
		assertTrue(lm.getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void currentLocationFallsBackToLastKnownOnTimeout() throws Exception {
		// With a 10 ms timeout and no last known location the call fails with GeoException. Once
		// one is set, the same timeout returns it.
		ExecutionException none = assertThrows(ExecutionException.class, () -> currentLocationFromThread(10).get());
		assertTrue(none.getCause() instanceof GeoException);
		lm.setLastKnownLocation(provider, fix(47.2, -1.55));
		assertEquals(47.2, currentLocationFromThread(10).get().getLatitude(), 1e-9);
	}

	@Test
	public void proximityAlertCallsProcedureUntilItReturnsFalse() throws Exception {
		proc.result = new WDBooleen(true);
		// A true result keeps the alert registered after each call.
		int id = geo.addProximityAlert(proc, 48.85, 2.35, 100, -1);
		ProximityAlert alert = geo.proximityAlerts.getFirst();
		Intent entering = new Intent().putExtra(LocationManager.KEY_PROXIMITY_ENTERING, true);
		alert.pendingIntent.send(app, 0, entering);
		idle();
		// The second argument of the call is the id returned by addProximityAlert.
		assertEquals(id, proc.calls.get(0)[1].getInt());
		assertEquals(1, geo.proximityAlerts.size());

		proc.result = new WDBooleen(false);
		// When the procedure returns false, the alert is removed and its broadcast receiver
		// unregistered.
		alert.pendingIntent.send(app, 0, entering);
		idle();
		assertEquals(2, proc.calls.size());
		assertTrue(geo.proximityAlerts.isEmpty());
		assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
	}

	@Test
	public void proximityAlertRemoved() throws Exception {
		int id = geo.addProximityAlert(proc, 48.85, 2.35, 100, 100);
		ProximityAlert alert = geo.proximityAlerts.getFirst();
		// Removal takes effect at once, so a later broadcast from the kept PendingIntent reaches
		// no procedure.
		geo.removeProximityAlert(id);
		assertTrue(geo.proximityAlerts.isEmpty());
		alert.pendingIntent.send(app, 0, new Intent().putExtra(LocationManager.KEY_PROXIMITY_ENTERING, true));
		idle();
		assertTrue(proc.calls.isEmpty());
	}

	@Test
	public void argumentChecksRaiseError() {
		// A zero in either numeric argument of startLocationUpdates, a zero timeout, or a negative
		// value right after the coordinates each raise WDErreur.
		assertThrows(WDErreur.class, () -> geo.startLocationUpdates(proc, 0, 10));
		assertThrows(WDErreur.class, () -> geo.startLocationUpdates(proc, 100, 0));
		assertThrows(WDErreur.class, () -> geo.getCurrentLocation(0, ""));
		assertThrows(WDErreur.class, () -> geo.addProximityAlert(proc, 0, 0, -1, 100));
	}

	@Test
	public void closingProjectResetsService() throws Exception {
		geo.startLocationUpdates(proc, 100, 10);
		geo.addProximityAlert(proc, 48.85, 2.35, 100, 100);
		// Finishing and destroying the main activity unregisters location listeners, drops alerts
		// and clears the provider name.
		start.get().finish();
		start.pause().stop().destroy();
		assertTrue(lm.getLocationUpdateListeners().isEmpty());
		assertTrue(geo.proximityAlerts.isEmpty());
		assertEquals("", geo.getProviderName());
	}
}

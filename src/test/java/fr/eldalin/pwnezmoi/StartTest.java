/*
 * Checks the project's main window across the activity lifecycle: absent after create alone, open
 * once the main looper has run, and gone again after destroy.
 */
package fr.eldalin.pwnezmoi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;

import fr.eldalin.pwnezmoi.wdgen.GWDPPwne_les_tous;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherStartsProjectAndOpensMainWindow() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// An accelerometer is registered first, because a start with no sensor records a non-fatal
		// error.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
		// the splash screen shows until the main looper runs the window's opening
		assertThrows(WDErreurManager.WDErreur.class, () -> GWDPPwne_les_tous.ms_Project.getFEN_PRINCIPALE());
		MainActivity activity = controller.start().resume().visible().get();
		// Runs the tasks queued on the main looper, one of which opens the main window.
		shadowOf(activity.getMainLooper()).idle();

		assertEquals("Pwnez-moi", activity.getTitle().toString());
		// Would throw if the window were not open. The project's vWD_gbSuiviactive flag must also
		// be true by then.
		GWDPPwne_les_tous.ms_Project.getFEN_PRINCIPALE();
		assertTrue(GWDPPwne_les_tous.vWD_gbSuiviactive.getBoolean());

		activity.finish();
		controller.pause().stop().destroy();
		// After destroy the window is closed again, so the getter throws just as it did before the
		// looper ran.
		assertThrows(WDErreurManager.WDErreur.class, () -> GWDPPwne_les_tous.ms_Project.getFEN_PRINCIPALE());
	}
}

/*
 * Checks the running device against a known model or an Android API level.
 */
package fr.pcsoft.wdjava.core.utils;

import android.os.Build;

import fr.pcsoft.wdjava.core.version.AndroidVersion;

public final class SystemUtils {
	private SystemUtils() {
	}

	public static boolean matchesDevice(DeviceModel pModel) {
		// Both names must match, ignoring case.
		return pModel.m_manufacturer.equalsIgnoreCase(Build.MANUFACTURER) && pModel.m_model.equalsIgnoreCase(Build.MODEL);
	}

	public static boolean matchesVersion(AndroidVersion pVersion) {
		// Only an exact API level matches, so a newer system does not.
		return Build.VERSION.SDK_INT == pVersion.getNumero();
	}
}

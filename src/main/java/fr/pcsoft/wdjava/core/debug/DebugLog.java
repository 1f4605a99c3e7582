/*
 * Writes an exception to the Android log, with its message as the text and its stack trace, at
 * warning level or at error level.
 */
package fr.pcsoft.wdjava.core.debug;

import android.util.Log;

public final class DebugLog {
	private DebugLog() {
	}

	public static void logException(String pTag, Exception pException) {
		Log.w(pTag, pException.getMessage(), pException);
	}

	public static void logError(String pTag, Exception pException) {
		Log.e(pTag, pException.getMessage(), pException);
	}
}

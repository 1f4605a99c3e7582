package fr.pcsoft.wdjava.core.thread;

import android.os.Looper;

public final class ThreadUtils {
	private ThreadUtils() {
	}

	/**
	 * Donne au thread courant la boucle de messages dont les écouteurs Android ont besoin.
	 */
	public static void prepareThread() {
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}
	}
}

package fr.pcsoft.wdjava.geo.location;

import android.location.Location;
import android.location.LocationListener;

import fr.pcsoft.wdjava.core.thread.WaitingTask;

/**
 * Ecouteur de la position courante : remet la première position reçue à la tâche qui l'attend.
 */
class LocationUpdateListener implements LocationListener {
	private final WaitingTask task;

	LocationUpdateListener(WaitingTask task) {
		this.task = task;
	}

	@Override
	public void onLocationChanged(Location location) {
		if (!task.isTerminated()) {
			task.setResult(location);
			task.terminate();
		}
	}
}

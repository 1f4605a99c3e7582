/*
 * Serves as the waiting task behind getCurrentLocation: it requests updates with no minimum time
 * or distance and keeps the listener on the owner, so the caller can remove it once waiting ends.
 */
package fr.pcsoft.wdjava.geo.location;

import android.location.LocationManager;

import fr.pcsoft.wdjava.core.thread.WaitingTask;

class LocationUpdater extends WaitingTask {
	final GeoLocationService owner;
	final LocationManager manager;

	LocationUpdater(GeoLocationService owner, LocationManager manager) {
		this.owner = owner;
		this.manager = manager;
	}

	@Override
	protected void runTask() {
		owner.locationListener = new LocationUpdateListener(this);
		manager.requestLocationUpdates(owner.getProviderName(), 0, 0, owner.locationListener);
	}

}

package fr.pcsoft.wdjava.geo.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;

import fr.pcsoft.wdjava.core.CallbackTarget;
import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.PermissionException;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.ressources.messages.Messages;
import fr.pcsoft.wdjava.core.thread.ThreadUtils;
import fr.pcsoft.wdjava.core.thread.WaitingTask;
import fr.pcsoft.wdjava.geo.GeoException;
import fr.pcsoft.wdjava.geo.WDGeoPosition;

import java.util.Iterator;
import java.util.LinkedList;

@SuppressWarnings({"serial", "deprecation", "unused"})
public class GeoLocationService implements LocationListener {

	static GeoLocationService instance = null;

	private String providerName = "";

	LocationManager locationManager = null;
	private WDCallback locationCallback = null;
	private WDCallback providerCallback = null;

	LinkedList<ProximityAlert> proximityAlerts = null;

	static int idCounter = 1;

	LocationListener locationListener = null;

	private static final String[] encodedStrings = {
			decodeString(encodeChars("")),
			decodeString(encodeChars("")),
			decodeString(encodeChars("")),
			decodeString(encodeChars("")),
			decodeString(encodeChars("")),
			decodeString(encodeChars("")),
			decodeString(encodeChars("")),
			decodeString(encodeChars("")),
			decodeString(encodeChars("")),
			decodeString(encodeChars("")),
			decodeString(encodeChars("")),
			decodeString(encodeChars(""))
	};

	private GeoLocationService() {}

	public static final boolean isInstantiated() {
		return instance != null;
	}

	// Déchiffrement des chaînes : XOR avec une clé cyclique de 5 caractères
	private static String decodeString(char[] sc) {
		final char[] cles = {'*', '\20', 'e', 'U', '\u0007'};
		char c;
		int l = sc.length;
		int clelength = cles.length;

		for (int i = 0; l > i; i++) {
			c = sc[i];
			c ^= cles[i % clelength];
			sc[i] = c;
		}

		return new String(sc).intern();
	}

	private static char[] encodeChars(String stringToDecode) {
		final char cle = '\7';
		char[] sc = stringToDecode.toCharArray();

		int l = sc.length;
		if (l == 1) {
			sc[0] ^= cle;
		}

		return sc;
	}

	static {
		// Ecouteur sur le cycle de vie du projet
		WDProjet.getInstance().ajouterEcouteurProjet(new ProjectListener());
	}

	public static GeoLocationService getInstance() {
		if (isInstantiated() == false) {
			instance = new GeoLocationService();
		}
		return instance;
	}

	/**
	 * Initialise le LocationManager si nécessaire ; si bVerifyFournisseurActif
	 * est vrai, vérifie en plus que le fournisseur est actif.
	 *
	 * @return Le gestionnaire de localisation
	 * @throws GeoException
	 * 		Exception si le fournisseur n'est pas actif
	 */
	private LocationManager getLocationManager(boolean bVerifyFournisseurActif) throws GeoException {

		if (locationManager == null) {
			locationManager = WDAppManager.getContext().getSystemService(LocationManager.class);
		}

		if (bVerifyFournisseurActif) {
			// On vérifie que le fournisseur est actif
			String sNomFournisseur;
			try {
				sNomFournisseur = getProviderName();
				if (locationManager.isProviderEnabled(sNomFournisseur) == false) {
					throw new GeoException(Messages.formatMessage(encodedStrings[7], sNomFournisseur));
				}
			} catch (GeoException e1) {
				throw e1;
			}
		}

		return locationManager;
	}

	private final void checkPermission() throws GeoException {
		try {
			WDAppManager.checkPermissions(new String[]{encodedStrings[11]});
		} catch (PermissionException e) {
			throw new GeoException(690010, e.getMessage());
		}
	}

	public synchronized String getProviderName() {

		if (providerName == null || providerName.equals("")) {

			try {
				// Sélection du fournisseur à utiliser en fonction de sa
				// disponibilité
				if (getLocationManager(false).isProviderEnabled(encodedStrings[1]) == true) {
					providerName = encodedStrings[1];
				} else {
					providerName = encodedStrings[0];
				}
			} catch (GeoException e) {
				DebugLog.logException(encodedStrings[5], e);
				return encodedStrings[1];
			}

		}
		return providerName;
	}

	public synchronized int getStatus() throws GeoException {
		try {
			return getLocationManager(false).isProviderEnabled(getProviderName()) ? 1 : 2;
		} catch (GeoException e) {
			throw e;
		}
	}

	public int getPowerLevel() throws GeoException {
		LocationProvider p = getProvider();
		if (p == null) {
			return 0;
		} else {
			switch (p.getPowerRequirement()) {
				case Criteria.POWER_LOW:
					return 32;
				case Criteria.POWER_HIGH:
					return 128;
				case Criteria.POWER_MEDIUM:
				default:
					return 64;
			}
		}
	}

	public LocationProvider getProvider() throws GeoException {
		// On vérifie les permissions
		checkPermission();
		return getLocationManager(true).getProvider(getProviderName());
	}

	public synchronized void selectProvider(int iNomFournisseur, int iCriteres) throws GeoException {
		// On vérifie les permissions
		checkPermission();

		switch (iNomFournisseur) {
			case 4: { // sélection du fournisseur selon les critères
				Criteria criteres = new Criteria();
				try {
					// Précision (critère important)
					if ((iCriteres & 2) == 2) {
						criteres.setAccuracy(Criteria.ACCURACY_FINE);
					} else if ((iCriteres & 1) == 1) {
						criteres.setAccuracy(Criteria.ACCURACY_COARSE);
					}

					// Consommation
					if ((iCriteres & 128) == 128) {
						criteres.setPowerRequirement(Criteria.POWER_HIGH);
					} else if ((iCriteres & 64) == 64) {
						criteres.setPowerRequirement(Criteria.POWER_MEDIUM);
					} else if ((iCriteres & 32) == 32) {
						criteres.setPowerRequirement(Criteria.POWER_LOW);
					}

					// Altitude
					criteres.setAltitudeRequired((iCriteres & 8) == 8);

					criteres.setBearingRequired((iCriteres & 4) == 4);

					criteres.setSpeedRequired((iCriteres & 16) == 16);

					providerName = getLocationManager(false).getBestProvider(criteres, true);
				} catch (GeoException e) {
					throw e;
				}
				break;
			}

			case 2: {
				providerName = encodedStrings[0];
				break;
			}

			default: {
				providerName = encodedStrings[1];
				break;
			}
		}
	}

	public int getAccuracyLevel() throws GeoException {
		LocationProvider p = getProvider();
		if (p == null) {
			return 0;
		} else {
			return p.getAccuracy() == Criteria.ACCURACY_FINE ? 2 : 1;
		}
	}

	public boolean supportsAltitude() throws GeoException {
		LocationProvider p = getProvider();
		return (p == null ? false : p.supportsAltitude());
	}

	public boolean supportsBearing() throws GeoException {
		LocationProvider p = getProvider();
		return (p == null ? false : p.supportsBearing());
	}

	public boolean supportsSpeed() throws GeoException {
		LocationProvider p = getProvider();
		return (p == null ? false : p.supportsSpeed());
	}

	public int getProviderType() {
		return getProviderName().equals(encodedStrings[1]) ? 1 : 2;
	}

	public synchronized void startProviderUpdates(CallbackTarget _cbProvider) throws GeoException {
		providerCallback = WDCallback.create(_cbProvider, -1, true);
		ThreadUtils.prepareThread();
		checkPermission();
		// 60000ms = 1mn et 100m = 100m
		getLocationManager(false).requestLocationUpdates(getProviderName(), 60000, 100, this);
	}

	public synchronized void startLocationUpdates(CallbackTarget _cbLocation, int _iInterval, double _xLocationDiff) throws GeoException {
		if (_iInterval <= 0) {
			// Interdit de commencer un suivi de positionnement avec une
			// fréquence nulle
			WDErreurManager.raiseError(Messages.getMessage(encodedStrings[9]));
		}
		if (_xLocationDiff <= 0) {
			// Interdit de démarrer un suivi de positionnement avec un déplacement minimum entre deux positions nul ou négatif.
			WDErreurManager.raiseError(Messages.getMessage(encodedStrings[10]));
		}
		// On vérifie les permissions
		checkPermission();
		locationCallback = WDCallback.create(_cbLocation, -1, true);
		ThreadUtils.prepareThread();
		getLocationManager(false).requestLocationUpdates(getProviderName(), _iInterval * 10, (float) _xLocationDiff, this);
	}

	public synchronized void stopProviderUpdates() throws GeoException {
		try {
			providerCallback = null;
			if (locationCallback == null) {
				getLocationManager(false).removeUpdates(this);
			}
		} catch (GeoException e) {
			throw e;
		}
	}

	public synchronized void stopLocationUpdates() throws GeoException {
		try {
			locationCallback = null;
			if (providerCallback == null) {
				getLocationManager(false).removeUpdates(this);
			}
		} catch (GeoException e) {
			throw e;
		}
	}

	public synchronized Location getLastKnownLocation() throws GeoException {
		// On vérifie les permissions
		checkPermission();
		Location loc = getLocationManager(true).getLastKnownLocation(getProviderName());
		if (loc == null) {
			String sMsg = Messages.getMessage(encodedStrings[2]);
			try {
				throw new GeoException(sMsg);
			} catch (GeoException e) {
				throw e;
			}
		} else {
			return loc;
		}
	}

	public synchronized Location getCurrentLocation(int _iTimeOut, String _sSource) throws GeoException {
		if (_iTimeOut <= 0) {
			try {
				// Interdit de paramétrer une attente de positionnement avec une
				// durée nulle
				WDErreurManager.raiseError(Messages.getMessage(encodedStrings[4]));
			} catch (Exception e1) {
				throw e1;
			}
		}
		// On vérifie les permissions
		checkPermission();
		LocationManager locateMgr = getLocationManager(true);
		ThreadUtils.prepareThread();
		WaitingTask task = new LocationUpdater(this, locateMgr);
		try {
			_iTimeOut = _iTimeOut * 10;
			task.execute(1, _sSource, _iTimeOut);
		} catch (Exception e) {
			throw new GeoException(e.getMessage());
		} finally {
			locateMgr.removeUpdates(locationListener);
			locationListener = null;
		}
		Location position = (Location) task.getResult();
		if (position == null) // Si le TimeOut est atteint la position est null
		{
			// On essai de récupérer la dernière position connue.

			position = locateMgr.getLastKnownLocation(getProviderName());
			if (position == null) {
				try {
					throw new GeoException(Messages.getMessage(encodedStrings[3]));
				} catch (Exception e) {
					throw e;
				}
			}
		}
		return position;
	}

	public synchronized int addProximityAlert(CallbackTarget _cb, double _xLatitude, double _xLongitude, double _xRadius, int _nDureeValidite) throws GeoException {
		// Le rayon ne peut pas être négatif.
		if (_xRadius < 0) {
			// Interdit de fournir un rayon inférieur à 0
			WDErreurManager.raiseError(Messages.getMessage(encodedStrings[8]));
		}

		checkPermission();

		WDCallback ecouteur = WDCallback.create(_cb, -1, true);

		Context ctx = WDAppManager.getContext();
		ProximityAlert proxAlert = new ProximityAlert(this, ctx, ecouteur);
		LocationManager locationManager = getLocationManager(false);

		float fRadius = (float) _xRadius;
		_nDureeValidite = _nDureeValidite * 10;
		// Champ -1 = pas d'expiration
		// fRadius en mètres
		_nDureeValidite = Math.max(-1, _nDureeValidite);

		locationManager.addProximityAlert(_xLatitude, _xLongitude, fRadius, _nDureeValidite, proxAlert.pendingIntent);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			ctx.registerReceiver(proxAlert, proxAlert.createIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
		} else {
			ctx.registerReceiver(proxAlert, proxAlert.createIntentFilter());
		}
		if (proximityAlerts == null) {
			proximityAlerts = new LinkedList<ProximityAlert>();
		}

		proximityAlerts.add(proxAlert);

		return proxAlert.getAlertId();
	}

	public synchronized void removeProximityAlert(int _id) {
		if (proximityAlerts == null) {
			return;
		}
		ProximityAlert remove = null;
		for (ProximityAlert alert : proximityAlerts) {
			if (alert != null) {
				if (alert.getAlertId() == _id) {
					remove = alert;
					break;
				}
			}
		}
		if (remove != null) {
			try {
				Context ctx = WDAppManager.getContext();
				remove.removeAlert(ctx, getLocationManager(false));
			} catch (GeoException e) {
				return;
			} finally {
				proximityAlerts.remove(remove);
			}
		}
	}

	public synchronized void reset() throws GeoException {
		try {
			stopProviderUpdates();
			stopLocationUpdates();
			if (locationListener != null) {
				getLocationManager(false).removeUpdates(locationListener);
			}
		} catch (GeoException e) {
			throw e;
		}
		if (proximityAlerts != null) {
			Context ctx = WDAppManager.getContext();
			LocationManager lm = getLocationManager(false);
			ProximityAlert palert;
			Iterator<ProximityAlert> iter = proximityAlerts.iterator();
			while (iter.hasNext()) {
				palert = iter.next();
				iter.remove();
				palert.removeAlert(ctx, lm);
			}
		}
		providerName = "";
		locationManager = null;
	}

	@Override public synchronized void onLocationChanged(Location location) {
		if (locationCallback != null) {
			int nNbParam = locationCallback.getParameterCount();
			WDObjet[] wdparam = new WDObjet[nNbParam];
			if (nNbParam >= 1) {
				WDGeoPosition pos = new WDGeoPosition(location);
				pos.setFromUpdate(true);
				wdparam[0] = pos;
			}

			locationCallback.execute(wdparam);
		}
	}

	@Override public synchronized void onProviderDisabled(String provider) {
		fireProviderEvent(2);
	}

	@Override public synchronized void onProviderEnabled(String provider) {
		fireProviderEvent(1);
	}

	@Override public synchronized void onStatusChanged(String provider, int status, Bundle extras) {

		int nEventType = 5;
		switch (status) {
			case LocationProvider.OUT_OF_SERVICE:
				nEventType = 3;
				break;
			case LocationProvider.TEMPORARILY_UNAVAILABLE:
				nEventType = 4;
				break;
		}
		fireProviderEvent(nEventType);
	}

	private void fireProviderEvent(int etat) {
		if (providerCallback != null) {
			int nNbParam = providerCallback.getParameterCount();
			WDObjet[] wdparam = new WDObjet[nNbParam];
			if (nNbParam >= 1) {
				wdparam[0] = WDCallback.fromInt(etat);
			}
			providerCallback.execute(wdparam);
		}
	}
}

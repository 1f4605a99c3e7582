/*
 * Receives the broadcasts of one proximity alert and forwards them to a callback. The constructor
 * takes an id from the owner's shared counter and builds a pending intent whose action is a prefix
 * plus that id. The owner hands that intent to LocationManager.addProximityAlert and registers
 * this receiver with createIntentFilter, which matches the same action. removeAlert undoes both
 * registrations and drops the alert from the owner's list.
 */
package fr.pcsoft.wdjava.geo.location;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDVoid;

@SuppressWarnings("unused") class ProximityAlert extends BroadcastReceiver {
    private static final String extraKey = decodeString(encodeChars(""));
    private static final String actionPrefix = decodeString(encodeChars(""));
    PendingIntent pendingIntent = null;
    final GeoLocationService owner;
    private WDCallback callback = null;
    private int alertId = 0;

    public ProximityAlert(GeoLocationService owner, Context context, WDCallback cb) {
        this.owner = owner;
        // Each alert takes a distinct id from the shared counter, so each gets its own action,
        // pending intent and filter; with the counter at 3, this alert gets 3 and the next gets 4.
        alertId = GeoLocationService.idCounter++;
        Intent activeIntent = new Intent(getAction());
        activeIntent.setPackage(context.getPackageName());
        // FLAG_MUTABLE lets the location service add its extras to the broadcast that onReceive
        // reads.
        pendingIntent = PendingIntent.getBroadcast(context, 0, activeIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        callback = cb;
    }

    private final String getAction() {
        return actionPrefix + alertId;
    }

    IntentFilter createIntentFilter() {
        return new IntentFilter(getAction());
    }

    // Déchiffrement des chaînes : XOR avec une clé cyclique de 5 caractères
    private static String decodeString(char[] sc) {
        final char[] cles = {119, 81, 51, 110, 125};
        int l = sc.length;

        for (int i = 0; l > i; i++) {
            sc[i] ^= cles[i % cles.length];
        }

        return new String(sc).intern();
    }

    private static char[] encodeChars(String stringToDecode) {
        final char cle = '}';
        char[] sc = stringToDecode.toCharArray();

        if (sc.length == 1) {
            sc[0] ^= cle;
        }

        return sc;
    }


    void removeAlert(Context ctx, LocationManager locationManager) {
        if (pendingIntent != null && locationManager != null) {
            locationManager.removeProximityAlert(pendingIntent);
        }
        ctx.unregisterReceiver(this);
        if (owner.proximityAlerts != null) {
            owner.proximityAlerts.remove(this);
        }
    }

    public int getAlertId() {
        return alertId;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callback != null) {
            boolean bEntering = intent.getExtras().getBoolean(extraKey);
            // Appel de l'ecouteur
            int nNbParam = callback.getParameterCount();
            WDObjet[] wdparam = new WDObjet[nNbParam];
            // Arguments are filled only up to the callback's declared parameter count, so a
            // one-parameter callback gets the entering flag but not the id.
            if (nNbParam >= 1) {
                wdparam[0] = WDCallback.fromBoolean(bEntering);
            }
            // Paramètre alertId
            if (nNbParam >= 2) {
                wdparam[1] = WDCallback.fromInt(alertId);
            }
            WDObjet callRetour = callback.execute(wdparam);
            // Si le retour est faux alors on supprime l'alerte
            if (callRetour != null && !(callRetour instanceof WDVoid)) {
                if (!callRetour.getBoolean()) {
                    removeAlert(context, owner.locationManager);
                }
            }
        }
    }
}

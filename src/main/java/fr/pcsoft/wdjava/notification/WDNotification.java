/*
 * Notification with a title and a message shown through the Android notification service; ajouter
 * shows it under one shared channel with an id kept per object, so repeated calls update the same
 * notification.
 */
package fr.pcsoft.wdjava.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.types.WDChaine;

/**
 * Notification affichée par le service de notifications d'Android.
 */
public class WDNotification extends WDObjet {
	private static final String CANAL = "wdnotification";
	/**
	 * Last id handed out across all notifications; the first id given is 1.
	 */
	private static int ms_dernierId = 0;

	private final WDChaine m_titre = new WDChaine();
	private final WDChaine m_message = new WDChaine();
	/**
	 * 0 until the notification is first shown, then reused by every later call.
	 */
	private int m_id = 0;

	@Override
	public WDObjet getProp(EWDPropriete pPropriete) {
		switch (pPropriete) {
			case PROP_TITRE:
				// The live value is returned, so writing to it changes what the next display
				// shows.
				return m_titre;
			case PROP_MESSAGE:
				return m_message;
			default:
				return super.getProp(pPropriete);
		}
	}

	@Override
	public void setProp(EWDPropriete pPropriete, WDObjet pValeur) {
		switch (pPropriete) {
			case PROP_TITRE:
				m_titre.setValeur(pValeur);
				break;
			case PROP_MESSAGE:
				m_message.setValeur(pValeur);
				break;
			default:
				super.setProp(pPropriete, pValeur);
				break;
		}
	}

	/**
	 * Affiche la notification, ou la met à jour si elle est déjà affichée.
	 */
	public void ajouter() {
		Context aContext = WDAppManager.getContext();
		NotificationManager aManager = aContext.getSystemService(NotificationManager.class);
		// The channel is named after the application label; Android treats creating a channel that
		// already exists as an update, so doing it on every display keeps a single channel.
		aManager.createNotificationChannel(new NotificationChannel(CANAL, aContext.getApplicationInfo().loadLabel(aContext.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
		if (m_id == 0) {
			// The first notification shown gets id 1 and the next one gets 2.
			m_id = ++ms_dernierId;
		}
		// Notifying with an id already shown replaces that notification instead of adding one.
		aManager.notify(m_id, new Notification.Builder(aContext, CANAL)
				.setSmallIcon(aContext.getApplicationInfo().icon)
				.setContentTitle(m_titre.getString())
				.setContentText(m_message.getString())
				.build());
	}
}

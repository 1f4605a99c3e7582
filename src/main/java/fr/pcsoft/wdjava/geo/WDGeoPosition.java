/*
 * Geographic position in degrees, built empty or from an Android Location, with latitude and
 * longitude exposed as properties and its text written as "latitude;longitude".
 */
package fr.pcsoft.wdjava.geo;

import android.location.Location;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDReel;

/**
 * Position géographique : latitude et longitude en degrés.
 */
public class WDGeoPosition extends WDObjet {
	private double m_latitude = 0;
	private double m_longitude = 0;
	/**
	 * Marks a position that came from location tracking; any property write clears it.
	 */
	private boolean m_fromUpdate = false;

	public WDGeoPosition() {
	}

	public WDGeoPosition(Location pLocation) {
		m_latitude = pLocation.getLatitude();
		m_longitude = pLocation.getLongitude();
	}

	/**
	 * @param pFromUpdate la position vient du suivi de positionnement
	 */
	public void setFromUpdate(boolean pFromUpdate) {
		m_fromUpdate = pFromUpdate;
	}

	@Override
	public WDObjet getProp(EWDPropriete pPropriete) {
		switch (pPropriete) {
			case PROP_LATITUDE:
				// A new WDReel is returned on each read, so writing to it does not move the
				// position; setProp does.
				return new WDReel(m_latitude);
			case PROP_LONGITUDE:
				return new WDReel(m_longitude);
			default:
				return super.getProp(pPropriete);
		}
	}

	@Override
	public void setProp(EWDPropriete pPropriete, WDObjet pValeur) {
		switch (pPropriete) {
			case PROP_LATITUDE:
				m_latitude = pValeur.getDouble();
				break;
			case PROP_LONGITUDE:
				m_longitude = pValeur.getDouble();
				break;
			default:
				super.setProp(pPropriete, pValeur);
				break;
		}
		// Cleared after every property write, including writes handed to the base object.
		m_fromUpdate = false;
	}

	@Override
	public String getString() {
		// Latitude 48.85 and longitude 2.35 give "48.85;2.35".
		return m_latitude + ";" + m_longitude;
	}
}

/*
 * Event row of a contact. Its date is held as text under PROP_DATE and stored under the event MIME
 * type.
 */
package fr.pcsoft.wdjava.contact.data;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Event;

import fr.pcsoft.wdjava.core.EWDPropriete;

/**
 * Événement (anniversaire, date marquante) d'un contact.
 */
public class WDContactEvenement extends AbstractContactTextData
{
	public WDContactEvenement()
	{
		super(EWDPropriete.PROP_DATE);
	}

	public WDContactEvenement(Cursor cursor)
	{
		super(EWDPropriete.PROP_DATE, cursor);
	}

	@Override
	protected String getKey()
	{
		return Event.CONTENT_ITEM_TYPE;
	}

	@Override
	protected int normalizeType(int i)
	{
		// TYPE_BIRTHDAY is the highest event code and TYPE_OTHER lies inside the range, so only
		// codes outside it, such as -1 or 4, become TYPE_OTHER.
		return i >= Event.TYPE_CUSTOM && i <= Event.TYPE_BIRTHDAY ? i : Event.TYPE_OTHER;
	}
}

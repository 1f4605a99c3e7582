/*
 * SIP address row of a contact. Its text is exposed under PROP_ADRESSE and stored under the SIP
 * address MIME type.
 */
package fr.pcsoft.wdjava.contact.data;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.SipAddress;

import fr.pcsoft.wdjava.core.EWDPropriete;

/**
 * Adresse SIP d'un contact.
 */
public class WDContactAdresseSIP extends AbstractContactTextData
{
	public WDContactAdresseSIP()
	{
		super(EWDPropriete.PROP_ADRESSE);
	}

	public WDContactAdresseSIP(Cursor cursor)
	{
		super(EWDPropriete.PROP_ADRESSE, cursor);
	}

	@Override
	protected String getKey()
	{
		return SipAddress.CONTENT_ITEM_TYPE;
	}

	@Override
	protected int normalizeType(int i)
	{
		// Codes from TYPE_CUSTOM through TYPE_OTHER are kept, so HOME and WORK pass; a code
		// outside the range, such as 9, becomes TYPE_OTHER.
		return i >= SipAddress.TYPE_CUSTOM && i <= SipAddress.TYPE_OTHER ? i : SipAddress.TYPE_OTHER;
	}
}

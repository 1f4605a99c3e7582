/*
 * Email row of a contact. Its text is exposed under PROP_ADRESSE and stored under the email MIME
 * type.
 */
package fr.pcsoft.wdjava.contact.data;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Email;

import fr.pcsoft.wdjava.core.EWDPropriete;

/**
 * Adresse email d'un contact.
 */
public class WDContactAdresseEmail extends AbstractContactTextData
{
	public WDContactAdresseEmail()
	{
		super(EWDPropriete.PROP_ADRESSE);
	}

	public WDContactAdresseEmail(Cursor cursor)
	{
		super(EWDPropriete.PROP_ADRESSE, cursor);
	}

	@Override
	protected String getKey()
	{
		return Email.CONTENT_ITEM_TYPE;
	}

	@Override
	protected int normalizeType(int i)
	{
		// Codes from TYPE_CUSTOM through TYPE_MOBILE are kept; any other code, such as -1, becomes
		// TYPE_OTHER.
		return i >= Email.TYPE_CUSTOM && i <= Email.TYPE_MOBILE ? i : Email.TYPE_OTHER;
	}
}

/*
 * Website row of a contact. Its text is exposed under PROP_ADRESSE and stored under the website
 * MIME type.
 */
package fr.pcsoft.wdjava.contact.data;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Website;

import fr.pcsoft.wdjava.core.EWDPropriete;

/**
 * Adresse web d'un contact.
 */
public class WDContactAdresseWeb extends AbstractContactTextData
{
	public WDContactAdresseWeb()
	{
		super(EWDPropriete.PROP_ADRESSE);
	}

	public WDContactAdresseWeb(Cursor cursor)
	{
		super(EWDPropriete.PROP_ADRESSE, cursor);
	}

	@Override
	protected String getKey()
	{
		return Website.CONTENT_ITEM_TYPE;
	}

	@Override
	protected int normalizeType(int i)
	{
		// TYPE_OTHER is the highest website code, so the range covers HOMEPAGE, BLOG, FTP and the
		// rest; -1 becomes TYPE_OTHER.
		return i >= Website.TYPE_CUSTOM && i <= Website.TYPE_OTHER ? i : Website.TYPE_OTHER;
	}
}

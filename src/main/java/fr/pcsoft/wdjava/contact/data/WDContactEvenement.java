package fr.pcsoft.wdjava.contact.data;

import android.content.ContentProviderOperation;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Event;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.database.cursor.CursorHelper;

/**
 * Événement (anniversaire, date marquante) d'un contact.
 */
public class WDContactEvenement extends AbstractContactTypedData
{
	private final static String COLONNE_DATE = "";

	private String date = "";

	public WDContactEvenement()
	{
		super();
	}

	public WDContactEvenement(Cursor cursor)
	{
		super(cursor);
		date = CursorHelper.getString(cursor, COLONNE_DATE);
	}

	@Override
	protected String getKey()
	{
		return Event.CONTENT_ITEM_TYPE;
	}

	@Override
	protected int normalizeType(int i)
	{
		return i >= Event.TYPE_CUSTOM && i <= Event.TYPE_BIRTHDAY ? i : Event.TYPE_OTHER;
	}

	@Override
	public ContentProviderOperation.Builder buildInsert(long longValue)
	{
		return super.buildInsert(longValue).withValue(COLONNE_DATE, date);
	}

	@Override
	public ContentProviderOperation.Builder buildUpdate()
	{
		return super.buildUpdate().withValue(COLONNE_DATE, date);
	}

	@Override
	public WDObjet getProp(EWDPropriete p_propriete)
	{
		return p_propriete == EWDPropriete.PROP_DATE ? new WDChaine(date) : super.getProp(p_propriete);
	}

	@Override
	public void setProp(EWDPropriete p_propriete, WDObjet p_wdObjet)
	{
		if (p_propriete == EWDPropriete.PROP_DATE)
		{
			date = modify(date, p_wdObjet.getString());
		}
		else
		{
			super.setProp(p_propriete, p_wdObjet);
		}
	}

	@Override
	public void setValeur(WDObjet p_wdObjet)
	{
		WDContactEvenement source = p_wdObjet.checkType(WDContactEvenement.class);
		if (source == null)
		{
			super.setValeur(p_wdObjet);
			return;
		}
		copyFrom(source);
		date = source.date;
	}

	@Override
	public void razVariable()
	{
		super.razVariable();
		date = "";
	}
}

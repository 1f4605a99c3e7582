package fr.pcsoft.wdjava.contact.data;

import android.content.ContentProviderOperation;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Email;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.database.cursor.CursorHelper;

/**
 * Adresse email d'un contact.
 */
public class WDContactAdresseEmail extends AbstractContactTypedData
{
	private final static String COLONNE_ADRESSE = "";

	private String adresse = "";

	public WDContactAdresseEmail()
	{
		super();
	}

	public WDContactAdresseEmail(Cursor cursor)
	{
		super(cursor);
		adresse = CursorHelper.getString(cursor, COLONNE_ADRESSE);
	}

	@Override
	protected String getKey()
	{
		return Email.CONTENT_ITEM_TYPE;
	}

	@Override
	protected int normalizeType(int i)
	{
		return i >= Email.TYPE_CUSTOM && i <= Email.TYPE_MOBILE ? i : Email.TYPE_OTHER;
	}

	@Override
	public ContentProviderOperation.Builder buildInsert(long longValue)
	{
		return super.buildInsert(longValue).withValue(COLONNE_ADRESSE, adresse);
	}

	@Override
	public ContentProviderOperation.Builder buildUpdate()
	{
		return super.buildUpdate().withValue(COLONNE_ADRESSE, adresse);
	}

	@Override
	public WDObjet getProp(EWDPropriete p_propriete)
	{
		return p_propriete == EWDPropriete.PROP_ADRESSE ? new WDChaine(adresse) : super.getProp(p_propriete);
	}

	@Override
	public void setProp(EWDPropriete p_propriete, WDObjet p_wdObjet)
	{
		if (p_propriete == EWDPropriete.PROP_ADRESSE)
		{
			adresse = modify(adresse, p_wdObjet.getString());
		}
		else
		{
			super.setProp(p_propriete, p_wdObjet);
		}
	}

	@Override
	public void setValeur(WDObjet p_wdObjet)
	{
		WDContactAdresseEmail source = p_wdObjet.checkType(WDContactAdresseEmail.class);
		if (source == null)
		{
			super.setValeur(p_wdObjet);
			return;
		}
		copyFrom(source);
		adresse = source.adresse;
	}

	@Override
	public void razVariable()
	{
		super.razVariable();
		adresse = "";
	}
}

/*
 * Organization row of a contact, holding a company and a title. Both strings are read from the
 * cursor row after the typed-data fields and added to the parent's insert and update builders.
 * They are exposed as PROP_SOCIETE and PROP_TITRE and reset together.
 */
package fr.pcsoft.wdjava.contact.data;

import android.content.ContentProviderOperation;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Organization;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.database.cursor.CursorHelper;

/**
 * Emploi d'un contact : société et titre.
 */
public class WDContactEmploi extends AbstractContactTypedData
{
	private final static String COLONNE_SOCIETE = "";
	private final static String COLONNE_TITRE = "";

	private String societe = "";
	private String titre = "";

	public WDContactEmploi()
	{
		super();
	}

	/**
	 * The parent reads its own columns from the same cursor row before the two strings.
	 */
	public WDContactEmploi(Cursor cursor)
	{
		super(cursor);
		societe = CursorHelper.getString(cursor, COLONNE_SOCIETE);
		titre = CursorHelper.getString(cursor, COLONNE_TITRE);
	}

	@Override
	protected String getKey()
	{
		return Organization.CONTENT_ITEM_TYPE;
	}

	@Override
	protected int normalizeType(int i)
	{
		// Only TYPE_CUSTOM, TYPE_WORK and TYPE_OTHER are kept; any other code becomes TYPE_OTHER.
		return i >= Organization.TYPE_CUSTOM && i <= Organization.TYPE_OTHER ? i : Organization.TYPE_OTHER;
	}

	@Override
	public ContentProviderOperation.Builder buildInsert(long p_idParent)
	{
		// Both columns are added to the parent builder, so an insert writes company and title even
		// when they were never set.
		return super.buildInsert(p_idParent).withValue(COLONNE_SOCIETE, societe).withValue(COLONNE_TITRE, titre);
	}

	@Override
	public ContentProviderOperation.Builder buildUpdate()
	{
		return super.buildUpdate().withValue(COLONNE_SOCIETE, societe).withValue(COLONNE_TITRE, titre);
	}

	@Override
	public WDObjet getProp(EWDPropriete p_propriete)
	{
		switch (p_propriete)
		{
			case PROP_SOCIETE:
				return new WDChaine(societe);
			case PROP_TITRE:
				return new WDChaine(titre);
			default:
				return super.getProp(p_propriete);
		}
	}

	@Override
	public void setProp(EWDPropriete p_propriete, WDObjet p_wdObjet)
	{
		switch (p_propriete)
		{
			case PROP_SOCIETE:
				societe = modify(societe, p_wdObjet.getString());
				break;
			case PROP_TITRE:
				titre = modify(titre, p_wdObjet.getString());
				break;
			default:
				super.setProp(p_propriete, p_wdObjet);
				break;
		}
	}

	@Override
	public void setValeur(WDObjet p_wdObjet)
	{
		// Copies only from another WDContactEmploi; any other value goes to the parent setValeur.
		WDContactEmploi source = p_wdObjet.checkType(WDContactEmploi.class);
		if (source == null)
		{
			super.setValeur(p_wdObjet);
			return;
		}
		copyFrom(source);
		societe = source.societe;
		titre = source.titre;
	}

	@Override
	public void razVariable()
	{
		super.razVariable();
		societe = "";
		titre = "";
	}
}

/*
 * Structured postal address row of a contact, split into street, postal code, city, region and
 * country. The cursor constructor reads the five strings after the typed-data fields, and
 * withValues adds them to both the insert and update builders. getProp and setProp map each field
 * to its property and pass any other property to the parent. setValeur and razVariable copy or
 * clear all five together with the parent state.
 */
package fr.pcsoft.wdjava.contact.data;

import android.content.ContentProviderOperation;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.database.cursor.CursorHelper;

/**
 * Adresse postale d'un contact : rue, code postal, ville, région et pays.
 */
public class WDContactAdressePostale extends AbstractContactTypedData
{
	private final static String COLONNE_RUE = "";
	private final static String COLONNE_CODEPOSTAL = "";
	private final static String COLONNE_VILLE = "";
	private final static String COLONNE_REGION = "";
	private final static String COLONNE_PAYS = "";

	private String rue = "";
	private String codePostal = "";
	private String ville = "";
	private String region = "";
	private String pays = "";

	public WDContactAdressePostale()
	{
		super();
	}

	/**
	 * One cursor row feeds both the parent's columns and these five fields.
	 */
	public WDContactAdressePostale(Cursor cursor)
	{
		super(cursor);
		rue = CursorHelper.getString(cursor, COLONNE_RUE);
		codePostal = CursorHelper.getString(cursor, COLONNE_CODEPOSTAL);
		ville = CursorHelper.getString(cursor, COLONNE_VILLE);
		region = CursorHelper.getString(cursor, COLONNE_REGION);
		pays = CursorHelper.getString(cursor, COLONNE_PAYS);
	}

	@Override
	protected String getKey()
	{
		return StructuredPostal.CONTENT_ITEM_TYPE;
	}

	@Override
	protected int normalizeType(int i)
	{
		// Codes from TYPE_CUSTOM through TYPE_OTHER are kept, so HOME and WORK pass; a code such
		// as 5 becomes TYPE_OTHER.
		return i >= StructuredPostal.TYPE_CUSTOM && i <= StructuredPostal.TYPE_OTHER ? i : StructuredPostal.TYPE_OTHER;
	}

	@Override
	public ContentProviderOperation.Builder buildInsert(long p_idParent)
	{
		return withValues(super.buildInsert(p_idParent));
	}

	@Override
	public ContentProviderOperation.Builder buildUpdate()
	{
		return withValues(super.buildUpdate());
	}

	/**
	 * Insert and update share this method, so both write the same five columns.
	 */
	private ContentProviderOperation.Builder withValues(ContentProviderOperation.Builder builder)
	{
		return builder.withValue(COLONNE_RUE, rue).withValue(COLONNE_CODEPOSTAL, codePostal).withValue(COLONNE_VILLE, ville)
				.withValue(COLONNE_REGION, region).withValue(COLONNE_PAYS, pays);
	}

	@Override
	public WDObjet getProp(EWDPropriete p_propriete)
	{
		switch (p_propriete)
		{
			case PROP_RUE:
				return new WDChaine(rue);
			case PROP_CODEPOSTAL:
				return new WDChaine(codePostal);
			case PROP_VILLE:
				return new WDChaine(ville);
			case PROP_REGION:
				return new WDChaine(region);
			case PROP_PAYS:
				return new WDChaine(pays);
			default:
				return super.getProp(p_propriete);
		}
	}

	@Override
	public void setProp(EWDPropriete p_propriete, WDObjet p_wdObjet)
	{
		// Each field is replaced by what modify returns from the old and new text; unknown
		// properties go to the parent.
		switch (p_propriete)
		{
			case PROP_RUE:
				rue = modify(rue, p_wdObjet.getString());
				break;
			case PROP_CODEPOSTAL:
				codePostal = modify(codePostal, p_wdObjet.getString());
				break;
			case PROP_VILLE:
				ville = modify(ville, p_wdObjet.getString());
				break;
			case PROP_REGION:
				region = modify(region, p_wdObjet.getString());
				break;
			case PROP_PAYS:
				pays = modify(pays, p_wdObjet.getString());
				break;
			default:
				super.setProp(p_propriete, p_wdObjet);
				break;
		}
	}

	@Override
	public void setValeur(WDObjet p_wdObjet)
	{
		// Only another postal address is copied field by field; any other value goes to the parent
		// setValeur.
		WDContactAdressePostale source = p_wdObjet.checkType(WDContactAdressePostale.class);
		if (source == null)
		{
			super.setValeur(p_wdObjet);
			return;
		}
		copyFrom(source);
		rue = source.rue;
		codePostal = source.codePostal;
		ville = source.ville;
		region = source.region;
		pays = source.pays;
	}

	@Override
	public void razVariable()
	{
		// The parent state is reset first, then all five fields.
		super.razVariable();
		rue = "";
		codePostal = "";
		ville = "";
		region = "";
		pays = "";
	}
}

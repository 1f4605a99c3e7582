/*
 * Base for contact data rows that hold a single text value. The subclass chooses which property
 * reads and writes that value. The value travels with the typed-data fields through cursor reads
 * and through the insert and update builders.
 */
package fr.pcsoft.wdjava.contact.data;

import android.content.ContentProviderOperation;
import android.database.Cursor;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.database.cursor.CursorHelper;

/**
 * Donnée typée d'un contact qui porte une valeur texte, lue et écrite sous une propriété.
 */
public abstract class AbstractContactTextData extends AbstractContactTypedData
{
	private final static String COLONNE_VALEUR = "";

	/**
	 * This property addresses valeur; any other property is passed to the typed-data parent.
	 */
	private final EWDPropriete propriete;
	private String valeur = "";

	protected AbstractContactTextData(EWDPropriete p_propriete)
	{
		super();
		propriete = p_propriete;
	}

	protected AbstractContactTextData(EWDPropriete p_propriete, Cursor cursor)
	{
		super(cursor);
		propriete = p_propriete;
		// The parent constructor reads its own columns from the same cursor row before this one.
		valeur = CursorHelper.getString(cursor, COLONNE_VALEUR);
	}

	@Override
	public ContentProviderOperation.Builder buildInsert(long p_idParent)
	{
		return super.buildInsert(p_idParent).withValue(COLONNE_VALEUR, valeur);
	}

	@Override
	public ContentProviderOperation.Builder buildUpdate()
	{
		return super.buildUpdate().withValue(COLONNE_VALEUR, valeur);
	}

	@Override
	public WDObjet getProp(EWDPropriete p_propriete)
	{
		return p_propriete == propriete ? new WDChaine(valeur) : super.getProp(p_propriete);
	}

	@Override
	public void setProp(EWDPropriete p_propriete, WDObjet p_wdObjet)
	{
		if (p_propriete == propriete)
		{
			// The stored value becomes whatever modify returns from the old and new text.
			valeur = modify(valeur, p_wdObjet.getString());
		}
		else
		{
			super.setProp(p_propriete, p_wdObjet);
		}
	}

	@Override
	public void setValeur(WDObjet p_wdObjet)
	{
		// The runtime class is used, so an email copies only from an email, not from a SIP
		// address; any other value goes to the parent.
		AbstractContactTextData source = p_wdObjet.checkType(getClass());
		if (source == null)
		{
			super.setValeur(p_wdObjet);
			return;
		}
		copyFrom(source);
		valeur = source.valeur;
	}

	@Override
	public void razVariable()
	{
		super.razVariable();
		valeur = "";
	}
}

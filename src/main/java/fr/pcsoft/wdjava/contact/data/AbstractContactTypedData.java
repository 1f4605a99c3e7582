/*
 * Adds an integer type and a text label to contact data. Both are read from the cursor when a row
 * is loaded, written on insert and on update, and exposed as the PROP_TYPE and PROP_ETIQUETTE
 * properties. The setters act only when the value really changes. Even then they set modified to
 * whether the item already has a stored row (rowId >= 0), so an unsaved item never reports
 * modified. Subclasses supply normalizeType. The cursor constructor and copyFrom apply it to the
 * type they receive, while setType stores its argument unchanged.
 */
package fr.pcsoft.wdjava.contact.data;

import android.content.ContentProviderOperation;
import android.database.Cursor;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDEntier;

public abstract class AbstractContactTypedData extends AbstractContactData
{
	private final static String[] strings = { decode(prepare("")), decode(prepare("")) };

	/**
	 * These defaults, 0 and "", are the same values razVariable restores.
	 */
	protected int	type		= 0;
	protected String			label		= "";

	private void setLabel(String p_label)
	{
		// Assigning a label equal to the current one does nothing, so modified keeps its previous
		// value.
		if (!this.label.equals(p_label))
		{
			this.label = p_label;
			// This assigns rather than sets: on an item with a negative rowId, modified becomes
			// false even if it was true before.
			modified = rowId >= 0l;
		}
	}

	private String getLabel()
	{
		return label;
	}

	protected abstract int normalizeType(int i);

	public AbstractContactTypedData(Cursor cursor)
	{
		super(cursor);
		// The raw int from the column named by strings[1] goes through normalizeType before it is
		// stored. The label is read from strings[0].
		type = normalizeType(fr.pcsoft.wdjava.database.cursor.CursorHelper.getInt(cursor, strings[1]));
		label = fr.pcsoft.wdjava.database.cursor.CursorHelper.getString(cursor, strings[0]);
	}

	public AbstractContactTypedData()
	{
		super();
	}

	@Override
	public ContentProviderOperation.Builder buildInsert(long p_idParent)
	{
		// The parent builder already carries the parent id and the key. This adds the type and
		// label columns on top.
		return super.buildInsert(p_idParent).withValue(strings[1], type).withValue(strings[0], label);
	}

	protected void copyFrom(AbstractContactTypedData p_source)
	{
		super.copyFrom(p_source);
		// The type is normalized again on copy, so a source holding a value set through setType is
		// brought into this subclass's accepted range.
		type = normalizeType(p_source.type);
		label = p_source.label;
	}

	@Override
	public ContentProviderOperation.Builder buildUpdate()
	{
		// Every update rewrites both the type and the label columns, whichever of the two actually
		// changed.
		return super.buildUpdate().withValue(strings[1], type).withValue(strings[0], label);
	}

	@Override
	public WDObjet getProp(EWDPropriete p_propriete)
	{
		WDObjet obj = null;
		switch (p_propriete)
		{
			case PROP_ETIQUETTE:
				obj = new WDChaine(getLabel());
				break;
			case PROP_TYPE:
				// The WDEntier returned by getType is wrapped in a WDChaine, so this property is
				// handed out as a string object.
				obj = new WDChaine(getType());
				break;
			default:
				obj = super.getProp(p_propriete);
				break;
		}

		return obj;
	}

	@Override
	public WDObjet getType()
	{
		return new WDEntier(type);
	}

	@Override
	public void razVariable()
	{
		super.razVariable();
		// Resets only type and label. The modified flag is left as the superclass reset leaves it.
		type = 0;
		label = "";
	}

	@Override
	public void release()
	{
		// Only the label reference is dropped; type keeps its value.
		label = null;
	}

	@Override
	public void setProp(EWDPropriete p_propriete, int valeur)
	{
		switch (p_propriete)
		{
			case PROP_TYPE:
				// The int overload handles only the type. The label is set through the String or
				// WDObjet overloads.
				setType(valeur);
				break;
			default:
				super.setProp(p_propriete, valeur);
				break;
		}
	}

	@Override
	public void setProp(EWDPropriete p_propriete, WDObjet p_wdObjet)
	{
		switch (p_propriete)
		{
			case PROP_ETIQUETTE:
				// The WDObjet is converted with getString for the label and with getInt for the
				// type.
				setLabel(p_wdObjet.getString());
				break;
			case PROP_TYPE:
				setType(p_wdObjet.getInt());
				break;
			default:
				super.setProp(p_propriete, p_wdObjet);
				break;
		}
	}

	@Override
	public void setProp(EWDPropriete p_propriete, String valeur)
	{
		switch (p_propriete)
		{
			case PROP_ETIQUETTE:
				setLabel(valeur);
				break;
			default:
				super.setProp(p_propriete, valeur);
				break;
		}

	}

	@Override
	public void setType(int p_type)
	{
		// This follows the same change-only rule as setLabel. Unlike the constructor and copyFrom,
		// it applies no normalizeType.
		if (type != p_type)
		{
			type = p_type;
			modified = rowId >= 0l;
		}
	}

	private static String decode(char[] p_chars)
	{
		int nLen = p_chars.length;
		// This is the same in-place XOR scheme as the parent class, but with its own constants.
		// For example, index 3 is XORed with 32.
		for (int nIndex = 0; nLen > nIndex; nIndex++)
		{
			// La formule de décryptage correspond à l'inverse de la formule de
			// cryptage
			int nCar = p_chars[nIndex];
			switch (nIndex % 5)
			{
				case 0:
					nCar = nCar ^ 60;
					break;
				case 1:
					nCar = nCar ^ 8;
					break;
				case 2:
					nCar = nCar ^ 118;
					break;
				case 3:
					nCar = nCar ^ 32;
					break;
				case 4:
					nCar = nCar ^ 19;
					break;
			}
			p_chars[nIndex] = (char) nCar;
		}
		return new String(p_chars).intern();
	}

	private static char[] prepare(String p_charsForUse)
	{
		char[] t = p_charsForUse.toCharArray();
		// Si jamais la chaine n'est composé que d'un caractère, on "casse" le
		// cryptage
		if (t.length == 1)
		{
			// A single char gets the extra XOR with 19 before decode XORs it with 60 at index 0.
			t[0] = (char) (t[0] ^ 19);
		}
		return t;
	}
}

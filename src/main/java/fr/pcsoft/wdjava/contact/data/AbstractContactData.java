/*
 * Builds the content-provider operations shared by all contact data items. Inserts go against the
 * Data table, tied to a parent id and to the key that each subclass supplies. Deletes and updates
 * select the existing row by its rowId, which is inherited from the parent element type. A
 * negative rowId marks an item that has no stored row, and for such an item delete and update
 * return null. The column names come from the static strings table, which is filled once at class
 * load by passing each entry through prepare and then decode.
 */
package fr.pcsoft.wdjava.contact.data;

import android.content.ContentProviderOperation;
import android.database.Cursor;
import android.provider.ContactsContract;

import fr.pcsoft.wdjava.contact.WDContact;

public abstract class AbstractContactData extends fr.pcsoft.wdjava.core.poo.element.SubElement<WDContact>
{
	private final static String[] strings = { decode(prepare("")), decode(prepare("")), decode(prepare("")) };
	
	public AbstractContactData()
	{
		super();
	}

	public AbstractContactData(Cursor cursor)
	{
		super(cursor);
	}

	@Override
	public ContentProviderOperation.Builder buildInsert(long p_idParent)
	{
		// The parent id goes into the column named by strings[1] and the subclass key into
		// strings[2]. Subclasses chain further withValue calls onto the returned builder.
		return ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValue(strings[1], p_idParent).withValue(strings[2], getKey());
	}

	protected abstract String getKey();

	@Override
	public ContentProviderOperation.Builder buildDelete()
	{
		// A negative rowId means there is no row to remove, so null is returned instead of a
		// builder.
		return rowId < 0L ? null : ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI).withSelection(strings[0], new String[] { String.valueOf(rowId) });
	}

	@Override
	public ContentProviderOperation.Builder buildUpdate()
	{
		// Same rule as buildDelete: an unsaved item (rowId < 0) yields null, so overrides that
		// chain onto this result depend on rowId being set.
		return rowId >= 0L ? ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).withSelection(strings[0], new String[] { String.valueOf(rowId) }) : null;
	}

	private static String decode(char[] p_chars)
	{
		int nLen = p_chars.length;
		// Each char is XORed in place with one of five constants chosen by its index modulo 5. For
		// example, index 7 gives 7 % 5 = 2, so that char is XORed with 5. The caller's array is
		// overwritten, and the interned result is returned.
		for (int nIndex = 0; nLen > nIndex; nIndex++)
		{
			// La formule de décryptage correspond à l'inverse de la formule de
			// cryptage
			int nCar = p_chars[nIndex];
			switch (nIndex % 5)
			{
				case 0:
					nCar = nCar ^ 86;
					break;
				case 1:
					nCar = nCar ^ 4;
					break;
				case 2:
					nCar = nCar ^ 5;
					break;
				case 3:
					nCar = nCar ^ 59;
					break;
				case 4:
					nCar = nCar ^ 114;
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
			// A one-char input is XORed with 114 here and then with 86 in decode at index 0, so it
			// ends up XORed with both.
			t[0] = (char) (t[0] ^ 114);
		}
		return t;

	}
}

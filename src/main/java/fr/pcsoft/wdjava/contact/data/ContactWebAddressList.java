/*
 * Lists a contact's web addresses. openCursor passes the five decoded strings to
 * WDContact.queryData, and the SubElementList base builds a WDContactAdresseWeb from each row.
 * createElement returns an empty web address for additions. The strings table is decoded once at
 * class load, and getElementType returns the fixed code 2017.
 */
package fr.pcsoft.wdjava.contact.data;

import android.database.Cursor;

import fr.pcsoft.wdjava.contact.WDContact;
import fr.pcsoft.wdjava.core.WDObjet;

public class ContactWebAddressList extends fr.pcsoft.wdjava.core.poo.element.SubElementList<WDContact, WDContactAdresseWeb>
{
	private final static String[] strings = { decode(prepare("")), decode(prepare("")), decode(prepare("")),
			decode(prepare("")), decode(prepare("")) };

	public ContactWebAddressList(WDContact p_contact)
	{
		super(p_contact);
	}

	@Override
	protected Cursor openCursor(WDContact p_contact)
	{
		// The strings are passed in the order 3, 1, 2, 0, 4. Keep these indexes aligned with the
		// table if it changes.
		return WDContact.queryData(p_contact, strings[3], strings[1], strings[2], strings[0], strings[4]);
	}

	@Override
	public WDObjet createElement()
	{
		return new WDContactAdresseWeb();
	}

	@Override
	protected WDContactAdresseWeb createElementFromCursor(Cursor cursor)
	{
		// The WDContactAdresseWeb constructor takes its values from the row the cursor is on.
		return new WDContactAdresseWeb(cursor);
	}

	@Override
	public Class<WDContactAdresseWeb> getElementClass()
	{
		return WDContactAdresseWeb.class;
	}

	@Override
	public int getElementType()
	{
		// Code 2017 marks this list's elements among the package's list types.
		return 2017;
	}

	private static String decode(char[] p_chars)
	{
		int nLen = p_chars.length;
		// XOR by index modulo 5, in place. For example, index 8 gives 8 % 5 = 3, so it uses 101.
		for (int nIndex = 0; nLen > nIndex; nIndex++)
		{
			// La formule de décryptage correspond à l'inverse de la formule de
			// cryptage
			int nCar = p_chars[nIndex];
			switch (nIndex % 5)
			{
				case 0:
					nCar = nCar ^ 65;
					break;
				case 1:
					nCar = nCar ^ 31;
					break;
				case 2:
					nCar = nCar ^ 62;
					break;
				case 3:
					nCar = nCar ^ 101;
					break;
				case 4:
					nCar = nCar ^ 23;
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
			// A one-char string is XORed with 23 here and with 65 in decode.
			t[0] = (char) (t[0] ^ 23);
		}
		return t;
	}
}

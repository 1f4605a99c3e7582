/*
 * Lists the event entries of one contact. openCursor passes the five decoded strings to
 * WDContact.queryData in table order, and the SubElementList base turns each cursor row into a
 * WDContactEvenement. createElement returns an empty event for additions. The strings table is
 * decoded once at class load, and getElementType returns 2019.
 */
package fr.pcsoft.wdjava.contact.data;

import android.database.Cursor;

import fr.pcsoft.wdjava.contact.WDContact;
import fr.pcsoft.wdjava.core.WDObjet;

public class ContactEventList extends fr.pcsoft.wdjava.core.poo.element.SubElementList<WDContact, WDContactEvenement>
{
	private final static String[] strings = { decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")) };

	public ContactEventList(WDContact p_contact)
	{
		super(p_contact);
	}

	@Override
	protected Cursor openCursor(WDContact p_contact)
	{
		// This is the only list here that passes its strings in plain table order, 0 to 4.
		return WDContact.queryData(p_contact, strings[0], strings[1], strings[2], strings[3], strings[4]);
	}

	@Override
	public WDObjet createElement()
	{
		return new WDContactEvenement();
	}

	@Override
	protected WDContactEvenement createElementFromCursor(Cursor cursor)
	{
		// The WDContactEvenement reads its fields from the row the cursor is currently on.
		return new WDContactEvenement(cursor);
	}

	@Override
	public Class<WDContactEvenement> getElementClass()
	{
		return WDContactEvenement.class;
	}

	@Override
	public int getElementType()
	{
		// Code 2019 identifies this list among the package's lists: 2010, 2015, 2016, 2017, 2019
		// and 2020.
		return 2019;
	}

	private static String decode(char[] p_chars)
	{
		int nLen = p_chars.length;
		// XOR by index modulo 5, in place. For example, index 2 is XORed with 25.
		for (int nIndex = 0; nLen > nIndex; nIndex++)
		{
			// La formule de décryptage correspond à l'inverse de la formule de
			// cryptage
			int nCar = p_chars[nIndex];
			switch (nIndex % 5)
			{
				case 0:
					nCar = nCar ^ 2;
					break;
				case 1:
					nCar = nCar ^ 59;
					break;
				case 2:
					nCar = nCar ^ 25;
					break;
				case 3:
					nCar = nCar ^ 42;
					break;
				case 4:
					nCar = nCar ^ 108;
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
			// A one-char string gets an extra XOR with 108, then an XOR with 2 in decode.
			t[0] = (char) (t[0] ^ 108);
		}
		return t;
	}
}

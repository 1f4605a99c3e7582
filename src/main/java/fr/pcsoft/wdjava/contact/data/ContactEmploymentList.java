/*
 * Lists the employment entries of one contact. openCursor passes all nine decoded strings to
 * WDContact.queryData, and the SubElementList base builds a WDContactEmploi from each row of the
 * resulting cursor. createElement gives an empty WDContactEmploi for a new entry, and
 * getElementClass reports the element class. The table is decoded once when the class loads, and
 * getElementType returns 2020.
 */
package fr.pcsoft.wdjava.contact.data;

import android.database.Cursor;

import fr.pcsoft.wdjava.contact.WDContact;
import fr.pcsoft.wdjava.core.WDObjet;

public class ContactEmploymentList extends fr.pcsoft.wdjava.core.poo.element.SubElementList<WDContact, WDContactEmploi>
{
	private final static String[] strings = { decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
			decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
			decode(prepare("")) };

	public ContactEmploymentList(WDContact p_contact)
	{
		super(p_contact);
	}

	@Override
	protected Cursor openCursor(WDContact p_contact)
	{
		// All nine entries are used, in the order 5, 4, 3, 7, 2, 1, 0, 6, 8. Adding or moving a
		// table entry means updating these indexes to match.
		return WDContact.queryData(p_contact, strings[5], strings[4], strings[3], strings[7], strings[2], strings[1], strings[0],
				strings[6], strings[8]);
	}

	@Override
	public WDObjet createElement()
	{
		return new WDContactEmploi();
	}

	@Override
	protected WDContactEmploi createElementFromCursor(Cursor cursor)
	{
		// The cursor must sit on the row to read; the WDContactEmploi constructor takes its values
		// from it.
		return new WDContactEmploi(cursor);
	}

	@Override
	public Class<WDContactEmploi> getElementClass()
	{
		return WDContactEmploi.class;
	}

	@Override
	public int getElementType()
	{
		// Fixed code 2020 for this list; each list class in the package uses its own value.
		return 2020;
	}

	/**
	 * Fonction de décodage des chaines cryptees.
	 */
	private static String decode(char[] p_chars)
	{
		int nLen = p_chars.length;
		// Each char is XORed in place with one of five constants by index modulo 5. For example,
		// index 9 gives 9 % 5 = 4, so it uses 82.
		for (int nIndex = 0; nLen > nIndex; nIndex++)
		{
			// La formule de décryptage correspond à l'inverse de la formule de
			// cryptage
			int nCar = p_chars[nIndex];
			switch (nIndex % 5)
			{
				case 0:
					nCar = nCar ^ 85;
					break;
				case 1:
					nCar = nCar ^ 115;
					break;
				case 2:
					nCar = nCar ^ 95;
					break;
				case 3:
					nCar = nCar ^ 35;
					break;
				case 4:
					nCar = nCar ^ 82;
					break;
			}
			p_chars[nIndex] = (char) nCar;
		}
		return new String(p_chars).intern();
	}

	/**
	 * Préparation des chaines cryptees avant décodage.
	 */
	private static char[] prepare(String p_charsForUse)
	{
		char[] t = p_charsForUse.toCharArray();
		// Si jamais la chaine n'est composé que d'un caractère, on "casse" le
		// cryptage
		if (t.length == 1)
		{
			// A lone char is XORed with 82 here and with 85 in decode at index 0.
			t[0] = (char) (t[0] ^ 82);
		}
		return t;
	}
}

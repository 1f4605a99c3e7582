/*
 * Lists the email entries of one contact. openCursor queries the contact's data through
 * WDContact.queryData using five entries of the decoded strings table. The SubElementList base
 * builds a WDContactAdresseEmail from each cursor row, and createElement supplies an empty one
 * when a new entry is needed. getElementType returns the fixed code 2015.
 */
package fr.pcsoft.wdjava.contact.data;

import android.database.Cursor;

import fr.pcsoft.wdjava.contact.WDContact;
import fr.pcsoft.wdjava.core.WDObjet;

public class ContactEmailList extends fr.pcsoft.wdjava.core.poo.element.SubElementList<WDContact, WDContactAdresseEmail>
{
	private final static String[] strings = { decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")) };

	public ContactEmailList(WDContact p_contact)
	{
		super(p_contact);
	}

	@Override
	protected Cursor openCursor(WDContact p_contact)
	{
		// The strings are passed in the order 4, 2, 1, 3, 0 rather than in table order. Any change
		// to the table must keep these indexes pointing at the same entries.
		return WDContact.queryData(p_contact, strings[4], strings[2], strings[1], strings[3], strings[0]);
	}

	@Override
	public WDObjet createElement()
	{
		return new WDContactAdresseEmail();
	}

	@Override
	protected WDContactAdresseEmail createElementFromCursor(Cursor cursor)
	{
		// The element constructor reads its own columns from the current cursor row, so the cursor
		// must already be positioned on that row.
		return new WDContactAdresseEmail(cursor);
	}

	@Override
	public Class<WDContactAdresseEmail> getElementClass()
	{
		return WDContactAdresseEmail.class;
	}

	@Override
	public int getElementType()
	{
		// Each list class in this package returns its own code: 2010 postal, 2015 email, 2016 SIP,
		// 2017 web, 2019 event, 2020 employment.
		return 2015;
	}

	private static String decode(char[] p_chars)
	{
		int nLen = p_chars.length;
		// Chars are XORed in place by index modulo 5. For example, index 5 wraps back to case 0
		// and uses 53.
		for (int nIndex = 0; nLen > nIndex; nIndex++)
		{
			// La formule de décryptage correspond à l'inverse de la formule de
			// cryptage
			int nCar = p_chars[nIndex];
			switch (nIndex % 5)
			{
				case 0:
					nCar = nCar ^ 53;
					break;
				case 1:
					nCar = nCar ^ 51;
					break;
				case 2:
					nCar = nCar ^ 98;
					break;
				case 3:
					nCar = nCar ^ 10;
					break;
				case 4:
					nCar = nCar ^ 75;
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
			// A one-char string is XORed with 75 here, then with 53 by decode at index 0.
			t[0] = (char) (t[0] ^ 75);
		}
		return t;
	}
}

/*
 * Lists a contact's SIP addresses. The query runs only when WDProjet reports compatibility with
 * the GINGERBREAD level; on older levels openCursor returns null and no query is made. Each cursor
 * row becomes a WDContactAdresseSIP through the SubElementList base, and createElement supplies an
 * empty one. The five decoded strings feed the query, and getElementType returns 2016.
 */
package fr.pcsoft.wdjava.contact.data;

import android.database.Cursor;

import fr.pcsoft.wdjava.contact.WDContact;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDProjet;

public class ContactSipAddressList extends fr.pcsoft.wdjava.core.poo.element.SubElementList<WDContact, WDContactAdresseSIP>
{
	private final static String[] strings = { decode(prepare("")), decode(prepare("")), decode(prepare("")),
			decode(prepare("")), decode(prepare("")) };

	public ContactSipAddressList(WDContact p_contact)
	{
		super(p_contact);
	}

	@Override
	protected Cursor openCursor(WDContact p_contact)
	{
		// This starts as null and stays null when the version check fails, so callers get null
		// rather than a cursor in that case.
		Cursor cursorReturn = null;
		// SIP Address ne fonctionne que pour Android 2.3 et supérieur
		WDProjet proj = WDProjet.getInstance();
		// GINGERBREAD.getNumero() supplies the minimum version number. isVersionCompatible decides
		// whether the running project meets it.
		if (proj.isVersionCompatible(fr.pcsoft.wdjava.core.version.AndroidVersion.GINGERBREAD.getNumero()))
		{
			// The order 4, 1, 2, 0, 3 must match what queryData expects; the table entries are not
			// passed in sequence.
			cursorReturn = WDContact.queryData(p_contact, strings[4], strings[1], strings[2],strings[0], strings[3]);
		}
		return cursorReturn;
	}

	@Override
	public WDObjet createElement()
	{
		return new WDContactAdresseSIP();
	}

	@Override
	protected WDContactAdresseSIP createElementFromCursor(Cursor cursor)
	{
		// The SIP element reads its columns from the cursor's current row.
		return new WDContactAdresseSIP(cursor);
	}

	@Override
	public Class<WDContactAdresseSIP> getElementClass()
	{
		return WDContactAdresseSIP.class;
	}

	@Override
	public int getElementType()
	{
		// Code 2016 is this list's element type.
		return 2016;
	}

	private static String decode(char[] p_chars)
	{
		int nLen = p_chars.length;
		// Chars are XORed in place using constants chosen by index % 5. For example, index 6 gives
		// 6 % 5 = 1, so it uses 32.
		for (int nIndex = 0; nLen > nIndex; nIndex++)
		{
			// La formule de décryptage correspond à l'inverse de la formule de
			// cryptage
			int nCar = p_chars[nIndex];
			switch (nIndex % 5)
			{
				case 0:
					nCar = nCar ^ 54;
					break;
				case 1:
					nCar = nCar ^ 32;
					break;
				case 2:
					nCar = nCar ^ 98;
					break;
				case 3:
					nCar = nCar ^ 27;
					break;
				case 4:
					nCar = nCar ^ 71;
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
			// A lone char is XORed with 71 here and then with 54 in decode at index 0.
			t[0] = (char) (t[0] ^ 71);
		}
		return t;
	}
}

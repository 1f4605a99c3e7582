/*
 * Lists a contact's postal addresses and converts between them and geographic addresses.
 * openCursor queries nine of the eleven decoded strings. Of the other two, strings[10] is loaded
 * as a class name by reflection and strings[9] is passed to DebugLog.logError. addElement turns a
 * GeoAddress into a new WDContactAdressePostale by copying seven properties before the base list
 * stores it. get does the reverse on the way out: it builds an instance of the reflected class and
 * copies the same seven properties into it.
 */
package fr.pcsoft.wdjava.contact.data;

import android.database.Cursor;

import fr.pcsoft.wdjava.contact.WDContact;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;

public class ContactPostalAddressList extends fr.pcsoft.wdjava.core.poo.element.SubElementList<WDContact, WDContactAdressePostale>
{
	private final static String[] strings = { decode(prepare("")), decode(prepare("")), decode(prepare("")),
			decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
			decode(prepare("")), decode(prepare("")), decode(prepare("")) };

	public ContactPostalAddressList(WDContact p_contact)
	{
		super(p_contact);
	}

	@Override
	protected Cursor openCursor(WDContact p_contact)
	{
		// Nine strings are passed in the order 3, 2, 6, 4, 1, 8, 0, 5, 7. Entries 9 and 10 are
		// reserved for get.
		return WDContact.queryData(p_contact, strings[3], strings[2], strings[6], strings[4], strings[1], strings[8],
				strings[0], strings[5], strings[7]);
	}


	@Override
	public WDObjet createElement()
	{
		return new WDContactAdressePostale();
	}

	@Override
	public void addElement(WDObjet p_wdObjetFonction, WDObjet p_wdObjetCompatibility)
	{
		// On vérifie si c'est une adresse géographique
		fr.pcsoft.wdjava.geo.GeoAddress geo = p_wdObjetFonction.checkType(fr.pcsoft.wdjava.geo.GeoAddress.class);
		if (geo != null)
		{
			// Only PROP_TYPE, PROP_ETIQUETTE, PROP_VILLE, PROP_PAYS, PROP_REGION, PROP_CODEPOSTAL
			// and PROP_RUE are carried over. Any other property of the GeoAddress is not copied.
			p_wdObjetFonction = new WDContactAdressePostale();
			p_wdObjetFonction.setProp(EWDPropriete.PROP_TYPE, ((WDObjet) geo).getProp(EWDPropriete.PROP_TYPE));
			p_wdObjetFonction.setProp(EWDPropriete.PROP_ETIQUETTE, ((WDObjet) geo).getProp(EWDPropriete.PROP_ETIQUETTE));
			p_wdObjetFonction.setProp(EWDPropriete.PROP_VILLE, ((WDObjet) geo).getProp(EWDPropriete.PROP_VILLE));
			p_wdObjetFonction.setProp(EWDPropriete.PROP_PAYS, ((WDObjet) geo).getProp(EWDPropriete.PROP_PAYS));
			p_wdObjetFonction.setProp(EWDPropriete.PROP_REGION, ((WDObjet) geo).getProp(EWDPropriete.PROP_REGION));
			p_wdObjetFonction.setProp(EWDPropriete.PROP_CODEPOSTAL, ((WDObjet) geo).getProp(EWDPropriete.PROP_CODEPOSTAL));
			p_wdObjetFonction.setProp(EWDPropriete.PROP_RUE, ((WDObjet) geo).getProp(EWDPropriete.PROP_RUE));
		}
		// The compatibility argument is passed through untouched in both cases.
		super.addElement(p_wdObjetFonction, p_wdObjetCompatibility);
	}

	@Override
	protected WDContactAdressePostale createElementFromCursor(Cursor cursor)
	{
		return new WDContactAdressePostale(cursor);
	}

	@Override
	public Class<WDContactAdressePostale> getElementClass()
	{
		return WDContactAdressePostale.class;
	}

	@Override
	public WDObjet get(int p_index)
	{
		// The base list holds WDContactAdressePostale objects. The lines that follow may swap this
		// object for the reflected one before it is returned.
		WDObjet obj = super.get(p_index);
		WDObjet obj2 = null;

		// on vérifie si l'objet est une adresse postale
		WDContactAdressePostale adr = obj.checkType(WDContactAdressePostale.class);
		if (adr != null)
		{
			try
			{
				// cls.newInstance needs an accessible no-argument constructor. A failure at any
				// step (loading the class, instantiating it, or copying a property) is caught. In
				// that case obj has not yet been replaced, so the stored address is returned.
				Class<?> cls = Class.forName(strings[10]);
				obj2 = (WDObjet) cls.newInstance();
				obj2.setProp(EWDPropriete.PROP_TYPE, adr.getProp(EWDPropriete.PROP_TYPE));
				obj2.setProp(EWDPropriete.PROP_ETIQUETTE, adr.getProp(EWDPropriete.PROP_ETIQUETTE));
				obj2.setProp(EWDPropriete.PROP_VILLE, adr.getProp(EWDPropriete.PROP_VILLE));
				obj2.setProp(EWDPropriete.PROP_PAYS, adr.getProp(EWDPropriete.PROP_PAYS));
				obj2.setProp(EWDPropriete.PROP_REGION, adr.getProp(EWDPropriete.PROP_REGION));
				obj2.setProp(EWDPropriete.PROP_CODEPOSTAL, adr.getProp(EWDPropriete.PROP_CODEPOSTAL));
				obj2.setProp(EWDPropriete.PROP_RUE, adr.getProp(EWDPropriete.PROP_RUE));

				// obj is replaced only after all seven properties have been copied, so a
				// half-filled obj2 is never returned.
				obj = obj2;

			}
			catch (Exception e)
			{
				// The error is logged with strings[9], and the method carries on returning the
				// original element.
				fr.pcsoft.wdjava.core.debug.DebugLog.logError(strings[9], e);
			}
		}
		// Elements that are not postal addresses, and failed conversions, come back exactly as
		// stored.
		return obj;
	}

	@Override
	public int getElementType()
	{
		// Code 2010 for this list; the other lists in the package use 2015 to 2020.
		return 2010;
	}

	private static String decode(char[] p_chars)
	{
		int nLen = p_chars.length;
		// XOR by index modulo 5, in place. For example, index 4 is XORed with 60.
		for (int nIndex = 0; nLen > nIndex; nIndex++)
		{
			// La formule de décryptage correspond à l'inverse de la formule de
			// cryptage
			int nCar = p_chars[nIndex];
			switch (nIndex % 5)
			{
				case 0:
					nCar = nCar ^ 36;
					break;
				case 1:
					nCar = nCar ^ 4;
					break;
				case 2:
					nCar = nCar ^ 111;
					break;
				case 3:
					nCar = nCar ^ 5;
					break;
				case 4:
					nCar = nCar ^ 60;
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
			// A single char is XORed with 60 here and with 36 in decode.
			t[0] = (char) (t[0] ^ 60);
		}
		return t;
	}
}

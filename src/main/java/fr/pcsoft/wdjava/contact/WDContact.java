package fr.pcsoft.wdjava.contact;

import android.database.Cursor;
import android.provider.ContactsContract;

import fr.pcsoft.wdjava.contact.data.ContactEmailList;
import fr.pcsoft.wdjava.contact.data.ContactEmploymentList;
import fr.pcsoft.wdjava.contact.data.ContactEventList;
import fr.pcsoft.wdjava.contact.data.ContactPostalAddressList;
import fr.pcsoft.wdjava.contact.data.ContactSipAddressList;
import fr.pcsoft.wdjava.contact.data.ContactWebAddressList;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDAppManager;

/**
 * Contact du fournisseur de contacts et ses listes de données : adresses email, emplois, événements, adresses postales, SIP et web.
 */
public class WDContact extends WDObjet
{
	private final long id;
	private final ContactEmailList adressesEmail;
	private final ContactEmploymentList emplois;
	private final ContactEventList evenements;
	private final ContactPostalAddressList adressesPostales;
	private final ContactSipAddressList adressesSIP;
	private final ContactWebAddressList adressesWeb;

	public WDContact()
	{
		this(-1L);
	}

	/**
	 * @param p_id identifiant du contact brut qui porte les lignes de données, -1 pour un contact pas encore enregistré
	 */
	public WDContact(long p_id)
	{
		id = p_id;
		adressesEmail = new ContactEmailList(this);
		emplois = new ContactEmploymentList(this);
		evenements = new ContactEventList(this);
		adressesPostales = new ContactPostalAddressList(this);
		adressesSIP = new ContactSipAddressList(this);
		adressesWeb = new ContactWebAddressList(this);
	}

	/**
	 * Lignes de données du contact, avec les colonnes demandées ; null pour un contact pas encore enregistré.
	 */
	public static Cursor queryData(WDContact p_contact, String... p_colonnes)
	{
		return p_contact.id < 0L ? null : WDAppManager.getContext().getContentResolver().query(ContactsContract.Data.CONTENT_URI, p_colonnes,
				ContactsContract.Data.RAW_CONTACT_ID + "=?", new String[] { String.valueOf(p_contact.id) }, null);
	}

	public ContactEmailList getAdressesEmail()
	{
		return adressesEmail;
	}

	public ContactEmploymentList getEmplois()
	{
		return emplois;
	}

	public ContactEventList getEvenements()
	{
		return evenements;
	}

	public ContactPostalAddressList getAdressesPostales()
	{
		return adressesPostales;
	}

	public ContactSipAddressList getAdressesSIP()
	{
		return adressesSIP;
	}

	public ContactWebAddressList getAdressesWeb()
	{
		return adressesWeb;
	}

	@Override
	public void release()
	{
		adressesEmail.release();
		emplois.release();
		evenements.release();
		adressesPostales.release();
		adressesSIP.release();
		adressesWeb.release();
	}
}

/*
 * Tests the contact data lists against a content provider registered under the contacts authority
 * that serves two rows for raw contact 7. Each test reads or edits a list, then turns its pending
 * changes into ContentProviderOperations for contact 7 and compares their kinds in order. Reading
 * alone must give none, an edited stored row an update, a new element an insert, and clearing the
 * stored rows deletes.
 */
package fr.pcsoft.wdjava.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.SipAddress;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fr.pcsoft.wdjava.contact.data.ContactEmailList;
import fr.pcsoft.wdjava.contact.data.ContactPostalAddressList;
import fr.pcsoft.wdjava.contact.data.WDContactAdresseEmail;
import fr.pcsoft.wdjava.contact.data.WDContactAdressePostale;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.poo.element.SubElementList;
import fr.pcsoft.wdjava.geo.WDAdresse;

@RunWith(RobolectricTestRunner.class)
public class WDContactTest {
	/** Stand-in contacts provider: raw contact 7 holds two data rows, each answering the columns asked by name. */
	public static class DataProvider extends ContentProvider {
		/**
		 * Each cell of a returned row is this map's value for the requested column name, or null
		 * where the map has no such key.
		 */
		private final List<Map<String, Object>> m_rows = List.of(Map.of("", 2), Map.of("", 9));

		@Override
		public Cursor query(Uri pUri, String[] pProjection, String pSelection, String[] pArgs, String pSort) {
			MatrixCursor aCursor = new MatrixCursor(pProjection);
			// Rows come back only when the first selection argument is "7"; any other contact gets
			// an empty cursor with the requested columns.
			for (Map<String, Object> aRow : pArgs[0].equals("7") ? m_rows : List.<Map<String, Object>>of()) {
				Object[] aValues = new Object[pProjection.length];
				for (int i = 0; i < pProjection.length; i++) {
					aValues[i] = aRow.get(pProjection[i]);
				}
				aCursor.addRow(aValues);
			}
			return aCursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri pUri) {
			return null;
		}

		@Override
		public Uri insert(Uri pUri, ContentValues pValues) {
			return null;
		}

		@Override
		public int delete(Uri pUri, String pSelection, String[] pArgs) {
			return 0;
		}

		@Override
		public int update(Uri pUri, ContentValues pValues, String pSelection, String[] pArgs) {
			return 0;
		}
	}

	@Before
	public void setUp() {
		// Routes every query on ContactsContract.AUTHORITY made by the code under test to
		// DataProvider.
		Robolectric.setupContentProvider(DataProvider.class, ContactsContract.AUTHORITY);
		// A resumed activity is set as the current one before any contact is created.
		WDAppManager.setActivite(Robolectric.buildActivity(Activity.class).setup().get());
		// Built only for the side effects of the WDProjet constructor; the instance is not kept
		// and its overrides do nothing.
		new WDProjet() {
			@Override
			protected void declarerRessources() {
			}

			@Override
			public void initProjet() {
			}

			@Override
			public int getIdNomApplication() {
				return 0;
			}
		};
	}

	/**
	 * Builds the operations a list would apply to raw contact 7 and names each by kind, with "?"
	 * for one that is none of the three. For example, one edited stored row plus one new element
	 * gives [update, insert].
	 */
	private static List<String> operations(SubElementList<WDContact, ?> pListe) {
		ArrayList<ContentProviderOperation> aOperations = new ArrayList<ContentProviderOperation>();
		pListe.buildOperations(7, aOperations);
		List<String> aTypes = new ArrayList<String>();
		for (ContentProviderOperation aOperation : aOperations) {
			aTypes.add(aOperation.isInsert() ? "insert" : aOperation.isUpdate() ? "update" : aOperation.isDelete() ? "delete" : "?");
		}
		return aTypes;
	}

	@Test
	public void eachListReadsTheContactRowsWithLabelAndNormalizedType() {
		WDContact aContact = new WDContact(7);
		List<SubElementList<WDContact, ?>> aListes = List.of(aContact.getAdressesEmail(), aContact.getEmplois(), aContact.getEvenements(),
				aContact.getAdressesPostales(), aContact.getAdressesSIP(), aContact.getAdressesWeb());
		// Expected type of the second row, listed in the same order as aListes.
		int[] aTypesAutre = {Email.TYPE_OTHER, Organization.TYPE_OTHER, Event.TYPE_OTHER, StructuredPostal.TYPE_OTHER, SipAddress.TYPE_OTHER,
				Website.TYPE_OTHER};
		for (int i = 0; i < aListes.size(); i++) {
			// Positions are 1-based: 1 is the provider's first row and 2 its second.
			WDObjet aConnu = aListes.get(i).get(1);
			WDObjet aInconnu = aListes.get(i).get(2);
			assertEquals("2", aConnu.getProp(EWDPropriete.PROP_ETIQUETTE).getString());
			// The first row's value comes back as label "2" and type 2. The second row keeps "9"
			// as its label, but its type falls back to that kind's TYPE_OTHER.
			assertEquals(2, aConnu.getProp(EWDPropriete.PROP_TYPE).getInt());
			assertEquals("9", aInconnu.getProp(EWDPropriete.PROP_ETIQUETTE).getString());
			assertEquals(aTypesAutre[i], aInconnu.getProp(EWDPropriete.PROP_TYPE).getInt());
			// Reading alone marks nothing as changed, so no operation is built.
			assertEquals(List.of(), operations(aListes.get(i)));
		}
	}

	@Test
	public void editedStoredRowUpdatesNewElementOnlyInsertsRemovedStoredRowsDelete() {
		ContactEmailList aEmails = new WDContact(7).getAdressesEmail();
		// Editing stored row 1 marks it for an update.
		aEmails.get(1).setProp(EWDPropriete.PROP_ETIQUETTE, "Bureau");
		WDContactAdresseEmail aNouvelle = new WDContactAdresseEmail();
		aNouvelle.setProp(EWDPropriete.PROP_ADRESSE, "poney@example.org");
		aEmails.addElement(aNouvelle, null);
		// The new element lands at position 3, after the two stored rows. Editing it again still
		// yields a single insert, not an insert plus an update.
		aEmails.get(3).setProp(EWDPropriete.PROP_ETIQUETTE, "Perso");
		assertEquals("poney@example.org", aEmails.get(3).getProp(EWDPropriete.PROP_ADRESSE).getString());
		assertEquals(List.of("update", "insert"), operations(aEmails));

		// Clearing the list gives one delete per stored row and nothing for the new element, which
		// was never written.
		aEmails.razVariable();
		assertEquals(List.of("delete", "delete"), operations(aEmails));
	}

	@Test
	public void geoAddressAddedToPostalListBecomesPostalAddress() {
		WDAdresse aAdresse = new WDAdresse();
		aAdresse.setProp(EWDPropriete.PROP_RUE, "46 rue Barrault");
		aAdresse.setProp(EWDPropriete.PROP_CODEPOSTAL, "75013");
		aAdresse.setProp(EWDPropriete.PROP_VILLE, "Paris");
		aAdresse.setProp(EWDPropriete.PROP_REGION, "Île-de-France");
		aAdresse.setProp(EWDPropriete.PROP_PAYS, "France");
		// The contact has no id, but its list still builds operations for the id later passed to
		// buildOperations.
		ContactPostalAddressList aPostales = new WDContact().getAdressesPostales();
		// Adding a WDAdresse converts it to a WDContactAdressePostale carrying the same street,
		// postal code, city, region and country.
		aPostales.addElement(aAdresse, null);

		WDObjet aPostale = aPostales.get(1);
		assertNotNull(aPostale.checkType(WDContactAdressePostale.class));
		for (EWDPropriete aPropriete : new EWDPropriete[]{EWDPropriete.PROP_VILLE, EWDPropriete.PROP_PAYS, EWDPropriete.PROP_REGION,
				EWDPropriete.PROP_CODEPOSTAL, EWDPropriete.PROP_RUE}) {
			assertEquals(aAdresse.getProp(aPropriete).getString(), aPostale.getProp(aPropriete).getString());
		}
		// The converted address is new, so it gives a single insert.
		assertEquals(List.of("insert"), operations(aPostales));
	}
}

/*
 * Copies contacts between the Android contacts provider and MmsMessage beans. readContact takes a
 * Contacts cursor row and runs one query per data kind, each selected by that contact id, storing
 * the rows as HashMap lists keyed by provider column names, with nulls replaced by "" or a type
 * default. insertContact turns such a bean into one batch: a raw-contact insert followed by data
 * rows that back-reference it. updateContact compares a new bean with a stored one, such as one
 * returned by findExistingContact, and applies updates first and inserts second as two batches.
 * Most work goes through the ContentResolver fetched from the Activity at construction.
 */
package com.cylaria.ALovePhone.backuper.contacts;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentProviderOperation.Builder;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.cylaria.ALovePhone.backuper.bean.MmsMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads contacts from the Android contacts provider into MmsMessage beans and writes them back
 * with ContentProviderOperation batches. The load methods fill contactId, displayName, nickname, the name
 * parts (familyName, givenName, middleName, namePrefix, nameSuffix), the lists phones, emails, notes,
 * websites, events, organizations, imAccounts and addresses, and photo and thumbnail. Each list entry is a HashMap
 * keyed by the provider column names declared at the end of the class.
 */
public class ContactDao {
	/**
	 * Kept because updateContact and findExistingContact call activity.getContentResolver()
	 * directly for one step each; the other queries and insertContact's batch go through resolver.
	 */
	private Activity activity = null;
	private ContentResolver resolver = null;
	/**
	 * activity must be non-null, since its resolver is fetched here once and reused for the
	 * lifetime of this object.
	 */
	public ContactDao(Activity activity){
		this.activity = activity;
		resolver = this.activity.getContentResolver();
	}

	/**
	 * note values
	 */
	private ContentValues noteValues(HashMap note) {
		// Builds the columns of one note data row. Like the other value helpers, it leaves out the
		// raw contact id, which insertContact adds as a back-reference and updateContact adds as
		// RAW_CONTACT_ID. A map value that is not a String makes the cast throw
		// ClassCastException.
		ContentValues values = new ContentValues();
		values.put(mimetypeColumn, Note.CONTENT_ITEM_TYPE);
		values.put(noteTextColumn, (String) note.get(noteTextColumn));
		return values;
	}
	
	/**
	 * photo values
	 */
	private ContentValues photoValues(byte[] imgBlob) {
		// The blob goes into the same PHOTO column that loadPhoto reads, so a photo read from one
		// contact can be written to another unchanged.
		ContentValues values = new ContentValues();
		values.put(mimetypeColumn,Photo.CONTENT_ITEM_TYPE);
		values.put(photoBlobColumn, imgBlob);
		return values;
	}
	
	/**
	 * nickname values
	 */
	private ContentValues nicknameValues(String nickname) {
		// insertContact and updateContact only call this with a non-null nickname, but an empty
		// one is still written as a row with an empty NAME.
		ContentValues values = new ContentValues();
		values.put(mimetypeColumn,Nickname.CONTENT_ITEM_TYPE);
		values.put(nicknameColumn, nickname);
		return values;
	}
	
	/**
	 * website values
	 */
	private ContentValues websiteValues(HashMap website) {
		// Only the URL is written. Websites read by loadWebsites carry no type, so a restored row
		// has none either.
		ContentValues values = new ContentValues();
		values.put(mimetypeColumn, Website.CONTENT_ITEM_TYPE);
		values.put(websiteUrlColumn, (String)website.get(websiteUrlColumn));
		return values;
	}
		

	/**
	 * set phone values
	 */
	private ContentValues phoneValues(HashMap map) {
		// The type is written as the String kept by loadPhones, for example "2". The id key in the
		// map is not copied, so an inserted row always gets a new row id.
		ContentValues values = new ContentValues();
		values.put(mimetypeColumn, Phone.CONTENT_ITEM_TYPE);
		values.put(phoneNumberColumn, (String) map.get(phoneNumberColumn));
		values.put(phoneTypeColumn, (String) map.get(phoneTypeColumn));
		return values;
	}

	/**
	 * set name values
	 */
	private ContentValues nameValues(MmsMessage contact) {
		// The display name falls back to the nickname and then to "". For example, a display name
		// of "" with the nickname "Bo" gives "Bo", and both empty gives "".
		ContentValues values = new ContentValues();
		values.put(mimetypeColumn, StructuredName.CONTENT_ITEM_TYPE);
		
		String displayName = contact.getDisplayName();
		if(displayName==null || displayName.equals("")){
			displayName = contact.getNickname();
			if(displayName==null || displayName.equals("")){
				displayName ="";
			}
		}
		
		String nickname = contact.getNickname();
		if(nickname == null || nickname.equals("")){
			values.put(nameDisplayColumn, displayName);
		}else {
			values.put(nameDisplayColumn, nickname);
		}
		
		// The display-name column is written from displayName as resolved above, so a bean with
		// only a nickname still gets a readable name row.
		values.put(nameDisplayColumn, displayName);
		
		// Name parts are written as the bean holds them. loadName stores "" for missing parts, so
		// they are written back as empty strings, not nulls.
		values.put(familyNameColumn, contact.getFamilyName());
		values.put(givenNameColumn, contact.getGivenName());
		values.put(nameMiddleColumn, contact.getMiddleName());
		values.put(namePrefixColumn, contact.getNamePrefix());
		
		values.put(nameSuffixColumn, contact.getNameSuffix());
		return values;
	}
	
	/**
	 * set email values
	 */
	private ContentValues emailValues(HashMap email) {
		// Type and address are copied as Strings. loadEmails supplies "0" when the provider type
		// was null, so the written type is never missing for a bean it built.
		ContentValues values = new ContentValues();
		
		values.put(mimetypeColumn, Email.CONTENT_ITEM_TYPE);
		values.put(emailTypeColumn, (String) email.get(emailTypeColumn));
		values.put(emailAddressColumn, (String) email.get(emailAddressColumn));
		return values;
	}

	/**
	 * organization values
	 */
	private ContentValues organizationValues(HashMap org) {
		// Only type, company and title are written. Department, job description and office
		// location are read by loadOrganizations into the same maps but are not part of these
		// values.
		ContentValues values = new ContentValues();
		values.put(mimetypeColumn, Organization.CONTENT_ITEM_TYPE);
		values.put(organizationTypeColumn, (String) org.get(organizationTypeColumn));
		values.put(organizationCompanyColumn, (String) org.get(organizationCompanyColumn));
		values.put(organizationTitleColumn, (String) org.get(organizationTitleColumn));
		return values;
	}

	/**
	 * IM values
	 */
	private ContentValues imValues(HashMap map) {
		// The protocol is the String kept by loadIms, which is "-1" when the provider held none,
		// and it is written back as that text.
		ContentValues values = new ContentValues();
		values.put(mimetypeColumn, Im.CONTENT_ITEM_TYPE);
		values.put(imProtocolColumn, (String) map.get(imProtocolColumn));
		values.put(imAccountColumn, (String) map.get(imAccountColumn));
		return values;
	}


	/**
	 * Contact event values
	 */
	private ContentValues eventValues(HashMap event) {
		// The start date is written back as the raw provider string, with no parsing or
		// reformatting.
		ContentValues values = new ContentValues();
		values.put(mimetypeColumn, Event.CONTENT_ITEM_TYPE);
		values.put(eventTypeColumn,(String) event.get(eventTypeColumn));
		values.put(eventStartColumn, (String) event.get(eventStartColumn));
		return values;
	}

	/**
	 * postal values
	 */
	private ContentValues postalValues(HashMap address) {
		// Writes the type and the five address parts. The formatted address and the row id that
		// loadPostals keeps in each map are not copied.
		ContentValues values = new ContentValues();
		values.put(mimetypeColumn, StructuredPostal.CONTENT_ITEM_TYPE);
		values.put(postalTypeColumn, (String) address.get(postalTypeColumn));
		values.put(postalStreetColumn, (String) address.get(postalStreetColumn));
		values.put(postalCityColumn, (String) address.get(postalCityColumn));
		values.put(postalCountryColumn, (String) address.get(postalCountryColumn));
		values.put(postalPostcodeColumn,(String) address.get(postalPostcodeColumn));
		values.put(postalRegionColumn, (String) address.get(postalRegionColumn));
		return values;
	}

	/**
	 * load phone numbers from contact; without any row a single empty entry is kept
	 */
	private MmsMessage loadPhones(MmsMessage contact) {
		// Each row becomes a map holding number, type and the row _ID as text. updateContact later
		// uses that id to update exactly one stored phone row.
		Cursor cursor = queryPhones(contact);
		ArrayList<HashMap<String, Object>> phoneList = new ArrayList<HashMap<String, Object>>();
		String phone = "";
		String type = "";
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					HashMap<String, Object> data = new HashMap<String, Object>();
					// The id is turned into text (42 becomes "42") because updateContact passes it
					// straight into a selection argument.
					int id = cursor.getInt(cursor.getColumnIndex(idColumn));
					phone = cursor.getString(cursor.getColumnIndex(phoneNumberColumn));
					type = cursor.getString(cursor.getColumnIndex(phoneTypeColumn));
					// Defaulting type to "0" and number to "" lets updateContact call trim() and
					// equals() on stored phones without null checks.
					if (type == null)
						type = "0";
					if (phone == null)
						phone = "";
					data.put(phoneNumberColumn, phone);
					data.put(phoneTypeColumn, type);
					data.put(idColumn, id+"");
					phoneList.add(data);
				} while (cursor.moveToNext());
			} else {
				// The placeholder has type "0" and no id key; insertContact skips it, so no empty
				// phone row is written for such a contact. A null cursor leaves the list empty instead.
				HashMap<String, Object> data = new HashMap<String, Object>();
				data.put(phoneNumberColumn, "");
				data.put(phoneTypeColumn, "0");
				phoneList.add(data);
			}
		}
		if (cursor != null)
			cursor.close();
		contact.setPhones(phoneList);
		return contact;
	}
	/**
	 * Loads emails into emails. A null type becomes "0" and a null address becomes "". With
	 * no rows the list stays empty, unlike phones.
	 */
	private MmsMessage loadEmails(MmsMessage contact) {
		Cursor cursor = queryEmails(contact);
		ArrayList<HashMap<String, String>> emailList = new ArrayList<HashMap<String, String>>();
		String email = "";
		String type = "";
		if (cursor != null) {
			// moveToNext from the position before the first row visits every row, so an empty
			// cursor simply leaves the list empty.
			while (cursor.moveToNext()) {
				HashMap<String, String> data = new HashMap<String, String>();
				type = cursor.getString(cursor.getColumnIndex(emailTypeColumn));
				email = cursor.getString(cursor.getColumnIndex(emailAddressColumn));
				if (type == null)
					type = "0";
				if (email == null)
					email = "";
				data.put(emailTypeColumn, type);
				data.put(emailAddressColumn, email);
				emailList.add(data);
			}
		}
		if (cursor != null)
			cursor.close();
		contact.setEmails(emailList);
		return contact;
	}
	
	/**
	 * load notes from contact
	 */
	private MmsMessage loadNotes(MmsMessage contact) {
		// Null note text becomes "", so updateContact can trim every stored note without a null
		// check.
		Cursor cursor = queryNotes(contact);
		ArrayList<HashMap<String, String>> noteList = new ArrayList<HashMap<String, String>>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				HashMap<String, String> note = new HashMap<String, String>();
				String noteValue = cursor.getString(cursor.getColumnIndex(noteTextColumn));
				if (noteValue == null)
					noteValue = "";
				note.put(noteTextColumn, noteValue);
				noteList.add(note);
			}
		}
		if (cursor != null){
			cursor.close();
		}
		contact.setNotes(noteList);
		return contact;
	}
	
	/**
	 * load nickname from contact
	 */
	private MmsMessage loadNickname(MmsMessage contact) {
		// Only the first nickname row is read. The bean gets null when the contact has no nickname
		// row and "" when a row exists without a name; insert and update skip only the null case.
		Cursor cursor = queryNicknames(contact);
		String nickname =null;
		String result= null;
		if (cursor != null && cursor.moveToFirst()) {
			nickname = cursor.getString(cursor.getColumnIndex(nicknameColumn));
			if (nickname == null)
				nickname = "";
			result = nickname;
		}
		if (cursor != null){
			cursor.close();
		}
		contact.setNickname(result);
		return contact;
	}

	/**
	 * load websites from contact
	 */
	private MmsMessage loadWebsites(MmsMessage contact) {
		// Null URLs become "", so updateContact can trim every stored website without a null
		// check.
		Cursor cursor = queryWebsites(contact);
		ArrayList<HashMap<String, String>> websiteList = new ArrayList<HashMap<String, String>>();
		if (cursor != null && cursor.moveToFirst()) {
			do {
				HashMap<String, String> data = new HashMap<String, String>();
				String websiteValue = cursor.getString(cursor.getColumnIndex(websiteUrlColumn));
				if (websiteValue == null){
					websiteValue = "";
				}
				data.put(websiteUrlColumn, websiteValue);
				websiteList.add(data);
			} while (cursor.moveToNext());
		}
		if (cursor != null){
			cursor.close();
		}
		contact.setWebsites(websiteList);
		return contact;
	}
	
	/**
	 * load contact events from contact
	 */
	private MmsMessage loadEvents(MmsMessage contact) {
		// A null type becomes "0" and a null date "", the same defaults updateContact assumes when
		// it scans stored events.
		Cursor cursor = queryEvents(contact);
		ArrayList<HashMap<String, String>> eventList = new ArrayList<HashMap<String, String>>();
		String date = "";
		String type = "";
		if (cursor != null) {
			while (cursor.moveToNext()) {
				HashMap<String, String> event = new HashMap<String, String>();
				date = cursor.getString(cursor.getColumnIndex(eventStartColumn));
				type = cursor.getString(cursor.getColumnIndex(eventTypeColumn));
				if (type == null){
					type = "0";
				}
				if (date == null){
					date = "";
				}
				event.put(eventStartColumn, date);
				event.put(eventTypeColumn, type);
				eventList.add(event);
			}
		}
		if (cursor != null){
			cursor.close();
		}
		contact.setEvents(eventList);
		return contact;
	}
	
	/**
	 * load organizations from contact
	 */
	private MmsMessage loadOrganizations(MmsMessage contact) {
		// All six organization columns are read with "" defaults and type "0". updateContact
		// compares only type, title and company; the other three are carried along unused.
		Cursor cursor = queryOrganizations(contact);
		ArrayList<HashMap<String, String>> organizeList = new ArrayList<HashMap<String, String>>();
		if (cursor != null && cursor.moveToFirst()) {
			do {
				HashMap<String, String> organization = new HashMap<String, String>();
				String company = cursor.getString(cursor.getColumnIndex(organizationCompanyColumn));
				String title = cursor.getString(cursor.getColumnIndex(organizationTitleColumn));
				String department = cursor.getString(cursor.getColumnIndex(organizationDepartmentColumn));
				String jobDescription = cursor.getString(cursor.getColumnIndex(organizationJobColumn));
				String officeLocation = cursor.getString(cursor.getColumnIndex(organizationOfficeColumn));
				String type = cursor.getString(cursor.getColumnIndex(organizationTypeColumn));
				
				if (company == null)
					company = "";
				if (title == null)
					title = "";
				if (department == null)
					department = "";
				if (jobDescription == null)
					jobDescription = "";
				if (officeLocation == null)
					officeLocation = "";
				if (type == null)
					type = "0";
				organization.put(organizationCompanyColumn, company);
				organization.put(organizationTitleColumn, title);
				organization.put(organizationTypeColumn, type);
				organization.put(organizationDepartmentColumn, department);
				organization.put(organizationJobColumn, jobDescription);
				organization.put(organizationOfficeColumn, officeLocation);
				organizeList.add(organization);
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
		contact.setOrganizations(organizeList);
		return contact;
	}

	/**
	 * load name from contact (first row only)
	 */
	private MmsMessage loadName(MmsMessage contact) {
		// The parts start as "", so a contact with no StructuredName row gets empty strings, not
		// nulls, for every name field.
		Cursor cursor = queryName(contact);
		String displayName = "", familyName = "", givenName = "";
		String middleName = "", prefix = "", suffix = "";
		// Only the first name row is read; if the contact has further name rows, the rest are
		// ignored.
		if (cursor != null && cursor.moveToNext()) {
			displayName = cursor.getString(cursor.getColumnIndex(nameDisplayColumn));
			familyName = cursor.getString(cursor.getColumnIndex(familyNameColumn));
			givenName= cursor.getString(cursor.getColumnIndex(givenNameColumn));
			
			middleName = cursor.getString(cursor.getColumnIndex(nameMiddleColumn));
			prefix = cursor.getString(cursor.getColumnIndex(namePrefixColumn));
			suffix = cursor.getString(cursor.getColumnIndex(nameSuffixColumn));
			
			if (displayName == null)
				displayName = "";
			if (familyName == null)
				familyName = "";
			if (givenName == null)
				givenName = "";
			if (middleName == null)
				middleName = "";
			if (prefix == null)
				prefix = "";
			if (suffix == null)
				suffix = "";
		}
		if (cursor != null)
			cursor.close();

		contact.setDisplayName(displayName);
		contact.setFamilyName(familyName);
		contact.setGivenName(givenName);
		contact.setMiddleName(middleName);
		contact.setNamePrefix(prefix);
		contact.setNameSuffix(suffix);
		return contact;
	}

	/**
	 * load ims from contact
	 */
	private MmsMessage loadIms(MmsMessage contact) {
		// A null protocol becomes "-1", not "0", so such an entry does not match a stored protocol
		// "0" in updateContact.
		Cursor cursor = queryIms(contact);
		ArrayList<HashMap<String, String>> imList = new ArrayList<HashMap<String, String>>();
		String account = "", service = "";
		if (cursor != null && cursor.moveToFirst()) {
			do {
				HashMap<String, String> data = new HashMap<String, String>();
				account = cursor.getString(cursor.getColumnIndex(imAccountColumn));
				service = cursor.getString(cursor.getColumnIndex(imProtocolColumn));
				if (account == null){
					account = "";
				}
				if (service == null){
					service = "-1";
				}
				data.put(imProtocolColumn, service);
				data.put(imAccountColumn, account);
				imList.add(data);
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();

		contact.setImAccounts(imList);
		return contact;
	}

	/**
	 * load postal addresses from contact
	 */
	private MmsMessage loadPostals(MmsMessage contact) {
		// Every part defaults to "" and the type to "0", so the sums that updateContact builds
		// from stored addresses hold no null parts.
		Cursor cursor = queryPostals(contact);
		ArrayList<HashMap<String, Object>> addressList = new ArrayList<HashMap<String,Object>>();
		String type = "";
		String street = "";
		String city = "";
		String region = "";
		String postcode = "";
		String country = "";
		String formatted = "";
		if (cursor != null && cursor.moveToFirst()) {
			do {
				HashMap<String, Object> address = new HashMap<String, Object>();
				int pid = cursor.getInt(cursor.getColumnIndex(idColumn));
				street = cursor.getString(cursor.getColumnIndex(postalStreetColumn));
				type = cursor.getString(cursor.getColumnIndex(postalTypeColumn));
				
				city = cursor.getString(cursor.getColumnIndex(postalCityColumn));
				postcode = cursor.getString(cursor.getColumnIndex(postalPostcodeColumn));
				region = cursor.getString(cursor.getColumnIndex(postalRegionColumn));
				country = cursor.getString(cursor.getColumnIndex(postalCountryColumn));
				
				formatted = cursor.getString(cursor.getColumnIndex(postalFormattedColumn));
				if (type == null){
					type = "0";
				}
				if (city == null){
					city = "";
				}
				if (postcode == null){
					postcode = "";
				}
				if (region == null){
					region = "";
				}
				if (country == null){
					country = "";
				}
				if (formatted == null){
					formatted = "";
				}
				if (street == null){
					street = "";
				}
				address.put(postalStreetColumn, street);
				address.put(postalTypeColumn, type);
				
				address.put(postalCityColumn, city);
				address.put(postalPostcodeColumn, postcode);
				address.put(postalRegionColumn, region);
				address.put(postalCountryColumn, country);
				
				address.put(postalFormattedColumn, formatted);
				address.put(idColumn, pid+"");
				
				addressList.add(address);
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
		contact.setAddresses(addressList);
		return contact;
	}

	/**
	 * load photo from contact
	 */
	private MmsMessage loadPhoto(MmsMessage contact) {
		// Only the first photo row is read. With no row, this method sets neither photo nor
		// thumbnail; the thumbnail is decoded from the same bytes that are stored as photo.
		Cursor cursor = queryPhoto(contact);
		byte[] rowValue = null;
		if (cursor != null && cursor.moveToFirst()) {
			rowValue = cursor.getBlob(cursor.getColumnIndex(photoBlobColumn));
			if (rowValue == null)
				rowValue = new byte[] {};
			// An empty array cannot be decoded, so decodeByteArray returns null. The thumbnail is
			// then null while photo is an empty array.
			contact.setThumbnail(BitmapFactory.decodeByteArray(rowValue, 0, rowValue.length));
			contact.setPhoto(rowValue);
		}

		if (cursor != null)
			cursor.close();
		return contact;
	}

	/**
	 * Query Phone
	 */
	private Cursor queryPhones(MmsMessage contact) {
		// Phones, emails and postal addresses use kind-specific URIs, which already limit rows to
		// that kind. The other queries filter on mimetype over Data.CONTENT_URI. All select by the
		// contact id kept in contactId.
		return resolver.query(Phone.CONTENT_URI, null, new StringBuilder(Phone.CONTACT_ID).append(" = ? ").toString(),
				new String[] { contact.getContactId() }, null);
	}

	/**
	 * Query Email
	 */
	private Cursor queryEmails(MmsMessage contact) {
		return resolver.query(Email.CONTENT_URI, null,new StringBuilder(Email.CONTACT_ID).append(" = ?").toString(),
				new String[] { contact.getContactId() }, null);
	}

	/**
	 * Query Notes
	 */
	private Cursor queryNotes(MmsMessage contact) {
		return resolver.query(Data.CONTENT_URI, null, new StringBuilder(Note.CONTACT_ID).append(" = ? AND ")
				.append(Note.MIMETYPE).append(" = ?").toString(), new String[] { contact.getContactId(),Note.CONTENT_ITEM_TYPE }, null);
	}
	
	/**
	 * Query Nickname
	 */
	private Cursor queryNicknames(MmsMessage contact) {
		return resolver.query(Data.CONTENT_URI, null, new StringBuilder(Nickname.CONTACT_ID).append(" = ? AND ")
				.append(Nickname.MIMETYPE).append(" = ?").toString(), new String[] { contact.getContactId(),Nickname.CONTENT_ITEM_TYPE }, null);
	}

	/**
	 * Query Websites
	 */
	private Cursor queryWebsites(MmsMessage contact) {
		return resolver.query(Data.CONTENT_URI, null, new StringBuilder(Website.CONTACT_ID).append(" = ? AND ")
				.append(Website.MIMETYPE).append(" = ?").toString(), new String[] { contact.getContactId(),Website.CONTENT_ITEM_TYPE }, null);
	}

	/**
	 * Query Contact Events
	 */
	private Cursor queryEvents(MmsMessage contact) {
		return resolver.query(Data.CONTENT_URI, null, new StringBuilder(Event.CONTACT_ID).append(" = ? AND ")
				.append(Event.MIMETYPE).append(" = ?").toString(), new String[] { contact.getContactId(),Event.CONTENT_ITEM_TYPE }, null);
	}

	/**
	 * Query Name
	 */
	private Cursor queryName(MmsMessage contact) {
		return resolver.query(Data.CONTENT_URI, null, new StringBuilder(Data.CONTACT_ID).append(" = ? ")
				.append(" AND ").append(Data.MIMETYPE).append(" = ?").toString(), new String[] { contact.getContactId(),StructuredName.CONTENT_ITEM_TYPE}, null);
	}

	/**
	 * Query IMs
	 */
	private Cursor queryIms(MmsMessage contact) {
		return resolver.query(Data.CONTENT_URI, null, new StringBuilder(Data.CONTACT_ID).append(" = ? AND ").append(Data.MIMETYPE).append("= ?").toString(),
				 new String[] { contact.getContactId(),Im.CONTENT_ITEM_TYPE }, null);
	}

	/**
	 * Query Organizations
	 */
	private Cursor queryOrganizations(MmsMessage contact) {
		return resolver.query(Data.CONTENT_URI, null, new StringBuilder(Data.CONTACT_ID).append(" = ? AND ").append(Data.MIMETYPE).append("= ?").toString(),
				 new String[] { contact.getContactId(),Organization.CONTENT_ITEM_TYPE }, null);
	}

	/**
	 * Query PostalAddress
	 */
	private Cursor queryPostals(MmsMessage contact) {
		return resolver.query(StructuredPostal.CONTENT_URI, null,new StringBuilder(StructuredPostal.CONTACT_ID).append(" = ?").toString(),
				new String[] { contact.getContactId() }, null);
	}
	
	/**
	 * Query Photo
	 */
	private Cursor queryPhoto(MmsMessage contact) {
		return resolver.query(Data.CONTENT_URI, null, new StringBuilder(Photo.CONTACT_ID).append(" = ? AND ").append(Photo.MIMETYPE).append(" = ?")
				.toString(), new String[] { contact.getContactId(),Photo.CONTENT_ITEM_TYPE }, null);
	}

	/**
	 * Query all contacts
	 */
	public Cursor queryAllContacts() {
		// Returns all Contacts rows with all columns. Each row, with the cursor moved onto it, can
		// be passed to readContact, which reads only _ID.
		return resolver.query(Contacts.CONTENT_URI, null, null, null, null);
	}

	/**
	 * Read a Contact
	 */
	public MmsMessage readContact(Cursor cursor) {
		// The cursor must already sit on a Contacts row, because only its _ID at the current
		// position is read; a null cursor gives null. Each load step runs and closes its own query
		// and leaves the passed cursor where it is.
		MmsMessage contact = null;
		if (cursor != null) {
			contact = new MmsMessage();
			contact.setContactId(cursor.getString(cursor.getColumnIndex(contactIdColumn)));
			contact = loadPhones(contact);
			contact = loadEmails(contact);
			contact = loadNotes(contact);
			contact = loadNickname(contact);
			contact = loadWebsites(contact);
			contact = loadEvents(contact);
			contact = loadName(contact);
			contact = loadIms(contact);
			contact = loadOrganizations(contact);
			contact = loadPostals(contact);
			contact = loadPhoto(contact);
		}
		return contact;
	}
	
	/**
	 * Removes all whitespace, since the \s* alternative matches every run of spaces, tabs and line
	 * breaks; for example "a b\n" becomes "ab". A null origin makes pattern.matcher throw
	 * NullPointerException.
	 */
	public String stripWhitespace(String origin){
		String dest = "";
		Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");
		Matcher matcher = pattern.matcher(origin);
		dest = matcher.replaceAll("");
		return dest;
	}

	/**
	 * 插入新的联系人
	 */
	public void insertContact(MmsMessage contact) {
		// 存放ContentProviderOperation操作集合
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		// The list is still empty, so contactIndex is 0, the index of the raw-contact insert added
		// next. Each data row back-references that operation's result for its RAW_CONTACT_ID.
		int contactIndex = operations.size();

		// The raw contact is inserted with null account type and name, so it is not tied to a sync
		// account. Yield is allowed at this first operation of the batch.
		Builder op = null;
		
		// 第一步：ContactsContract.RawContacts.CONTENT_URI设置contact
		operations.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
					.withValue(RawContacts.ACCOUNT_TYPE, null).withValue(RawContacts.ACCOUNT_NAME, null)
					.withYieldAllowed(true).build());
		
		ContentValues values = null;
		String nickname = null;
		
		//name
		op = ContentProviderOperation.newInsert(Data.CONTENT_URI);
		// The name row is always written, even when every name field is empty, so each inserted
		// contact has a StructuredName row.
		values = nameValues(contact);	
		op.withValues(values);
		op.withValueBackReference(Phone.RAW_CONTACT_ID, contactIndex);
		operations.add(op.build());

		nickname = contact.getNickname();
		// nickname is null only when no nickname row was read; an empty nickname still gets a
		// row.
		if(nickname!=null){
			//nickname
			op = ContentProviderOperation.newInsert(Data.CONTENT_URI);
			values.clear();
			values = nicknameValues(nickname);	
			op.withValues(values);
			op.withValueBackReference(Phone.RAW_CONTACT_ID, contactIndex);
			operations.add(op.build());
		}	
		
		// From here on, each list entry becomes one data row that back-references contactIndex. A
		// null or empty list adds nothing.
		ArrayList<HashMap> note = contact.getNotes();
		// note
		if ( note!= null && note.size() > 0) {	
			for(int i =0 ; i < note.size();i++){
				HashMap map = note.get(i);
				values.clear();
				values = noteValues(map);
				op = ContentProviderOperation.newInsert(Data.CONTENT_URI);
				op.withValues(values);
				op.withValueBackReference(Phone.RAW_CONTACT_ID, contactIndex);
				operations.add(op.build());
			}

		}

		ArrayList<HashMap> phoneNumbers = contact.getPhones();
		// phone
		if (phoneNumbers != null &&phoneNumbers.size() > 0) {	
			for (int i = 0; i < phoneNumbers.size(); i++) {
				HashMap map = phoneNumbers.get(i);
				// the empty placeholder that loadPhones keeps for a contact without phones
				if (map.get(idColumn) == null && "".equals(map.get(phoneNumberColumn))) {
					continue;
				}
				values.clear();
				values = phoneValues(map);
				op = ContentProviderOperation.newInsert(Data.CONTENT_URI);
				op.withValues(values);
				op.withValueBackReference(Phone.RAW_CONTACT_ID, contactIndex);
				operations.add(op.build());
			}
		}
		
		ArrayList<HashMap> emails = contact.getEmails();
		// email
		if (emails != null && 	emails.size() > 0) {
			for (int i = 0;i < emails.size(); i++) {
				HashMap map =  emails.get(i);
				values.clear();
				values = emailValues(map);
				op = ContentProviderOperation.newInsert(Data.CONTENT_URI);
				op.withValueBackReference(Phone.RAW_CONTACT_ID, contactIndex);	
				op.withValues(values);
				operations.add(op.build());
			}
		}
		
		ArrayList<HashMap> websites =  contact.getWebsites();
		// website
		if (websites != null && websites.size() > 0) {	
			for (int i = 0; i < websites.size(); i++) {
				HashMap map =  websites.get(i);
				values.clear();
				values = websiteValues(map);
				op = ContentProviderOperation.newInsert(Data.CONTENT_URI);
				op.withValues(values);
				op.withValueBackReference(Phone.RAW_CONTACT_ID, contactIndex);
				operations.add(op.build());
			}

		}
		
		ArrayList<HashMap> organization = contact.getOrganizations();
		// organization
		if (organization != null && organization.size() > 0) { 
			for (int i = 0; i < organization.size(); i++) {
				HashMap org = organization.get(i);
				values.clear();
				values = organizationValues(org);
				op = ContentProviderOperation.newInsert(Data.CONTENT_URI);
				op.withValueBackReference(Phone.RAW_CONTACT_ID, contactIndex);
				op.withValues(values);
				operations.add(op.build());
			}
		}
		
		ArrayList<HashMap> event = contact.getEvents();
		// event
		if (event != null && event.size() > 0) {
			for (int i = 0; i < event.size(); i++) {
				HashMap map = event.get(i);
				values.clear();
				values = eventValues(map);
				op = ContentProviderOperation.newInsert(Data.CONTENT_URI);
				op.withValues(values);
				op.withValueBackReference(Phone.RAW_CONTACT_ID, contactIndex);
				operations.add(op.build());
			}
		}

		
		ArrayList<HashMap> im = contact.getImAccounts();
		// im
		if (im != null && im.size() > 0) { 
			for (int i = 0; i < im.size(); i++) {
				HashMap map = im.get(i);
				values.clear();
				values = imValues(map);
				op = ContentProviderOperation.newInsert(Data.CONTENT_URI);
				op.withValueBackReference(Phone.RAW_CONTACT_ID, contactIndex);
				op.withValues(values);
				operations.add(op.build());
			}
		}
		
		ArrayList<HashMap> address = contact.getAddresses();
		// address
		if (address != null && address.size() > 0) { 
			for (int i = 0; i < address.size(); i++) {
				HashMap map = address.get(i);
				values.clear();
				values = postalValues(map);
				op = ContentProviderOperation.newInsert(Data.CONTENT_URI);
				op.withValueBackReference(Phone.RAW_CONTACT_ID, contactIndex);
				op.withValues(values);
				operations.add(op.build());
			}
		}
		
		// photo is non-null only when loadPhoto found a photo row, so contacts without one get
		// no photo row.
		byte[] photo = contact.getPhoto();
		//photo
		if(photo != null){
			values.clear();
			values = photoValues(photo);
			op = ContentProviderOperation.newInsert(Data.CONTENT_URI);
			op.withValueBackReference(Phone.RAW_CONTACT_ID, contactIndex);
			op.withValues(values);
			operations.add(op.build());
		}

		try {
			// The list always holds at least the raw-contact and name operations, so this check
			// never skips the batch here.
			if (operations.size() > 0) {
				resolver.applyBatch(ContactsContract.AUTHORITY, operations);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 更新联系人
	 *
	 * @param newOne contact holding the new data
	 * @param oldOne stored contact to be updated
	 */
	public void updateContact(MmsMessage newOne, MmsMessage oldOne) {
		// oldOne must come from readContact, directly or through findExistingContact, so that its
		// contactId holds the numeric contact id. Any other value makes Long.parseLong throw
		// NumberFormatException. That number is used in the CONTACT_ID selections, and the id of
		// a raw contact of that contact as RAW_CONTACT_ID for written rows.
		long contactId = Long.parseLong(oldOne.getContactId());
		// Inserted rows need a raw contact id; findRawContactId takes it from the first data row
		// of the contact.
		long rawId = findRawContactId(contactId);
		ContentValues values = new ContentValues();
		// Updates go into ops and inserts into insert. They run as two batches, updates first, so
		// update selections only match rows that existed before this call.
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		ArrayList<ContentProviderOperation> insert = new ArrayList<ContentProviderOperation>();
		
		ContentProviderOperation.Builder op =null;
		//1:name
		String oldNameSum = buildComparableKey(oldOne);
		String newNameSum =  buildComparableKey(newOne);
		
		if(!oldNameSum.trim().equals(newNameSum.trim())){
			System.out.println("Contacts_DAO.updateContacts()----->覆盖");
			op = ContentProviderOperation.newUpdate(Data.CONTENT_URI);
			String where = Data.CONTACT_ID + " = ? AND " + Data.MIMETYPE + " = ?";
			String[] params = new String[] { contactId+"",StructuredName.CONTENT_ITEM_TYPE};
			op.withSelection(where, params);
			
			values.clear();
			values = nameValues(newOne);
			// The updated name rows also get rawId as their raw contact.
			values.put(Data.RAW_CONTACT_ID, rawId);
			op.withValues(values);
			ops.add(op.build());
		}
		
		//2:note
		ArrayList<HashMap> newNotes = newOne.getNotes();
		// size() is called without a null check, so every list of newOne and oldOne must be
		// non-null; beans built by readContact always have them.
		if (newNotes.size() > 0) {
			ArrayList<HashMap> oldNotes = oldOne.getNotes();
			if (oldNotes.size() > 0) {
				for (HashMap newNote : newNotes) {
					// Notes are matched by trimmed text. A new note found among none of the stored
					// notes becomes an update whose selection covers every note row of the
					// contact, so all of them take that text; with several such notes, the last
					// queued update decides.
					String newNoteValue = ((String)newNote.get(noteTextColumn)).trim();
					boolean exist = false;
					for(int i = 0; i < oldNotes.size();i++){
						HashMap map = oldNotes.get(i);
						String oldNoteValue =((String)map.get(noteTextColumn)).trim();
						if (oldNoteValue.equals(newNoteValue)) {
							exist = true;
							break;
						}
					}
					if(!exist){
						op = ContentProviderOperation.newUpdate(Data.CONTENT_URI);
						String where = Note.CONTACT_ID + " = ? AND " + Note.MIMETYPE + " = ?";
						String[] params = new String[] { contactId+"",Note.CONTENT_ITEM_TYPE};
						op.withSelection(where,params);
						op.withValue(noteTextColumn, newNoteValue); 
						ops.add(op.build());
					}
				}
			}else{
				// With no stored notes, every new note is inserted directly on rawId.
				for (int i = 0; i < newNotes.size(); i++) {
					HashMap noteValue = newNotes.get(i);
					values.clear();
					values = noteValues(noteValue);
					values.put(Note.RAW_CONTACT_ID, rawId);
					
					op = ContentProviderOperation.newInsert(Data.CONTENT_URI);
					op.withValues(values);
					insert.add(op.build());
				}
			}
		}

		//3: address
		ArrayList<HashMap> newAddresses = newOne.getAddresses();
		if (newAddresses.size() > 0) {
			ArrayList<HashMap> oldAddresses = oldOne.getAddresses();
			if (oldAddresses.size() > 0) {
				for (HashMap newAddress : newAddresses) {
					// type has no null default, so each new address map must hold one, as maps
					// from loadPostals do.
					String type = (String)newAddress.get(postalTypeColumn);
					String city = newAddress.get(postalCityColumn)==null?"":(String)newAddress.get(postalCityColumn);
					String country = newAddress.get(postalCountryColumn)==null?"":(String)newAddress.get(postalCountryColumn);
					String postcode = newAddress.get(postalPostcodeColumn)==null?"":(String)newAddress.get(postalPostcodeColumn);
					String street = newAddress.get(postalStreetColumn)==null?"":(String)newAddress.get(postalStreetColumn);
					String region = newAddress.get(postalRegionColumn)==null?"":(String)newAddress.get(postalRegionColumn);
					
					// Parts are joined in the order street, city, region, postcode, country, each
					// followed by ";", so "Elm 3", "Town", "", "1000", "" give "Elm
					// 3;Town;;1000;;" for comparison.
					String newAddressSum = street + ";" + city + ";" + region + ";" + postcode + ";" + country + ";";
					boolean exist = false, replace = false;
					for (HashMap map : oldAddresses) {
						String oldType = (String)map.get(postalTypeColumn);
						String oldCity = null, oldStreet = null, oldCountry = null, oldPostcode = null, oldRegion = null;
						// Stored parts are picked by scanning the map's keys; a part missing from
						// the map stays null and shows as "null" inside the stored sum.
						for(String key : (Set<String>) map.keySet()){
							if(key.equals(postalCityColumn)){
								oldCity = map.get(key)==null?"":(String)map.get(key);
							}else if(key.equals(postalCountryColumn)){
								oldCountry = map.get(key)==null?"":(String)map.get(key);
							}else if(key.equals(postalPostcodeColumn)){
								oldPostcode = map.get(key)==null?"":(String)map.get(key);
							}else if(key.equals(postalStreetColumn)){
								oldStreet = map.get(key)==null?"":(String)map.get(key);
							}else if(key.equals(postalRegionColumn)){
								oldRegion = map.get(key)==null?"":(String)map.get(key);
							}
						}
						String oldAddressSum = oldStreet + ";" + oldCity + ";" + oldRegion + ";" + oldPostcode + ";" + oldCountry + ";";
						// Addresses are matched by type only. The first stored address of the same
						// type decides, and a differing sum queues an update whose selection
						// covers every address row of that type.
						if (type.equals(oldType)) {
							exist = true;
							if (!oldAddressSum.trim().equals(newAddressSum.trim())) {// when the sum changes
								replace = true;
							}
							break;
						}
					}
					if (!exist) {//insert the address
						op = ContentProviderOperation.newInsert(Data.CONTENT_URI);
						values.clear();
						values = postalValues(newAddress);
						values.put(StructuredPostal.RAW_CONTACT_ID, rawId);
						op.withValues(values);
						insert.add(op.build());
					} else {
						if (replace) {
							op = ContentProviderOperation.newUpdate(Data.CONTENT_URI);
							String where = StructuredPostal.CONTACT_ID + " = ? AND "
									+ StructuredPostal.MIMETYPE + " = ? AND "
									+ StructuredPostal.TYPE + " = ?";
							String[] params = new String[] {contactId + "", StructuredPostal.CONTENT_ITEM_TYPE,type};
							op.withSelection(where, params);
							values.clear();
							values = postalValues(newAddress);
							op.withValues(values);
							ops.add(op.build());
						}
					}
				}
			}else{
				// With no stored addresses, every new address is inserted on rawId.
				for (int i = 0; i < newAddresses.size(); i++) {
					HashMap address = newAddresses.get(i);
					values = postalValues(address);
					values.put(StructuredPostal.RAW_CONTACT_ID, rawId);
					op = ContentProviderOperation.newInsert(Data.CONTENT_URI);
					op.withValues(values);
					insert.add(op.build());
				}
			}
		}	
		
		//4:nickname
		String newNickname = newOne.getNickname(); 
		// null means the new bean has no nickname row, so the stored nickname is left as it is.
		if(newNickname !=null){
			String oldNickName = oldOne.getNickname();
			values.clear();
			// Without a stored nickname row one is inserted. Otherwise the trimmed stored value is
			// compared, ignoring case, with the untrimmed new one, so " Bo" stored and "bo" new
			// count as equal and nothing is written.
			if(oldNickName ==null){
				op = ContentProviderOperation.newInsert(Data.CONTENT_URI);
				values = nicknameValues(newNickname);	
				values.put(Nickname.RAW_CONTACT_ID, rawId);
				op.withValues(values);
				insert.add(op.build());
			}else{
				if(!(oldNickName.trim().equalsIgnoreCase(newNickname))){
					op = ContentProviderOperation.newUpdate(Data.CONTENT_URI);
					String where = Nickname.CONTACT_ID + " = ? AND " + Nickname.MIMETYPE + " = ?";
					String[] params = new String[] { contactId+"",Nickname.CONTENT_ITEM_TYPE};
					op.withSelection(where,params);
					values = nicknameValues(newNickname);	
					values.put(Nickname.RAW_CONTACT_ID, rawId);
					op.withValues(values);
					ops.add(op.build());
				}
			}
		}
		
		//5:event
		ArrayList<HashMap> newEvents = newOne.getEvents();
		if (newEvents.size() > 0) {
			ArrayList<HashMap> oldEvents = oldOne.getEvents();
			if (oldEvents.size() > 0) {
				for (HashMap newEvent : newEvents) {
					// newType must be non-null, because equals is called on it; loadEvents
					// supplies "0".
					String newType = (String)newEvent.get(eventTypeColumn);
					String newEventValue = (String)newEvent.get(eventStartColumn);
					boolean exist = false, replace = false;
					for (HashMap oldEvent : oldEvents) {
						String oldType= "", oldEventValue ="";
						// the comparison runs per key, so it may happen before both columns are read
						for(String key : (Set<String>) oldEvent.keySet()){
						       if(key.equals(eventTypeColumn)){
						        	oldType = (String)oldEvent.get(key);
						       }else if(key.equals(eventStartColumn)){
						    	    oldEventValue = (String)oldEvent.get(key);
						       }
						       if(oldType == null){
						    	   oldType = "0";
						       }
						       if(oldEventValue == null){
						    	   oldEventValue = "";
						       }
						       if(newType.equals(oldType)){
						    	   exist =true;	
						    	   if(!oldEventValue.equals(newEventValue)){
						    		   replace = true;       
						    	   }     
						    	   break;
						       }
						}
					}
					// The same values, the new event plus rawId, serve both the update and the
					// insert path.
					values.clear();
					values = eventValues(newEvent);
					values.put(Event.RAW_CONTACT_ID, rawId);
					// An update selects event rows by contact and type, so every stored event of
					// that type gets the new date. A type with no stored match is inserted.
					if(exist){									
						if(replace){
							op = ContentProviderOperation.newUpdate(Data.CONTENT_URI);
							String where = Event.CONTACT_ID + " = ? AND " + Event.MIMETYPE + " = ? AND "+
									    Event.TYPE + " = ?";
							String[] params = new String[] { contactId+"",Event.CONTENT_ITEM_TYPE,newType};
							op.withSelection(where, params);
							op.withValues(values);
							ops.add(op.build());
						}										
					}else{
						op = ContentProviderOperation.newInsert(Data.CONTENT_URI);
						op.withValues(values);
						insert.add(op.build());
					}
				}
			}else{
				for (int i = 0; i < newEvents.size(); i++) {
					HashMap newEvent = newEvents.get(i);
					values.clear();
					values = eventValues(newEvent);
					values.put(Event.RAW_CONTACT_ID, rawId);
					
					op = ContentProviderOperation.newInsert(Data.CONTENT_URI);
					op.withValues(values);
					insert.add(op.build());
				}
			}
		}

		//6:emails
		ArrayList<HashMap> newEmails = newOne.getEmails();	
		if (newEmails.size() > 0) {
			ArrayList<HashMap> oldEmails = oldOne.getEmails();
			
			if (oldEmails.size() > 0) {
				for(HashMap newEmail : newEmails){
					// Type and address are trimmed before matching, and the trimmed type is the
					// update's selection argument. Example: new type "1" with an address that
					// differs from the stored type "1" entry updates all email rows of type 1 for
					// this contact.
					String newType = ((String)newEmail.get(emailTypeColumn)).trim();
					String newEmailValue =((String)newEmail.get(emailAddressColumn)).trim();
				
					boolean  replace = false, exist = false;
					for(HashMap oldEmail : oldEmails){		
						String oldType = ((String)oldEmail.get(emailTypeColumn)).trim();
						String oldEmailValue = ((String)oldEmail.get(emailAddressColumn)).trim();
						
						if(oldType==null||!oldType.equals(newType)){
							continue;
						}else{
							exist = true;					
							if(!oldEmailValue.equals(newEmailValue)){
								replace = true;
							}
							break;				
						}
					}
					values.clear();
					values = emailValues(newEmail);
					// Phone.RAW_CONTACT_ID names the same data column as Email.RAW_CONTACT_ID, so
					// the rows still get their raw contact id.
					values.put(Phone.RAW_CONTACT_ID, rawId);
					if (exist) {
						if (replace) {
							op = ContentProviderOperation.newUpdate(Data.CONTENT_URI);
							String where = Email.CONTACT_ID + " = ? AND " + Email.MIMETYPE + " = ? AND " + Email.TYPE + " = ?";
							String[] params = new String[] { contactId + "", Email.CONTENT_ITEM_TYPE, newType };
							op.withSelection(where, params);
							op.withValues(values);
							ops.add(op.build());
						}
					} else {
						op = ContentProviderOperation.newInsert(Data.CONTENT_URI);
						op.withValues(values);
						insert.add(op.build());
					}
				}
			}else{
				for (int i = 0; i < newEmails.size(); i++) {
					HashMap email = newEmails.get(i);
					values.clear();
					values = emailValues(email);
					values.put(Phone.RAW_CONTACT_ID, rawId);
					
					op = ContentProviderOperation.newInsert(Data.CONTENT_URI);
					op.withValues(values);
					insert.add(op.build());	
				}
			}
		}
		
		//7:organization
		ArrayList<HashMap> newOrganizes = newOne.getOrganizations();	
		if (newOrganizes.size() > 0) {
			ArrayList<HashMap> oldOrganizes = oldOne.getOrganizations();
			
			if (oldOrganizes.size() > 0) {
				for(HashMap newOrganize : newOrganizes){
					// Organizations are matched by trimmed type. A changed title or company
					// updates every organization row of that type, writing type, company and
					// title.
					String newType = ((String)newOrganize.get(organizationTypeColumn)).trim();
					String newTitle =((String)newOrganize.get(organizationTitleColumn)).trim();
					String newCompany = ((String)newOrganize.get(organizationCompanyColumn)).trim();
					
					boolean  replace = false, exist = false;
					for(HashMap oldOrganize : oldOrganizes){		
						String oldType = null;
						String oldTitle = null;
						String oldCompany = null;
						for(String key : (Set<String>) oldOrganize.keySet()){
							if(key.equals(organizationTypeColumn)){
								oldType = ((String)oldOrganize.get(key)).trim();
							}else if(key.equals(organizationTitleColumn)){
								oldTitle = ((String)oldOrganize.get(key)).trim();
							}else if(key.equals(organizationCompanyColumn)){
								oldCompany = ((String)oldOrganize.get(key)).trim();
							}
						}				
						if(newType.equals(oldType)){	
							exist = true;							
							if(!newTitle.equals(oldTitle) || !newCompany.equals(oldCompany)){
								replace = true;			
							}
							break;
						}
					}
					values.clear();
					values = organizationValues(newOrganize);
					values.put(Organization.RAW_CONTACT_ID, rawId);
					if(exist){					
						if(replace){
							op = ContentProviderOperation.newUpdate(Data.CONTENT_URI);
							String where = Organization.CONTACT_ID + " = ? AND " + Organization.MIMETYPE + " = ? AND " + Organization.TYPE + " = ?";
							String[] params = new String[] { contactId+"",Organization.CONTENT_ITEM_TYPE,newType};
							op.withSelection(where, params);
							op.withValues(values);
							ops.add(op.build());
						}				
					}else{
						op = ContentProviderOperation.newInsert(Data.CONTENT_URI);
						op.withValues(values);
						insert.add(op.build());
					}
				}
			}else{
				for (int i = 0; i < newOrganizes.size(); i++) {
					HashMap organize = newOrganizes.get(i);
					values.clear();
					values = organizationValues(organize);
					values.put(Organization.RAW_CONTACT_ID, rawId);
					
					op = ContentProviderOperation.newInsert(Data.CONTENT_URI);
					op.withValues(values);
					insert.add(op.build());
				}	
			}
		}
	
		//8:website
		ArrayList<HashMap> websites = newOne.getWebsites();	
		if (websites != null && websites.size() > 0) {
			ArrayList<HashMap> oldWebsites = oldOne.getWebsites();
			
			if (oldWebsites.size() > 0) {
				for(HashMap website : websites){
					// Websites have no type to match on, so the URL is the only key: stored URLs
					// are never updated or removed here, only new URLs are added.
					String newValue =((String)website.get(websiteUrlColumn)).trim();
					boolean exist = false;
					// stored websites are compared until one matches
					Iterator iterator = oldWebsites.iterator();
					while(!exist && iterator.hasNext()){
						HashMap oldWebsite = (HashMap) iterator.next();
						String oldValue =null;
						for(String key : (Set<String>) oldWebsite.keySet()){	
							if(key.equals(websiteUrlColumn)){
								 oldValue = ((String)oldWebsite.get(key)).trim();
							}
						}
						if(oldValue.equals(newValue)){
							exist = true;						
						}
					}
					if(!exist) {
						// An unmatched new website is added as a new row.
						op = ContentProviderOperation.newInsert(Data.CONTENT_URI);
						values.clear();
						values = websiteValues(website);
						values.put(Website.RAW_CONTACT_ID, rawId);
						op.withValues(values);
						insert.add(op.build());
					}
				}
			}else{
				for (HashMap website : websites) {
					values.clear();
					values = websiteValues(website);
					values.put(Website.RAW_CONTACT_ID, rawId);
					op = ContentProviderOperation.newInsert(Data.CONTENT_URI);
					op.withValues(values);
					insert.add(op.build());
				}
			}
		}
		
		//9:ims
		ArrayList<HashMap> ims = newOne.getImAccounts();
		if (ims != null && ims.size() > 0) {
			ArrayList<HashMap> oldIms = oldOne.getImAccounts();
			
			if (oldIms.size() > 0) {
				// The first stored IM with the same protocol decides. Example: with stored
				// protocols "0" and "1" and a new protocol "1", the "1" entry queues an update when
				// the account differs. A new protocol with no stored match queues an insert.
				for(HashMap im : ims){
					// Protocol and account are trimmed. An update selects this contact's IM rows
					// by that protocol, so all accounts of one protocol take the new account.
					String newType = ((String)im.get(imProtocolColumn)).trim();
					String newName =((String)im.get(imAccountColumn)).trim();
					// stored IMs are compared until one of the same protocol is found
					boolean  replace = false, exist = false;
					for(HashMap oldIm : oldIms){
						String oldType =null;
						String oldName =null;
						for(String key : (Set<String>) oldIm.keySet()){		
						       if(key.equals(imAccountColumn)){
						    	    oldName = ((String)oldIm.get(key)).trim();
						       }else if(key.equals(imProtocolColumn)){
						    	    oldType = ((String)oldIm.get(key)).trim();
						       }
						       if(oldType!=null && oldType.equals(newType)){
						    	   exist = true;		
						    	   if(!oldName.equals(newName)){
						    		   replace = true;
						    	   }
						    	   break;						    			    	   
						       }		      
						}	
						if(exist){
							break;
						}
					}
					values.clear();
					values = imValues(im);
					// Data.RAW_CONTACT_ID is the same column that the other kinds set through
					// their own constants.
					values.put(Data.RAW_CONTACT_ID, rawId);
						if(exist){					
							if(replace){
								op = ContentProviderOperation.newUpdate(Data.CONTENT_URI);
								String where = Data.CONTACT_ID + " = ? AND " + Data.MIMETYPE + " = ? AND " + Im.PROTOCOL + " = ?";
								String[] params = new String[] { contactId+"",Im.CONTENT_ITEM_TYPE,newType};
								op.withSelection(where, params);
								op.withValues(values);
								ops.add(op.build());
							}					
						}else{
							op = ContentProviderOperation.newInsert(Data.CONTENT_URI);
							op.withValues(values);
							insert.add(op.build());
						}

				}
				
			}else{
				for (int i = 0; i < ims.size(); i++) {
					HashMap im = ims.get(i);
					values.clear();
					values = imValues(im);
					values.put(Data.RAW_CONTACT_ID, rawId);
					
					op = ContentProviderOperation.newInsert(Data.CONTENT_URI);
					op.withValues(values);
					insert.add(op.build());
				}	
			}
		}
		
		//10:photo
		byte[] newPhoto = newOne.getPhoto();
		// A new bean without a photo leaves the stored photo untouched.
		if(newPhoto !=null){
			byte[] oldPhoto = oldOne.getPhoto();
			if(null != oldPhoto){
				String oldPhotoString = new String(oldPhoto);
				String newPhotoString = new String(newPhoto);
				
				newPhotoString = stripWhitespace(newPhotoString).trim();
				oldPhotoString = stripWhitespace(oldPhotoString).trim();
				
				// Photos are compared byte by byte. The stored row is updated whenever they differ,
				// also when it holds an empty photo, which loadPhoto makes from a null blob.
				if(!Arrays.equals(oldPhoto, newPhoto)){
					if(oldPhotoString!=null){
						values.clear();
						values = photoValues(newPhoto);
						values.put(Photo.RAW_CONTACT_ID, rawId);
						op = ContentProviderOperation.newUpdate(Data.CONTENT_URI);
						String where = Photo.CONTACT_ID + " = ? AND " + Photo.MIMETYPE + " = ?";
						String[] params = new String[] { contactId+"",Photo.CONTENT_ITEM_TYPE};
						op.withSelection(where, params);
						op.withValues(values);
						ops.add(op.build());
					}			
				}	
			}else{
				// No stored photo was read, so a photo row is inserted on rawId.
				values.clear();
				values = photoValues(newPhoto);
				values.put(Photo.RAW_CONTACT_ID, rawId);
				op = ContentProviderOperation.newInsert(Data.CONTENT_URI);
				op.withValues(values);
				insert.add(op.build());
			}
		}
			
		//11:phone
		ArrayList<HashMap> phoneNumbers = newOne.getPhones();	
		// Phones are matched by trimmed type and number. phoneStored skips exact pairs, a changed
		// number of a known type updates one stored row by _ID, and anything else is inserted.
		if (phoneNumbers.size() > 0) {
			ArrayList<HashMap> oldPhoneNumbers = oldOne.getPhones();
			// id of the row updated last, so that row is not updated a second time
			String oldId = null;
			if (oldPhoneNumbers.size() > 0) {
				for(HashMap phoneNumber : phoneNumbers){
					boolean  exist = false;
					String newType = ((String)phoneNumber.get(phoneTypeColumn)).trim();
					String newNumber =((String)phoneNumber.get(phoneNumberColumn)).trim();
					if(newType ==null){
						newType = "0";
					}
					// An empty number is the placeholder of a contact without phones.
					if(newNumber.equals("") || phoneStored(oldPhoneNumbers, newType, newNumber)){
						continue;
					}
					values.clear();
					values = phoneValues(phoneNumber);
					// Example: stored type "2", number "111", id "5". New type "2" with "222"
					// updates row 5 and sets oldId to "5". A further new type "2" with "333" meets
					// the same entry, sees id == oldId, and is inserted instead of overwriting row
					// 5.
					String updatedId = oldId;
					for(HashMap oldPhoneNumber : oldPhoneNumbers){		
						String oldType = ((String)oldPhoneNumber.get(phoneTypeColumn)).trim();
						String oldNumber = ((String)oldPhoneNumber.get(phoneNumberColumn)).trim();
						String id = (String) oldPhoneNumber.get(idColumn);
						if(!oldType.equals(newType)){
							continue;
						}
						exist = true;
						if(oldNumber.equals(newNumber)){	
							continue;
						}
						// Comparing references works because oldId only ever holds an id String
						// taken from these same stored maps. A stored entry without id, such as
						// loadPhones' empty placeholder, takes this path while oldId is still
						// null, so the number is inserted.
						if(id == oldId){
							exist = false;
							continue;
						}
						op = ContentProviderOperation.newUpdate(Data.CONTENT_URI);
						String where = Phone._ID + " = ? AND " + Phone.MIMETYPE + " = ? ";
						String[] params = new String[] { id+"",Phone.CONTENT_ITEM_TYPE};
						op.withSelection(where, params);
						op.withValues(values);
						ops.add(op.build());
						updatedId = id;
						break;
					}
					if(!exist){
						values.put(Phone.RAW_CONTACT_ID, rawId);
						op = ContentProviderOperation.newInsert(Data.CONTENT_URI);
						op.withValues(values);
						insert.add(op.build());
					}
					oldId = updatedId;
				}
				
			}else{
				// With no stored phones, every new entry is inserted, whatever its number.
				for (int i = 0; i < phoneNumbers.size(); i++) {
					HashMap newPhoneNumber = phoneNumbers.get(i);
					op = ContentProviderOperation.newInsert(Data.CONTENT_URI);
					
					values.clear();
					values = phoneValues(newPhoneNumber);
					values.put(Phone.RAW_CONTACT_ID, rawId);
					op.withValues(values);
					insert.add(op.build());	
				}	
			}
		}
		// The update batch runs before the insert batch. If the first throws, the second is
		// skipped as well, and both failures are only printed.
		try{
			if (ops.size() > 0) {
				activity.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
			}
			if(insert.size()>0){
				resolver.applyBatch(ContactsContract.AUTHORITY, insert);
			}
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * True when some stored entry has exactly this type and number after trimming; for example
	 * type "2" with "111" matches a stored type "2" with " 111". Every stored map must hold both
	 * keys, or trim() throws NullPointerException.
	 */
	private boolean phoneStored(ArrayList<HashMap> oldPhoneNumbers, String type, String number) {
		for (HashMap oldPhoneNumber : oldPhoneNumbers) {
			if (((String) oldPhoneNumber.get(phoneTypeColumn)).trim().equals(type)
					&& ((String) oldPhoneNumber.get(phoneNumberColumn)).trim().equals(number)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the raw contact id of the first data row of the contact. With no data rows, or a
	 * null cursor, the contact id itself is returned.
	 */
	private long findRawContactId(long contactId) {
		long rawContactId = contactId;
		// Data rows carry both ids, also in the phone stand-in (stubs/phone DeviceStore), whose
		// raw_contacts table has no contact_id column.
		Cursor cursor = resolver.query(Data.CONTENT_URI, new String[] { Data.RAW_CONTACT_ID },
				Data.CONTACT_ID + " = ?", new String[] { contactId + "" }, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				rawContactId = cursor.getLong(0);
			}
			cursor.close();
		}
		return rawContactId;
	}

	/**
	 * Nulls become "", and the parts are joined as display;family;middle;given;prefix;suffix;, so
	 * display "Ann Lee", family "Lee" and given "Ann" give "Ann Lee;Lee;;Ann;;;". updateContact
	 * compares these keys to decide on a name update.
	 */
	public String buildComparableKey(MmsMessage contact){
		String displayName = null;
		displayName = contact.getDisplayName();
		displayName = displayName == null?"":displayName;
		
		String familyName = contact.getFamilyName();
		familyName = familyName==null?"":familyName;
		
		String middleName = contact.getMiddleName();
		middleName = middleName ==null ?"":middleName;
		
		String givenName = contact.getGivenName();
		givenName = givenName==null?"":givenName;
		
		String prefix = contact.getNamePrefix();
		prefix = prefix ==null?"":prefix;
		
		String suffix = contact.getNameSuffix();
		suffix = suffix==null?"":suffix;
		
		return displayName + ";" + familyName + ";" + middleName + ";" + givenName + ";" + prefix + ";" + suffix + ";";
	}
	
	/**
	 * Finds a stored contact whose StructuredName row has DATA1, the display-name column, equal to
	 * the bean's display name, or to its nickname when the display name is blank. Only the first
	 * matching row is used, and that contact is read in full through readContact; null means no
	 * match.
	 */
	public MmsMessage findExistingContact(MmsMessage contact){
		MmsMessage existing = null;
		
		Cursor cursor = null, person = null;
		
		String displayName = contact.getDisplayName();
		if(displayName == null || displayName.trim().equals("")){
			displayName = contact.getNickname();
		}
		
		person = activity.getContentResolver().query(Data.CONTENT_URI, null, Data.DATA1 + " = ? AND "
				+ Data.MIMETYPE + " = ?", new String[] { displayName == null ? "" : displayName, StructuredName.CONTENT_ITEM_TYPE }, null);
		if (person != null && person.getCount() > 0) {
			if (person.moveToNext()) {
				String id = person.getString(person.getColumnIndex(Data.CONTACT_ID));
				// The Contacts cursor is moved onto its row before readContact, which reads _ID
				// from the current position.
				cursor = resolver.query(Contacts.CONTENT_URI, null, Contacts._ID + " = ?", new String[] { id }, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						existing = readContact(cursor);
					}
					cursor.close();
				}
			}
		}
		
		if (person != null) {
			person.close();
		}
		if (cursor != null)
			cursor.close();
		return existing;	
	}
	// - common
	private final String  mimetypeColumn          = Data.MIMETYPE;
	/**
	 * Data._ID: loadPhones and loadPostals keep it with each entry, and updateContact uses the
	 * phone id to update a single row.
	 */
	private final String  idColumn                = Data._ID;
	private final String  phoneNumberColumn       = Phone.NUMBER;
	private final String  phoneTypeColumn         = Phone.TYPE; 
	/**
	 * Contacts._ID, read by readContact from the Contacts cursor; it becomes contactId, which
	 * every CONTACT_ID selection in this class binds.
	 */
	private final String  contactIdColumn         = Contacts._ID;
	
	// - Name
	private final String  nameDisplayColumn       = StructuredName.DISPLAY_NAME;
	private final String  familyNameColumn        = StructuredName.FAMILY_NAME;
	private final String  givenNameColumn         = StructuredName.GIVEN_NAME;
	private final String  nameMiddleColumn        = StructuredName.MIDDLE_NAME;
	private final String  namePrefixColumn        = StructuredName.PREFIX;
	private final String  nameSuffixColumn        = StructuredName.SUFFIX;
	
	// - Note, Email, Nickname, Website, Event
	private final String  noteTextColumn          = Note.NOTE;
	/**
	 * Like the other column fields, these names are also the keys of the bean's HashMap entries,
	 * so the loaders, value helpers and updateContact must all use the same fields.
	 */
	private final String  emailTypeColumn         = Email.TYPE;
	private final String  emailAddressColumn      = Email.ADDRESS;
	private final String  nicknameColumn          = Nickname.NAME;
	private final String  websiteUrlColumn        = Website.URL;
	private final String  eventStartColumn        = Event.START_DATE;
	private final String  eventTypeColumn         = Event.TYPE;
	
	// - IM
	private final String  imAccountColumn         = Im.DATA;
	private final String  imProtocolColumn        = Im.PROTOCOL;
	
	// - Postal
	private final String  postalFormattedColumn   = StructuredPostal.FORMATTED_ADDRESS;
	private final String  postalStreetColumn      = StructuredPostal.STREET;
	private final String  postalTypeColumn        = StructuredPostal.TYPE;
	private final String  postalCityColumn        = StructuredPostal.CITY;
	private final String  postalPostcodeColumn    = StructuredPostal.POSTCODE;
	private final String  postalRegionColumn      = StructuredPostal.REGION;
	private final String  postalCountryColumn     = StructuredPostal.COUNTRY;
	
	// - Organization
	private final String  organizationIdColumn         = Organization._ID;
	private final String  organizationCompanyColumn    = Organization.COMPANY;
	private final String  organizationTitleColumn      = Organization.TITLE;
	private final String  organizationTypeColumn       = Organization.TYPE;
	private final String  organizationDepartmentColumn = Organization.DEPARTMENT;
	private final String  organizationJobColumn        = Organization.JOB_DESCRIPTION;
	private final String  organizationOfficeColumn     = Organization.OFFICE_LOCATION;
	
	// - photo
	private final String  photoBlobColumn         = Photo.PHOTO;
	
}

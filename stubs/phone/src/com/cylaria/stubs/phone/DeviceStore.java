package com.cylaria.stubs.phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;

import org.robolectric.android.controller.ContentProviderController;

/**
 * Stand-in for the phone's contacts, SMS and call-log providers (the host, Robolectric, has none):
 * a SQLite store answering the URIs and columns the app uses, kept in a file on this machine as a
 * phone keeps its own (/data/data/PROVIDER/databases), so what one start restores is there for the
 * next. Contacts keep one raw contact per contact, so a contact id equals its raw contact id; data
 * rows carry both. HostApplication installs it for the tests and ./start alike.
 */
public class DeviceStore extends ContentProvider {

	private final File file;
	private SQLiteDatabase db;

	private DeviceStore(File file) {
		this.file = file;
	}

	/** Registers one store for each of the three authorities. */
	public static void install() {
		String[][] stores = { { "com.android.contacts", "contacts/databases/contacts2.db" },
				{ "sms", "telephony/databases/mmssms.db" }, { "call_log", "contacts/databases/calllog.db" } };
		for (String[] store : stores)
			ContentProviderController.of(new DeviceStore(new File("/data/data/com.android.providers." + store[1]))).create(store[0]);
	}

	@Override
	public boolean onCreate() {
		file.getParentFile().mkdirs();
		db = SQLiteDatabase.openOrCreateDatabase(file, null);
		if (db.getVersion() == 1) return true;
		StringBuilder data = new StringBuilder("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " raw_contact_id INTEGER, contact_id INTEGER, mimetype TEXT");
		for (int i = 1; i <= 14; i++) data.append(", data").append(i).append(" TEXT");
		db.execSQL(data.append(", data15 BLOB)").toString());
		db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_type TEXT, account_name TEXT)");
		db.execSQL("CREATE VIEW contacts AS SELECT r._id AS _id, (SELECT data1 FROM data d WHERE d.raw_contact_id = r._id"
				+ " AND d.mimetype = 'vnd.android.cursor.item/name') AS display_name FROM raw_contacts r");
		db.execSQL("CREATE VIEW phones AS SELECT * FROM data WHERE mimetype = 'vnd.android.cursor.item/phone_v2'");
		db.execSQL("CREATE VIEW emails AS SELECT * FROM data WHERE mimetype = 'vnd.android.cursor.item/email_v2'");
		db.execSQL("CREATE VIEW postals AS SELECT * FROM data WHERE mimetype = 'vnd.android.cursor.item/postal-address_v2'");
		db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT, person TEXT,"
				+ " date INTEGER, read INTEGER, type INTEGER, body TEXT)");
		db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, date INTEGER, type INTEGER,"
				+ " new INTEGER, name TEXT, duration INTEGER)");
		db.setVersion(1);
		return true;
	}

	private static String table(Uri uri) {
		if ("sms".equals(uri.getAuthority())) return "sms";
		if ("call_log".equals(uri.getAuthority())) return "calls";
		String path = uri.getPath();
		if (path.startsWith("/data/phones")) return "phones";
		if (path.startsWith("/data/emails")) return "emails";
		if (path.startsWith("/data/postals")) return "postals";
		if (path.startsWith("/data")) return "data";
		if (path.startsWith("/raw_contacts")) return "raw_contacts";
		return "contacts";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		return db.query(table(uri), projection, selection, args, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		values = new ContentValues(values);
		if (values.containsKey("raw_contact_id")) values.put("contact_id", values.getAsLong("raw_contact_id"));
		return ContentUris.withAppendedId(uri, db.insert(table(uri), "_id", values));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return db.update(table(uri), values, selection, args);
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return db.delete(table(uri), selection, args);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}

/*
 * Stores ProfileData objects in a private SQLite table, one row per profile. The constructor opens
 * the database and creates the table, and the other methods all use that one database handle.
 * Writes turn a ProfileData into ContentValues through toContentValues. Reads walk a cursor and
 * rebuild objects with cursorToProfile, which depends on the column order the two query methods
 * request. Lookups, updates and deletes match rows by the profile's id alone.
 */
package com.cylaria.ALovePhone.profiles.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cylaria.ALovePhone.profiles.model.ProfileData;

import java.util.ArrayList;

public class ProfileDatabase {
	
	/**
	 * The query projections list these names in a fixed order, and cursorToProfile reads that
	 * order by index.
	 */
	public final String idColumn = "id";

	public final String nameColumn = "name";

	public final String openShockColumn = "isOpenShock";

	public final String ringingSoundColumn = "ringingSound";

	public final String sysNotificationSoundColumn = "sysNotificationSound";

	public final String mediaSoundColumn = "mediaSound";

	public final String clockSoundColumn = "clockSound";

	public final String ringingUriColumn = "ringingURI";

	public final String clockUriColumn = "clockURI";

	public final String alarmUriColumn = "alarmURI";

	public final String stateColumn = "state";

	private final String DB_NAME = "profiles_db";

	private final String TABLE_NAME = "profiles_info";

	/**
	 * The id column is an auto-increment primary key, so a row inserted without an id gets a new
	 * one from SQLite.
	 */
	private final String CREATE_TABLE_SQL = "create table "
			+ TABLE_NAME
			+ " ("
			+ "id integer primary key autoIncrement,"
			+ nameColumn
			+ " text,"
			+ openShockColumn
			+ " integer,"
			+ ringingSoundColumn
			+ " integer,"
			+ sysNotificationSoundColumn
			+ " interger,"
			+ mediaSoundColumn
			+ " interger,"
			+ clockSoundColumn
			+ " interger,"
			+ ringingUriColumn
			+ " text,"
			+ clockUriColumn
			+ " text,"
			+ alarmUriColumn + " text," + stateColumn + " interger);";

	private SQLiteDatabase database = null;

	public ProfileDatabase(Context context) {
		try {
			database = context
					.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
			// On a later construction the table already exists, so execSQL throws; the empty catch
			// drops the exception and keeps the opened database. If opening fails, database stays
			// null.
			database.execSQL(CREATE_TABLE_SQL);
		} catch (Exception e) {
		}

	}

	/**
	 * Selects all eleven columns of every row in ascending id order.
	 */
	private Cursor queryAllProfiles() {
		return database.query(TABLE_NAME, new String[] { idColumn, nameColumn,
				openShockColumn, ringingSoundColumn, sysNotificationSoundColumn,
				mediaSoundColumn, clockSoundColumn, ringingUriColumn,
				clockUriColumn, alarmUriColumn, stateColumn },null , null, null, null, "id ASC");
	}

	/**
	 * Distinct query whose where clause concatenates the numeric id, for example id=3. Because id
	 * is the primary key, at most one row matches.
	 */
	private Cursor queryProfileById(ProfileData profileData) {
		return database.query(true, TABLE_NAME, new String[] { idColumn,
				nameColumn, openShockColumn, ringingSoundColumn,
				sysNotificationSoundColumn, mediaSoundColumn,
				clockSoundColumn, ringingUriColumn, clockUriColumn,
				alarmUriColumn, stateColumn }, idColumn + "="
				+ profileData.getId(), null, null, null, null, null);
	}

	/**
	 * Returns the new row id, or -1 when the insert fails. The values carry no id, so SQLite
	 * assigns the stored id.
	 */
	public long insertProfile(ProfileData profileData) {
		ContentValues values = toContentValues(profileData);
		return database.insert(TABLE_NAME, null, values);
	}

	/**
	 * Reads columns by index, so the cursor must follow the order of the query methods: index 0 is
	 * id and index 10 is state. Any openShock value other than 1 becomes false.
	 */
	public ProfileData cursorToProfile(Cursor cursor) {
		ProfileData profileData = new ProfileData();
		if (cursor.getInt(2)==1) {
			profileData.setOpenShock(true);
		} else {
			profileData.setOpenShock(false);
		}
		profileData.setId(cursor.getLong(0));
		profileData.setName(cursor.getString(1));
		profileData.setRingingSound(cursor.getInt(3));
		profileData.setSysNotificationSound(cursor.getInt(4));
		profileData.setMediaSound(cursor.getInt(5));
		profileData.setClockSound(cursor.getInt(6));
		profileData.setRingingUri(cursor.getString(7));
		profileData.setClockUri(cursor.getString(8));
		profileData.setAlarmUri(cursor.getString(9));
		profileData.setState(cursor.getInt(10));
		
		return profileData;
	}

	public ArrayList<ProfileData> getAllProfiles() {
		ArrayList<ProfileData> profileDatas = new ArrayList<ProfileData>();
		Cursor cursor = queryAllProfiles();
		while(cursor.moveToNext()){
			profileDatas.add(cursorToProfile(cursor));
		}
		cursor.close();
		return profileDatas;
	}

	/**
	 * Fills every column except id. Updates reuse this map, so a row's id never changes.
	 */
	public ContentValues toContentValues(ProfileData profileData) {
		ContentValues contentValues = new ContentValues();
		if (profileData.isOpenShock()) {
			contentValues.put(openShockColumn, 1);
		} else {
			contentValues.put(openShockColumn, 0);
		}
		contentValues.put(nameColumn, profileData.getName());
		contentValues.put(ringingSoundColumn, profileData.getRingingSound());
		contentValues.put(sysNotificationSoundColumn, profileData.getSysNotificationSound());
		contentValues.put(mediaSoundColumn, profileData.getMediaSound());
		contentValues.put(clockSoundColumn, profileData.getClockSound());
		contentValues.put(ringingUriColumn, profileData.getRingingUri());
		contentValues.put(clockUriColumn, profileData.getClockUri());
		contentValues.put(alarmUriColumn, profileData.getAlarmUri());
		contentValues.put(stateColumn, profileData.getState());
		
		return contentValues;
	}

	/**
	 * True only when at least one row with the profile's id was removed.
	 */
	public boolean deleteProfile(ProfileData profileData) {
		return database.delete(TABLE_NAME, idColumn+"="+profileData.getId(), null) > 0;
	}

	/**
	 * Returns a freshly read object when a row matches; otherwise returns the argument unchanged.
	 */
	public ProfileData findProfile(ProfileData profileData) {
		Cursor cursor = queryProfileById(profileData);
		if (cursor.getCount() > 0 && cursor != null) {
			cursor.moveToFirst();
			profileData = cursorToProfile(cursor);
		}
		cursor.close();
		return profileData;
	}

	/**
	 * Overwrites all non-id columns of the row with the matching id; returns false when no row has
	 * that id.
	 */
	public boolean updateProfile(ProfileData profileData) {
		ContentValues contentValues = toContentValues(profileData);
		return database.update(TABLE_NAME, contentValues, idColumn + "="
				+ profileData.getId(), null) > 0;
	}
}

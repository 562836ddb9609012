/*
 * Reads name and number pairs from the SIM card's contact store. The query runs only when the
 * telephony service reports the SIM as ready. In any other state it returns null instead of a
 * cursor.
 */
package com.cylaria.ALovePhone.backuper.contacts;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.TelephonyManager;

public class SimContactsProvider {
	
	public final Uri simUri = Uri.parse("content://icc/adn");
	private TelephonyManager telephonyManager = null;
	private ContentResolver resolver = null;
	
	public SimContactsProvider(Activity activity) {
		try {
			resolver = activity.getContentResolver();
			telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public Cursor querySimContacts() {
		Uri uri = simUri;
		String[] projection = new String[] {
			"name", "number"
		};
		String selection = null;
		String[] selectionArgs = null;
		String sortOrder = null;
		Cursor cursor = null;
		// Callers must check for null, because any SIM state other than ready yields no cursor.
		if (isSimReady()) {
			cursor = resolver.query(uri, projection, selection, selectionArgs, sortOrder);
		}
		return cursor;
	}
	
	/**
	 * Returns true only for SIM_STATE_READY. Absent, locked and unknown states all count as not
	 * ready.
	 */
	public boolean isSimReady() {
		return telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
	}
	
}

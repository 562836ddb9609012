/*
 * Stores registration flags in the private "Reg" shared-preferences file. On the first
 * construction, detected by a missing init key, it seeds the version code, registered=false and
 * shortcut=false and clears init, so seeding happens only once. Every setter commits at once, so
 * each value is written before the setter returns.
 */
package com.cylaria.register;

import android.app.Activity;
import android.content.SharedPreferences;

public class RegPrefs {
	private SharedPreferences.Editor editor = null;
	private SharedPreferences prefs = null;

	private final String prefsName = "Reg";
	private final String initKey = "init";
	private final String registeredKey = "registered";
	private final String shortcutKey = "shorCut";
	private final String versionCodeKey = "versionCode";

	public RegPrefs(Activity activity) {
		// Mode 0 is Context.MODE_PRIVATE.
		editor = activity.getSharedPreferences(prefsName, 0).edit();
		prefs = activity.getSharedPreferences(prefsName, 0);

		if (this.isInit()) {
			AppInfoReader appInfoReader=new AppInfoReader(activity);
			this.setInit(false);
			this.setVersionCode(appInfoReader.readAppInfo().getCategory());
			this.setRegistered(false);
			this.setShortcut(false);
		}
	}

	public void setVersionCode(int versionCode) {
		editor.putInt(this.versionCodeKey, versionCode);
		editor.commit();
	}

	public void setInit(boolean b) {
		editor.putBoolean(this.initKey, b);
		editor.commit();
	}

	public boolean isInit() {
		// the default should be true.
		return prefs.getBoolean(this.initKey, true);
	}

	public void setRegistered(boolean b) {
		editor.putBoolean(this.registeredKey, b);
		editor.commit();
	}

	public boolean isRegistered() {
		// Defaults to true only when the key is missing. The constructor writes false on first
		// run, so a fresh install reads as unregistered.
		return prefs.getBoolean(this.registeredKey, true);
	}

	public void setShortcut(boolean b) {
		editor.putBoolean(this.shortcutKey, b);
		editor.commit();
	}
}

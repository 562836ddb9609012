/*
 * Keeps scenario-mode and timer settings in a private SharedPreferences file. The constructor
 * checks the isInit flag, which reads true when the key is absent. On the first construction it
 * writes a set of defaults and clears the flag, so later constructions keep whatever has been
 * saved. Each setter commits at once through a shared editor, and the getters read the same file
 * with their own fallback values.
 */
package com.cylaria.ALovePhone.profiles.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class ScenarioModePrefs {

	private Context context = null;

	private SharedPreferences.Editor editor = null;

	private SharedPreferences preferences = null;

	private final String PREF_FILE_NAME = "scenarioMode";
	
	private final String IS_INIT_KEY = "isInit";

	private String basicMode = "mode_Basic";

	private final String TIMING_CHANGE_KEY = "timing_change";

	private final String SAVE_MODE_NAME_KEY = "save_mode_name";

	private final String SAVE_MODE_ID_KEY = "save_mode_id";

	private final String IS_LIVE_KEY = "islive";

	private final String TIMING_TIME_KEY = "timing_time";

	private final String TIMING_MODE_KEY = "timing_mode";
	
	private final String TIMING_ID_KEY = "timing_id";

	public ScenarioModePrefs(Context context) {
		this.context = context;
		// The editor and the preferences object point at the same file, so a committed value is
		// visible to the getters at once.
		editor = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE).edit();
		preferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
		if (isInit()) {
			// Defaults written here: timing change 1, saved mode id 1 named basicMode, not live,
			// and timing id 1.
			setInit(false);
			setTimingChange(1);
			setSaveModeId(1);
			setSaveModeName(basicMode);
			setLive(false);
			setTimingTime(TIMING_TIME_KEY);
			setTimingMode(TIMING_MODE_KEY);
			setTimingId(1);
		}
	}

	public void setTimingChange(int value) {
		editor.putInt(TIMING_CHANGE_KEY, value);
		editor.commit();
	}

	public void setSaveModeName(String value) {
		editor.putString(SAVE_MODE_NAME_KEY, value);
		editor.commit();
	}

	public void setInit(boolean flag) {
		editor.putBoolean(IS_INIT_KEY, flag);
		editor.commit();
	}

	public boolean isInit() {
		return preferences.getBoolean(IS_INIT_KEY, true);
	}

	public void setSaveModeId(int value) {
		editor.putInt(SAVE_MODE_ID_KEY, value);
		editor.commit();
	}
	
	public void setTimingTime(String value){
		editor.putString(TIMING_TIME_KEY, value);
		editor.commit();
	}
	
	public void setLive(boolean value){
		editor.putBoolean(IS_LIVE_KEY, value);
		editor.commit();
	}

	public boolean isLive(){
		// Falls back to true although the first-run defaults store false, so true means the key
		// was written true or is missing.
		return preferences.getBoolean(IS_LIVE_KEY, true);
	}
	public int getSaveModeId(){
		return preferences.getInt(SAVE_MODE_ID_KEY, 0);
	}

	public void setTimingId(int value) {
		editor.putInt(TIMING_ID_KEY, value);
		editor.commit();
	}

	public void setTimingMode(String value) {
		editor.putString(TIMING_MODE_KEY, value);
		editor.commit();
	}

	public String getTimingTime() {
		return preferences.getString(TIMING_TIME_KEY, "");
	}
	
}

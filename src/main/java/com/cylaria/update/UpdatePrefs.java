/*
 * Wraps a private shared preferences file named "update" with typed getters and setters for the
 * update settings. The first construction writes a set of defaults and marks initialization as
 * done, so later instances leave stored values alone. Each setter commits its change
 * synchronously.
 */
package com.cylaria.update;

import android.content.Context;
import android.content.SharedPreferences;

import com.cylaria.ALovePhone.R;

import java.util.Calendar;

/**
 * Stores the update settings in shared preferences
 * 
 */
public class UpdatePrefs {
	private final String prefsName="update";//preferences name

	private final String initKey="init";//init status key

	private final String updateKey="update";//check update status key

	private final String updateDataKey="update_data";//update data key

	private final String updateLastKey="update_last";//checking update time key

	private final String updateMethodKey="update_method";//update method key
	
	private final String updateNowKey="upadte_now";//update now key


	private SharedPreferences.Editor editor=null;

	private SharedPreferences prefs=null;
	
	
	
	public UpdatePrefs(Context context) {
		editor = context.getSharedPreferences(
				prefsName, 0).edit();
		prefs = context.getSharedPreferences(prefsName,
				0);
		// isInit defaults to true, so only a construction with no stored init flag takes this
		// branch. It stores the start-update string resource id as the state, an empty data
		// string, the current time as the last check, and method 1.
		if (this.isInit()) {
			this.setInit(false);
			this.setUpdateState(R.string.update_by_start);
			this.setUpdateData("");
			this.setUpdateLast(Calendar.getInstance().getTimeInMillis());
			this.setUpdateMethod(1);
		}
	}
	public void setUpdateState(int newState) {
		editor.putInt(this.updateKey, newState);
		editor.commit();
	}
	public void setUpdateLast(long newState){
		editor.putLong(this.updateLastKey, newState);
		editor.commit();
	}
	public void setUpdateData(String newData) {
		editor.putString(this.updateDataKey, newData);
		editor.commit();
	}

	public void setInit(boolean isInit) {
		editor.putBoolean(this.initKey, isInit);
		editor.commit();
	}

	public boolean isInit() {
		return prefs.getBoolean(this.initKey, true);
	}
	public long getUpdateLast(){
		return prefs.getLong(this.updateLastKey,0L);
	}

	public void setUpdateMethod(int type){
		editor.putInt(this.updateMethodKey, type);
		editor.commit();
	}
	
	public void setUpdateNow(boolean isUpdateNow){
		editor.putBoolean(this.updateNowKey, isUpdateNow);
		editor.commit();
	}
	
	public int getUpdateMethod(){
		return prefs.getInt(this.updateMethodKey, 0);
	}
	
	public boolean isUpdateNow(){
		return prefs.getBoolean(this.updateNowKey,true);
	}
	
}

/*
 * Stores one boolean under the key "task" in the private "TaskExplorer" preferences; it reads true
 * until setTaskEnabled stores a value.
 */
package com.cylaria.ALovePhone.taskExplorer.processMgr;

import android.content.Context;
import android.content.SharedPreferences;

public class TaskPreferences {
	private final String PREFS_NAME = "TaskExplorer";
	private final String KEY_TASK = "task";
	private SharedPreferences.Editor editor = null;
	private SharedPreferences prefs = null;

	public TaskPreferences(Context context) {
		editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public void setTaskEnabled(boolean enabled) {
		editor.putBoolean(KEY_TASK, enabled);
		// commit writes synchronously, so a following isTaskEnabled call sees the new value.
		editor.commit();
	}

	public boolean isTaskEnabled() {
		return prefs.getBoolean(KEY_TASK, true);
	}
}

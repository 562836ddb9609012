/*
 * Stores the picked hour and minute on Profiles_Smart, formats them into timeText, shows and saves
 * that text, and if timing is enabled cancels and reschedules the alarm for the saved mode and
 * marks the settings live.
 */
package com.cylaria.ALovePhone.profiles;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * 时间控件设置监听器
 *
 */
class SmartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final Profiles_Smart smart;

	SmartTimeSetListener(Profiles_Smart smart) {
		super();
		this.smart = smart;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		smart.hour = hourOfDay;
		smart.minute = minute;

		smart.formatTime();
		smart.view.getSetTimeText().setText(smart.timeText);
		smart.settings.setTimingTime(smart.timeText);

		if (smart.timingEnabled) {
			smart.cancelAlarm(smart.settings.getSaveModeId());
			smart.scheduleAlarm(smart.settings.getSaveModeId());
			smart.settings.setLive(true);
		}
	}
}

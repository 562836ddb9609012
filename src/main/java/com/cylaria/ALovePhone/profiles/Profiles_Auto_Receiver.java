/*
 * Applies a profile when a timing broadcast arrives. It loads all profiles, finds the one whose id
 * is in the "ID" extra, and marks it active and the rest inactive in ProfileDatabase. It then sets
 * vibration and four stream volumes from that profile, records the id in ScenarioModePrefs, posts
 * a notification that opens Profiles, and sends the refresh broadcast. All fields are set inside
 * onReceive before applyProfile and markActiveProfile use them, so those methods depend on
 * onReceive having run first.
 */
package com.cylaria.ALovePhone.profiles;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.profiles.model.ProfileData;
import com.cylaria.ALovePhone.profiles.storage.ProfileDatabase;
import com.cylaria.ALovePhone.profiles.storage.ScenarioModePrefs;

import java.util.ArrayList;

public class Profiles_Auto_Receiver extends BroadcastReceiver{
	
	private String refreshAction = "com.cylaria.ALovePhone.Profiles.RefreshAction"; // 刷新模式
	
	private String timingAction = "com.cylaria.ALovePhone.Profiles.TimingAction"; // 定时模式动作
	
	private String idExtra = "ID";
	
	
	/**
	 * Fallback for the extra: if "ID" is absent, the value held here is used, which is 0 on a new
	 * receiver.
	 */
	private int profileId = 0;
	
	private ScenarioModePrefs scenarioPrefs = null; // 首选项
	
	private AudioManager audioManager = null; // 音频管理
	
	private ProfileDatabase database = null; 
	
	private ArrayList profiles = null;
	
	private ProfileData activeProfile = null;
	
	/**
	 * @param p:Profile
	 */
	public void applyProfile(ProfileData p) {
		// Profile states are written before any audio setting changes.
		markActiveProfile(p);
		// One flag sets vibration for both notifications and the ringer.
		if(p.isOpenShock()){ // 是否开启震动
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
		}else{
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
		}
		audioManager.setStreamVolume(AudioManager.STREAM_RING, p.getRingingSound(), -2);
		audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, p.getSysNotificationSound(), -2);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, p.getMediaSound(), -2);
		audioManager.setStreamVolume(AudioManager.STREAM_ALARM, p.getClockSound(), -2);
	}
	
	/**
	 * @param p:Profile
	 */
	public void markActiveProfile(ProfileData p) {
		// The matching id gets state 0 and every other row gets 1, and each row is written back.
		// Example: with ids 1, 2 and 3 and p's id 2, rows 1 and 3 get 1 and p gets 0.
		for(int i = 0;i < profiles.size();i ++){
			if((((ProfileData)profiles.get(i)).getId() == p.getId())){
				// For the match, the passed object is updated rather than the list element.
				p.setState(0);
				database.updateProfile(p);
			}else{
				((ProfileData)profiles.get(i)).setState(1);
				database.updateProfile((ProfileData)profiles.get(i));
			}
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other action is ignored.
		if (intent.getAction().equals(timingAction)) { // 动作判断
			audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			database = new ProfileDatabase(context);
			profiles = database.getAllProfiles();
			// The extra holds the chosen profile's id, as Profiles_Smart schedules it.
			profileId = intent.getIntExtra(idExtra, profileId);
			ProfileData profile = new ProfileData();
			profile.setId(profileId);
			// findProfile receives an object carrying only the id.
			activeProfile = database.findProfile(profile);
			applyProfile(activeProfile);
			scenarioPrefs = new ScenarioModePrefs(context);
			scenarioPrefs.setLive(false);
			// 定时模式
			scenarioPrefs.setTimingChange(profileId);
			Intent	iNotification = new Intent(context, Profiles.class);
			NotificationManager	notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, iNotification, 0);
			String text = context.getResources().getString(R.string.profiles) + " - " + activeProfile.getName() + "(" + context.getResources().getString(R.string.profiles_type_open) + ")";
			Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.icon)
					.setTicker(context.getResources().getString(R.string.app_name)).setWhen(System.currentTimeMillis()).setAutoCancel(true)
					.setContentTitle(context.getResources().getString(R.string.app_name)).setContentText(text).setContentIntent(contentIntent).build();
			// The icon resource id doubles as the notification id, so each new notification
			// replaces the previous one.
			notificationManager.notify(R.drawable.icon, notification);
			// The refresh action is sent last, after the database rows and audio settings are
			// updated.
			context.sendBroadcast(new Intent(refreshAction)); // 发送广播
  		}
	}
}

/*
 * Shows the saved sound profiles and opens the screens for adding a profile and for the smart
 * screen. On first launch it seeds four default profiles into ProfileDatabase and records that in
 * the "profiles" preferences. Every onResume rebuilds the list adapter from the database, so rows
 * added or changed in other screens appear. One onTouch handler serves the back, add and smart
 * layouts, switching on the view id and showing a pressed background from ACTION_DOWN until
 * ACTION_UP. Deleting a profile goes through this activity, which then reloads the list.
 */
package com.cylaria.ALovePhone.profiles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.baidu.mobstat.StatService;
import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.profiles.View.ProfilesView;
import com.cylaria.ALovePhone.profiles.model.ProfileData;
import com.cylaria.ALovePhone.profiles.model.ProfilePlaceholder;
import com.cylaria.ALovePhone.profiles.storage.ProfileDatabase;

import java.util.ArrayList;

/**
 * <p> Profiles </p>
 */
public class Profiles extends Activity implements View.OnTouchListener{
	
	private ProfilesView mainView = null; // 主界面视图
	
	private ProfileDatabase database = null; // 数据库
	
	private SharedPreferences preferences; // 共享资源
	
	/**
	 * Raw list filled by loadProfiles; onTouch reads its size to decide whether the smart screen
	 * may open.
	 */
	private ArrayList profileList = null; // 模式列表
	
	private AudioManager audioManager = null; // 音频管理器
	
	private ProfilePlaceholder settings = null; 

	/**
	 * Static, but overwritten from the "first" preference on every onCreate, so the stored
	 * preference is what decides.
	 */
	private static boolean isFirstRun = true; // 是否首次运行

	/**
	 * Get database
	 * @return ProfileDatabase
	 */
	public ProfileDatabase getDatabase(){
		return database;
	}
	
	/**
	 * @param id profile id
	 */
	public void deleteProfile(long id){
		// Only the id is set; the database delete receives an object carrying nothing but that id.
		ProfileData profile = new ProfileData();
		profile.setId(id);
		database.deleteProfile(profile);
		// Calls onResume directly to rebuild the adapter, so the removed row disappears at once.
		onResume();
	}
	
	public void openActivity(Class cls){ //打开界面
		Intent i=new Intent();
		i.setClass(this, cls);
		startActivity(i);
	}

	/**
	 * Get AudioManager
	 * @return AudioManager 
	 */
	public AudioManager getAudioManager(){
		return audioManager;
	}
	
	/**
	 * Create profile list
	 */
	public void loadProfiles(){
		profileList = database.getAllProfiles();
		// A new adapter is built on every call, so the list shows the database rows as they are
		// now.
		mainView.getListView().setAdapter(new ProfilesAdapter(Profiles.this,profileList));
		// The touch listeners are set again on each load; setting the same listener again has no
		// further effect.
		mainView.getAddLayout().setOnTouchListener(Profiles.this);
		mainView.getSmartLayout().setOnTouchListener(Profiles.this);
	}
	
	/**
	 * Create default profiles
	 */
	public void createDefaultProfiles(){
		// The four defaults are built from parallel arrays sharing one index: general, quiet,
		// silent, outdoor.
		String[] title = {
				getResources().getString(R.string.profiles_mode_general),
				getResources().getString(R.string.profiles_mode_quiet),
				getResources().getString(R.string.profiles_mode_silent),
				getResources().getString(R.string.profiles_mode_outdoor)};
		
		int ringingMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
		int notificationMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
		int mediaMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int clockMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
		
		// Example: a ring stream with maximum 7 gives 3 for general (integer halving), 0 for quiet
		// and silent, and 7 for outdoor.
		int[] ringingSound = { ringingMax / 2, 0, 0 , ringingMax};
		int[] notificationSound = { notificationMax/2, 0 , 0 ,notificationMax};
		int[] clockSound = { clockMax / 2, 0, 0, clockMax };
		int[] mediaSound = { mediaMax / 2, 0, 0, mediaMax };
		// Vibration is on for the second and fourth defaults only.
		boolean[] shake = { false,true, false, true};
		for(int i = 0;i < title.length;i++){
			ProfileData profile = new ProfileData();
			profile.setState(1); // 模式状态 未激活
			profile.setName(title[i]);
			profile.setOpenShock(shake[i]);
			profile.setRingingSound(ringingSound[i]);
			profile.setSysNotificationSound(notificationSound[i]);
			profile.setMediaSound(mediaSound[i]);
			profile.setClockSound(clockSound[i]);
			// The literal text "null" is stored as each URI, not a Java null.
			profile.setRingingUri("null");
			profile.setClockUri("null");
			profile.setAlarmUri("null");
			database.insertProfile(profile);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		mainView = new ProfilesView(this);
		database = new ProfileDatabase(this);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		setContentView(mainView.getRootView());
		preferences = getSharedPreferences("profiles", MODE_PRIVATE);
		isFirstRun = preferences.getBoolean("first", true);

		// The flag is written false only after the defaults are inserted, so seeding happens once
		// while the preference survives.
		if(isFirstRun){ 
			createDefaultProfiles(); 
			SharedPreferences.Editor etr = preferences.edit(); 
			etr.putBoolean("first", false); 
			etr.commit();
		}
		mainView.getTitleView().getPaint().setFakeBoldText(true);
		
		mainView.getBackLayout().setOnTouchListener(Profiles.this);
		loadProfiles();
	}
	
	@Override
	public void onPause(){
		super.onPause();
		StatService.onPause(this);
	}
	
	@Override
	protected void onResume(){
		// Reloading here, not only in onCreate, picks up profiles that Profiles_Add_Edit inserted
		// while this screen was hidden.
		loadProfiles();
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(v.getId() == R.id.profiles_back){
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				mainView.getBackLayout().setBackgroundResource(R.drawable.xda_back);
				break;
			case MotionEvent.ACTION_UP:
				mainView.getBackLayout().setBackgroundDrawable(null);
				finish();
				break;
			}
		}else if(v.getId() == R.id.profiles_smart){
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				mainView.getSmartLayout().setBackgroundResource(R.drawable.display_select);
				break;
			case MotionEvent.ACTION_UP:
				mainView.getSmartLayout().setBackgroundResource(R.drawable.display);
				// The smart screen opens only when at least one profile exists.
				if(profileList.size()!=0){ //判断模式列表是否为空
					openActivity(Profiles_Smart.class);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				mainView.getSmartLayout().setBackgroundResource(R.drawable.display);
				break;
			}
		}else if(v.getId() == R.id.profiles_add){
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				mainView.getAddLayout().setBackgroundResource(R.drawable.display_select);
				break;
			case MotionEvent.ACTION_UP:
				mainView.getAddLayout().setBackgroundResource(R.drawable.display);
				openActivity(Profiles_Add.class);
				break;
			case MotionEvent.ACTION_CANCEL:
				mainView.getAddLayout().setBackgroundResource(R.drawable.display);
				break;
			}
		}
		// Returning true consumes every event, so the touched view keeps receiving the gesture
		// through ACTION_UP.
		return true;
	}
}

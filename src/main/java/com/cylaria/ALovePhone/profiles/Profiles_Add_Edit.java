/*
 * Edits the settings of a new profile whose name arrives in the "TITLE" extra. The profile is
 * inserted into ProfileDatabase when the user leaves through the back layout or the back key. Four
 * seek bars change the device stream volumes live and remember the values, preparing a default
 * sound through the shared MediaPlayer and playing it while the user drags. Ringtone choices go
 * through the system ringtone picker; its result both records the URI and sets the device default
 * at once. The MediaPlayer is created in onCreate and released in onDestroy.
 */
package com.cylaria.ALovePhone.profiles;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.profiles.View.CenterView;
import com.cylaria.ALovePhone.profiles.model.ProfileData;
import com.cylaria.ALovePhone.profiles.storage.ProfileDatabase;

import java.io.IOException;

public class Profiles_Add_Edit extends Activity implements View.OnTouchListener,SeekBar.OnSeekBarChangeListener{

	private CenterView view = null;
	
	private AudioManager audioManager = null; // 音量控制器
	
	private Vibrator vibrator;
	
	private MediaPlayer mediaPlayer = null; // 音频

	/**
	 * Each volume field is filled by onProgressChanged and stays 0 until its bar's callback fires.
	 */
	private int ringVolume = 0; // 来电铃声音量
	
	private int systemVolume = 0; // 系统提示音量
	
	private int mediaVolume = 0; // 音乐、多媒体音量
	
	private int clockVolume = 0; // 闹钟铃声
	
	/**
	 * Null unless the picker returned a URI; buildProfile stores whatever value is here.
	 */
	private String ringtoneUri = null; // 来电铃声Uri

	private String notificationUri = null; // 系统提示Uri
	
	private String alarmUri = null; // 闹钟铃声 Uri
	
	private boolean shakeEnabled = true; // 是否开启震动模式
	
	/**
	 * State given to the new profile; 1 is the same value that Profiles gives its default
	 * profiles.
	 */
	private int status = 1;
	
	private String title = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		view = new CenterView(this);
		setContentView(view.getRootView());
		vibrator=(Vibrator)getApplication().getSystemService(Service.VIBRATOR_SERVICE);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		mediaPlayer =  new MediaPlayer();
		view.getTitleView().getPaint().setFakeBoldText(true);
		view.getBackLayout().setOnTouchListener(Profiles_Add_Edit.this);
		view.getRingChoiceLayout().setOnTouchListener(Profiles_Add_Edit.this);
		view.getSystemChoiceLayout().setOnTouchListener(Profiles_Add_Edit.this);
		view.getMediaChoiceLayout().setOnTouchListener(Profiles_Add_Edit.this);
		view.getClockChoiceLayout().setOnTouchListener(Profiles_Add_Edit.this);
		view.getRingShakeIcon().setOnTouchListener(Profiles_Add_Edit.this);
		
		Bundle bundle = getIntent().getExtras();
		// getExtras is read without a null check, so the launching intent must carry extras.
		title = bundle.getString("TITLE");
		view.getTitleView().setText(title);
		
		view.getRingVoiceSeekBar().setOnSeekBarChangeListener(Profiles_Add_Edit.this);
		view.getSystemVoiceSeekBar().setOnSeekBarChangeListener(Profiles_Add_Edit.this);
		view.getMediaVoiceSeekBar().setOnSeekBarChangeListener(Profiles_Add_Edit.this);
		view.getClockVoiceSeekBar().setOnSeekBarChangeListener(Profiles_Add_Edit.this);
		
		// The maxima are fixed rather than read from AudioManager: 7 for ring, notification and
		// alarm, and 15 for media.
		view.getRingVoiceSeekBar().setMax(7);
		view.getSystemVoiceSeekBar().setMax(7);
		view.getMediaVoiceSeekBar().setMax(15);
		view.getClockVoiceSeekBar().setMax(7);
		// This runs after the listeners are attached. Each setProgress that moves a bar off 0
		// calls onProgressChanged with fromUser false, so the fields and stream volumes are set
		// and a sound is prepared but not played. A stream at volume 0 fires no callback, and its
		// field keeps 0.
		initVolumeBars();
	}
	
	@Override
	protected void onDestroy() {
		// The player exists from onCreate onward, so it can always be stopped before it is
		// released.
		mediaPlayer.stop();
		mediaPlayer.release();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Both volume keys direct volume control to the music stream and return true without
		 // passing the key to super.
		 if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
		 	setVolumeControlStream(AudioManager.STREAM_MUSIC); 
	 	} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP){
		 	setVolumeControlStream(AudioManager.STREAM_MUSIC); 
	 	} else{
	 		if(keyCode == KeyEvent.KEYCODE_BACK){
	 			// The back key saves first, then super handles the key and the activity closes.
	 			saveProfile();
	 		}
			return super.onKeyDown(keyCode, event); 
		}
		 return true; 
	 }
	
	public void saveProfile(){
		// A fresh insert on every call, so each save adds a new row.
		ProfileDatabase db = new ProfileDatabase(this);
		db.insertProfile(buildProfile());
	}
	
	public void playDefaultRingtone(int type){
		try {
			// reset returns the player to idle, so setDataSource is allowed whatever state the
			// previous sound left it in.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(this, RingtoneManager.getDefaultUri(type));
			mediaPlayer.prepare();
		} catch (IllegalArgumentException e) {
			// Failures are only printed; the caller carries on.
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
	}

	/**
	 * @param type:Ringtone type
	 * @param requestCode: request code
	 */
	public void pickRingtone(int type,int requestCode){
		// Stops any preview sound before the picker opens.
		mediaPlayer.stop();
		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, type);
		// The request codes pair with onActivityResult: 0 is the ringtone, 1 the alarm and 2 the
		// notification.
		startActivityForResult(intent, requestCode);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker, or one that returns no URI, leaves the stored URI unchanged.
		if(resultCode == RESULT_OK){
			Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
			if(uri != null){
				switch(requestCode){
				case 0:
					ringtoneUri = uri.toString();
					// Besides remembering the choice, this sets the device's default sound for
					// that type right away.
					RingtoneManager.setActualDefaultRingtoneUri(this,RingtoneManager.TYPE_RINGTONE,uri);
					break;
				case 1:
					alarmUri = uri.toString();
					RingtoneManager.setActualDefaultRingtoneUri(this,RingtoneManager.TYPE_ALARM,uri);
					break;
				case 2:
					notificationUri = uri.toString();
					RingtoneManager.setActualDefaultRingtoneUri(this,RingtoneManager.TYPE_NOTIFICATION,uri);
					break;
				}
			}
		}
	}

	public ProfileData buildProfile(){
		// Copies the current field values into a new object; no id is set here.
		ProfileData profile = new ProfileData();
		profile.setName(title);
		profile.setOpenShock(shakeEnabled);
		profile.setRingingSound(ringVolume);
		profile.setSysNotificationSound(systemVolume);
		profile.setMediaSound(mediaVolume);
		profile.setClockSound(clockVolume);
		profile.setRingingUri(ringtoneUri);
		profile.setClockUri(alarmUri);
		profile.setAlarmUri(notificationUri);
		profile.setState(status);
		return profile;
	}
	
	public void initVolumeBars(){
		view.getRingVoiceSeekBar().setProgress(audioManager.getStreamVolume(AudioManager.STREAM_RING));
		view.getSystemVoiceSeekBar().setProgress(audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
		view.getMediaVoiceSeekBar().setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		view.getClockVoiceSeekBar().setProgress(audioManager.getStreamVolume(AudioManager.STREAM_ALARM));
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(v.getId() == R.id.profiles_center_back){
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				view.getBackLayout().setBackgroundResource(R.drawable.xda_back);
				break;
			case MotionEvent.ACTION_UP:
				view.getBackLayout().setBackgroundDrawable(null);
				saveProfile();
				finish();
				break;
			case MotionEvent.ACTION_CANCEL:
				view.getBackLayout().setBackgroundDrawable(null);
				break;
			}
		}else if(v.getId() == R.id.ring_shake_iv){
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				// On touch down, show the pressed version of the current on or off state.
				if(shakeEnabled){
					view.getRingShakeIcon().setBackgroundResource(R.drawable.button_on_selected);
				}else{
					view.getRingShakeIcon().setBackgroundResource(R.drawable.button_off_selected);
				}
				break;
			case MotionEvent.ACTION_UP:
				// On touch up the state flips: turning off cancels any vibration, and turning on
				// gives a sample vibration.
				if(shakeEnabled){
					view.getRingShakeIcon().setBackgroundResource(R.drawable.button_off_none);
					view.getRingShakeOpen().setVisibility(View.GONE);
					view.getRingShakeClose().setVisibility(View.VISIBLE);
					view.getRingShakeClose().setTextColor(getResources().getColor(R.color.moveapp_other));
					vibrator.cancel();
					shakeEnabled = false;
				} else {
					view.getRingShakeIcon().setBackgroundResource(R.drawable.button_on_none);
					view.getRingShakeOpen().setVisibility(View.VISIBLE);
					view.getRingShakeClose().setVisibility(View.GONE);
					// Vibrator patterns alternate off and on durations in milliseconds: wait 100,
					// vibrate 10, wait 100, vibrate 1000. A repeat index of -1 plays the pattern
					// once.
					long [] pattern	= {100, 10, 100, 1000};
					vibrator.vibrate(pattern,-1);
					shakeEnabled = true;
				}
				break;
		}
		}else if(v.getId() == R.id.ring_choice){ // 来电铃声
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				view.getRingChoiceLayout().setBackgroundResource(R.drawable.display_bottom_selected);
				break;
			case MotionEvent.ACTION_UP:
				view.getRingChoiceLayout().setBackgroundDrawable(null);
				// 启动铃声选择器
				pickRingtone(RingtoneManager.TYPE_RINGTONE, 0);
				break;
			case MotionEvent.ACTION_CANCEL:
				view.getRingChoiceLayout().setBackgroundDrawable(null);
				break;
			}
		}else if(v.getId() == R.id.system_choice){ // 系统提示
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				view.getSystemChoiceLayout().setBackgroundResource(R.drawable.display_bottom_selected);
				break;
			case MotionEvent.ACTION_UP:
				view.getSystemChoiceLayout().setBackgroundDrawable(null);
				// 启动铃声选择器
				pickRingtone(RingtoneManager.TYPE_NOTIFICATION, 2);
				break;
			case MotionEvent.ACTION_CANCEL:
				view.getSystemChoiceLayout().setBackgroundDrawable(null);
				break;
			}	
		}else if(v.getId() == R.id.media_choice){ // 媒体音量
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				view.getMediaChoiceLayout().setBackgroundResource(R.drawable.display_bottom_selected);
				break;
			case MotionEvent.ACTION_UP:
				view.getMediaChoiceLayout().setBackgroundDrawable(null);
				// 启动铃声选择器
				pickRingtone(RingtoneManager.TYPE_RINGTONE, 0);
				break;
			case MotionEvent.ACTION_CANCEL:
				view.getMediaChoiceLayout().setBackgroundDrawable(null);
				break;
			}
		}else if(v.getId() == R.id.clock_choice){ // 闹钟铃声
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				view.getClockChoiceLayout().setBackgroundResource(R.drawable.display_bottom_selected);
				break;
			case MotionEvent.ACTION_UP:
				view.getClockChoiceLayout().setBackgroundDrawable(null);
				// 启动铃声选择器
				pickRingtone(RingtoneManager.TYPE_ALARM, 1);
				break;
			case MotionEvent.ACTION_CANCEL:
				view.getClockChoiceLayout().setBackgroundDrawable(null);
				break;
			}
		}
		return true;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
		// Each bar stores its progress, sets its own stream, and prepares that stream's default
		// sound.
		switch(seekBar.getId()){
		case R.id.ring_voice_sb:	
			ringVolume = view.getRingVoiceSeekBar().getProgress();
			audioManager.setStreamVolume(AudioManager.STREAM_RING, ringVolume, -2);
			// The music stream is set to twice the value, so a ring level of 3 puts music at 6.
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, ringVolume*2, -2);
			playDefaultRingtone(RingtoneManager.TYPE_RINGTONE);
			break;
		case R.id.system_voice_sb:
			systemVolume = view.getSystemVoiceSeekBar().getProgress();
			audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, systemVolume, -2);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, systemVolume*2, -2);
			playDefaultRingtone(RingtoneManager.TYPE_NOTIFICATION);
			break;
		case R.id.media_voice_sb:
			mediaVolume = view.getMediaVoiceSeekBar().getProgress();
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mediaVolume, -2);
			playDefaultRingtone(RingtoneManager.TYPE_RINGTONE);
			break;
		case R.id.clock_voice_sb:
			clockVolume = view.getClockVoiceSeekBar().getProgress();
			audioManager.setStreamVolume(AudioManager.STREAM_ALARM, clockVolume, -2);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, clockVolume*2, -2);
			playDefaultRingtone(RingtoneManager.TYPE_ALARM);
		}
		// Only drags by the user play the prepared sound; setProgress calls from initVolumeBars
		// stay silent.
		if(fromUser){
			mediaPlayer.start();
		}
	}

	/**
	 * Nothing is needed at the start or end of a drag; all the work happens in onProgressChanged.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
}

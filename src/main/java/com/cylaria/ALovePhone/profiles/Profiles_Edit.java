/*
 * Activity that edits one profile's sound settings: a vibrate switch, four volume bars and three
 * ringtone choices. onCreate reads the ProfileData passed in the launching intent and fills the
 * screen. Moving a bar sets the matching audio stream at once and plays a sample, and picking a
 * ringtone sets the device default at once. The edited values stay in fields until the back button
 * or the back key calls saveProfile, which writes them into the profile and updates it in the
 * ProfileDatabase.
 */
package com.cylaria.ALovePhone.profiles;

import android.app.Activity;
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

import com.baidu.mobstat.StatService;
import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.profiles.View.CenterView;
import com.cylaria.ALovePhone.profiles.storage.ProfileDatabase;
import com.cylaria.ALovePhone.profiles.model.ProfileData;

import java.io.IOException;

/**
 * 
 * 修改计划编辑界面
 */
public class Profiles_Edit extends Activity implements View.OnTouchListener,  
									SeekBar.OnSeekBarChangeListener{
	
	/**
	 * Key under which the launching intent must carry the serialized ProfileData; onCreate reads
	 * the extras with no check.
	 */
	private String entityKey = "key_entity";//计划实体传递对象key
	private String profileName = null;//配置名称
	private boolean vibrateOn = true;//震动标识
	/**
	 * Volumes read from the profile; they only set the starting bar positions.
	 */
	private int ringVolume = 0, systemVolume = 0;//音量等级
	private int mediaVolume = 0, clockVolume = 0;
	/**
	 * Ringtone URIs as strings. A picker result replaces them. saveProfile stores
	 * systemRingtoneUri through setAlarmUri, matching how onCreate loads it from getAlarmUri.
	 */
	private String ringtoneUri = null;//铃声URI
	private String clockRingtoneUri = null;
	private String systemRingtoneUri = null;
	private AudioManager audioManager = null;//声音管理器
	private Vibrator vibrator;//震动器
	private MediaPlayer player = null;//媒体播放器
	/**
	 * Volumes that saveProfile writes back. Only onProgressChanged fills them. That callback also
	 * fires for the starting setProgress calls in onCreate when the value is above zero, so a bar
	 * the user never moves still saves the profile's own level.
	 */
	private int ringVolumeLevel = 0, systemVolumeLevel = 0;//音量等级
	private int mediaVolumeLevel = 0, clockVolumeLevel = 0;
	private int mode =0;//配置模式
	
	private CenterView view = null;//VIEW容器对象
	
	private ProfileData profile = null;//当前编辑的计划对象
	private ProfileDatabase profileStore = null;//计划存储对象
	  
	

	/**
	 * 播放系统默认铃声
	 * @param type --铃声类型
	 */
	public void playDefaultRingtone(int type){
    	// Resets the shared player and prepares the device's default sound for the given
    	// RingtoneManager type without starting it; onProgressChanged starts it. Any exception is
    	// printed and the method returns normally.
    	try {
    		player.reset();
    		player.setDataSource(Profiles_Edit.this,
        		RingtoneManager.getDefaultUri(type));
    		player.prepare();
		} catch (IllegalArgumentException e) {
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
	 * 选择铃声
	 * @param type - 铃声类型
	 * @param requestCode - 请求标识
	 */
	public void pickRingtone(int type, int requestCode){
		// Stops any sample still playing before the picker opens. The request code returns in
		// onActivityResult and chooses the field: 0 ringtone, 1 alarm, 2 notification.
		player.stop();
	    Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);   
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, type);  
        startActivityForResult(intent, requestCode);  		
	}
	
	/**
	 * 保存计划
	 * @param profile -计划数据对象
	 */
	public void saveProfile(ProfileData profile){
		// Copies the edited fields into the given profile and persists it; fields not set here,
		// such as the id, keep the values of the object from the launching intent.
		profile.setName(profileName);//配置名称
		profile.setState(mode);//模式
		profile.setOpenShock(vibrateOn);//震动
		profile.setRingingSound(ringVolumeLevel);//铃声音量
		profile.setSysNotificationSound(systemVolumeLevel);//系统通知音量
		profile.setMediaSound(mediaVolumeLevel);//媒体音量
		profile.setClockSound(clockVolumeLevel);//闹钟音量
		profile.setRingingUri(ringtoneUri);//铃声URI
		profile.setClockUri(clockRingtoneUri);
		profile.setAlarmUri(systemRingtoneUri);
		profileStore.updateProfile(profile);//更新计划
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker, or a silent entry whose picked URI is null, leaves every field
		// unchanged.
		if(resultCode==RESULT_OK){
			Uri pickedUri=data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
			if(pickedUri==null){
				return;
			}else{
				switch(requestCode){
				case 0:
					ringtoneUri = pickedUri.toString();
					// Besides filling the field, the pick becomes the device's default ringtone at
					// once, before the profile is saved.
					RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, pickedUri);
					break;
				case 1:
					clockRingtoneUri = pickedUri.toString();
					RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, pickedUri);
					break;
				case 2:
					systemRingtoneUri = pickedUri.toString();
					RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, pickedUri);
					break;
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before content is set, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		view =  new CenterView(this);
		profile = new ProfileData();
		profileStore = new ProfileDatabase(Profiles_Edit.this);
		setContentView(view.getRootView());	
		vibrator=(Vibrator)getApplication().getSystemService(VIBRATOR_SERVICE);
		audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		player = new MediaPlayer();
		view.getTitleView().getPaint().setFakeBoldText(true);
		view.getBackLayout().setOnTouchListener(this);
		view.getRingChoiceLayout().setOnTouchListener(this);
		view.getSystemChoiceLayout().setOnTouchListener(this);
		view.getMediaChoiceLayout().setOnTouchListener(this);
		view.getClockChoiceLayout().setOnTouchListener(this);
		view.getRingShakeIcon().setOnTouchListener(this);
		view.getRingVoiceSeekBar().setOnSeekBarChangeListener(this);
		view.getSystemVoiceSeekBar().setOnSeekBarChangeListener(this);
		view.getMediaVoiceSeekBar().setOnSeekBarChangeListener(this);
		view.getClockVoiceSeekBar().setOnSeekBarChangeListener(this);
		
		//获取传递的计划数据对象
	    profile = (ProfileData) getIntent().getExtras().getSerializable(entityKey);
	    profileName = profile.getName();//配置名称
	    vibrateOn = profile.isOpenShock();//震动
	    ringVolume = profile.getRingingSound();//铃声音量
	    systemVolume = profile.getSysNotificationSound();//系统通知音量
	    mediaVolume = profile.getMediaSound();//媒体音量
	    clockVolume = profile.getClockSound();//闹钟音量
	    ringtoneUri = profile.getRingingUri();
	    clockRingtoneUri = profile.getClockUri();
	    systemRingtoneUri = profile.getAlarmUri();
	    mode = profile.getState();//模式
	    
	    view.getTitleView().setText(profileName);//标题
	    if(vibrateOn){//是否震动
	    	view.getRingShakeIcon().setBackgroundResource(R.drawable.button_on_none);
			view.getRingShakeOpen().setVisibility(View.VISIBLE);
			view.getRingShakeClose().setVisibility(View.GONE);
	    }else{
	    	view.getRingShakeIcon().setBackgroundResource(R.drawable.button_off_none);
			view.getRingShakeOpen().setVisibility(View.GONE);
			view.getRingShakeClose().setVisibility(View.VISIBLE);
			view.getRingShakeClose().setTextColor(getResources().getColor(R.color.moveapp_other));
	    }
	    //铃声
	    view.getRingVoiceSeekBar().setMax(7);//音量总等级
	    // Listeners are already attached, so each setProgress here fires onProgressChanged with
	    // fromUser false when the level is not zero. That applies the level to its stream and
	    // fills the matching level field without starting playback.
	    view.getRingVoiceSeekBar().setProgress(ringVolume);//音量等级
	    //系统通知
	    view.getSystemVoiceSeekBar().setMax(7);//音量总等级
	    view.getSystemVoiceSeekBar().setProgress(systemVolume);//音量等级
	    //媒体
	    view.getMediaVoiceSeekBar().setMax(15);//音量总等级
	    view.getMediaVoiceSeekBar().setProgress(mediaVolume);//音量等级
	    //闹钟
	    view.getClockVoiceSeekBar().setMax(7);//音量总等级
	    view.getClockVoiceSeekBar().setProgress(clockVolume);//音量等级
	}

	@Override
	protected void onDestroy() {
		// Stopping and then releasing frees the player created in onCreate.
		player.stop();
		player.release();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		{
			// Both volume keys switch the hardware volume control to the media stream and are
			// reported as handled. Every other key goes to the default handling, and the back key
			// saves the profile first.
			boolean result = true;
			if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
				setVolumeControlStream(AudioManager.STREAM_MUSIC);
			} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
				setVolumeControlStream(AudioManager.STREAM_MUSIC);
			} else {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					saveProfile(profile);
				}
				result = super.onKeyDown(keyCode, event);
			}
			return result;
		}
	}

	@Override
	public void onPause(){
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Each bar sets its own stream and level field. For ring, notification and alarm, the 0 to
		// 7 level is doubled onto the music stream, whose bar here runs 0 to 15; for example,
		// level 5 sets music to 10. The media bar sets music directly.
		switch(seekBar.getId()){
			case R.id.ring_voice_sb://铃声
				ringVolumeLevel = view.getRingVoiceSeekBar().getProgress();//获取铃声音量等级
				//设置电话铃声音量等级
				audioManager.setStreamVolume(AudioManager.STREAM_RING, ringVolumeLevel, -2);
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, ringVolumeLevel * 2, -2);
				playDefaultRingtone(RingtoneManager.TYPE_RINGTONE);
				break;
			case R.id.system_voice_sb://系统通知
				systemVolumeLevel = view.getSystemVoiceSeekBar().getProgress();
				//设置电话通知音量等级
				audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, systemVolumeLevel, -2);
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, systemVolumeLevel * 2, -2);
				playDefaultRingtone(RingtoneManager.TYPE_NOTIFICATION);
				break;
			case R.id.media_voice_sb:
				mediaVolumeLevel = view.getMediaVoiceSeekBar().getProgress();
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mediaVolumeLevel, -2);
				// The media bar previews with the default call ringtone.
				playDefaultRingtone(RingtoneManager.TYPE_RINGTONE);
				break;
			case R.id.clock_voice_sb:
				clockVolumeLevel = view.getClockVoiceSeekBar().getProgress();
				audioManager.setStreamVolume(AudioManager.STREAM_ALARM, clockVolumeLevel, -2);
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, clockVolumeLevel * 2, -2);
				playDefaultRingtone(RingtoneManager.TYPE_ALARM);
				break;
		}
		// Playback starts only for moves made by the user, so the setProgress calls in onCreate
		// prepare a sound without playing it.
		if(fromUser)
			player.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(v.getId() == R.id.profiles_center_back){//返回
			switch(event.getAction()){
			   case MotionEvent.ACTION_DOWN:
				   view.getBackLayout().setBackgroundResource(R.drawable.xda_back);
				   break;
			   case MotionEvent.ACTION_UP:
				   view.getBackLayout().setBackgroundDrawable(null);
				   // Saves before finishing, as the back key does in onKeyDown.
				   saveProfile(profile);
				   finish();
				   break;
			   case MotionEvent.ACTION_CANCEL:
				   view.getBackLayout().setBackgroundDrawable(null);
				   break;
			}
		}else if(v.getId() == R.id.ring_shake_iv){//震动开关
			// Down shows the pressed look for the current state. Up flips vibrateOn and swaps the
			// on/off labels. Turning on plays the pattern once (repeat index -1): 100 ms wait, 10
			// ms buzz, 100 ms wait, 1000 ms buzz. Turning off cancels any vibration.
			switch(event.getAction()){
			    case MotionEvent.ACTION_DOWN:
					if(vibrateOn){
						view.getRingShakeIcon().setBackgroundResource(R.drawable.button_on_selected);
					}else{
						view.getRingShakeIcon().setBackgroundResource(R.drawable.button_off_selected);
					}
			    	break;
			    case MotionEvent.ACTION_UP:
			    	if(vibrateOn){
			    		view.getRingShakeIcon().setBackgroundResource(R.drawable.button_off_none);
						view.getRingShakeOpen().setVisibility(View.GONE);
						view.getRingShakeClose().setVisibility(View.VISIBLE);
						view.getRingShakeClose().setTextColor(getResources().getColor(R.color.moveapp_other));
			    		vibrator.cancel();
			    		vibrateOn = false;
			    	}else{
			    		view.getRingShakeIcon().setBackgroundResource(R.drawable.button_on_none);
						view.getRingShakeOpen().setVisibility(View.VISIBLE);
						view.getRingShakeClose().setVisibility(View.GONE);
			    		vibrator.vibrate(new long[]{100, 10, 100, 1000}, -1);
			    		vibrateOn = true;
			    	}
			    	break;
			}
		}else if(v.getId() == R.id.ring_choice){//铃声显示
			switch(event.getAction()){
			    case MotionEvent.ACTION_DOWN:
				    view.getRingChoiceLayout().setBackgroundResource(R.drawable.display_bottom_selected);
				   break;
			    case MotionEvent.ACTION_UP:
			    	view.getRingChoiceLayout().setBackgroundDrawable(null);
			    	// Request code 0 stores the pick as the call ringtone.
			    	pickRingtone(RingtoneManager.TYPE_RINGTONE,0);
				   break;
			    case MotionEvent.ACTION_CANCEL:
			    	view.getRingChoiceLayout().setBackgroundDrawable(null);
				   break;
			   
			}
		}else if(v.getId() == R.id.system_choice){//系统通知显示	
			switch(event.getAction()){
			    case MotionEvent.ACTION_DOWN:
			    	view.getSystemChoiceLayout().setBackgroundResource(R.drawable.display_bottom_selected);
				   break;
			    case MotionEvent.ACTION_UP:
			    	view.getSystemChoiceLayout().setBackgroundDrawable(null);
			    	// Request code 2 stores into systemRingtoneUri and sets the notification
			    	// default.
			    	pickRingtone(RingtoneManager.TYPE_NOTIFICATION,2);
				   break;
			    case MotionEvent.ACTION_CANCEL:
			    	view.getSystemChoiceLayout().setBackgroundDrawable(null);
				   break;
			   
			}
		}
else if(v.getId() == R.id.media_choice){//媒体显示	
			
			switch(event.getAction()){
			    case MotionEvent.ACTION_DOWN:
			    	view.getMediaChoiceLayout().setBackgroundResource(R.drawable.display_bottom_selected);
				   break;
			    case MotionEvent.ACTION_UP:
			    	view.getMediaChoiceLayout().setBackgroundDrawable(null);
			    	// The media row opens the call-ringtone picker with request code 0, so its
			    	// result lands in ringtoneUri like the ring row's.
			    	pickRingtone(RingtoneManager.TYPE_RINGTONE,0);
				   break;
			    case MotionEvent.ACTION_CANCEL:
			    	view.getMediaChoiceLayout().setBackgroundDrawable(null);
				   break;
			   
			}
		}else if(v.getId() == R.id.clock_choice){//闹钟显示	
			
			switch(event.getAction()){
			    case MotionEvent.ACTION_DOWN:
				    view.getClockChoiceLayout().setBackgroundResource(R.drawable.display_bottom_selected);
				   break;
			    case MotionEvent.ACTION_UP:
			    	view.getClockChoiceLayout().setBackgroundDrawable(null);
			    	// Request code 1 stores into clockRingtoneUri and sets the alarm default.
			    	pickRingtone(RingtoneManager.TYPE_ALARM,1);
				   break;
			    case MotionEvent.ACTION_CANCEL:
			    	view.getClockChoiceLayout().setBackgroundDrawable(null);
				   break;
			   
			}
		}
		// Consuming every event keeps the up event coming to this listener after the down that set
		// a highlight.
		return true;
	}
		

}

/*
 * Activity that controls timed automatic switching to a chosen profile. Each onResume runs
 * refreshState. That re-registers a SmartReceiver, reloads all profiles, resets hour and minute to
 * now and redraws the switch, time and target rows from ScenarioModePrefs. Touches open a time
 * picker or ProfileTypeDialog, or toggle the switch. scheduleAlarm and cancelAlarm manage a
 * one-shot AlarmManager broadcast to Profiles_Auto_Receiver, keyed by the target profile id.
 */
package com.cylaria.ALovePhone.profiles;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.baidu.mobstat.StatService;
import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.profiles.View.SmartView;
import com.cylaria.ALovePhone.profiles.storage.ProfileDatabase;
import com.cylaria.ALovePhone.profiles.storage.ScenarioModePrefs;
import com.cylaria.ALovePhone.profiles.model.ProfileData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 
 * 
 * 自动切换管理
 */
public class Profiles_Smart extends Activity implements View.OnTouchListener {

	/**
	 * Action that the SmartReceiver registered in refreshState listens for.
	 */
	String refreshAction = "com.cylaria.ALovePhone.Profiles.RefreshAction";
	/**
	 * Action set on every alarm intent. cancelAlarm must use the same action, class and request
	 * code for its PendingIntent to match the one scheduleAlarm made.
	 */
	private String timingAction = "com.cylaria.ALovePhone.Profiles.TimingAction";
	private String extraIdKey = "ID";//对应广播参数
	SmartView view = null;//VIEW容器
	/**
	 * Mirrors ScenarioModePrefs.isLive after each refreshState, and the switch in onTouch flips
	 * it.
	 */
	boolean timingEnabled = false;//定时开关
	private TimePickerDialog timePicker = null;//普通时间选择对话框
	String timeText = null;//时间文本

	ScenarioModePrefs settings = null;//快捷模式设置对象
	private ArrayList profiles = null;//所有计划对象列表
	private ProfileData selectedProfile = null;//选择的情景模式
	private ProfileDatabase profileStore = null;//情景模式数据库
	private String[] profileNames = null;//情景模式名称
	
	private PendingIntent pendingIntent = null;
	private AlarmManager alarmManager = null;
	
	private Calendar calendar = null;
	private SmartReceiver smartReceiver = null;//刷新广播接收器
	/**
	 * Date of the last initCurrentTime; scheduleAlarm overwrites day with the target day.
	 */
	private int year, month, day;
	/**
	 * Time the alarm uses. initCurrentTime sets it to now, and because it is package-visible,
	 * other classes in this package can change it.
	 */
	int hour, minute;

	/**
	 * 获取容器View
	 */
	public SmartView getView(){
		return view;
	}
	
	/**
	 * Sets a one-shot wakeup alarm at hour:minute, using the date from the calendar filled by
	 * initCurrentTime. A time not later than now, including the current minute, moves to the next
	 * day, counted from that date on every call. Calendar is lenient, so day 32 of January becomes
	 * February 1.
	 */
	public void scheduleAlarm(int saveModeId){
		// Time to alarm
		
		Calendar gCalendar = Calendar.getInstance();
		//1:设置时间大于当前时间
		if(hour < calendar.get(Calendar.HOUR_OF_DAY)){
			// Example at 14:30: hour 9, or 14:30 itself, gives tomorrow, and 14:31 gives today.
			// The set below zeroes seconds but keeps the current millisecond.
			day=calendar.get(Calendar.DAY_OF_MONTH)+1;
		}else if (hour == calendar.get(Calendar.HOUR_OF_DAY) && minute <= calendar.get(Calendar.MINUTE)){
			day=calendar.get(Calendar.DAY_OF_MONTH)+1;
		}else{
			day=calendar.get(Calendar.DAY_OF_MONTH);
		}
		//2:设置时间
		gCalendar.set(year, month, day, hour, minute, 0);
		Intent intentr = new Intent(this, Profiles_Auto_Receiver.class);
		intentr.putExtra(extraIdKey, saveModeId);
		intentr.setAction(timingAction);
		
		// With flag 0, an existing matching PendingIntent is returned with its old extras; the
		// extra equals the request code here, so the id it carries still matches.
		pendingIntent = PendingIntent.getBroadcast(this, saveModeId, intentr, 0);
		
		alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP fires at wall-clock time and wakes the device; set replaces any earlier alarm
		// for the same PendingIntent.
		alarmManager.set(AlarmManager.RTC_WAKEUP, gCalendar.getTimeInMillis(), pendingIntent);
	}
	
	public ScenarioModePrefs getSettings() {
		return settings;
	}
	
	
	/**
	 * Rebuilds the same intent as scheduleAlarm. The profile id is the request code, so this
	 * cancels the pending timingAction alarm scheduled for that id.
	 */
	public void cancelAlarm(int saveModeId){
		//1:创建广播Intent
		Intent intentr = new Intent(this, Profiles_Auto_Receiver.class);
		intentr.putExtra(extraIdKey, saveModeId);
		intentr.setAction(timingAction);
		//2:获取上次广播
		PendingIntent pi = PendingIntent.getBroadcast(this, saveModeId, intentr, 0);
		//3:获取闹钟
		AlarmManager alarmMgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		//4:销毁计划
		alarmMgr.cancel(pi);
	}
	
	/**
	 * 刷新状态
	 */
	public void refreshState(){
		IntentFilter filter = new IntentFilter();
		filter.addAction(refreshAction);
		// The previous resume's receiver goes first, so one receiver is left registered.
		if (smartReceiver != null) unregisterReceiver(smartReceiver);
		smartReceiver = new SmartReceiver(Profiles_Smart.this, this);
		registerReceiver(smartReceiver,filter);
		// Reloaded on every resume, so the chooser lists what the database holds now.
		loadProfiles();//加载情景模式
		//读取当前时间
		initCurrentTime();
		//载入选项设置
		timingEnabled = settings.isLive();//开关
		if (timingEnabled) {
			//当前选择的情景模式
			ProfileData profile = new ProfileData();
			profile.setId(settings.getSaveModeId());
			// Looks up the saved target to show its name; the time shown is the stored timing
			// text, not the current time.
			selectedProfile = profileStore.findProfile(profile);
			//设置状态
			view.getTimingIcon().setBackgroundResource(R.drawable.button_on_none);
			view.getTimingOpen().setVisibility(View.VISIBLE);
			view.getTimingClose().setVisibility(View.GONE);
			view.getSetTimeText().setText(settings.getTimingTime());//时间
			view.getChangeTypeText().setText(selectedProfile.getName());//模式
		} else {
			view.getTimingIcon().setBackgroundResource(R.drawable.button_off_none);
			view.getTimingOpen().setVisibility(View.GONE);
			view.getTimingClose().setVisibility(View.VISIBLE);
			view.getTimingClose().setTextColor(getResources().getColor(R.color.moveapp_other));
			view.getSetTimeText().setText(timeText);
			view.getChangeTypeText().setText(getResources().getString(R.string.profiles_mode_general));
		}
	}
	
	/**
	 * 读取当前时间 
	 */
	public void initCurrentTime() {
		//加载当前时间
		calendar = Calendar.getInstance();
		// All fields come from one Calendar, so date and time are read from the same instant.
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		formatTime();//格式化
		//更改标示
		if(timingEnabled){
			view.getSetTimeText().setText(settings.getTimingTime());
		}else{
			view.getSetTimeText().setText(timeText);
		}
		//设置事件
		view.getSetLayout().setOnTouchListener(this);
		// Like the time row above, the target row gets its listener here, on each resume, not in
		// onCreate.
		view.getChangeLayout().setOnTouchListener(this);
	}
	
	/**
	 * 格式化时间
	 */
	public void formatTime(){
		// Pads hour and minute to two digits: 9 and 5 give "09 : 05", and 14 and 7 give "14 : 07".
		if(hour < 10 && minute < 10){
			timeText = "0" + hour + " : 0" + minute;
		}else if(hour < 10){
			timeText = "0" + hour + " : " + minute;
		}else if(minute < 10){
			timeText = "" + hour + " : 0" + minute;
		}else{
			timeText = "" + hour + " : " + minute;
		}
	}
	/**
	 * 加载情景模式
	 */
	public void loadProfiles(){
		profileStore = new ProfileDatabase(this);
		profiles = profileStore.getAllProfiles();//获取所有的情景模式
		//情景模式名称
		profileNames = new String[profiles.size()];
		for (int i = 0; i < profiles.size(); i++) {
			profileNames[i] = ((ProfileData) profiles.get(i)).getName();
		}
	}
	
	/**
	 * 弹出普通时间选择对话框
	 */
	public void showTimePicker(){
		Calendar c = Calendar.getInstance(Locale.CHINA);  
		c.set(Calendar.HOUR, hour);
		c.set(Calendar.MINUTE, minute); 
		// A 24-hour picker that starts at the current hour and minute fields; SmartTimeSetListener
		// receives the chosen time.
		timePicker = new TimePickerDialog(this, new SmartTimeSetListener(this),
				hour, minute, true);
		timePicker.show();
	}
	
	/**
	 * 弹出情景模式选择对话框
	 */
	public void showProfileChooser(){
		// Passes the list loaded by the latest refreshState.
		new ProfileTypeDialog(this).showTypes(profiles);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		view = new SmartView(this);
		settings = new ScenarioModePrefs(this);
		//载入标签页
		setContentView(view.getRootView());	
		//准备手柄处理事件
		view.getTitleView().getPaint().setFakeBoldText(true);
		// Only these three views get listeners at creation; the time and target rows wait for
		// initCurrentTime.
		view.getBackLayout().setOnTouchListener(this);
		view.getTimingLayout().setOnTouchListener(this);
		view.getTimingIcon().setOnTouchListener(this);

	}
	
	@Override
	protected void onDestroy() {
		// Removes the receiver registered by the latest refreshState; the null check covers a
		// destroy before any resume.
		if (smartReceiver != null) unregisterReceiver(smartReceiver);
		super.onDestroy();
	}
	
	@Override
	public void onPause(){
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		// refreshState runs before super.onResume, so the screen is redrawn from stored settings
		// each time this activity resumes.
		refreshState();//刷新
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == R.id.profiles_smart_back) {//返回
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				view.getBackLayout().setBackgroundResource(R.drawable.xda_back);
				break;
			case MotionEvent.ACTION_UP:
				view.getBackLayout().setBackgroundDrawable(null);
				finish();
				break;
			}
		} else if (v.getId() == R.id.profiles_smart_timing) {//自动切换（显示区）
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				view.getTimingLayout().setBackgroundResource(R.drawable.display_top_selected);
				break;
			case MotionEvent.ACTION_UP:
				view.getTimingLayout().setBackgroundDrawable(null);
				break;
			case MotionEvent.ACTION_CANCEL:
				view.getTimingLayout().setBackgroundDrawable(null);
				break;
			}
		} else if (v.getId() == R.id.profiles_smart_set) {//定时（显示区）
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				view.getSetLayout().setBackgroundResource(R.drawable.display_center_selected);
				break;
			case MotionEvent.ACTION_UP:
				view.getSetLayout().setBackgroundDrawable(null);
				showTimePicker();
				break;
			case MotionEvent.ACTION_CANCEL:
				view.getSetLayout().setBackgroundDrawable(null);
				break;
			}
		} else if (v.getId() == R.id.profiles_smart_change) {//自动切换到（显示区）
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				view.getChangeLayout().setBackgroundResource(R.drawable.display_bottom_selected);
				break;
			case MotionEvent.ACTION_UP:
				view.getChangeLayout().setBackgroundDrawable(null);
				showProfileChooser();
				break;
			case MotionEvent.ACTION_CANCEL:
				view.getChangeLayout().setBackgroundDrawable(null);
				break;
			}
		} else if (v.getId() == R.id.profiles_smart_timing_iv) {//开关
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (timingEnabled) {
					view.getTimingIcon().setBackgroundResource(R.drawable.button_on_selected);
				} else {
					view.getTimingIcon().setBackgroundResource(R.drawable.button_off_selected);
				}
				break;
			case MotionEvent.ACTION_UP:
				// Turning off cancels the alarm for the saved target id and clears the live flag.
				// Turning on only sets the flag, and the next pick in ProfileTypeDialog schedules
				// an alarm because the flag is then set.
				if (timingEnabled) {
					view.getTimingIcon().setBackgroundResource(R.drawable.button_off_none);
					view.getTimingOpen().setVisibility(View.GONE);
					view.getTimingClose().setVisibility(View.VISIBLE);
					view.getTimingClose().setTextColor(getResources().getColor(R.color.moveapp_other));
					this.cancelAlarm(settings.getSaveModeId());
					settings.setLive(false);
				} else {
					view.getTimingIcon().setBackgroundResource(R.drawable.button_on_none);
					view.getTimingOpen().setVisibility(View.VISIBLE);
					view.getTimingClose().setVisibility(View.GONE);
					settings.setLive(true);
				}
				timingEnabled = !timingEnabled;
				break;
			}
		}
		return true;
	}
}

/*
 * Runs in the background to keep a home-screen widget of quick-setting toggles current and to
 * carry out taps on it. onCreate builds one helper per toggle, starts a timer thread on this
 * class's run method and registers ServiceStateReceiver. The timer rebuilds the widget's
 * RemoteViews through refreshViews every 3000 ms and pushes them to the widget. Each tap arrives
 * as a start intent whose action picks a branch in onStart; the wifi, bluetooth, flight and gprs
 * branches then start a thread running that helper. The helpers all draw into the one remoteViews
 * field through getRemoteViews and publish it with pushWidgetUpdate, so refreshViews has to create
 * that field before any helper writes to it.
 */
package com.cylaria.function.widget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;

import com.cylaria.ALovePhone.R;
import com.cylaria.function.widget.util.Widget_Bright_Util;
import com.cylaria.function.widget.util.BluetoothStateHandler;
import com.cylaria.function.widget.util.FlightModeController;
import com.cylaria.function.widget.util.GpsSwitchUtil;
import com.cylaria.function.widget.util.GprsWidgetUtil;
import com.cylaria.function.widget.util.RotationWidgetUtil;
import com.cylaria.function.widget.util.WifiWidgetUtil;

public class Function_Widget_Service extends Service implements Runnable {

	/**
	 * Each action string has two roles: it is the action of the PendingIntent bound to a widget
	 * button, and it is the key matched in onStart. Function_Widget reads serviceAction from a
	 * plain instance of this class.
	 */
	public final String serviceAction = "com.cylaria.function.service";
	public final String flightAction = "com.cylaria.function.flight";
	public final String wlanAction = "com.cylaria.function.wlan";
	public final String bluetoothAction = "com.cylaria.function.bluetooth";
	public final String autoAction= "com.cylaria.function.auto";
	public final String gpsAction = "com.cylaria.function.gps";
	public final String gprsAction = "com.cylaria.function.gprs";
	public final String rotationAction = "com.cylaria.function.rotation";
	public final String setAction = "com.cylaria.function.set";
	
	private Context context = null;
	private RemoteViews remoteViews = null;
	private ConnectivityManager connectivityManager = null;
	
	WifiWidgetUtil wifiUtil = null;
	FlightModeController flightUtil = null;
	private Widget_Bright_Util brightnessUtil = null;
	private RotationWidgetUtil rotationUtil = null;
	private GpsSwitchUtil gpsUtil = null;
	private GprsWidgetUtil gprsUtil = null;
	BluetoothStateHandler bluetoothUtil = null;
	private ServiceStateReceiver stateReceiver = null;
	
	Thread wifiThread = null;
	Thread bluetoothThread = null;
	private Thread gprsThread = null;
	private Thread flightThread = null;
	
	private TelephonyManager telephonyManager = null;
	private NetworkInfo.State networkState;
	
	/**
	 * Volatile because onDestroy writes it on the main thread while the timer thread reads it.
	 */
	private volatile boolean running = false;
	/**
	 * With ticks of 100 ms and a refresh every 3000 ms, one refresh happens every 30 passes of the
	 * loop in run.
	 */
	private final int tickInterval = 100;
	private final int refreshInterval = 3000;
	private int elapsed = 0;
	
	/**
	 * For example, on the 30th call elapsed reaches 3000, which is at least refreshInterval, so
	 * the widget is rebuilt and elapsed goes back to 0.
	 */
	private void tick() {
		elapsed += tickInterval;

		if (elapsed >= refreshInterval) {
			updateWidget();
			elapsed = 0;
		}
	}

	/**
	 * Unlike pushWidgetUpdate, this builds fresh views and sends them to every instance of
	 * Function_Widget.
	 */
	private void updateWidget(){
		ComponentName componentName = new ComponentName(this,Function_Widget.class);
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
		appWidgetManager.updateAppWidget(componentName, refreshViews(this));
	}
	
	private void bindSettingsClick(){
		Intent intent = new Intent(setAction).setPackage(context.getPackageName());
		// Request code 0 and flags 0 are the same for every button, but each button's intent has a
		// different action, so each one gets its own PendingIntent.
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);
		remoteViews.setOnClickPendingIntent(R.id.function_set_button, pendingIntent);
	}
	
	public RemoteViews getRemoteViews(){
		return this.remoteViews;
	}
	
	/**
	 * The new RemoteViews must exist before the helpers are called, because they all write to
	 * getRemoteViews(). The context passed in also replaces the field that bindSettingsClick
	 * reads. gprsUtil is checked for null because its constructor may have failed in onCreate.
	 */
	public RemoteViews refreshViews(Context context){
		this.context = context;
		remoteViews = new RemoteViews(context.getPackageName(), R.layout.function_widget);
		//刷新图标
		flightUtil.refreshIcon();
		wifiUtil.refreshIcon();
		bluetoothUtil.refreshIcon();
		brightnessUtil.refreshBrightnessIcon();
		gpsUtil.refreshGpsIcon();
		if (gprsUtil != null) {
			gprsUtil.refreshState();
			gprsUtil.refreshIcon();
		}
		rotationUtil.refreshIcon();
		//绑定事件
		wifiUtil.bindWlanClick();
		flightUtil.bindFlightClick();
		bluetoothUtil.bindBluetoothClick();
		brightnessUtil.bindAutoClick();
		gpsUtil.bindGpsClick();
		bindSettingsClick();
		rotationUtil.bindRotationClick();
		return remoteViews;
	}
	
	public boolean isRunning(){
		return this.running;
	}
	
	/**
	 * Besides airplane-mode and SIM-state changes, the filter also takes wifi network-state
	 * changes.
	 */
	public void registerStateReceiver(){
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		filter.addAction("android.intent.action.SIM_STATE_CHANGED");
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		registerReceiver(stateReceiver, filter);
	}
	
	/**
	 * Sends the current views without rebuilding them, so icon changes made by the helper show at
	 * once.
	 */
	public void toggleGps(){
		gpsUtil.toggleGps();
		pushWidgetUpdate();
	}
	
	public void toggleRotation(){
		rotationUtil.toggleRotation();
		pushWidgetUpdate();
	}
	
	public void openSettings() {
		Intent intent = new Intent(Settings.ACTION_SETTINGS);
    	//重要：通过调用setFlags设置Intent标识为FLAG_ACTIVITY_NEW_TASK
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);		
	    startActivity(intent);
	}
	
	/**
	 * Publishes remoteViews exactly as they stand. Helpers call this after each change they make.
	 */
	public void pushWidgetUpdate(){
		ComponentName componentName = new ComponentName(this, Function_Widget.class);
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
		appWidgetManager.updateAppWidget(componentName, this.remoteViews);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		wifiUtil = new WifiWidgetUtil(this);
		flightUtil = new FlightModeController(this);
		brightnessUtil = new Widget_Bright_Util(this);
		rotationUtil = new RotationWidgetUtil(this);
		gpsUtil = new GpsSwitchUtil(this);
		// If the GPRS helper fails to construct, the exception is dropped and gprsUtil stays null.
		// Every later use of it checks for null first.
		try {
			gprsUtil = new GprsWidgetUtil(this);
		} catch (Exception e) {
		}
		bluetoothUtil = new BluetoothStateHandler(this);
		telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		//启动定时器
		new Thread(this).start();
		// The receiver is made after all the helpers exist, because its onReceive reaches into
		// them.
		stateReceiver = new ServiceStateReceiver(this);
		//注册接收器
		registerStateReceiver();
	}

	@Override
	public void onDestroy() {
		// Clearing running ends the timer loop after at most one more 100 ms sleep.
		unregisterReceiver(stateReceiver);
		running = false;
		super.onDestroy();
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if(intent != null){
			if(intent.getAction().equals(flightAction)){
				//判断显示暂停时不执行切换飞行模式操作
				if (!flightUtil.isPaused()) {
					// toggleAirplane sends ACTION_AIRPLANE_MODE_CHANGED, which
					// ServiceStateReceiver answers by setting paused. Later taps on this tile are
					// then ignored until a SIM-state change clears paused.
					flightUtil.toggleAirplane();
					flightUtil.setRunning(true);
					flightThread = new Thread(flightUtil);
					flightThread.start();
				}
			}else if(intent.getAction().equals(wlanAction)){
				//判断wifi正在开启与关闭时不响应执行关闭与开启无线网络操作
				if((wifiUtil.getWifiManager().getWifiState() == WifiManager.WIFI_STATE_DISABLED) || (wifiUtil.getWifiManager().getWifiState() == WifiManager.WIFI_STATE_ENABLED)){ 
					// Only acts when wifi is fully off or fully on, so a tap during a transition
					// does nothing.
					wifiUtil.toggleWifi();//开启或关闭wifi
					wifiUtil.setRunning(true);//设置运行标识为true
					wifiThread = new Thread(wifiUtil);//创建线程
					wifiThread.start();//运行线程
				}
			}else if(intent.getAction().equals(bluetoothAction)){
				//判断蓝牙正在开启或关闭时不响应执行关闭与开启蓝牙操作
				if(bluetoothUtil.getAdapter() != null && ((bluetoothUtil.getAdapter().getState() == BluetoothAdapter.STATE_OFF) || (bluetoothUtil.getAdapter().getState() == BluetoothAdapter.STATE_ON))){
					// A null adapter means no Bluetooth, so the tap is ignored.
					bluetoothUtil.toggleBluetooth();//开启或关闭蓝牙
					bluetoothUtil.setRunning(true);
					bluetoothThread = new Thread(bluetoothUtil);//创建线程
					bluetoothThread.start();//运行线程
				}
			}else if(intent.getAction().equals(autoAction)){
				brightnessUtil.toggleAutoBrightness();
			}else if(intent.getAction().equals(gpsAction)){
				toggleGps();
			}else if(intent.getAction().equals(gprsAction)){
				// Needs a SIM. If wifi is on, it is switched off first. The current mobile
				// connection state is passed to the helper; a state that is neither CONNECTED nor
				// DISCONNECTED leaves the helper's previous flag as it was.
				if (gprsUtil != null && telephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT) {
					if (wifiUtil.getWifiManager().isWifiEnabled()) {
						wifiUtil.toggleWifi();//开启或关闭wifi
						wifiUtil.setRunning(true);//设置运行标识为true
						wifiThread = new Thread(wifiUtil);//创建线程
						wifiThread.start();//运行线程
					}
					networkState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
					gprsUtil.setRunning(true);
					if (networkState == NetworkInfo.State.DISCONNECTED){
						gprsUtil.setConnected(false);
					} else if (networkState == NetworkInfo.State.CONNECTED) {
						gprsUtil.setConnected(true);
					}
					gprsUtil.toggleGprs();
					gprsThread = new Thread(gprsUtil);
					gprsThread.start();
				}
			}else if(intent.getAction().equals(rotationAction)){
				toggleRotation();
			}else if(intent.getAction().equals(setAction)){
				openSettings();
			}
		}
	}

	@Override
	public void run() {
		// running is set inside the thread before the loop. The first updateWidget draws the
		// widget at once instead of after the first 3000 ms.
		try{
			// onDestroy clears running, which ends this loop.
			running = true;
			updateWidget();
			while(isRunning()){
				tick();
				Thread.sleep(tickInterval);
			}
		}catch(InterruptedException e){
			e.printStackTrace();
		}
	}
	
}

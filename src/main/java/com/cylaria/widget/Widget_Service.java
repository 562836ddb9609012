/*
 * Runs a background service that keeps a home-screen widget's toggle buttons and icons in step
 * with the device's settings. onCreate builds one helper per setting, each given this service,
 * starts a polling thread (run) and registers a receiver for airplane, SIM and Wi-Fi broadcasts.
 * Button taps arrive as start intents whose action chooses a branch in onStart: Wi-Fi, Bluetooth,
 * flight mode and mobile data run their helper on a new thread, while the rest act inline. Helpers
 * reach the shared remoteViews through getRemoteViews. buildRemoteViews replaces that object, and
 * pushRemoteViews sends it to every widget instance.
 */
package com.cylaria.widget;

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
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;

import com.cylaria.ALovePhone.R;
import com.cylaria.widget.util.BluetoothSwitch;
import com.cylaria.widget.util.FlightModeSwitch;
import com.cylaria.widget.util.GpsSwitch;
import com.cylaria.widget.util.MobileDataSwitch;
import com.cylaria.widget.util.RotationSwitch;
import com.cylaria.widget.util.WifiSwitch;
import com.cylaria.widget.util.Widget_Bright_Util;

public class Widget_Service extends Service implements Runnable {

	/**
	 * The widget's PendingIntents carry these actions, and onStart matches incoming intents
	 * against them, so each button needs its own distinct string.
	 */
	public final String serviceAction = "com.cylaria.function.service";
	public final String flightAction = "com.cylaria.function.flight";
	public final String wlanAction = "com.cylaria.function.wlan";
	public final String bluetoothAction = "com.cylaria.function.bluetooth";
	public final String autoAction = "com.cylaria.function.auto";
	public final String gpsAction = "com.cylaria.function.gps";
	public final String gprsAction = "com.cylaria.function.gprs";
	public final String rotationAction = "com.cylaria.function.rotation";
	public final String setAction = "com.cylaria.function.set";

	private Context context = null;
	private RemoteViews remoteViews = null;
	private ConnectivityManager connectivityManager = null;	
	private NetworkInfo.State networkState = null;
	WifiSwitch wifiSwitch = null;
	FlightModeSwitch flightModeSwitch = null;	
	private Widget_Bright_Util brightnessUtil = null;	
	private RotationSwitch rotationSwitch = null;	
	private GpsSwitch gpsSwitch = null;	
	private MobileDataSwitch mobileDataSwitch = null;	
	BluetoothSwitch bluetoothSwitch = null;
	private StateChangeReceiver stateChangeReceiver = null;	
	Thread wlanThread = null;
	Thread bluetoothThread = null;
	private Thread mobileDataThread = null;
	private Thread flightModeThread = null;	
	private TelephonyManager telephonyManager = null;	
	/**
	 * Volatile because onDestroy writes it on the main thread while the polling thread reads it on
	 * each loop pass.
	 */
	private volatile boolean running = false;
	private final int interval = 100;
	private final int timeout = 3000; 
	/**
	 * Milliseconds gathered by tick since the last full rebuild.
	 */
	private int elapsed = 0; 

	/**
	 * Called once per 100 ms loop pass, so after 30 passes elapsed reaches 3000, the widget is
	 * rebuilt, and the count starts again from zero.
	 */
	private void tick() {
		elapsed += interval;
		if (elapsed >= timeout) {
			updateWidget();
			elapsed = 0; 
		}
	}

	/**
	 * Rebuilds the views from current settings and applies them to all instances of the Widget
	 * provider, which the ComponentName selects.
	 */
	private void updateWidget() {
		ComponentName name = new ComponentName(Widget_Service.this, Widget.class);
		AppWidgetManager widgetManager = AppWidgetManager.getInstance(Widget_Service.this);
		widgetManager.updateAppWidget(name, buildRemoteViews(Widget_Service.this));
	}

	/**
	 * Request code 0 and flags 0 are shared with other buttons, but the PendingIntents stay
	 * separate because their actions differ.
	 */
	private void bindSetButton() {
		Intent setIntent = new Intent(setAction);
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, setIntent, 0);
		remoteViews.setOnClickPendingIntent(R.id.function_set_button, pendingIntent);
	}

	public RemoteViews getRemoteViews() {
		return remoteViews;
	}
	
	/**
	 * The new RemoteViews must exist before any helper runs, since helpers write into
	 * getRemoteViews. The brightness helper's refreshIcon also pushes the views partway through,
	 * before all buttons are bound. mobileDataSwitch may be null when its constructor threw in
	 * onCreate.
	 */
	public RemoteViews buildRemoteViews(Context context) {
		this.context = context;
		remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_device);
		
		flightModeSwitch.refreshIcon();
		wifiSwitch.refreshIcon();
		bluetoothSwitch.refreshIcon();
		brightnessUtil.refreshIcon();
		gpsSwitch.refreshIcon();
		if (mobileDataSwitch != null) {
			mobileDataSwitch.bindButton();
			mobileDataSwitch.refreshIcon();
		}
		rotationSwitch.refreshIcon();

		wifiSwitch.bindButton();
		flightModeSwitch.bindButton();
		bluetoothSwitch.bindButton();
		brightnessUtil.bindAutoBrightnessButton();
		gpsSwitch.bindButton();
		bindSetButton();
		rotationSwitch.bindButton();

		return remoteViews;
	}

	public boolean isRunning() {
		return running;
	}

	/**
	 * The receiver learns of flight mode, SIM and Wi-Fi changes made outside the widget.
	 */
	public void registerStateReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.AIRPLANE_MODE");
		filter.addAction("android.intent.action.SIM_STATE_CHANGED");
		filter.addAction("android.net.wifi.STATE_CHANGE");
		registerReceiver(stateChangeReceiver, filter);
	}

	/**
	 * Pushes the current views without rebuilding them, so only what the toggle itself changed is
	 * shown.
	 */
	public void refreshGps() {
		gpsSwitch.toggle();
		pushRemoteViews();
	}
	
	public void refreshRotation() {
		rotationSwitch.toggle();
		pushRemoteViews();
	}
	
	public void openSettings() {
		Intent i = new Intent(android.provider.Settings.ACTION_SETTINGS);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}
	
	/**
	 * Unlike updateWidget, this sends the existing remoteViews object as it is.
	 */
	public void pushRemoteViews() {
		ComponentName name = new ComponentName(Widget_Service.this, Widget.class);
		AppWidgetManager widgetManager = AppWidgetManager.getInstance(Widget_Service.this);
		widgetManager.updateAppWidget(name, remoteViews);
	}
	
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * Helpers are created before the thread starts because run calls updateWidget, and so
	 * buildRemoteViews, right away. A failing MobileDataSwitch constructor is swallowed, leaving
	 * that field null, which later code checks.
	 */
	public void onCreate() {
		super.onCreate();
		
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		wifiSwitch = new WifiSwitch(this);
		flightModeSwitch = new FlightModeSwitch(this);
		brightnessUtil = new Widget_Bright_Util(this);
		rotationSwitch = new RotationSwitch(this);
		gpsSwitch = new GpsSwitch(this);
		try {
			mobileDataSwitch = new MobileDataSwitch(this);
		} catch (Exception ex) {

		}
		bluetoothSwitch = new BluetoothSwitch(this);		
		telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		Thread thread = new Thread(this);
		thread.start();
		stateChangeReceiver = new StateChangeReceiver(this);
		registerStateReceiver();
	}

	/**
	 * Clearing running ends the polling loop on its next check, within one 100 ms sleep.
	 */
	public void onDestroy() {
		unregisterReceiver(stateChangeReceiver);
		running = false;
		super.onDestroy();
	}

	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		// A null intent carries no action, so it is ignored.
		if (intent == null)
			return;

		// The toggling flag is set before the worker starts, so taps that come while a flight-mode
		// change is underway do nothing.
		if (intent.getAction().equals(flightAction)) { // 飞行模式
			if (flightModeSwitch.isToggling()) {
				
			} else {
				flightModeSwitch.prepareToggle();
				flightModeSwitch.setToggling(true);
				flightModeThread = new Thread(flightModeSwitch);
				flightModeThread.start();
			}
		} else if (intent.getAction().equals(wlanAction)) { // WIFI
			// Taps are acted on only in the stable DISABLED or ENABLED states; taps while Wi-Fi is
			// enabling or disabling are dropped.
			if ((wifiSwitch.getWifiManager().getWifiState() == WifiManager.WIFI_STATE_DISABLED) || (wifiSwitch.getWifiManager().getWifiState() == WifiManager.WIFI_STATE_ENABLED)) { // 已关闭或已打开
				wifiSwitch.prepareToggle();
				wifiSwitch.setToggling(true);
				wlanThread = new Thread(wifiSwitch);
				wlanThread.start();
			}
		} else if (intent.getAction().equals(bluetoothAction)) { // 蓝牙
			// Same rule as Wi-Fi: only STATE_OFF or STATE_ON start a Bluetooth toggle.
			if ((bluetoothSwitch.getBluetoothAdapter().getState() == BluetoothAdapter.STATE_OFF) || (bluetoothSwitch.getBluetoothAdapter().getState() == BluetoothAdapter.STATE_ON)) {
				bluetoothSwitch.prepareToggle(); 
				bluetoothSwitch.setToggling(true);
				bluetoothThread = new Thread(bluetoothSwitch);
				bluetoothThread.start();
			}
		} else if (intent.getAction().equals(autoAction)) {
			brightnessUtil.cycleBrightness();
		} else if (intent.getAction().equals(gpsAction)) {
			refreshGps();
		} else if (intent.getAction().equals(gprsAction)) {			
			if (mobileDataSwitch != null) {
				// With no SIM present, the tap is ignored.
				if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
					
				} else {
					// If Wi-Fi is on, the Wi-Fi worker is started as well, so Wi-Fi toggles along
					// with mobile data.
					if (wifiSwitch.getWifiManager().isWifiEnabled()) {
						wifiSwitch.prepareToggle();
						wifiSwitch.setToggling(true);
						wlanThread = new Thread(wifiSwitch);
						wlanThread.start();
					}
					
					// Only CONNECTED and DISCONNECTED update the connected flag; other states such
					// as CONNECTING leave its previous value for prepareToggle.
					networkState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();

					mobileDataSwitch.setToggling(true);
					if (networkState == NetworkInfo.State.DISCONNECTED) {
						mobileDataSwitch.setConnected(false);
					} else if (networkState == NetworkInfo.State.CONNECTED) {
						mobileDataSwitch.setConnected(true);
					}
					mobileDataSwitch.prepareToggle();
					
					mobileDataThread = new Thread(mobileDataSwitch);
					mobileDataThread.start();
				}
			}
		} else if (intent.getAction().equals(rotationAction)) {
			refreshRotation();
		} else if (intent.getAction().equals(setAction)) {
			openSettings();
		}
	}

	/**
	 * Draws the widget once at once, then loops every 100 ms, with the first timed rebuild after
	 * 3000 ms; an interrupt ends the thread.
	 */
	@Override
	public void run() {
		try {
			running = true;	
			updateWidget();
			while (isRunning()) {
				tick();
				Thread.sleep(interval);
			}
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
	}

}

/*
 * Quick-tools activity: initialize builds an ExpressToolsView, one controller per toggle tile and
 * a QuickToolsReceiver, and onTouch routes tile gestures to those controllers or to other screens.
 * Toggles that take time run their controller as a Runnable on a new Thread after
 * setRunning(true), and the receiver also starts such threads when system state changes.
 * StorageInfoThread reads storage figures off the UI thread, writes paths and storageVolumes into
 * this activity, and hands the totals back through StorageInfoHandler to updateStorageUsage.
 * initialize must run before registerStateReceiver, because the receiver is created there.
 */
package com.cylaria.ALovePhone;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.cylaria.ALovePhone.fileExplorer.FileExplorer;
import com.cylaria.ALovePhone.fileExplorer.FileExplorerSettings;
import com.cylaria.ALovePhone.topApps.necessary.TopApps_Necessary;
import com.cylaria.function.wifi.AirplaneModeSwitch;
import com.cylaria.function.wifi.AutoRotationSwitch;
import com.cylaria.function.wifi.BluetoothSwitch;
import com.cylaria.function.wifi.BrightnessController;
import com.cylaria.function.wifi.GpsSwitch;
import com.cylaria.function.wifi.MobileDataSwitch;
import com.cylaria.function.wifi.WifiStateMonitor;
import com.cylaria.util.StorageUtils;
import com.cylaria.util.StorageVolumes;

public class Main_Extends extends Activity implements View.OnTouchListener {

	/**
	 * Package-visible because StorageInfoHandler sets panel titles and visibility through it.
	 */
	ExpressToolsView layout = null;
	/**
	 * Read by StorageInfoThread, which fills memoryInfo in place from this manager on each run.
	 */
	ActivityManager activityManager = null;
	ActivityManager.MemoryInfo memoryInfo = null;
	private FileExplorerSettings fileNavigator = null;
	MemoryFreeDialog memoryFreeDialog = null;
	private AutoRotationSwitch rotationController = null;
	BluetoothSwitch bluetoothController = null;
	WifiStateMonitor wifiController = null;
	AirplaneModeSwitch airplaneController = null;
	private BrightnessController autoBrightnessController = null;
	private MobileDataSwitch gprsController = null;
	/**
	 * The thread fields are replaced, not reused, each time a controller is started, here or by
	 * QuickToolsReceiver, since a Thread can be started only once.
	 */
	Thread bluetoothThread = null;
	Thread wifiThread = null;
	private Thread airplaneThread = null;
	private Thread gprsThread = null;
	private QuickToolsReceiver stateReceiver = null;
	private ConnectivityManager connectivityManager = null;
	/**
	 * Mobile network state read at the moment of a data tap; it decides whether the data
	 * controller enables or disables.
	 */
	private NetworkInfo.State networkState;
	private final int sdkVersion = Build.VERSION.SDK_INT;
	private GpsSwitch gpsController = null;

	/**
	 * Set by StorageInfoThread on API 9 and up and read by StorageInfoHandler; it stays null until
	 * the first such run.
	 */
	StorageVolumes storageVolumes = null;

	/**
	 * Both paths are written by StorageInfoThread and passed to the file explorer on tap; they
	 * keep their last values across resumes.
	 */
	String internalSdcardPath = null;
	String sdcardPath = null;

	public ExpressToolsView getLayout() {
		return layout;
	}

	/**
	 * Fills four panels (memory, external storage, internal storage and data partition) from byte
	 * counts, each as total, used and available text plus a 0 to 100 bar. Used is total minus
	 * free, and the percent is used * 100 / total in integer math: total 2000 and free 500 give
	 * used 1500, then 150000 / 2000 = 75. Each panel has its own try, so a zero total in one panel
	 * does not stop the next.
	 */
	public void updateStorageUsage(long memoryTotal, long memoryAvail,
			long dataTotal, long dataFree, long sdcardTotal, long sdcardFree,
			long sdcardInternalTotal, long sdcardInternalFree) {
		long memoryUsed = 0;
		int progress_memory = 0;
		String memoryTotalSize = null;
		String memoryUsedSize = null;
		String memoryAvailSize = null;

		long phoneUsed = 0;
		int progress_phone = 0;
		String phoneTotalSize = null;
		String phoneUsedSize = null;
		String phoneAvailSize = null;

		long sdcardUsed = 0;
		int progress_sdcard = 0;
		String sdcardTotalSize = null;
		String sdcardUsedSize = null;
		String sdcardAvailSize = null;
		
		long internalSdcardUsed = 0;
		int progress_internal_sdcard = 0;
		String internalSdcardTotalSize = null;
		String internalSdcardUsedSize = null;
		String internalSdcardAvailSize = null;

		String usedString = getString(R.string.main_used);
		String availableString = getString(R.string.main_avilable);

		StorageUtils storageUtils = new StorageUtils();

		// Memory Info
		memoryUsed = memoryTotal - memoryAvail;
		// Multiplying by 100 before dividing keeps the integer percent from truncating to 0; as a
		// long, the product stays exact for sizes below Long.MAX_VALUE / 100.
		long memory1 = memoryUsed * 100;
		try {
			// A zero total throws ArithmeticException here, before any text is set, and the catch
			// shows the fallback instead.
			progress_memory = (int) (memory1 / memoryTotal);
			memoryTotalSize = storageUtils.formatFileSize(memoryTotal);
			memoryUsedSize = storageUtils.formatFileSize(memoryUsed);
			memoryAvailSize = storageUtils.formatFileSize(memoryAvail);
			layout.getMemoryTotal().setText(memoryTotalSize);
			layout.getMemoryUsed().setText(usedString + memoryUsedSize);
			layout.getMemoryAvailable().setText(availableString + memoryAvailSize);
			layout.getMemoryProgress().setMax(100);
			layout.getMemoryProgress().setProgress(progress_memory);
		} catch (Exception e) {
			memoryTotalSize = storageUtils.formatFileSize(0);
			memoryUsedSize = storageUtils.formatFileSize(0);
			memoryAvailSize = storageUtils.formatFileSize(0);
			layout.getMemoryTotal().setText(memoryTotalSize);
			layout.getMemoryUsed().setText(usedString + memoryUsedSize);
			layout.getMemoryAvailable().setText(availableString + memoryAvailSize);
			layout.getMemoryProgress().setMax(100);
			// The fallback shows zero sizes but a full bar rather than an empty one.
			layout.getMemoryProgress().setProgress(100);
		}

		// Sdcard Info
		sdcardUsed = sdcardTotal - sdcardFree;
		long sdcard1 = sdcardUsed * 100;
		try {
			progress_sdcard = (int) (sdcard1 / sdcardTotal);
			sdcardTotalSize = storageUtils.formatFileSize(sdcardTotal);
			sdcardUsedSize = storageUtils.formatFileSize(sdcardUsed);
			sdcardAvailSize = storageUtils.formatFileSize(sdcardFree);
			layout.getSdcardTotal().setText(sdcardTotalSize);
			layout.getSdcardUsed().setText(usedString + sdcardUsedSize);
			layout.getSdcardAvailable().setText(availableString + sdcardAvailSize);
			layout.getSdcardProgress().setMax(100);
			layout.getSdcardProgress().setProgress(progress_sdcard);
			
			// Only the first of two or more mounted volumes gives a nonzero internal total; a zero
			// total skips this panel and its division. Because this block sits inside the external
			// try, it is also skipped when the external total is zero.
			if (sdcardInternalTotal != 0) {
				internalSdcardUsed = sdcardInternalTotal - sdcardInternalFree;
				long sdcard_internal1 = internalSdcardUsed * 100;
				progress_internal_sdcard = (int)(sdcard_internal1 / sdcardInternalTotal);
				internalSdcardTotalSize = storageUtils.formatFileSize(sdcardInternalTotal);
				internalSdcardUsedSize = storageUtils.formatFileSize(internalSdcardUsed);
				internalSdcardAvailSize = storageUtils.formatFileSize(sdcardInternalFree);
				layout.getInternalSdcardTotal().setText(internalSdcardTotalSize);
				layout.getInternalSdcardUsed().setText(usedString + internalSdcardUsedSize);
				layout.getInternalSdcardAvailable().setText(availableString + internalSdcardAvailSize);
				layout.getInternalSdcardProgress().setMax(100);
				layout.getInternalSdcardProgress().setProgress(progress_internal_sdcard);
			}
		} catch (Exception e) {
			// Failures while writing the fallback are swallowed, so the data partition panel below
			// is still updated.
			try {
				sdcardTotalSize = storageUtils.formatFileSize(0);
				sdcardUsedSize = storageUtils.formatFileSize(0);
				sdcardAvailSize = storageUtils.formatFileSize(0);
				layout.getSdcardTotal().setText(sdcardTotalSize);
				layout.getSdcardUsed().setText(usedString + sdcardUsedSize);
				layout.getSdcardAvailable().setText(availableString + sdcardAvailSize);
				layout.getSdcardProgress().setMax(100);
				layout.getSdcardProgress().setProgress(100);
			} catch (Exception e1) {	
			}
		}

		// Phone Memory Info
		phoneUsed = dataTotal - dataFree;
		long phone1 = phoneUsed * 100;
		try {
			// A zero data total, which StorageInfoThread sets when the data path read fails, lands
			// in the catch and shows a full bar.
			progress_phone = (int) (phone1 / dataTotal);
			phoneTotalSize = storageUtils.formatFileSize(dataTotal);
			phoneUsedSize = storageUtils.formatFileSize(phoneUsed);
			phoneAvailSize = storageUtils.formatFileSize(dataFree);
			layout.getPhoneTotal().setText(phoneTotalSize);
			layout.getPhoneUsed().setText(usedString + phoneUsedSize);
			layout.getPhoneAvailable().setText(availableString + phoneAvailSize);
			layout.getPhoneProgress().setMax(100);
			layout.getPhoneProgress().setProgress(progress_phone);
		} catch (Exception e) {
			try {
				phoneTotalSize = storageUtils.formatFileSize(0);
				phoneUsedSize = storageUtils.formatFileSize(0);
				phoneAvailSize = storageUtils.formatFileSize(0);
				layout.getPhoneTotal().setText(phoneTotalSize);
				layout.getPhoneUsed().setText(usedString + phoneUsedSize);
				layout.getPhoneAvailable().setText(availableString + phoneAvailSize);
				layout.getPhoneProgress().setMax(100);
				layout.getPhoneProgress().setProgress(100);
			} catch (Exception e2) {	
			}
		}
	}

	/**
	 * Covers airplane mode, SIM state and Wi-Fi network state changes; QuickToolsReceiver acts
	 * only on the first two.
	 */
	public void registerStateReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		filter.addAction("android.intent.action.SIM_STATE_CHANGED");
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		registerReceiver(stateReceiver, filter);
	}

	/**
	 * Android throws IllegalArgumentException when unregistering a receiver that is not
	 * registered, so each call must follow a registerStateReceiver for the same stateReceiver
	 * instance.
	 */
	public void unregisterStateReceiver() {
		unregisterReceiver(stateReceiver);
	}

	/**
	 * Runs from onCreate and again on every onResume. Each resume therefore builds a new layout,
	 * new controllers and a new receiver, refreshes every tile icon and starts another
	 * StorageInfoThread.
	 */
	public void initialize() {
		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		memoryInfo = new ActivityManager.MemoryInfo();
		layout = new ExpressToolsView(this);
		fileNavigator = new FileExplorerSettings(this);
		memoryFreeDialog = new MemoryFreeDialog(this);
		rotationController = new AutoRotationSwitch(this);
		bluetoothController = new BluetoothSwitch(this);
		wifiController = new WifiStateMonitor(this);
		airplaneController = new AirplaneModeSwitch(this);
		autoBrightnessController = new BrightnessController(this);
		gpsController = new GpsSwitch(this);
		stateReceiver = new QuickToolsReceiver(this);
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		setContentView(layout.getRootView());
		
		// If the MobileDataSwitch constructor throws, gprsController keeps its previous value,
		// which is null on the first run, and onTouch then ignores the data tile. A throw from
		// refreshNetworkIcon leaves the new instance assigned.
		try {
			gprsController = new MobileDataSwitch(this);
			gprsController.refreshNetworkIcon();
		} catch (Exception e) {
		}
		bluetoothController.refreshIcon();
		rotationController.updateIcon();
		wifiController.refreshIcon();
		airplaneController.refreshIcon();
		autoBrightnessController.updateAutoIcon();
		gpsController.refreshIcon();

		// Every tile shares this activity as its listener; onTouch tells the tiles apart by view
		// id.
		layout.getMemoryFreeLayout().setOnTouchListener(this);
		layout.getSdcardFiles().setOnTouchListener(this);
		layout.getInternalSdcardFiles().setOnTouchListener(this);
		layout.getPhoneFiles().setOnTouchListener(this);
		layout.getFlightLayout().setOnTouchListener(this);
		layout.getBluetoothLayout().setOnTouchListener(this);
		layout.getRotationLayout().setOnTouchListener(this);
		layout.getGpsLayout().setOnTouchListener(this);
		layout.getGprsLayout().setOnTouchListener(this);
		layout.getAutoBrightnessLayout().setOnTouchListener(this);
		layout.getWlanLayout().setOnTouchListener(this);
		layout.getRecommendLayout().setOnTouchListener(this);
		layout.getSetLayout().setOnTouchListener(this);

		// The panels are filled later, when StorageInfoHandler receives this thread's message on
		// the UI thread.
		StorageInfoThread storageThread = new StorageInfoThread(this);
		storageThread.start();
	}

	public void openFileExplorer() {
		startActivity(new Intent(this, FileExplorer.class));
	}

	/**
	 * Records memory, kills background apps and waits, then starts a new storage read and shows
	 * the result dialog. computeFreedMemory runs right after start and does not wait for the new
	 * thread's figures.
	 */
	public void freeMemory() {
		memoryFreeDialog.recordMemoryBefore();
		memoryFreeDialog.killBackgroundApps();
		// Thread.sleep is static, so this blocks the calling UI thread for 300 ms, not any
		// StorageInfoThread.
		try { StorageInfoThread.sleep(300); } catch (InterruptedException e) { e.printStackTrace(); }
		new StorageInfoThread(this).start();
		memoryFreeDialog.computeFreedMemory();
		memoryFreeDialog.showMemoryDialog();
	}

	public void openSettings() {
		startActivity(new Intent(Settings.ACTION_SETTINGS));
	}
	
	public void openTopApps() {
		startActivity(new Intent(this, TopApps_Necessary.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialize();
		registerStateReceiver();
	}

	@Override
	protected void onDestroy() {
		unregisterStateReceiver();
		super.onDestroy();
	}

	/**
	 * Any key press first turns automatic brightness off and re-applies the current system
	 * brightness. Only the first Back event, with repeat count 0, then finishes the activity and
	 * consumes the key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		autoBrightnessController.disableAutoMode();
		autoBrightnessController.setSystemBrightness(autoBrightnessController.getSystemBrightness());
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// onCreate already registered a receiver, so the old one is unregistered before initialize
		// replaces stateReceiver. Without this, that instance would stay registered with no
		// reference left to unregister it.
		unregisterStateReceiver();
		initialize();
		registerStateReceiver();
		StatService.onResume(this);
	}

	/**
	 * Each tile follows one pattern: ACTION_DOWN highlights it, ACTION_UP clears the highlight and
	 * runs the action, and ACTION_CANCEL only clears it. Toggle tiles are handled in the if-chain
	 * and navigation tiles in the switch after it. Returning true for every event consumes
	 * ACTION_DOWN, which keeps the later events of the gesture coming here.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == R.id.expresstools_flight) {
			// While blinking, this tile ignores touches, including the highlight.
			// QuickToolsReceiver sets blinking after an airplane mode change and clears it on a
			// SIM state change.
			if (!airplaneController.isBlinking()) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					layout.getFlightLayout().setBackgroundResource(R.drawable.app_background_selected);
					break;
				case MotionEvent.ACTION_UP:
					layout.getFlightLayout().setBackgroundDrawable(null);
					// The mode is switched first, then the controller runs on a new thread with
					// running already set.
					airplaneController.toggleAirplaneMode();
					airplaneController.setRunning(true);
					airplaneThread = new Thread(airplaneController);
					airplaneThread.start();
					break;
				case MotionEvent.ACTION_CANCEL:
					layout.getFlightLayout().setBackgroundDrawable(null);
					break;
				}
			}
		} else if (v.getId() == R.id.expresstools_wlan) {
			// Only the settled disabled and enabled states accept a toggle; in the enabling,
			// disabling or unknown states the tile ignores touches.
			if (wifiController.getWifiManager().getWifiState() == WifiManager.WIFI_STATE_DISABLED
					|| wifiController.getWifiManager().getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					layout.getWlanLayout().setBackgroundResource(R.drawable.app_background_selected);
					break;
				case MotionEvent.ACTION_UP:
					layout.getWlanLayout().setBackgroundDrawable(null);
					wifiController.toggleWifi();
					wifiController.setRunning(true);
					wifiThread = new Thread(wifiController);
					wifiThread.start();
					break;
				case MotionEvent.ACTION_CANCEL:
					layout.getWlanLayout().setBackgroundDrawable(null);
					break;
				}
			}
		} else if (v.getId() == R.id.expresstools_bluetooth) {
			// Same rule as Wi-Fi: only the settled off and on states accept a toggle.
			// A device without Bluetooth has no adapter and ignores the tile.
			if (bluetoothController.getAdapter() != null
					&& (bluetoothController.getAdapter().getState() == BluetoothAdapter.STATE_OFF
					|| bluetoothController.getAdapter().getState() == BluetoothAdapter.STATE_ON)) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					layout.getBluetoothLayout().setBackgroundResource(R.drawable.app_background_selected);
					break;
				case MotionEvent.ACTION_UP:
					layout.getBluetoothLayout().setBackgroundDrawable(null);
					bluetoothController.toggle();
					bluetoothController.setRunning(true);
					bluetoothThread = new Thread(bluetoothController);
					bluetoothThread.start();
					break;
				case MotionEvent.ACTION_CANCEL:
					layout.getBluetoothLayout().setBackgroundDrawable(null);
					break;
				}
			}
		} else if (v.getId() == R.id.expresstools_rotation) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				layout.getRotationLayout().setBackgroundResource(R.drawable.app_background_selected);
				break;
			case MotionEvent.ACTION_UP:
				layout.getRotationLayout().setBackgroundDrawable(null);
				// Rotation toggles directly on the UI thread, with no worker thread.
				rotationController.toggle();
				break;
			case MotionEvent.ACTION_CANCEL:
				layout.getRotationLayout().setBackgroundDrawable(null);
				break;
			}
		} else if (v.getId() == R.id.expresstools_gps) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				layout.getGpsLayout().setBackgroundResource(R.drawable.app_background_selected);
				break;
			case MotionEvent.ACTION_UP:
				layout.getGpsLayout().setBackgroundDrawable(null);
				// On API 8 and up, the tap opens the system location settings. Below that, the
				// icon is set from the state before the toggle, so a GPS that was on shows the
				// disabled icon.
				if (sdkVersion > 7) {
					startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
				} else {
					if (gpsController.isEnabled()) {
						layout.getGpsImage().setBackgroundResource(R.drawable.icon_gps_disable);
					} else {
						layout.getGpsImage().setBackgroundResource(R.drawable.icon_gps);
					}
					gpsController.toggle();
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				layout.getGpsLayout().setBackgroundDrawable(null);
				break;
			}
		} else if (v.getId() == R.id.expresstools_gprs) {
			// Null when MobileDataSwitch could not be built; the tile then does nothing.
			if (gprsController != null) {
				// A tap is taken only with a SIM present and while isActive() is false;
				// setActive(true) below blocks further taps until it turns false again.
				if (gprsController.getTelephonyManager().getSimState() != TelephonyManager.SIM_STATE_ABSENT
						&& !gprsController.isActive()) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						layout.getGprsLayout().setBackgroundResource(R.drawable.app_background_selected);
						break;
					case MotionEvent.ACTION_UP:
						layout.getGprsLayout().setBackgroundDrawable(null);
						// If Wi-Fi is on, it is toggled on its own thread before the data change,
						// whichever direction the data change goes.
						if (wifiController.getWifiManager().isWifiEnabled()) {
							wifiController.toggleWifi();
							wifiController.setRunning(true);
							wifiThread = new Thread(wifiController);
							wifiThread.start();
						}
						// The current mobile state sets the direction: DISCONNECTED gives
						// disabling false and CONNECTED gives true. Any other state keeps the
						// controller's previous flag.
						networkState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
						gprsController.setRunning(true);
						gprsController.setActive(true);
						if (networkState == NetworkInfo.State.DISCONNECTED) {
							gprsController.setDisabling(false);
						} else if (networkState == NetworkInfo.State.CONNECTED) {
							gprsController.setDisabling(true);
						}
						gprsThread = new Thread(gprsController);
						gprsThread.start();
						break;
					case MotionEvent.ACTION_CANCEL:
						layout.getGprsLayout().setBackgroundDrawable(null);
						break;
					}
				}
			}
		} else if (v.getId() == R.id.expresstools_autoBrightness) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				layout.getAutoBrightnessLayout().setBackgroundResource(R.drawable.app_background_selected);
				break;
			case MotionEvent.ACTION_UP:
				layout.getAutoBrightnessLayout().setBackgroundDrawable(null);
				// Turning auto mode off shows the manual brightness bar after initSeekBar. Turning
				// it on hides the bar and sets window brightness to 178 and system brightness to
				// 208.
				if (autoBrightnessController.isAutoMode()) {
					layout.getAutoBrightnessImage().setBackgroundResource(R.drawable.icon_atuo_disable);
					autoBrightnessController.disableAutoMode();
					autoBrightnessController.initSeekBar();
					layout.getBrightLayout().setVisibility(View.VISIBLE);
				} else {
					layout.getAutoBrightnessImage().setBackgroundResource(R.drawable.icon_atuo);
					autoBrightnessController.enableAutoMode();
					// getParent() is the enclosing activity when this one is embedded, and null
					// otherwise.
					autoBrightnessController.setWindowBrightness(getParent(), 178);
					autoBrightnessController.setSystemBrightness(208);
					layout.getBrightLayout().setVisibility(View.GONE);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				layout.getAutoBrightnessLayout().setBackgroundDrawable(null);
				break;
			}
		} else if (v.getId() == R.id.expresstools_set) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				layout.getSetLayout().setBackgroundResource(R.drawable.app_background_selected);
				break;
			case MotionEvent.ACTION_UP:
				layout.getSetLayout().setBackgroundDrawable(null);
				openSettings();
				break;
			case MotionEvent.ACTION_CANCEL:
				layout.getSetLayout().setBackgroundDrawable(null);
				break;
			}
		}

		// Runs for every tile after the chain above. Toggle tile ids match none of these branches,
		// so only the storage, file and recommend tiles act here.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (v.getId() == R.id.expresstools_memory_free) {
				layout.getMemoryFreeLayout().setBackgroundResource(R.drawable.app_background_selected);
			} else if (v.getId() == R.id.expresstools_sdcard_files) {
				layout.getSdcardFiles().setBackgroundResource(R.drawable.app_background_selected);
			} else if (v.getId() == R.id.expresstools_internal_sdcard_files) {
				layout.getInternalSdcardFiles().setBackgroundResource(R.drawable.app_background_selected);
			} else if (v.getId() == R.id.expresstools_phone_files) {
				layout.getPhoneFiles().setBackgroundResource(R.drawable.app_background_selected);
			} else if (v.getId() == R.id.expresstools_recommend) {
				layout.getRecommendLayout().setBackgroundResource(R.drawable.display_select);
				layout.getRecommendText().setTextColor(Color.WHITE);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (v.getId() == R.id.expresstools_memory_free) {
				layout.getMemoryFreeLayout().setBackgroundDrawable(null);
				// freeMemory blocks this touch callback for its 300 ms wait.
				freeMemory();
			} else if (v.getId() == R.id.expresstools_sdcard_files) {
				layout.getSdcardFiles().setBackgroundDrawable(null);
				// Paths come from StorageInfoThread; a tap before it sets them passes null.
				fileNavigator.setDirectory(sdcardPath);
				openFileExplorer();
			} else if (v.getId() == R.id.expresstools_internal_sdcard_files) {
				layout.getInternalSdcardFiles().setBackgroundDrawable(null);
				fileNavigator.setDirectory(internalSdcardPath);
				openFileExplorer();
			} else if (v.getId() == R.id.expresstools_phone_files) {
				layout.getPhoneFiles().setBackgroundDrawable(null);
				// The phone files tile always starts at the filesystem root.
				fileNavigator.setDirectory("/");
				openFileExplorer();
			} else if (v.getId() == R.id.expresstools_recommend) {
				// The recommend tile is pressed with a different drawable and white text, so both
				// release and cancel restore display_new and the original text color.
				layout.getRecommendLayout().setBackgroundResource(R.drawable.display_new);
				layout.getRecommendText().setTextColor(Color.parseColor("#48648B"));
				openTopApps();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (v.getId() == R.id.expresstools_memory_free) {
				layout.getMemoryFreeLayout().setBackgroundDrawable(null);
			} else if (v.getId() == R.id.expresstools_sdcard_files) {
				layout.getSdcardFiles().setBackgroundDrawable(null);
			} else if (v.getId() == R.id.expresstools_internal_sdcard_files) {
				layout.getInternalSdcardFiles().setBackgroundDrawable(null);
			} else if (v.getId() == R.id.expresstools_phone_files) {
				layout.getPhoneFiles().setBackgroundDrawable(null);
			} else if (v.getId() == R.id.expresstools_recommend) {
				layout.getRecommendLayout().setBackgroundResource(R.drawable.display_new);
				layout.getRecommendText().setTextColor(Color.parseColor("#48648B"));
			}
			break;
		}
		return true;
	}
}

/*
 * The main screen Activity that shows storage usage and the app list and wires quick toggles for
 * radios, rotation, brightness, location and settings. onCreate builds the layout and every
 * helper, then initToggles initialises them, makes this Activity the touch listener of each button
 * and starts the scan task on a new thread. onTouch branches on the view id and acts on ACTION_UP.
 * Wifi, bluetooth, flight mode and mobile data switch on their own threads, each started with the
 * helper as its Runnable. onPause stops the scan task, onResume restarts it if it is not running
 * and registers the state receiver, and onDestroy unregisters it.
 */
package com.cylaria.ALovePhone.home;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.FileExplorer;
import com.cylaria.ALovePhone.fileExplorer.FileExplorerHelper;
import com.cylaria.tool.toggle.BluetoothToggle;
import com.cylaria.tool.toggle.BrightnessToggle;
import com.cylaria.tool.toggle.FlightModeToggle;
import com.cylaria.tool.toggle.GpsToggle;
import com.cylaria.tool.toggle.MobileDataToggle;
import com.cylaria.tool.toggle.RotationToggle;
import com.cylaria.tool.toggle.WifiToggle;
import com.cylaria.util.SizeFormatter;
import com.cylaria.util.storage.StorageInfo;

import java.util.ArrayList;

public class Home extends Activity implements OnTouchListener
{

	private HomeLayout homeViews = null ;
	private CleanupHelper cleanupHelper = null ;
	private ScanTask scanTask = null ;
	private AppListAdapter appListAdapter = null ;
	private FileExplorerHelper fileExplorerHelper = null;
	/**
	 * A RotationToggle despite the field name; the rotation button drives it.
	 */
	private RotationToggle brightnessHelper = null ;
	BluetoothToggle bluetoothHelper = null ;
	WifiToggle wifiHelper = null ;
	FlightModeToggle flightHelper = null ;
	private BrightnessToggle autoBrightnessHelper = null ;
	private MobileDataToggle gprsHelper = null ;
	/**
	 * Each tap on the matching button replaces these with a new thread; earlier threads are not
	 * joined.
	 */
	Thread bluetoothThread  = null ;
	Thread wifiThread = null ;
	private Thread flightThread = null ;
	private Thread gprsThread = null ;
	private StateChangeReceiver airplaneReceiver = null ;
	private ConnectivityManager connectivityManager = null ;
	private NetworkInfo.State networkState = null ;
	/**
	 * Read once; onTouch uses it to choose how the GPS button behaves.
	 */
	private final int sdkVersion = Build.VERSION.SDK_INT;
	private GpsToggle gpsHelper = null ;
	
	public FileExplorerHelper getFileExplorerHelper() {
		return fileExplorerHelper;
	}
	
	public void showStorageInfo(StorageInfo storageInfo)
	{
		SizeFormatter formatter = new SizeFormatter(this);
		String usageInfoTemplate = getString(R.string.home_clean_name);
		String usageInfoTemplate2 = getString(R.string.home_clean_info);
		// The used percentage is computed in long and truncated, e.g. used 300 of total 800 gives
		// 37; a total of 0 throws ArithmeticException.
		String usageInfo = usageInfoTemplate.replace("$percent;",
				Integer.toString((int)((storageInfo.getUsed() * 100L) / storageInfo.getTotal())));
		// Each placeholder in the second template becomes a size string from SizeFormatter.
		String usageInfo2 = usageInfoTemplate2.replace("$used;", formatter.formatSize(storageInfo.getUsed()))
				.replace("$free;", formatter.formatSize(storageInfo.getFree())).replace("$total;",
						formatter.formatSize(storageInfo.getTotal()));
		
		homeViews.getStorageTitleText().setText(usageInfo);
		homeViews.getStorageInfoText().setText(usageInfo2);
	}
	
	public void showAppList(ArrayList appList)
	{
		appListAdapter.setApps(appList);
		homeViews.getAppListView().setAdapter(appListAdapter);
		ListView listView = homeViews.getAppListView();
        // Every row is measured with an unspecified spec (0) and the heights are summed, and the
        // list's height is set to the sum plus 10 px, so it is tall enough for every row; for
        // example, 3 rows of 60 px give 190.
        ListAdapter listAdapter = listView.getAdapter();   
        // 按所有列表项的高度撑开列表
        if (listAdapter != null)
        {  
            int totalHeight = 0;  
            for (int i = 0; i < listAdapter.getCount(); i++)
            {  
                View listItem = listAdapter.getView(i, null, listView);  
                listItem.measure(0,0);  
                totalHeight += listItem.getMeasuredHeight();  
            }
            LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + 10;
            listView.setLayoutParams(params);
        }  
      	
	}
	
	public CleanupHelper getCleanupHelper() {
		return cleanupHelper;
	}

	public HomeLayout getHomeViews() {
		return homeViews;
	}

	public void registerAirplaneReceiver()
	{
		IntentFilter filter = new IntentFilter();
		// The same receiver gets airplane mode, SIM state and wifi network state broadcasts.
		filter.addAction("android.intent.action.AIRPLANE_MODE");
		filter.addAction("android.intent.action.SIM_STATE_CHANGED");
		filter.addAction("android.net.wifi.STATE_CHANGE");
		this.registerReceiver(airplaneReceiver,filter);
	}
	
	public void unregisterAirplaneReceiver()
	{
		this.unregisterReceiver(airplaneReceiver);
	}
	
	public void initToggles()
	{
		// If the MobileDataToggle constructor throws, gprsHelper stays null and onTouch ignores
		// the mobile data button; if only init throws, the helper is kept.
		try {
			gprsHelper = new MobileDataToggle(this);
			gprsHelper.init();
		}catch(Exception e)
		{
			
		}
		// Every helper used here is created in onCreate, which must run first.
		bluetoothHelper.init();
		brightnessHelper.init();
		wifiHelper.init();
		flightHelper.init();
		autoBrightnessHelper.init();
		gpsHelper.init();
		homeViews.getCleanButton().setOnTouchListener(this);
		homeViews.getFlightButton().setOnTouchListener(this);
		homeViews.getWlanButton().setOnTouchListener(this);
		homeViews.getBluetoothButton().setOnTouchListener(this);
		homeViews.getRotationButton().setOnTouchListener(this);
		homeViews.getGpsButton().setOnTouchListener(this);
		homeViews.getGprsButton().setOnTouchListener(this);
		homeViews.getAutoBrightnessButton().setOnTouchListener(this);
		homeViews.getSettingsButton().setOnTouchListener(this);
		// The first scan starts here; onResume starts another only if the task reports it is not
		// running.
		new Thread(scanTask).start();
	}
	
	public void openFileExplorer()
	{
		Intent intent = new Intent(this,FileExplorer.class);
		startActivity(intent);
	}
	
	public void runCleanup()
	{
		// The two cleanup steps run between prepareClean and refreshInfo, in this order, on the
		// caller's thread.
		cleanupHelper.prepareClean();
		cleanupHelper.cleanProcesses();
		cleanupHelper.cleanCache();
		cleanupHelper.refreshInfo();
	}
	
	public void openSettings()
	{
		Intent intent = new Intent(Settings.ACTION_SETTINGS);
		startActivity(intent);
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        homeViews = new HomeLayout(this);
        fileExplorerHelper = new FileExplorerHelper(this);
        cleanupHelper = new CleanupHelper(this);
        brightnessHelper = new RotationToggle(this);
        bluetoothHelper = new BluetoothToggle(this);
        wifiHelper = new WifiToggle(this);
        flightHelper = new FlightModeToggle(this);
        autoBrightnessHelper = new BrightnessToggle(this);
        gpsHelper = new GpsToggle(this);
        airplaneReceiver = new StateChangeReceiver(this);
        connectivityManager=(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        scanTask = new ScanTask(this);
        appListAdapter = new AppListAdapter(this);
        // The content view is set before initToggles attaches listeners to its buttons.
        setContentView(homeViews.getContentView());
        initToggles();
    }

	@Override
	protected void onDestroy() {
		unregisterAirplaneReceiver();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event)
	{
		// Every key press, not only back, ends auto brightness and reapplies the current
		// brightness value.
		autoBrightnessHelper.stopAutoMode() ;
		autoBrightnessHelper.setBrightness(autoBrightnessHelper.getBrightness()) ;
	    // Only the first back event finishes the Activity; held-key repeats and other keys go to
	    // the superclass.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
	    {
	    	finish();
	    	return true ;
	    }
		
		return super.onKeyDown(keyCode ,event) ;
		
	}

	@Override
	public void onPause()
	{
		// The scan task is told to stop and is not joined; onResume starts a fresh thread if it is
		// no longer running.
		scanTask.setRunning(false);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(!scanTask.isRunning())
		{
			new Thread(scanTask).start();
		}
		// Registered on every resume but unregistered only in onDestroy.
		registerAirplaneReceiver();
	}
	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		if (view.getId() == R.id.home_flight)
		{
			// While a flight mode toggle is in progress, touches on this button are ignored,
			// including the highlight.
			if(!flightHelper.isToggling())
			{
				switch (event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
						homeViews.getFlightButton().setBackgroundResource(R.drawable.app_background_selected);
						break ;
					case MotionEvent.ACTION_UP:
						homeViews.getFlightButton().setBackgroundDrawable(null);
						// Each threaded toggle follows the same order: prepareToggle,
						// setToggling(true), then start a thread running the helper.
						flightHelper.prepareToggle();
						flightHelper.setToggling(true);
						flightThread = new Thread(flightHelper);
						flightThread.start();
						break ;
					case MotionEvent.ACTION_CANCEL:
						homeViews.getFlightButton().setBackgroundDrawable(null);
						break ;
				}
			}

		}else if (view.getId() == R.id.home_wlan){
			// Touches are accepted only when wifi is fully disabled or enabled, so a tap during a
			// state change is dropped.
			if (wifiHelper.getWifiManager().getWifiState() == WifiManager.WIFI_STATE_DISABLED ||
				wifiHelper.getWifiManager().getWifiState() == WifiManager.WIFI_STATE_ENABLED)
			{
				switch (event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
						homeViews.getWlanButton().setBackgroundResource(R.drawable.app_background_selected);
						break ;
					case MotionEvent.ACTION_UP:
						homeViews.getWlanButton().setBackgroundDrawable(null);
						wifiHelper.prepareToggle();
						wifiHelper.setToggling(true);
						wifiThread = new Thread(wifiHelper);
						wifiThread.start();
						break ;
					case MotionEvent.ACTION_CANCEL:
						homeViews.getWlanButton().setBackgroundDrawable(null);
						break ;
				}
			}
		}else if (view.getId() == R.id.home_bluetooth){
			// The same rule applies to bluetooth: only STATE_OFF or STATE_ON accept taps.
			if (bluetoothHelper.getBluetoothAdapter().getState() == BluetoothAdapter.STATE_OFF ||
				bluetoothHelper.getBluetoothAdapter().getState() == BluetoothAdapter.STATE_ON)
			{
				switch (event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
						homeViews.getBluetoothButton().setBackgroundResource(R.drawable.app_background_selected);
						break ;
					case MotionEvent.ACTION_UP:
						homeViews.getBluetoothButton().setBackgroundDrawable(null);
						bluetoothHelper.prepareToggle();
						bluetoothHelper.setToggling(true);
						bluetoothThread = new Thread(bluetoothHelper);
						bluetoothThread.start();
						break ;
					case MotionEvent.ACTION_CANCEL:
						homeViews.getBluetoothButton().setBackgroundDrawable(null);
						break ;
				}
			}
		}else if (view.getId() == R.id.home_rotation){
			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					homeViews.getRotationButton().setBackgroundResource(R.drawable.app_background_selected);
					break ;
				case MotionEvent.ACTION_UP:
					homeViews.getRotationButton().setBackgroundDrawable(null);
					brightnessHelper.toggle();
					break ;
				case MotionEvent.ACTION_CANCEL:
					homeViews.getRotationButton().setBackgroundDrawable(null);
					break ;
			}
		}else if (view.getId() == R.id.home_gps){
			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					homeViews.getGpsButton().setBackgroundResource(R.drawable.app_background_selected);
					break ;
				case MotionEvent.ACTION_UP:
					homeViews.getGpsButton().setBackgroundDrawable(null);
					// Above SDK 7 the tap opens the system location settings; otherwise the icon
					// is swapped according to the current state and gpsHelper toggles directly.
					if(sdkVersion > 7)
					{
						Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivityForResult(intent,0);
					}else
					{
						if(gpsHelper.isEnabled())
						{
							homeViews.getGpsIcon().setBackgroundResource(R.drawable.icon_gps_disable);
							
						}else
						{
							homeViews.getGpsIcon().setBackgroundResource(R.drawable.icon_gps);
						}
						gpsHelper.toggle();
					}
					
					break ;
				case MotionEvent.ACTION_CANCEL:
					homeViews.getGpsButton().setBackgroundDrawable(null);
					break ;
			}
		}else if (view.getId() == R.id.home_gprs){
			if (gprsHelper != null )
			{
				// The button reacts only when a SIM is present and the helper is not busy.
				if(gprsHelper.getTelephonyManager().getSimState() != TelephonyManager.SIM_STATE_ABSENT &&
						!gprsHelper.isBusy())
				{
					switch (event.getAction())
					{
						case MotionEvent.ACTION_DOWN:
							homeViews.getGprsButton().setBackgroundResource(R.drawable.app_background_selected);
							break ;
						case MotionEvent.ACTION_UP:
							homeViews.getGprsButton().setBackgroundDrawable(null);
							// If wifi is on, a wifi toggle is started first on its own thread,
							// alongside the mobile data toggle.
							if(wifiHelper.getWifiManager().isWifiEnabled())
							{
								wifiHelper.prepareToggle();
								wifiHelper.setToggling(true);
								wifiThread = new Thread(wifiHelper);
								wifiThread.start();
							}
							networkState=connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
							gprsHelper.setToggling(true);
							gprsHelper.setPending(true);
							// Only CONNECTED and DISCONNECTED set the flag; any other network
							// state leaves the helper's previous value.
							if(networkState == NetworkInfo.State.DISCONNECTED)
								gprsHelper.setConnected(false);
							else if (networkState == NetworkInfo.State.CONNECTED)
								gprsHelper.setConnected(true);
							gprsThread = new Thread(gprsHelper);
							gprsThread.start();
							break ;
						case MotionEvent.ACTION_CANCEL:
							homeViews.getGprsButton().setBackgroundDrawable(null);
							break ;
					}
				}
			}
		}else if (view.getId() == R.id.home_autoBrightness){
			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					homeViews.getAutoBrightnessButton().setBackgroundResource(R.drawable.app_background_selected);
					break ;
				case MotionEvent.ACTION_UP:
					homeViews.getAutoBrightnessButton().setBackgroundDrawable(null);
					// Leaving auto mode restores the saved brightness and shows the manual
					// control; entering it applies fixed values and hides the control.
					if(autoBrightnessHelper.isAutoMode())
					{
						homeViews.getAutoBrightnessIcon().setBackgroundResource(R.drawable.icon_atuo_disable);
						autoBrightnessHelper.stopAutoMode();
						autoBrightnessHelper.restoreBrightness();
						homeViews.getBrightnessControl().setVisibility(View.VISIBLE);
					}else
					{
						homeViews.getAutoBrightnessIcon().setBackgroundResource(R.drawable.icon_atuo);
						autoBrightnessHelper.startAutoMode();
						autoBrightnessHelper.applyBrightness(this.getParent(), 178);
						autoBrightnessHelper.setBrightness(208);
						homeViews.getBrightnessControl().setVisibility(View.GONE);
					}
					break ;
				case MotionEvent.ACTION_CANCEL:
					homeViews.getAutoBrightnessButton().setBackgroundDrawable(null);
					break ;
			}
		}else if (view.getId() == R.id.home_set){
			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					homeViews.getSettingsButton().setBackgroundResource(R.drawable.app_background_selected);
					break ;
				case MotionEvent.ACTION_UP:
					homeViews.getSettingsButton().setBackgroundDrawable(null);
					openSettings();
					break ;
				case MotionEvent.ACTION_CANCEL:
					homeViews.getSettingsButton().setBackgroundDrawable(null);
					break ;
			}
		}
		
		// The clean button is handled here, separately from the if chain above, with its own
		// pressed background.
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				if (view.getId() == R.id.home_clean)
				{
					homeViews.getCleanButton().setBackgroundResource(R.drawable.selector_down);
				}
				break ;
			case MotionEvent.ACTION_UP:
				if (view.getId() == R.id.home_clean)
				{
					homeViews.getCleanButton().setBackgroundDrawable(null);
					runCleanup();
				}
				break ;
			case MotionEvent.ACTION_CANCEL:
				if (view.getId() == R.id.home_clean)
				{
					homeViews.getCleanButton().setBackgroundDrawable(null);
				}
				break ;
		}
		// Returning true for every event consumes ACTION_DOWN, so the same view goes on to receive
		// the ACTION_UP or ACTION_CANCEL the branches above depend on.
		return true ;
	}

}

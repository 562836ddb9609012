/*
 * Screen that starts and stops an embedded Jetty web server on port 8888 over Wi-Fi. A tap on the
 * control button calls toggleService, which either launches ServerStartThread (configuration with
 * a progress dialog, then the Jetty start, then a StartHandler message back on the UI thread) or
 * stops the server and shows the stop notice. The static notifier serves as the running flag and
 * iconState as the button state, so refreshState, onDestroy and the handlers all read the same
 * values.
 */
package com.cylaria.ALovePhone.wifitransmit;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.mobstat.StatService;
import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.wifitransmit.server.HttpServer;
import com.cylaria.util.SettingsLauncher;
import com.cylaria.util.WifiHelper;

import org.mortbay.jetty.Server;

public class WifiTransmit extends Activity 
implements View.OnTouchListener
{
	/**
	 * Static, so it outlives a single activity instance; non-null means the server is running.
	 */
	static WifiNotifier notifier		=	null;
	/**
	 * Button state: icon_stop means idle, icon_start means running, and 0 means a start is under
	 * way. In that case toggleService matches neither branch and ignores taps until
	 * ServerStartThread or StartHandler sets the value again.
	 */
	static int iconState				=	0;
	static String address				=	null;
	private WifiTransmitView view		=	null;
	private WifiHelper wifiHelper		=	null;
	/**
	 * Must match the literal port that ServerStartThread gives the Jetty Server, or the address
	 * shown will be wrong.
	 */
	private final int port				=	8888;
	HttpServer httpServer				=	null;
	private SettingsLauncher hintHelper	=	null;
	ConfigManager config				=	null;
	Server jettyServer					=	null;
	StartHandler startHandler			=	null;
	private ConfigPrefs prefs			=	null;

	
	public ConfigPrefs getPrefs() {
		return prefs;
	}
	
	public void refreshState()
	{
		if ((wifiHelper.getIpAddress2() == null))
		{
			if (notifier != null)
			{
				stopServer();
				notifier.startStopNotifier();
				notifier	=	null;
			}
			view.getSsidText().setText(R.string.wifiTransmit_state_error);
			view.getWifiIcon().setBackgroundResource(R.drawable.wifitransmit_state_off);
			showSettingState();
			return;
		}
		
		if(notifier!=null)
		{
			iconState = R.drawable.icon_start;
			showRunningState();
		}
		else
		{
			iconState	=	R.drawable.icon_stop;
			showIdleState();
		}
		
		address				=	"http://"+wifiHelper.getIpAddress2()+":"+port;
		view.getSsidText().setText(wifiHelper.getWifiInfo().getSSID());
		view.getWifiIcon().setBackgroundResource(R.drawable.wifitransmit_state_on);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	public void toggleService()
	{
		if (iconState == R.drawable.icon_stop)
		{
			// Setting 0 before the thread starts blocks a second start from a repeated tap.
			iconState	=	0;
			new ServerStartThread(this).start();
		}
		else if(iconState == R.drawable.icon_start)
		{
			stopServer();
			notifier.startStopNotifier();
			// Clearing notifier after the stop notice lets refreshState and onDestroy see the
			// server as stopped.
			notifier = null;
			iconState	=	R.drawable.icon_stop;

			showIdleState();
		}
	}
	
	public void showIdleState()
	{
		int color	=	this.getResources().getColor(R.drawable.color_wifiTransmit_control_start);
		view.getControlButton().setEnabled(true);
		view.getControlIcon().setBackgroundResource(R.drawable.icon_start);

    	view.getControlName().setText(R.string.wifiTransmit_control_start);
		view.getControlName().setTextColor(color);

		view.getPanel().setVisibility(View.GONE);
		view.getIntroText().setVisibility(View.VISIBLE);
	}
	
	/**
	 * Only the button changes here; the panel and intro text keep whatever visibility they had.
	 */
	public void showSettingState()
	{
		int color	=	this.getResources().getColor(R.drawable.color_wifiTransmit_control_start);
		view.getControlButton().setEnabled(true);
		view.getControlIcon().setBackgroundResource(R.drawable.icon_start_off);
		
    	view.getControlName().setText(R.string.wifiTransmit_control_setting);
		view.getControlName().setTextColor(color);
	}
	
	public void showRunningState()
	{
		int color	=	this.getResources().getColor(R.drawable.color_wifiTransmit_control_stop);
		
		view.getControlIcon().setBackgroundResource(R.drawable.icon_stop);

		view.getControlName().setText(R.string.wifiTransmit_control_stop);
		view.getControlName().setTextColor(color);
		
		view.getPanelAddress().setText(address);
		view.getPanel().setVisibility(View.VISIBLE);
		view.getIntroText().setVisibility(View.GONE);
	}
	
	
	/**
	 * Exceptions from Jetty's stop, including the one raised when no server was ever created, are
	 * printed and swallowed so callers go on updating state.
	 */
	public void stopServer()
	{
		try
		{
			jettyServer.stop();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The view must exist before refreshState, which writes into it. ConfigManager and
		// StartHandler are built here on the UI thread, so their handlers deliver there.
		view				=	new WifiTransmitView(this);
		wifiHelper			=	new WifiHelper(this);
		hintHelper			=	new SettingsLauncher(this);
		httpServer			=	new HttpServer(this);
		httpServer.setPort(port);
		config				=	new ConfigManager(this);
		startHandler		=	new StartHandler(this);
		prefs				=	new ConfigPrefs(this);
		
		this.setContentView(view.getRoot());
		this.refreshState();
		view.getControlButton().setOnTouchListener(this);
		view.getBackButton().setOnTouchListener(this);		
		view.getTitleText().getPaint().setFakeBoldText(true);
	}
	
	@Override
	protected void onDestroy()
	{
		// Leaving the screen while the server runs stops it and shows the stop notice; for a start
		// still under way, StartHandler checks isFinishing.
		if (iconState == R.drawable.icon_start && notifier != null)
		{
			stopServer();
			
			notifier.startStopNotifier();
			
			notifier = null;
			iconState	=	R.drawable.icon_stop;
			showIdleState();
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		StatService.onPause(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		StatService.onResume(this);
	}
	
	
	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		
		if (view.getId() == R.id.wifiTransmit_control)
		{
			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
				{
					if (wifiHelper.getIpAddress2() != null)
					{
						view.setBackgroundResource(R.drawable.button_wifi_down);
						this.view.getControlName().setTextColor(Color.parseColor("#ffffffff"));
					}
					else
					{
						view.setBackgroundResource(R.drawable.button_wifi_down);
						this.view.getControlName().setTextColor(Color.parseColor("#ffffffff"));
					}
					break;
				}

				case MotionEvent.ACTION_UP:
				{
					// With an address, releasing the button toggles the server; without one it
					// opens Wi-Fi settings, which matches the settings state that refreshState
					// shows.
					if (wifiHelper.getIpAddress2() != null)
					{
						view.setBackgroundResource(R.drawable.button_wifi_up);
						this.view.getControlName().setTextColor(Color.parseColor("#184d80"));
						toggleService();
					}
					else
					{
						view.setBackgroundResource(R.drawable.button_wifi_up);
						this.view.getControlName().setTextColor(Color.parseColor("#184d80"));
						hintHelper.openWifiSettings();
					}
					break;
				}
				default:
				{
					break;
				}
			}
			
		}
		else if (view.getId() == R.id.wifiTransmit_back)
		{
			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
				{
					this.view.getBackButton().setBackgroundResource(R.drawable.xda_back);
					break;
				}
				
				case MotionEvent.ACTION_UP:
				{
					this.view.getBackButton().setBackgroundDrawable(null);
					finish();	
					break;
				}
				
				// Cancel only clears the highlight, so dragging off the back button does not close
				// the screen.
				case MotionEvent.ACTION_CANCEL:
				{
					this.view.getBackButton().setBackgroundDrawable(null);
					break;
				}
				default:
				{
					break;
				}
			}
		}
		return true;
	}
}

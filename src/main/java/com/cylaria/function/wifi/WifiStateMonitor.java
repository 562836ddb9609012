/*
 * Runs the wifi toggle for the Main_Extends screen, not for the widget. After a toggle, run
 * samples the wifi state every 100 ms on a worker thread and sends it to this Handler, which sets
 * the wlan image on the activity layout. ENABLED, DISABLED and UNKNOWN settle the image and stop
 * polling. During ENABLING or DISABLING, wifiState flips between two markers on each message, so
 * the image switches between on and off every 100 ms.
 */
package com.cylaria.function.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cylaria.ALovePhone.Main_Extends;
import com.cylaria.ALovePhone.R;

public class WifiStateMonitor extends Handler implements Runnable {

	private Main_Extends activity = null;
	private WifiManager wifiManager = null;
	/**
	 * Used only as a two-way phase marker for the blinking. It holds DISABLED or ENABLING,
	 * whatever the actual radio state.
	 */
	private int wifiState = WifiManager.WIFI_STATE_DISABLED;
	private boolean running = true;
	
	public WifiStateMonitor(Main_Extends activity){
		this.activity = activity;
		// The WifiManager comes from the activity's context.
		wifiManager = (WifiManager)activity.getSystemService(Context.WIFI_SERVICE);
	}
	
	public void setRunning(boolean running){
		this.running = running;
	}
	
	public boolean isRunning(){
		return this.running;
	}
	
	public WifiManager getWifiManager(){
		return this.wifiManager;
	}
	
	//刷新Icon
	public void refreshIcon(){
		//获取预览开关状态，开为true否则为false
		if(wifiManager.isWifiEnabled()){
			this.activity.getLayout().getWlanImage().setImageResource(R.drawable.icon_wlan);
		}else{
			this.activity.getLayout().getWlanImage().setImageResource(R.drawable.icon_wlan_disable);
		}
	}
	
	//打开或关闭无线网络
	public void toggleWifi(){
		// The image is set right away, before the radio reports the new state.
		if(wifiManager.isWifiEnabled()){
			wifiManager.setWifiEnabled(false);
			this.activity.getLayout().getWlanImage().setImageResource(R.drawable.icon_wlan_disable);
		}else{
			wifiManager.setWifiEnabled(true);
			this.activity.getLayout().getWlanImage().setImageResource(R.drawable.icon_wlan);
		}
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		// Settled states reset the marker to DISABLED, so the next blink starts in the same phase.
		if(msg.arg1 == WifiManager.WIFI_STATE_ENABLED){
			this.activity.getLayout().getWlanImage().setImageResource(R.drawable.icon_wlan);//显示开启状态
			this.running = false;
			this.wifiState = WifiManager.WIFI_STATE_DISABLED;
		}else if(msg.arg1 == WifiManager.WIFI_STATE_DISABLED){
			this.activity.getLayout().getWlanImage().setImageResource(R.drawable.icon_wlan_disable);//表示关闭按钮
			this.running = false;
			this.wifiState = WifiManager.WIFI_STATE_DISABLED;
		}else if(msg.arg1 == WifiManager.WIFI_STATE_ENABLING){
			if(wifiState == WifiManager.WIFI_STATE_DISABLED){
				this.activity.getLayout().getWlanImage().setImageResource(R.drawable.icon_wlan);//显示开启状态
				this.wifiState = WifiManager.WIFI_STATE_ENABLING;
			}else if(wifiState == WifiManager.WIFI_STATE_ENABLING){
				this.activity.getLayout().getWlanImage().setImageResource(R.drawable.icon_wlan_disable);//表示关闭按钮
				this.wifiState = WifiManager.WIFI_STATE_DISABLED;
			}
		}else if(msg.arg1 == WifiManager.WIFI_STATE_DISABLING){ 
			if(wifiState == WifiManager.WIFI_STATE_DISABLED){
				this.activity.getLayout().getWlanImage().setImageResource(R.drawable.icon_wlan_disable);//表示关闭按钮
				this.wifiState = WifiManager.WIFI_STATE_ENABLING;
			}else if(wifiState == WifiManager.WIFI_STATE_ENABLING){
				this.activity.getLayout().getWlanImage().setImageResource(R.drawable.icon_wlan);//表示开启按钮
				this.wifiState = WifiManager.WIFI_STATE_DISABLED;
			}
		}else if(msg.arg1 == WifiManager.WIFI_STATE_UNKNOWN){ //状态未知时显示关闭状态图片
			this.activity.getLayout().getWlanImage().setImageResource(R.drawable.icon_wlan_disable);//表示关闭按钮
			this.running = false;
			this.wifiState = WifiManager.WIFI_STATE_DISABLED;
		}
	}

	@Override
	public void run() {
		// The worker prepares a Looper only so that it can call quit before loop, which lets the
		// thread end.
		Looper.prepare();
		try{
			while(isRunning()==true){
				Message msg = obtainMessage();
				msg.arg1 = wifiManager.getWifiState();
				Thread.sleep(100);
				this.sendMessage(msg);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		Looper.myLooper().quit();
		Looper.loop();
	}
}

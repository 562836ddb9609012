/*
 * Switches airplane mode by flipping the system setting and broadcasting the change, then animates
 * the widget tile. After toggleAirplane, a worker thread running run sends message 1 or 2 every
 * 300 ms to FlightModeMessageHandler, which shows the open or close text. The loop runs until
 * setRunning(false), which ServiceStateReceiver calls on a SIM-state change. refreshIcon draws the
 * icon from the setting, but only while not paused.
 */
package com.cylaria.function.widget.util;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.function.widget.Function_Widget_Service;

/**
 * 飞行模式控制
 *
 */
public class FlightModeController extends Handler implements Runnable {

	Function_Widget_Service service = null;
	private ContentResolver resolver = null;
	private boolean running = true;
	/**
	 * Holds the mode chosen by the last toggleAirplane, and decides which message the worker
	 * sends.
	 */
	private boolean airplaneOn = false;
	public boolean paused = false;
	/**
	 * These must match the what values 1 and 2 that FlightModeMessageHandler tests.
	 */
	private final int messageOn = 1;
	private final int messageOff = 2;
	
	private FlightModeMessageHandler handler = null;
	
	public FlightModeController(Function_Widget_Service service){
		this.service = service;
		resolver = service.getContentResolver();
		// Built on the service's thread, so the worker's messages are handled there.
		handler = new FlightModeMessageHandler(this);
	}
	
	public void setAirplaneOn(boolean airplaneOn){
		this.airplaneOn = airplaneOn;
	}
	
	public boolean isPaused() {
		return paused;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}
	
	public boolean isRunning(){
		return this.running;
	}

	public void bindFlightClick(){
		Intent intent = new Intent(service.flightAction).setPackage(service.getPackageName());
		PendingIntent pendingIntent = PendingIntent.getService(service, 0, intent, 0);
		service.getRemoteViews().setOnClickPendingIntent(R.id.function_flight_button, pendingIntent);
	}
	
	public void setRunning(boolean running){
		this.running=running;
	}
	
	public void refreshIcon(){
		// Defaults to 0 when the setting is absent. A value other than 0 or 1 leaves the icon
		// unchanged.
		int airplaneMode = Settings.System.getInt(resolver, Settings.System.AIRPLANE_MODE_ON, 0);
		if(service.getRemoteViews() != null){
			//当前是显示暂停则不刷新图标与文本
			if (!paused) {
				if (airplaneMode == 1){   //是飞行模式  
					service.getRemoteViews().setViewVisibility(R.id.function_flight_text, View.GONE);
					service.getRemoteViews().setImageViewResource(R.id.function_flight_image, R.drawable.function_flight_enable);
				} else if (airplaneMode == 0) { //正常模式  
					service.getRemoteViews().setViewVisibility(R.id.function_flight_text, View.GONE);
					service.getRemoteViews().setImageViewResource(R.id.function_flight_image, R.drawable.function_flight_disable);
				}
			}
			service.pushWidgetUpdate();
		}
	}
	
	public void toggleAirplane(){
		int airplaneMode = Settings.System.getInt(resolver, Settings.System.AIRPLANE_MODE_ON, 0);
		// For example, with 0 stored it writes 1, broadcasts state true and sets airplaneOn true,
		// so the worker keeps sending messageOn.
		Settings.System.putInt(resolver, Settings.System.AIRPLANE_MODE_ON, airplaneMode == 0 ? 1 : 0);
		Intent airplaneIntent = new Intent( Intent.ACTION_AIRPLANE_MODE_CHANGED);
		airplaneIntent.putExtra("state", airplaneMode == 0);
		this.service.sendBroadcast(airplaneIntent);//发送飞行模式改变广播
		if (airplaneMode == 1){   //开启飞行模式  
			setAirplaneOn(false);
		} else if (airplaneMode == 0){ //关闭飞行模式  
			setAirplaneOn(true);
		}
	}
	
	@Override
	public void run() {
		// Same pattern as the Bluetooth worker: quit comes before loop, so the thread ends once
		// running is false.
		Looper.prepare();
		try{
			while(isRunning()){ //300毫秒发送一次消息
				if (airplaneOn) {
					handler.sendEmptyMessage(messageOn);
				} else {
					handler.sendEmptyMessage(messageOff);
				}
				Thread.sleep(300);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		Looper.myLooper().quit();
		Looper.loop();
	}
	
}

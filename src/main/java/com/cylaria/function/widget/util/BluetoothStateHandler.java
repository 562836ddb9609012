/*
 * Follows a Bluetooth on/off switch to the end. run samples the adapter state every 100 ms on a
 * worker thread and sends each sample to this Handler. Because the Handler was built in the
 * service's onCreate, handleMessage runs on that thread and redraws the widget tile there.
 * Transition states show a text label. Reaching ON or OFF hides the label, sets the icon and
 * clears running, which ends the worker loop.
 */
package com.cylaria.function.widget.util;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.function.widget.Function_Widget_Service;

public class BluetoothStateHandler extends Handler implements Runnable {

	private Function_Widget_Service service = null;
	private BluetoothAdapter bluetoothAdapter = null;
	/**
	 * Starts true; the service and the receiver also set it true before each new thread.
	 */
	private boolean running = true;
	
	public BluetoothStateHandler(Function_Widget_Service service){
		this.service = service;
		// getDefaultAdapter returns null when the device has no Bluetooth adapter. The icon then
		// shows it off, and the service ignores a tap on the tile.
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	}
	
	public BluetoothAdapter getAdapter(){
		return this.bluetoothAdapter;
	}
	
	public void setRunning(boolean running){
		this.running = running;
	}
	
	public boolean isRunning(){
		return this.running;
	}
	
	/**
	 * The PendingIntent starts the service with bluetoothAction, which onStart turns into
	 * toggleBluetooth.
	 */
	public void bindBluetoothClick(){
		Intent intent = new Intent(service.bluetoothAction).setPackage(service.getPackageName());
		PendingIntent pendingIntent = PendingIntent.getService(service, 0, intent, 0);
		service.getRemoteViews().setOnClickPendingIntent(R.id.function_bluetooth_button, pendingIntent);
	}
	
	//刷新Icon
	public void refreshIcon(){
		//获取预览开关状态，开为true否则为false
		if(bluetoothAdapter != null && bluetoothAdapter.isEnabled()){
			service.getRemoteViews().setViewVisibility(R.id.function_bluetooth_text, View.GONE);
			service.getRemoteViews().setImageViewResource(R.id.function_bluetooth_image, R.drawable.function_bluebooth_enable);
		}else{
			service.getRemoteViews().setViewVisibility(R.id.function_bluetooth_text, View.GONE);
			service.getRemoteViews().setImageViewResource(R.id.function_bluetooth_image, R.drawable.function_bluebooth_disable);
		}
		service.pushWidgetUpdate();
	}
	
	//打开或关闭蓝牙
	public void toggleBluetooth(){
		// Precondition: the adapter is not null. The service checks this before it calls.
		if(bluetoothAdapter.isEnabled()){
			bluetoothAdapter.disable();
		}else{
			bluetoothAdapter.enable();
		}
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		// For example, a tap while Bluetooth is on produces TURNING_OFF samples, which show the
		// close text. Then the OFF sample hides the text, swaps in the disabled icon and stops
		// polling.
		if(msg.arg1 == BluetoothAdapter.STATE_OFF){
			service.getRemoteViews().setViewVisibility(R.id.function_bluetooth_text, View.GONE);
			service.getRemoteViews().setImageViewResource(R.id.function_bluetooth_image, R.drawable.function_bluebooth_disable);
			this.running = false;
		}else if(msg.arg1 == BluetoothAdapter.STATE_ON){
			service.getRemoteViews().setViewVisibility(R.id.function_bluetooth_text, View.GONE);
			service.getRemoteViews().setImageViewResource(R.id.function_bluetooth_image, R.drawable.function_bluebooth_enable);
			this.running = false;
		}else if(msg.arg1 == BluetoothAdapter.STATE_TURNING_OFF){
			service.getRemoteViews().setViewVisibility(R.id.function_bluetooth_text, View.VISIBLE);
			service.getRemoteViews().setTextViewText(R.id.function_bluetooth_text, service.getString(R.string.function_close));
		}else if(msg.arg1 == BluetoothAdapter.STATE_TURNING_ON){ 
			service.getRemoteViews().setViewVisibility(R.id.function_bluetooth_text, View.VISIBLE);
			service.getRemoteViews().setTextViewText(R.id.function_bluetooth_text, service.getString(R.string.function_open));
		}
		service.pushWidgetUpdate();
	}
	
	@Override
	public void run() {
		// The worker gets a Looper of its own, but the messages it sends go to this Handler's
		// thread, not to the worker.
		Looper.prepare();
		try{
			while(isRunning()){
				Message msg = obtainMessage();
				// The state is read before the sleep, so each message carries a reading about 100
				// ms old.
				msg.arg1 = bluetoothAdapter.getState();
				Thread.sleep(100);
				sendMessage(msg);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		// quit is called before loop, so loop returns at once and the worker thread ends.
		Looper.myLooper().quit();
		Looper.loop();
	}
}

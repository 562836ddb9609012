/*
 * Steps screen brightness through a cycle of auto, lowest (30), middle (102), highest (255), then
 * back to auto. Manual levels are not written here; they go as the extra "lright" to a Set_Bright
 * activity that it starts. The class extends Activity, but it is built with new and does all its
 * work through the service field. After each change it sets the tile icon and pushes the views.
 */
package com.cylaria.function.widget.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.cylaria.ALovePhone.R;
import com.cylaria.function.widget.Function_Widget_Service;

public class Widget_Bright_Util extends Activity {

	private Function_Widget_Service service = null;
	
	public Widget_Bright_Util(Function_Widget_Service service){
		this.service = service;
	}
	
	public void bindAutoClick(){
		Intent intent = new Intent(service.autoAction).setPackage(service.getPackageName());
		PendingIntent pendingIntent = PendingIntent.getService(service, 0, intent, 0);
		service.getRemoteViews().setOnClickPendingIntent(R.id.function_autoBrightness_button, pendingIntent);
	}
	
	/**
	 * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service.
	 */
	public void openBrightnessSetter(int brightness) {
		Intent intent = new Intent(service, Set_Bright.class);
		//重要：通过调用setFlags设置Intent标识为FLAG_ACTIVITY_NEW_TASK
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		//传递亮度值到另一个Activity
		intent.putExtra("lright", brightness);
		service.startActivity(intent);
	}
	
	/**
	 * Auto mode takes priority. Otherwise 30 or below shows lowest, 255 or above shows highest,
	 * and anything else, such as 102, shows middle.
	 */
	public void refreshBrightnessIcon(){
		if (isAutoBrightness()) {
			service.getRemoteViews().setImageViewResource(R.id.function_autoBrightness_image, R.drawable.function_bright_auto);
		} else if (getBrightness() <= 30) {
			service.getRemoteViews().setImageViewResource(R.id.function_autoBrightness_image, R.drawable.function_bright_lowest);
		} else if (getBrightness() >= 255) {
			service.getRemoteViews().setImageViewResource(R.id.function_autoBrightness_image, R.drawable.function_bright_highest);
		} else {
			service.getRemoteViews().setImageViewResource(R.id.function_autoBrightness_image, R.drawable.function_bright_middle);
		}
		service.pushWidgetUpdate();
	}
	
	/**
	 * Trace: auto goes to the setter with 30; 30 goes to 102; 102 goes to 255; 255 turns auto back
	 * on. The icon is set before the activity applies the value.
	 */
	public void toggleAutoBrightness() {
		if (isAutoBrightness()) {
			disableAutoBrightness();
			openBrightnessSetter(30);
			service.getRemoteViews().setImageViewResource(R.id.function_autoBrightness_image, R.drawable.function_bright_lowest);
		} else if (getBrightness() <= 30) {
			disableAutoBrightness();
			openBrightnessSetter(102);
			service.getRemoteViews().setImageViewResource(R.id.function_autoBrightness_image, R.drawable.function_bright_middle);
		} else if (getBrightness() >= 255) {
			enableAutoBrightness();
			service.getRemoteViews().setImageViewResource(R.id.function_autoBrightness_image, R.drawable.function_bright_auto);
		} else {
			disableAutoBrightness();
			openBrightnessSetter(255);
			service.getRemoteViews().setImageViewResource(R.id.function_autoBrightness_image, R.drawable.function_bright_highest);
		}
		service.pushWidgetUpdate();
	}
	
	/**
	 * Writes only when auto is on, so a manual mode is left untouched.
	 */
	public void disableAutoBrightness(){
		if (isAutoBrightness()) {
			setManualBrightness();
		}
	}
	
	/**
	 * If the mode setting is missing, the exception is logged and the result is false.
	 */
	public boolean isAutoBrightness(){
		boolean autoBrightness = false;
		try {
			autoBrightness = Settings.System.getInt(service.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return autoBrightness;
	}

	public void enableAutoBrightness() {
		ContentResolver cResolver = service.getContentResolver();  
		Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
		// Notifies observers of the brightness URI so they read the value again after the mode
		// change.
		cResolver.notifyChange(uri, null);
	}
	
	public void setManualBrightness(){
		ContentResolver cResolver = service.getContentResolver();
		Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
		cResolver.notifyChange(uri, null);
	}
	
	/**
	 * Returns 0 if the read fails, which the icon logic treats as lowest.
	 */
	public int getBrightness(){
		int brightness = 0;
		try {
			brightness = Settings.System.getInt(service.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return brightness;
	}
	
}

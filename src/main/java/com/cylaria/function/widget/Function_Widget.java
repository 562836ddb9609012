package com.cylaria.function.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the widget service on every update. The service draws and refreshes the widget itself.
 */
public class Function_Widget extends AppWidgetProvider {
	
	private Context context = null;
	private Function_Widget_Service service = null;

	private void startWidgetService(){
		// The instance made in onUpdate is only used to read this action string. It is not the
		// running service.
		// A service intent must name its package since Android 5.
		Intent intent = new Intent(service.serviceAction).setPackage(context.getPackageName());
		context.startService(intent);
	}
	
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// Must be set before startWidgetService, which reads this field.
		this.context = context;
		service = new Function_Widget_Service();
		startWidgetService();
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}
	
}

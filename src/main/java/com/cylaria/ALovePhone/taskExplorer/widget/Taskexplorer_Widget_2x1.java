/*
 * Starts the 2x1 widget's service on every widget update by sending an intent with a fixed action
 * string, limited to this app's package so only its own component can receive it. The context is
 * stored before the start call because startWathetService2x1 reads it; deletion and broadcast
 * handling are left to the framework.
 */
package com.cylaria.ALovePhone.taskExplorer.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

/**
 * Task widget
 *
 */
public class Taskexplorer_Widget_2x1 extends AppWidgetProvider {
	
	private Context context = null;
	private Taskexplorer_Widget_Service_2x1 service = null;
	
	private void startWathetService2x1() {
		String serviceAction = "com.cylaria.release.service.WATHET_SERVICE2x1";
		Intent intent = new Intent(serviceAction);
		intent.setPackage(context.getPackageName());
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
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		this.context = context;
		service = new Taskexplorer_Widget_Service_2x1();
		startWathetService2x1();
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}
}

/*
 * Starts the memory widget's background service each time the widget is updated. onUpdate stores
 * the context first, because startWathetService uses it both to restrict the intent to this app's
 * package and to start the service. onDeleted and onReceive only defer to the framework.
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
public class Taskexplorer_Widget extends AppWidgetProvider {
	
	private Context context = null;
	private Taskexplorer_Widget_Service service = null;
	
	private void startWathetService() {
		// serviceAction is an instance field, so a service object is created just to read the
		// action string.
		String serviceAction = service.serviceAction;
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
		service = new Taskexplorer_Widget_Service();
		startWathetService();
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}
}

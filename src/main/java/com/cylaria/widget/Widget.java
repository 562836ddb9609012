/*
 * Makes each widget update start the background service that draws and drives the widget, by
 * sending a start intent for the service's action string; deletion and other broadcasts are left
 * to the base class.
 */
package com.cylaria.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

public class Widget extends AppWidgetProvider {

	private Context context = null;
	private Widget_Service service = null;

	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
	}

	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
	}

	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		this.context = context;
		
		// This instance is used only to read serviceAction for the intent; the service that
		// actually runs is a separate instance created by the system.
		service = new Widget_Service();
		Intent i = new Intent(service.serviceAction);
		context.startService(i);

		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

}

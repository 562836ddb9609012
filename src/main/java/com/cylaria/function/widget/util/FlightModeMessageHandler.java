/*
 * Runs each message from FlightModeController's worker on the thread that created it. what 1 shows
 * the open text and what 2 the close text; the label stays visible until refreshIcon hides it.
 */
package com.cylaria.function.widget.util;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cylaria.ALovePhone.R;

public class FlightModeMessageHandler extends Handler {

	final FlightModeController controller;
	
	public FlightModeMessageHandler(FlightModeController controller){
		this.controller = controller;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		//按开启飞行模式Icon和文字都显示为 打开了 时
		if(msg.what == 1){ 
			controller.service.getRemoteViews().setViewVisibility(R.id.function_flight_text,View.VISIBLE);
			controller.service.getRemoteViews().setTextViewText(R.id.function_flight_text, controller.service.getString(R.string.function_open));
		} else if (msg.what == 2){
			controller.service.getRemoteViews().setViewVisibility(R.id.function_flight_text,View.VISIBLE);
			controller.service.getRemoteViews().setTextViewText(R.id.function_flight_text, controller.service.getString(R.string.function_close));
		}
		// Called for every message, about every 300 ms, even when what matches neither branch.
		controller.service.pushWidgetUpdate();
	}

}

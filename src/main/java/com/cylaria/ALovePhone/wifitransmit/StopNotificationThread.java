/*
 * Briefly announces that the server stopped. It posts a notification under id 0, which replaces
 * the ongoing start notification, waits one second, then cancels id 0.
 */
package com.cylaria.ALovePhone.wifitransmit;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import com.cylaria.ALovePhone.R;

class StopNotificationThread extends Thread
{
    final WifiNotifier notifier;
    
    StopNotificationThread(WifiNotifier wifinotifier)
    {
    	notifier	= wifinotifier;
    }
    
    public void run()
    {
        try
        {
            PendingIntent pendingintent = PendingIntent.getActivity(notifier.context, 0, new Intent(), 0);
            Notification notification	= new Notification();
            notification.icon			= R.drawable.icon;
            notification.tickerText		= notifier.context.getString(R.string.wifiTransmit_control_stop);
            notification.when			= 0L;
            notification.defaults		= Notification.DEFAULT_SOUND;
            // With a null title and text, only the ticker carries the message.
            notification.setLatestEventInfo(notifier.context, null, null, pendingintent);
            notifier.notificationManager.notify(0, notification);
            // This runs on its own thread, so the one-second wait does not block the caller.
            sleep(1000L);
            notifier.notificationManager.cancel(0);
        }
        catch(Exception exception) { }
    }
}

/*
 * Posts and clears status-bar notices for the running transfer server. showStartNotification posts
 * an ongoing notice under id 0 that shows the server address and opens Main when touched.
 * startStopNotifier hands the stop notice to a StopNotificationThread, which reuses id 0, so it
 * replaces the ongoing notice before cancelling it.
 */
package com.cylaria.ALovePhone.wifitransmit;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.cylaria.ALovePhone.Main;
import com.cylaria.ALovePhone.R;

public class WifiNotifier
{
	/**
	 * Package-visible, like context, so StopNotificationThread can post and cancel through them.
	 */
	NotificationManager notificationManager 	= null;
	Context context 							= null;
	private String address 						= null;

        public WifiNotifier(Context context, String address)
        {
            notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            this.context = context;
            this.address = address;
        }

        public void showStartNotification()
        {        	
            Intent intent = new Intent(context, Main.class);
            intent.putExtra("shortcut", 6);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            Notification notification = new Notification();
            notification.icon = R.drawable.icon;
            notification.tickerText = context.getString(R.string.wifiTransmit_control_start);
            notification.when = 0L;
            notification.defaults = Notification.DEFAULT_SOUND;
            notification.setLatestEventInfo(context, context.getString(R.string.app_name), (new StringBuilder(String.valueOf(context.getString(R.string.wifiTransmit_taskbar_ipadd)))).append(address).toString(), pendingIntent);
            // FLAG_ONGOING_EVENT keeps the user from clearing this notice while the server runs.
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            notificationManager.notify(0, notification);
        }
        
        public void startStopNotifier()
        {
            (new StopNotificationThread(this)).start();
        }
}

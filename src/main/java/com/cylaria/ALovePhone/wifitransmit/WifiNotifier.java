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
	NotificationManager notificationManager 	= null;
	Context context 							= null;
	private String address 						= null;

        public WifiNotifier(Context context, String address)
        {
            // "notification" is the value of Context.NOTIFICATION_SERVICE.
            notificationManager = (NotificationManager)context.getSystemService("notification");
            this.context = context;
            this.address = address;
        }

        public void showStartNotification()
        {        	
            Intent intent = new Intent(context, Main.class);
            // Tapping the notification opens Main in a new task with extra shortcut=6.
            intent.putExtra("shortcut", 6);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            Notification notification = new Notification();
            notification.icon = R.drawable.icon;
            notification.tickerText = context.getString(R.string.wifiTransmit_control_start);
            notification.when = 0L;
            // 1 is Notification.DEFAULT_SOUND.
            notification.defaults = 1;
            // The body text is the wifiTransmit_taskbar_ipadd string followed directly by the
            // server address.
            notification.setLatestEventInfo(context, context.getString(R.string.app_name), (new StringBuilder(String.valueOf(context.getString(R.string.wifiTransmit_taskbar_ipadd)))).append(address).toString(), pendingIntent);
            // 2 is Notification.FLAG_ONGOING_EVENT, so the user cannot clear this notice while the
            // server runs.
            notification.flags = 2;
            // Id 0 is shared with StopNotificationThread, which replaces this notice and then
            // cancels it.
            notificationManager.notify(0, notification);
        }
        
        public void startStopNotifier()
        {
            (new StopNotificationThread(this)).start();
        }
}

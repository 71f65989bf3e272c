package com.meldara.gis.systemsetting.model;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the clicks and dismissals of the update notification that SoftwareUpgrade shows. The
 * extra "type" is the notification id; a click opens the update dialog and both actions remove
 * the notification.
 */
public class UpdateNotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int type = intent.getIntExtra("type", 0);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(type);
        }
        if ("update_notification_clicked".equals(intent.getAction())) {
            SoftwareUpgrade.startSaveUpdate(context);
        }
    }
}

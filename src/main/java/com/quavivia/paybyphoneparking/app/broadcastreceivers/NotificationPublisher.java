/*
 * onReceive first gets the notification manager and stops without posting if there is none. It
 * then checks the intent for two notification extras, one for each reminder kind, and posts each
 * one present under the int id from its paired extra. One intent can post both.
 */
package com.quavivia.paybyphoneparking.app.broadcastreceivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavivia.paybyphoneparking.appservices.constants.QuaviViaConstants;

/**
 * Receives the alarms that LocalNotificationsPort schedules and posts the notification each one
 * carries, under the id it carries (a parking reminder or a no-parking reminder).
 */
public class NotificationPublisher extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        post(notificationManager, intent, QuaviViaConstants.PBP_Notification_Parking_Reminder_Notification, QuaviViaConstants.PBP_Notification_Parking_Reminder_id);
        post(notificationManager, intent, QuaviViaConstants.PBP_Notification_NoParking_Reminder_Notification, QuaviViaConstants.PBP_Notification_NoParking_Reminder_id);
    }

    private static void post(NotificationManager notificationManager, Intent intent, String notificationKey, String idKey) {
        Notification notification = intent.getParcelableExtra(notificationKey);
        if (notification != null) {
            // A missing id extra gives 0. Posting with an id already showing replaces that
            // notification.
            notificationManager.notify(intent.getIntExtra(idKey, 0), notification);
        }
    }
}

/*
 * Builds the system Notification for a parking notice from a display time and a
 * GenericParkingLocalNotificationDTO; subclasses only pass these on. Both build methods share
 * builder, which makes sure the channel exists and then sets the texts and time. buildWithActions
 * also adds a tap that launches the app's launcher activity. The context is taken from
 * AndroidClientContext on each build.
 */
package com.quavivia.paybyphoneparking.app.ui.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.dto.app.GenericParkingLocalNotificationDTO;

import java.util.Date;

/**
 * The parking notifications built from a GenericParkingLocalNotificationDTO: title and message,
 * and the session's space, vehicle, expiry, cost and payment method as the expanded text. With
 * actions, a tap opens the app.
 */
public abstract class LocalNotificationFactory {
    public static final String CHANNEL_ID = "parking_reminders";

    private final Date dateToNotify;
    private final GenericParkingLocalNotificationDTO dto;

    LocalNotificationFactory(Date dateToNotify, GenericParkingLocalNotificationDTO dto) {
        this.dateToNotify = dateToNotify;
        this.dto = dto;
    }

    public Notification buildWithActions() {
        Context context = AndroidClientContext.INSTANCE.getClientContext();
        NotificationCompat.Builder builder = builder(context);
        // Null when the package has no launch activity; the notification is then built without a
        // content intent.
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (open != null) {
            // Request code 0 with FLAG_UPDATE_CURRENT makes every such notification share one
            // PendingIntent; FLAG_IMMUTABLE is required by recent Android versions.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
        return builder.build();
    }

    public Notification buildWithNoActions() {
        return builder(AndroidClientContext.INSTANCE.getClientContext()).build();
    }

    private NotificationCompat.Builder builder(Context context) {
        // Channels exist only from Android 8.0; earlier versions ignore the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // An existing channel is left untouched, so any settings the user changed on it stay.
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        StringBuilder details = new StringBuilder();
        // Null or empty parts are skipped, and a line break goes only between kept ones. For
        // example, a location "Space 12", no vehicle and an expiry "Expires soon" give those two
        // lines.
        for (String line : new String[] {dto.getLocationDesc(), dto.getVehicleDesc(), dto.getExpiresAtDesc(), dto.getCostDesc(), dto.getPaymentMethodDesc()}) {
            if (line != null && !line.isEmpty()) {
                details.append(details.length() > 0 ? "\n" : "").append(line);
            }
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.logo_notification)
                .setContentTitle(dto.getTitle())
                .setContentText(dto.getMessage())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(details.length() > 0 ? details : dto.getMessage()))
                .setWhen(dateToNotify == null ? System.currentTimeMillis() : dateToNotify.getTime())
                .setShowWhen(true)
                .setAutoCancel(true);
    }
}

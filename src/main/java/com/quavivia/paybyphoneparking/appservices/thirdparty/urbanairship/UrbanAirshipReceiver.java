/*
 * Receives Airship push-channel and notification events, logs each one through the app logger, and
 * keeps the latest channel identifier in an instance field that the getter exposes. Channel
 * creation and channel updates both overwrite that field. A failed registration only logs, so any
 * earlier identifier stays in place. Both open handlers return false, so this receiver reports
 * that it handled no opens itself and only logs them.
 */
package com.quavivia.paybyphoneparking.appservices.thirdparty.urbanairship;

import android.content.Context;
import android.support.annotation.NonNull;

import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;
import com.urbanairship.AirshipReceiver;
import com.urbanairship.push.PushMessage;

public class UrbanAirshipReceiver extends AirshipReceiver {
    private static final String TAG = UrbanAirshipReceiver.class.getSimpleName();
    /**
     * Null until a create or update callback arrives, so getChannelId returns null before then.
     */
    private String channelId = null;

    public String getChannelId() {
        return channelId;
    }

    @Override
    protected void onChannelCreated(@NonNull Context context, @NonNull String channelId) {
        QuaviViaLogger.debugLog(TAG, "Channel created. Channel Id:" + channelId + ".");
        this.channelId = channelId;
    }

    @Override
    protected void onChannelUpdated(@NonNull Context context, @NonNull String channelId) {
        QuaviViaLogger.debugLog(TAG, "Channel updated. Channel Id:" + channelId + ".");
        // An update replaces the stored identifier the same way creation does, so the field always
        // holds the most recently reported channel.
        this.channelId = channelId;
    }

    @Override
    protected void onChannelRegistrationFailed(@NonNull Context context) {
        // Nothing is cleared here, so a previously stored channel identifier survives a later
        // failed registration.
        QuaviViaLogger.debugLog(TAG, "Channel registration failed.");
    }

    @Override
    protected void onPushReceived(@NonNull Context context, @NonNull PushMessage message, boolean notificationPosted) {
        // notificationPosted tells whether a notification was shown for this push, which the log
        // records next to the alert text.
        QuaviViaLogger.debugLog(TAG, "Received push message. Alert: " + message.getAlert()
                + ". posted notification: " + notificationPosted);
    }

    @Override
    protected void onNotificationPosted(@NonNull Context context, @NonNull NotificationInfo notificationInfo) {
        QuaviViaLogger.debugLog(TAG, "Notification posted. Alert: " + notificationInfo.getMessage().getAlert()
                + ". NotificationId: " + notificationInfo.getNotificationId());
    }

    @Override
    protected boolean onNotificationOpened(@NonNull Context context, @NonNull NotificationInfo notificationInfo) {
        QuaviViaLogger.debugLog(TAG, "Notification opened. Alert: " + notificationInfo.getMessage().getAlert()
                + ". NotificationId: " + notificationInfo.getNotificationId());

        // Returning false reports that this receiver did not handle the open itself.
        return false;
    }

    @Override
    protected boolean onNotificationOpened(@NonNull Context context, @NonNull NotificationInfo notificationInfo, @NonNull ActionButtonInfo actionButtonInfo) {
        QuaviViaLogger.debugLog(TAG, "Notification action button opened. Button ID: " + actionButtonInfo.getButtonId()
                + ". NotificationId: " + notificationInfo.getNotificationId());

        // Button opens get the same false result as plain opens, so the button ID is only logged.
        return false;
    }

    @Override
    protected void onNotificationDismissed(@NonNull Context context, @NonNull NotificationInfo notificationInfo) {
        QuaviViaLogger.debugLog(TAG, "Notification dismissed. Alert: " + notificationInfo.getMessage().getAlert()
                + ". Notification ID: " + notificationInfo.getNotificationId());

    }
}

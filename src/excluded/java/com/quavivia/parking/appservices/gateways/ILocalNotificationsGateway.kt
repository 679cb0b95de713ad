package com.quavivia.parking.appservices.gateways

import android.content.Intent
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.paybyphoneparking.appservices.dto.app.GenericParkingLocalNotificationDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.LocalNotificationsEnum
import com.quavivia.parking.appservices.notifications.INotificationView
import java.util.Date

/**
 * A gateway used to allow communicating with an local notifications system, `ILocalNotificationsPort` implementation.
 */
interface ILocalNotificationsGateway {

    fun addNotificationView(notificationView: INotificationView)

    /**
     * Cancels per session and takes the whole ParkingSession, not just an id.
     */
    fun cancelScheduledNotification(parkingSession: ParkingSession)

    /**
     * Clears everything of one notification type rather than one session's notifications.
     */
    fun clearPendingNotifications(notificationType: LocalNotificationsEnum)

    /**
     * Send the local notifications framework any related installation messages.
     *
     * @param parkingSessionList The list of parking sessions to process.
     */
    fun handleApplicationInstallOrUpgrade(parkingSessionList: List<ParkingSession>)

    /**
     * Schedule an event for a notification.
     *
     * @param notificationType The type of notification to display.
     * @param fireDate The future date and time of when the notification should happen.
     * @param genericParkingLocalNotificationDTO The generic parking session event data for the notification.
     * @return The resulting intent, or null.
     */
    fun scheduleNotification(notificationType: LocalNotificationsEnum, fireDate: Date, genericParkingLocalNotificationDTO: GenericParkingLocalNotificationDTO): Intent?

    fun reschedulePendingLocalNotifications()

    /**
     * Destinations are raw Class<*> values keyed by string, so nothing checks that a key maps to a
     * valid target.
     */
    fun setNotificationDestinations(destinationMap: Map<String, Class<*>>)
}

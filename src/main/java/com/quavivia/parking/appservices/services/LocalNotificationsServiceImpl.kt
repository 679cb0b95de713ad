/*
 * Adapts ILocalNotificationsService onto the older notifications gateway, so each call here ends
 * in that gateway. Scheduling and clearing pass straight through, while cancelling rebuilds the
 * older ParkingSession model around just the session id, since that id is what the gateway keys
 * alarms by. Rebuilding reminders runs in two passes over the list, cancel all then schedule each,
 * with the reminder text taken from the application context's string resources. Rescheduling feeds
 * that same two-pass routine the active sessions of the locally cached account, so nothing here
 * reads the server.
 */
package com.quavivia.parking.appservices.services

import android.content.Context
import com.quavivia.R
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.expiryForLastSession
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.paybyphoneparking.appservices.dto.app.GenericParkingLocalNotificationDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.LocalNotificationsEnum
import com.quavivia.paybyphoneparking.appservices.gateways.ILocalNotificationsGateway
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService
import java.util.Date

/**
 * Written from ProviderModule: the parking reminders of the new generation, scheduled through the
 * older generation's notifications gateway and port (alarms keyed by parking session id).
 */
class LocalNotificationsService(
    private val localNotificationsGateway: ILocalNotificationsGateway,
    private val locationService: ILocationService,
    private val userDefaultsRepository: IUserDefaultsRepository,
    private val supportedCountryService: ISupportedCountryService,
    private val applicationContext: Context
) : ILocalNotificationsService {

    /**
     * Passes type, date and DTO through unchanged; no check on the date is made here, so the
     * gateway receives whatever expiry the caller computed.
     */
    override fun scheduleNotification(
        localNotificationType: LocalNotificationsEnum,
        notificationDate: Date,
        parkingLocalNotificationDTO: GenericParkingLocalNotificationDTO
    ) = localNotificationsGateway.scheduleNotification(localNotificationType, notificationDate, parkingLocalNotificationDTO)

    /**
     * Clears by notification type alone; no session id goes with it, so the gateway gets nothing
     * to single out one session's notification.
     */
    override fun clearPendingNotifications(notificationType: LocalNotificationsEnum) =
        localNotificationsGateway.clearPendingNotifications(notificationType)

    /** The port finds the alarm by the session's id alone. */
    override fun cancelScheduledNotification(parkingSession: ParkingSession) =
        localNotificationsGateway.CancelScheduledNotification(
            com.quavivia.paybyphoneparking.appservices.model.entities.ParkingSession()
                .apply { parkingSessionId = parkingSession.parkingSessionId })

    /** Cancels every session's alarm first, then schedules each one's reminder against its expiry. */
    override fun handleApplicationInstallOrUpgrade(parkingSessionList: List<ParkingSession>) {
        // Every session is cancelled before any is scheduled, so an alarm left from before under
        // the same session id is gone before the new one is set; an empty list makes both passes
        // do nothing.
        parkingSessionList.forEach(::cancelScheduledNotification)
        // Each reminder is dated at its session's expiryForLastSession(), carries the parking
        // reminder strings as title and message, leaves the five middle DTO fields null and passes
        // the session id, which is what cancelScheduledNotification later matches on.
        parkingSessionList.forEach { parkingSession ->
            scheduleNotification(
                LocalNotificationsEnum.ParkingReminderView_ParkingReminder_Notification,
                parkingSession.expiryForLastSession(),
                GenericParkingLocalNotificationDTO(
                    applicationContext.getString(R.string.pbp_local_notification_parking_reminder),
                    applicationContext.getString(R.string.pbp_local_notification_parking_reminder_parking_expires_in_ten_minutes),
                    null, null, null, null, null, parkingSession.parkingSessionId, false
                )
            )
        }
    }

    /** The signed-in member's active sessions, as the app stores them, get their reminders again. */
    override fun reschedulePendingLocalNotifications() =
        handleApplicationInstallOrUpgrade(AndroidClientContext.userAccountService.getUserAccount_fromLocalCache()?.activeParkingSessions().orEmpty())
}

package com.quavivia.parking.appservices.services

import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.paybyphoneparking.appservices.dto.app.GenericParkingLocalNotificationDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.LocalNotificationsEnum
import java.util.Date

/**
 * The parking reminders of the new generation, over its Room parking sessions. The older
 * generation's interface of the same name works on its ActiveAndroid sessions.
 */
interface ILocalNotificationsService {
    /** Schedules a reminder of [localNotificationType] to fire at [notificationDate]. */
    fun scheduleNotification(
        localNotificationType: LocalNotificationsEnum,
        notificationDate: Date,
        parkingLocalNotificationDTO: GenericParkingLocalNotificationDTO
    )

    fun clearPendingNotifications(notificationType: LocalNotificationsEnum)

    fun cancelScheduledNotification(parkingSession: ParkingSession)

    fun handleApplicationInstallOrUpgrade(parkingSessionList: List<ParkingSession>)

    fun reschedulePendingLocalNotifications()
}

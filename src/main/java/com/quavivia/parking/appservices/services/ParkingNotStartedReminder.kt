/*
 * Schedules the reminder shown when the user leaves the payment step without paying, as an
 * extension on the notifications service. It returns early for pay-on-exit locations, then builds
 * the notification from two string resources, the session and the payment account. When the
 * builder gives a DTO, the reminder is scheduled after the notification delay and the cached
 * account id, session id and time are stored in user defaults. When it gives none, nothing is
 * scheduled or stored and a log is sent instead.
 */
package com.quavivia.parking.appservices.services

import android.content.res.Resources
import com.quavivia.parking.appservices.R
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.isPayOnExit
import com.quavivia.parking.appservices.database.entities.core.location
import com.quavivia.paybyphoneparking.appservices.enumerations.LocalNotificationsEnum
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.extensions.isTrue
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.parking.appservices.utilities.GenericParkingLocalNotificationBuilder
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.parking.appservices.utilities.addNotificationDelay
import java.util.Date

// Moved out of LocalNotificationsService.kt: the reminder the payment step schedules when the user
// leaves it before paying.

fun ILocalNotificationsService.scheduleParkingNotStartedReminder(
    localNotificationsEnum: LocalNotificationsEnum,
    resources: Resources,
    userAccountService: IUserAccountService,
    userDefaultsRepository: IUserDefaultsRepository,
    parkingSession: ParkingSession,
    paymentAccountId: String?
) {
    // Pay-on-exit locations get no reminder at all.
    if (parkingSession.location?.isPayOnExit().isTrue()) return

    val logTag = LogTag.NOTIFICATION
    "scheduleParkingNotStartedReminder".debug(logTag)

    val notificationTitle = resources.getString(R.string.pbp_local_notification_parking_not_started)
    val message = resources.getString(R.string.pbp_local_notification_left_payment_view_msg)

    // Null when no account is cached; it is then stored as an empty string.
    val notificationId = userAccountService.getUserAccount_fromLocalCache()?.userAccountId
    // The builder may return null, and then no reminder is scheduled.
    val genericParkingLocalNotificationDTO =
        GenericParkingLocalNotificationBuilder.buildGenericParkingLocalNotificationDTOWithQuoteExpiry(
            titleStringId = notificationTitle,
            messageStringId = message,
            parkingSession = parkingSession,
            paymentAccountId = paymentAccountId
        )

    var isNotificationExpiryReminderAdded = false

    if (genericParkingLocalNotificationDTO != null) {
        // The same date is passed to the scheduler and to user defaults, so the stored time
        // matches the scheduled one.
        val notificationDateTime = Date().addNotificationDelay()

        scheduleNotification(
            localNotificationType = localNotificationsEnum,
            notificationDate = notificationDateTime,
            parkingLocalNotificationDTO = genericParkingLocalNotificationDTO
        )

        // Stored only after scheduling, so user defaults only hold reminders that were scheduled.
        userDefaultsRepository.storeGenericParkingNotificationInfo(
            notificationId ?: "",
            parkingSession.parkingSessionId,
            notificationDateTime
        )
        isNotificationExpiryReminderAdded = true
    }

    // The flag is set only in the branch above, so this runs exactly when the DTO was null.
    if (!isNotificationExpiryReminderAdded) {
        QuaviViaLogger.sendLog(
            logTag,
            null,
            "${ILocalNotificationsService::scheduleParkingNotStartedReminder.name}: dto is null"
        )
    }
}

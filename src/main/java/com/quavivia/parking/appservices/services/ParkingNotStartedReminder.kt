package com.quavivia.parking.appservices.services

import android.content.res.Resources
import com.quavivia.R
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.isPayOnExit
import com.quavivia.parking.appservices.database.entities.core.location
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.extensions.isTrue
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.paybyphoneparking.appservices.dto.app.GenericParkingLocalNotificationDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.LocalNotificationsEnum
import java.util.Date

// The one reminder of LocalNotificationsService.kt (still in src/excluded) that the confirm screen
// needs; that file's copy goes when the file comes back into the build.

/** How long after the user leaves the confirm screen unpaid the reminder fires. */
private const val PARKING_NOT_STARTED_REMINDER_DELAY_MS = 5 * 60_000L

/**
 * Reminds the user that [parkingSession] has not started after they left the confirm screen
 * without paying, and remembers the session so it is reminded of once. Pay-on-exit sessions start
 * without payment and get no reminder.
 */
fun ILocalNotificationsService.scheduleParkingNotStartedReminder(
    notificationsEnum: LocalNotificationsEnum,
    resources: Resources,
    userAccountService: IUserAccountService,
    userDefaultsRepository: IUserDefaultsRepository,
    parkingSession: ParkingSession,
    paymentAccountId: String?
) {
    if (parkingSession.location?.isPayOnExit().isTrue()) return
    "scheduleParkingNotStartedReminder".debug(LogTag.NOTIFICATION)

    val notification = GenericParkingLocalNotificationDTO(
        resources.getString(R.string.pbp_local_notification_parking_not_started),
        resources.getString(R.string.pbp_local_notification_left_payment_view_msg),
        parkingSession.location?.name, null, null, null, paymentAccountId, parkingSession.parkingSessionId, false
    )
    val fireDate = Date(System.currentTimeMillis() + PARKING_NOT_STARTED_REMINDER_DELAY_MS)
    scheduleNotification(notificationsEnum, fireDate, notification)
    userDefaultsRepository.storeGenericParkingNotificationInfo(
        userAccountService.getUserAccount_fromLocalCache()?.userAccountId ?: "",
        parkingSession.parkingSessionId,
        fireDate
    )
}

/*
 * Extension functions on ILocalNotificationsService that build parking reminder notifications and
 * pass them to its scheduleNotification. scheduleParkingExpiryOrRenewalReminder is the entry
 * point. It launches an IO coroutine, waits, re-syncs the current sessions through
 * IParkingService, and looks up the session that was passed in. For a session that is not
 * pay-on-exit, it schedules either a renewal reminder at the renewable-after date or an expiry
 * reminder at the session's last expiry. The expiry reminder and the no-parking reminder also
 * record the account id, session id and expiry in IUserDefaultsRepository. An exception thrown
 * inside the launched job goes to the supplied CoroutineExceptionHandler, which by default sends a
 * log.
 */
package com.quavivia.parking.appservices.services

import android.content.res.Resources
import com.quavivia.parking.appservices.R
import com.quavivia.parking.appservices.concurrent.CoroutineExceptionHandlers
import com.quavivia.parking.appservices.context.IClientContext
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.expiryDateInRelativeFormat
import com.quavivia.parking.appservices.database.entities.core.expiryForLastSession
import com.quavivia.parking.appservices.database.entities.core.isRenewableAfterDateValid
import com.quavivia.parking.appservices.database.entities.core.isPayOnExit
import com.quavivia.parking.appservices.database.entities.core.location
import com.quavivia.paybyphoneparking.appservices.enumerations.LocalNotificationsEnum
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.extensions.isTrue
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.paybyphoneparking.appservices.utilities.DateUtils
import com.quavivia.paybyphoneparking.appservices.dto.app.GenericParkingLocalNotificationDTO

import com.quavivia.parking.appservices.utilities.GenericParkingLocalNotificationBuilder
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.parking.appservices.utilities.addNotificationDelay
import java.util.Date
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Schedules a reminder at noParkingTime whose message contains that time formatted as a parking
 * restriction, then stores notification info keyed by the cached account. It returns without doing
 * anything when there is no cached user account.
 */
fun ILocalNotificationsService.scheduleParkingNotAllowedReminder(
    iClientContext: IClientContext,
    userAccountService: IUserAccountService,
    userDefaultsRepository: IUserDefaultsRepository,
    parkingSession: ParkingSession,
    paymentAccountId: String?,
    noParkingTime: Date
) {
    // Without a cached account there is no id to store the notification info under, so nothing is
    // scheduled either.
    val userAccount = userAccountService.getUserAccount_fromLocalCache() ?: return

    // Takes the first destructuring component of UserAccount as the id under which the
    // notification info is stored below.
    val (notificationId) = userAccount
    val notificationTitle = iClientContext.appContext.getString(R.string.pbp_local_notification_parking_reminder)
    val message = iClientContext.appContext.getString(R.string.pbp_notification_noparking_reminder)
    // The localized template receives one argument: the no-parking time as rendered by DateUtils
    // for parking restrictions.
    val notificationMessage = String.format(
        message,
        DateUtils.timeDisplayForParkingRestriction(
            com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext.INSTANCE, noParkingTime
        )
    )
    // The DTO takes the title, the message, five null fields, the session id and a final flag. The
    // flag is false here, true for the renewal reminder and !isNewParkingSession for the expiry
    // reminder.
    val genericParkingLocalNotificationDTO =
        GenericParkingLocalNotificationDTO(
            notificationTitle, notificationMessage, null, null, null, null, null,
            parkingSession.parkingSessionId, false
        )

    val notificationDateTime =
        if (genericParkingLocalNotificationDTO != null) {
            scheduleNotification(
                localNotificationType = LocalNotificationsEnum.NoParkingReminderView_ParkingReminder_Notification,
                notificationDate = noParkingTime,
                parkingLocalNotificationDTO = genericParkingLocalNotificationDTO
            )
        } else null

    // A null result from scheduleNotification is only logged. The notification info below is still
    // stored.
    if (notificationDateTime == null) {
        QuaviViaLogger.sendLog(
            LogTag.PARKING_RENEW,
            null,
            "${ILocalNotificationsService::scheduleParkingNotAllowedReminder.name}: dto is null"
        )
    }

    // The stored info uses the session's last expiry, not noParkingTime. When the session has no
    // expiry, nothing is stored.
    val expiryTime = parkingSession.expiryForLastSession()
    if (expiryTime != null) {
        userDefaultsRepository.storeGenericParkingNotificationInfo(
            notificationId,
            parkingSession.parkingSessionId,
            expiryTime
        )
    }
}

/**
 * Schedules the reminder at the session's last expiry and records the account id, session id and
 * that expiry in IUserDefaultsRepository. The final DTO flag is true only for an extended or
 * renewed session, that is, when isNewParkingSession is false.
 */
private fun ILocalNotificationsService.scheduleParkingExpiryReminder(
    resources: Resources,
    userAccountService: IUserAccountService,
    userDefaultsRepository: IUserDefaultsRepository,
    parkingSession: ParkingSession,
    paymentAccountId: String?,
    isNewParkingSession: Boolean
) {
    val logTag = LogTag.PARKING_RENEW
    "scheduleParkingExpiryReminder".debug(logTag)

    val notificationTitle = resources.getString(R.string.pbp_local_notification_parking_reminder)
    val notificationMessage =
        resources.getString(R.string.pbp_local_notification_parking_reminder_parking_expires_in_ten_minutes)
    val genericParkingLocalNotificationDTO =
        GenericParkingLocalNotificationDTO(
            notificationTitle, notificationMessage, null, null, null, null, null,
            parkingSession.parkingSessionId, !isNewParkingSession
        )

    // This flag becomes true only when the notification was scheduled and the info was stored. So
    // the log below also fires when the session has no expiry or when no account is cached.
    var isNotificationExpiryReminderAdded = false

    val expiryDate = parkingSession.expiryForLastSession()
    if (genericParkingLocalNotificationDTO != null && expiryDate != null) {
        scheduleNotification(
            localNotificationType = LocalNotificationsEnum.ParkingReminderView_ParkingReminder_Notification,
            notificationDate = expiryDate,
            parkingLocalNotificationDTO = genericParkingLocalNotificationDTO
        )

        // The account is read after scheduling. If it is missing, the notification stays scheduled
        // but no info is stored.
        val userAccount = userAccountService.getUserAccount_fromLocalCache()
        if (userAccount != null) {
            userDefaultsRepository.storeGenericParkingNotificationInfo(
                userAccount.userAccountId,
                parkingSession.parkingSessionId,
                expiryDate
            )
            isNotificationExpiryReminderAdded = true
        }
    }

    if (!isNotificationExpiryReminderAdded) {
        QuaviViaLogger.sendLog(
            logTag,
            null,
            "${ILocalNotificationsService::scheduleParkingExpiryReminder.name}: dto is null"
        )
    }
}

/**
 * Returns the launched Job so the caller can cancel it. The delay and the exception handler are
 * parameters with defaults of 8000 ms and a handler that logs under PARKING_RENEW.
 */
fun ILocalNotificationsService.scheduleParkingExpiryOrRenewalReminder(
    resources: Resources,
    userAccountService: IUserAccountService,
    userDefaultsRepository: IUserDefaultsRepository,
    parkingService: IParkingService,
    parkingSession: ParkingSession?,
    isNewParkingSession: Boolean,
    paymentAccountId: String?,
    catchThenSendLog: CoroutineExceptionHandler = CoroutineExceptionHandlers.catchThenSendLog(
        LogTag.PARKING_RENEW,
        "scheduleExtendedParkingExpiryReminder"
    ),
    delayScheduleNotification: Long = 8000L
): Job = CoroutineScope(Dispatchers.IO).launch(catchThenSendLog)
{
    // A null session still starts the job, which then ends at once without syncing.
    if (parkingSession == null) return@launch
    val logTag = LogTag.PARKING_RENEW
    val functionName = ILocalNotificationsService::scheduleParkingExpiryOrRenewalReminder.name

    // Wait before syncing the current parking sessions.
    delay(delayScheduleNotification)

    // The reminder is built from the server's fresh copy of the session, so its renewable-after
    // date, expiry and location are current. The session passed in only supplies the id to match.
    val userAccount = parkingService.syncCurrentParkingSessions()
    val activeParkingSessions = userAccount?.activeParkingSessions()

    activeParkingSessions?.forEachIndexed { _index, _parkingSession ->
        "$functionName forEach activeParkingSession[$_index]: $_parkingSession".debug(logTag)
    }

    // If the session is not among the active sessions after the sync, for example because it has
    // ended, no reminder is scheduled.
    val _parkingSession =
        activeParkingSessions?.firstOrNull { it.parkingSessionId == parkingSession.parkingSessionId }
    if (_parkingSession != null) {
        "$functionName _parkingSession: $_parkingSession".debug(logTag)
        // Pay-on-exit sessions get neither reminder.
        if (_parkingSession.location?.isPayOnExit().isTrue().not()) {
            // A valid renewable-after date selects the renewal reminder. Otherwise the expiry
            // reminder is scheduled instead.
            if (_parkingSession.isRenewableAfterDateValid()) {
                scheduleParkingRenewalReminder(
                    resources = resources,
                    parkingSession = _parkingSession
                )
            } else {
                scheduleParkingExpiryReminder(
                    resources = resources,
                    userAccountService = userAccountService,
                    userDefaultsRepository = userDefaultsRepository,
                    parkingSession = _parkingSession,
                    paymentAccountId = paymentAccountId,
                    isNewParkingSession = isNewParkingSession
                )
            }
        }
    }
}

/**
 * Schedules a reminder at the session's renewable-after date, shifted by addNotificationDelay,
 * with a message naming the relative expiry. Unlike the expiry reminder, it stores no notification
 * info. A session without a renewable-after date gets nothing.
 */
private fun ILocalNotificationsService.scheduleParkingRenewalReminder(
    resources: Resources,
    parkingSession: ParkingSession
) {
    val logTag = LogTag.PARKING_RENEW
    "scheduleParkingRenewalReminder".debug(logTag)

    val renewableAfterDateLocal = parkingSession.renewableAfterDate
    if (renewableAfterDateLocal != null) {
        val notificationTitle = resources.getString(R.string.pbp_local_notification_parking_reminder)
        val notificationMessage =
            resources.getString(R.string.pbp_parking_ends_at, parkingSession.expiryDateInRelativeFormat)

        val genericParkingLocalNotificationDTO =
            GenericParkingLocalNotificationDTO(
                notificationTitle, notificationMessage, null, null, null, null, null,
                parkingSession.parkingSessionId, true
            )

        // Never schedule the reminder in the past.
        val dateNow = Date()
        // Example: with renewableAfterDate at 10:00 and the current time 10:05, the reminder is
        // based on 10:05 instead. The delay is added in both cases.
        val notificationDateTime = if (renewableAfterDateLocal >= dateNow) {
            renewableAfterDateLocal
        } else {
            dateNow
        }

        val scheduleNotificationResponse = if (genericParkingLocalNotificationDTO != null) {
            scheduleNotification(
                localNotificationType = LocalNotificationsEnum.ParkingReminderView_ParkingReminder_Notification,
                notificationDate = notificationDateTime.addNotificationDelay(),
                parkingLocalNotificationDTO = genericParkingLocalNotificationDTO
            )
        } else null

        // A null response is only logged. The method returns normally in either case.
        if (scheduleNotificationResponse == null) {
            QuaviViaLogger.sendLog(
                logTag,
                null,
                "${ILocalNotificationsService::scheduleParkingRenewalReminder.name}: dto is null"
            )
        }
    }
}

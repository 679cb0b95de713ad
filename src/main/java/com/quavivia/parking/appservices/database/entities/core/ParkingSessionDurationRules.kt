package com.quavivia.parking.appservices.database.entities.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.Date

/** The account's active session with [parkingSessionId], or null when none is active. */
fun UserAccount.activeParkingSessionForId(parkingSessionId: String): ParkingSession? =
    activeParkingSessions().firstOrNull { it.parkingSessionId == parkingSessionId }

/**
 * Whether more time may be quoted for [parkingSession]: always for the intended session of
 * [userAccount] (a new session), otherwise only while the session can be extended or renewed now.
 */
fun proceedToGetQuote(parkingSession: ParkingSession, userAccount: UserAccount?): Boolean =
    parkingSession.parkingSessionId == userAccount?.intendedParkingSessionGuid ||
        isExtendable(parkingSession) || parkingSession.isRenewableNow() == true

/** Whether [parkingSession] starts later than now. */
suspend fun ParkingSession.Companion.isFutureParkingSessionSuspending(
    ioDispatcher: CoroutineDispatcher,
    parkingSession: ParkingSession
): Boolean = withContext(ioDispatcher) { parkingSession.startTime().after(Date()) }

/** Whether [parkingSession] starts later than now and [rateOption] allows renewing it. */
suspend fun ParkingSession.Companion.isRenewAllowedFutureParkingSessionSuspending(
    ioDispatcher: CoroutineDispatcher,
    parkingSession: ParkingSession,
    rateOption: RateOption?
): Boolean = rateOption?.renewableAllowed == true && isFutureParkingSessionSuspending(ioDispatcher, parkingSession)

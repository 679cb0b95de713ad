@file:JvmName("ParkingQuoteKt")

package com.quavivia.parking.appservices.database.entities.core

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.database.QuaviViaDatabase
import com.quavivia.parking.appservices.enumerations.OperationLatestStatusEnum
import com.quavivia.parking.appservices.enumerations.ParkingSessionTypeEnum
import com.quavivia.parking.appservices.utilities.ParkingDurationWithQuantity
import com.quavivia.paybyphoneparking.appservices.enumerations.TimeUnitEnum
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A quote of no amount. */
val ParkingQuote.isFree: Boolean
    get() = amount == 0.0

/** Nothing is to be paid for the quote (a pay-on-exit stay within its free time). */
fun ParkingQuote.isPaymentNotRequired(): Boolean = amount <= 0.0

/** A stay shorter than this, from arrival to the quote, counts as leaving soon after arriving. */
private const val LEAVING_SOON_AFTER_ARRIVAL_MILLIS = 5 * 60_000L

/** Whether the quoted stay, from its start to the quote's date, is shorter than a few minutes. */
fun ParkingQuote.isLeavingInLessThanSomeDuration(): Boolean =
    quoteDate.time - startTime.time < LEAVING_SOON_AFTER_ARRIVAL_MILLIS

/** The quoted time, from its start to its expiry, in minutes. */
fun ParkingQuote.durationMinutes(): Double = (expiryTime.time - startTime.time) / 60_000.0

/** The state of the quote's latest operation; a quote with no or an unknown state is still pending. */
val ParkingQuote.operationLatestStatusEnum: OperationLatestStatusEnum
    get() = OperationLatestStatusEnum.entries.firstOrNull { it.name.equals(operationLatestStatus, ignoreCase = true) }
        ?: OperationLatestStatusEnum.PENDING

/** The quote's items, read from the app's database. */
val ParkingQuote.parkingQuoteItems: List<ParkingQuoteItem>
    get() = AndroidClientContext.database.parkingQuoteItemDao().parkingQuoteItems(parkingQuoteId)

suspend fun ParkingQuote.getParkingQuoteItemsSuspending(
    database: QuaviViaDatabase = AndroidClientContext.database,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
): List<ParkingQuoteItem> = withContext(ioDispatcher) {
    database.parkingQuoteItemDao().parkingQuoteItems(parkingQuoteId)
}

/**
 * The off-street session this pay-on-exit quote is for: a pay-on-exit quote carries the id of the
 * session it prices.
 */
suspend fun ParkingQuote.findMatchingPayOnExitParkingSession(
    database: QuaviViaDatabase = AndroidClientContext.database,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
): ParkingSession? = withContext(ioDispatcher) {
    database.parkingSessionDao().findByParkingSessionId(parkingQuoteId)
        ?.takeIf { it.type == ParkingSessionTypeEnum.Offstreet }
}

/** Removes the quote, and with it its items. */
fun ParkingQuote.delete() = AndroidClientContext.database.parkingQuoteDao().delete(this)

/** The duration the quote was asked for as a quantity of a time unit, or null when it was asked with an expiry. */
fun ParkingQuote.getParkingDurationWithQuantity(): ParkingDurationWithQuantity? =
    requestedTimeUnit?.takeIf { it.isNotEmpty() }?.let {
        ParkingDurationWithQuantity(requestedTimeInterval, com.quavivia.paybyphoneparking.appservices.enumerations.TimeUnitEnum.fromString(it))
    }

/**
 * The duration the quote was asked for: a quantity of a time unit, or a start and expiry; null
 * when the quote holds neither.
 */
val ParkingQuote.parkingDuration: com.quavivia.parking.appservices.utilities.ParkingDuration?
    get() = getParkingDurationWithQuantity() ?: requestedExpiryTime?.let {
        com.quavivia.parking.appservices.utilities.ParkingDurationWithExpiry(requestedStartTime ?: startTime, it)
    }

fun ParkingQuote.getParkingDurationOrThrow(): com.quavivia.parking.appservices.utilities.ParkingDuration =
    parkingDuration ?: throw com.quavivia.parking.appservices.exceptions.QuaviViaException.createInternalException("Quote $parkingQuoteId has no duration")

/** Stores the quote (a new one, or over the stored one with the same id). */
suspend fun ParkingQuote.saveSuspending(ioDispatcher: CoroutineDispatcher = Dispatchers.IO) =
    withContext(ioDispatcher) { AndroidClientContext.database.parkingQuoteDao().upsert(this@saveSuspending) }

@file:JvmName("ParkingSessionKt")

package com.quavivia.parking.appservices.database.entities.core

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.database.QuaviViaDatabase
import com.quavivia.parking.appservices.dto.app.QuoteItemDTO
import com.quavivia.parking.appservices.enumerations.ParkingSessionExtendableEnum
import com.quavivia.parking.appservices.enumerations.ParkingSessionTypeEnum
import com.quavivia.parking.appservices.services.IEntityProviderService
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.UUID

// The rows a session links to by id (location, quote, vehicle, rate option) are read from the
// app's database. The plain forms block; the Suspending forms run on the given dispatcher.

/** The session's location, or null when it has none. */
fun ParkingSession.getLocation(database: QuaviViaDatabase = AndroidClientContext.database): Location? =
    locationRowId?.let { database.locationDao().findByLocationId(it) }

suspend fun ParkingSession.getLocationSuspending(
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    database: QuaviViaDatabase = AndroidClientContext.database
): Location? = withContext(ioDispatcher) { getLocation(database) }

/** The session's location; throws an internal QuaviViaException when it has none. */
suspend fun ParkingSession.getLocationOrThrowSuspending(
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    database: QuaviViaDatabase = AndroidClientContext.database
): Location = getLocationSuspending(ioDispatcher, database)
    ?: throw QuaviViaException.createInternalException("ParkingSession $parkingSessionId has no location")

/**
 * Links [location] to the session. A location not stored yet is first stored for the session's
 * account, which gives it its row id.
 */
fun ParkingSession.setLocation(location: Location, database: QuaviViaDatabase = AndroidClientContext.database) {
    if (location.id == null) {
        location.userAccountId = userAccountId
        location.id = database.locationDao().insert(location)
    }
    locationRowId = location.id
}

/** Unlinks the session's location; the Location row stays. */
fun ParkingSession.removeLocation() {
    locationRowId = null
}

/** The session's quote, or null when it has none. */
fun ParkingSession.getParkingQuote(database: QuaviViaDatabase = AndroidClientContext.database): ParkingQuote? =
    parkingQuoteId?.let { database.parkingQuoteDao().findByParkingQuoteId(it) }

suspend fun ParkingSession.getParkingQuoteSuspending(
    database: QuaviViaDatabase = AndroidClientContext.database,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
): ParkingQuote? = withContext(ioDispatcher) { getParkingQuote(database) }

/** The session's vehicle, or null when it has none. */
fun ParkingSession.getVehicle(database: QuaviViaDatabase = AndroidClientContext.database): Vehicle? =
    vehicleId?.let { database.vehicleDao().findByVehicleId(it) }

suspend fun ParkingSession.getVehicleSuspending(
    database: QuaviViaDatabase = AndroidClientContext.database,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
): Vehicle? = withContext(ioDispatcher) { getVehicle(database) }

/** The session's rate option: the RateOption row of its rateOptionId stored for this session. */
suspend fun ParkingSession.getRateOptionSuspending(
    database: QuaviViaDatabase = AndroidClientContext.database,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
): RateOption? = withContext(ioDispatcher) {
    rateOptionId?.let { database.rateOptionDao().findByParkingSessionIdAndRateOptionId(parkingSessionId, it) }
}

/** Sets the session's rate option and its quote together, so the two stay paired. */
fun ParkingSession.assignRateOption(rateOption: RateOption, parkingQuote: ParkingQuote?) {
    rateOptionId = rateOption.rateOptionId
    parkingQuoteId = parkingQuote?.parkingQuoteId
}

/** The increment that expires last, or null when the session has none. */
fun ParkingSession.lastParkingSessionIncrement(database: QuaviViaDatabase = AndroidClientContext.database): ParkingSessionIncrement? =
    database.parkingSessionIncrementDao().parkingSessionIncrements(parkingSessionId).lastOrNull()

fun ParkingSession.hasIncrements(database: QuaviViaDatabase = AndroidClientContext.database): Boolean =
    database.parkingSessionIncrementDao().parkingSessionIncrements(parkingSessionId).isNotEmpty()

/**
 * The start of the last increment, else the start of the quote, else now.
 */
fun ParkingSession.startTime(): Date =
    lastParkingSessionIncrement()?.startTime ?: getParkingQuote()?.startTime ?: Date()

/** The expiry of the last increment; now when there is no increment or it has no expiry. */
fun ParkingSession.expiryForLastSession(): Date = lastParkingSessionIncrement()?.expireTime ?: Date()

suspend fun ParkingSession.expiryForLastSessionSuspending(ioDispatcher: CoroutineDispatcher = Dispatchers.IO): Date =
    withContext(ioDispatcher) { expiryForLastSession() }

/** Whether the session was paid with PayPal: its first increment's payment type is PayPal. */
fun ParkingSession.wasStartedWithPayPal(): Boolean =
    AndroidClientContext.database.parkingSessionIncrementDao().parkingSessionIncrements(parkingSessionId)
        .firstOrNull()?.paymentType.equals("PayPal", ignoreCase = true)

/** A session is pending until the server reports on it; see [ParkingSessionExtendableEnum.Pending]. */
fun ParkingSession.isPending(): Boolean = isExtendableState() == ParkingSessionExtendableEnum.Pending

/**
 * Marks a session that was just started as pending until its result arrives. An extended or
 * renewed session ([isExtend]) keeps its state.
 */
fun ParkingSession.setPendingState(isExtend: Boolean): ParkingSession = apply {
    if (!isExtend) extendableState = ParkingSessionExtendableEnum.Pending.name
}

fun ParkingSession.canBeExtended(canBeExtended: Boolean): ParkingSession = apply {
    extendableState = (if (canBeExtended) ParkingSessionExtendableEnum.CanBeExtended else ParkingSessionExtendableEnum.CannotBeExtended).name
}

fun ParkingSession.canBeStopped(canBeStopped: Boolean): ParkingSession = apply {
    stoppableState = if (canBeStopped) ParkingSession.CAN_BE_STOPPED else ParkingSession.CANNOT_BE_STOPPED
}

/**
 * Writes the session: the stored row of the same id is updated in place, so the session's quote
 * and increments stay. Room tells the observers of the ParkingSession table either way; [notify]
 * is kept for the callers that name it.
 */
fun ParkingSession.save(notify: Boolean = true) {
    AndroidClientContext.database.parkingSessionDao().upsert(this)
}

suspend fun ParkingSession.saveSuspending(ioDispatcher: CoroutineDispatcher = Dispatchers.IO, notify: Boolean = true) =
    withContext(ioDispatcher) { save(notify) }

fun ParkingSession.saveOrUpdate() = save()

/**
 * Stores [quote] as the quote of [parkingSession] with [quoteItems] as its items (replacing the
 * items it had), then links and saves the session.
 */
suspend fun applyParkingQuoteAndItemsThenSave(
    parkingSession: ParkingSession,
    quote: ParkingQuote,
    quoteItems: List<QuoteItemDTO>?,
    database: QuaviViaDatabase,
    ioDispatcher: CoroutineDispatcher
) = withContext(ioDispatcher) {
    database.runInTransaction {
        quote.parkingSessionId = parkingSession.parkingSessionId
        database.parkingSessionDao().upsert(parkingSession)
        database.parkingQuoteDao().upsert(quote)
        database.parkingQuoteItemDao().deleteAll(quote.parkingQuoteId)
        quoteItems.orEmpty().forEach { item ->
            database.parkingQuoteItemDao().insert(
                ParkingQuoteItem(
                    parkingQuoteId = quote.parkingQuoteId,
                    itemAmount = item.cost?.amount ?: 0.0,
                    itemCurrencyCode = item.cost?.currency ?: quote.currencyCode,
                    itemType = item.quoteItemType?.value,
                    name = item.name
                )
            )
        }
        parkingSession.parkingQuoteId = quote.parkingQuoteId
        database.parkingSessionDao().upsert(parkingSession)
    }
}

/**
 * Makes the intended session (the receiver) the active session [parkingSessionId] of
 * [parkingSessionType], priced by [quote]: it is stored under that id with the quote and a first
 * increment for the quote's time, the intended row goes, and the account no longer has an intended
 * session. Returns the active session. The increment is built here, so [entityProviderService] is
 * not needed for it.
 */
suspend fun ParkingSession.changeFromIntendedToActiveSessionThenSave(
    parkingSessionId: String,
    quote: ParkingQuote,
    parkingSessionType: ParkingSessionTypeEnum,
    @Suppress("UNUSED_PARAMETER") entityProviderService: IEntityProviderService,
    database: QuaviViaDatabase,
    ioDispatcher: CoroutineDispatcher
): ParkingSession = withContext(ioDispatcher) {
    val intendedParkingSessionId = this@changeFromIntendedToActiveSessionThenSave.parkingSessionId
    val active = copy(
        parkingSessionId = parkingSessionId,
        parkingQuoteId = quote.parkingQuoteId,
        type = parkingSessionType,
        extendableState = ParkingSessionExtendableEnum.CannotBeExtended.name
    )
    database.runInTransaction {
        database.parkingSessionDao().upsert(active)
        database.parkingQuoteDao().upsert(quote.apply { this.parkingSessionId = parkingSessionId })
        database.parkingSessionIncrementDao().upsert(
            ParkingSessionIncrement(
                parkingSessionIncrementId = UUID.randomUUID().toString(),
                parkingSessionId = parkingSessionId,
                startTime = quote.startTime,
                expireTime = quote.expiryTime
            )
        )
        if (intendedParkingSessionId != parkingSessionId) {
            database.parkingSessionDao().findByParkingSessionId(intendedParkingSessionId)?.let { database.parkingSessionDao().delete(it) }
        }
        database.userAccountDao().findByUserAccountId(userAccountId)
            ?.takeIf { it.intendedParkingSessionGuid == intendedParkingSessionId }
            ?.let { database.userAccountDao().upsert(it.copy(intendedParkingSessionGuid = "")) }
    }
    active
}

/** A renewable session with the time from which it may be renewed. */
fun ParkingSession.isRenewableAfterDateValid(): Boolean = isRenewable() == true && renewableAfterDate != null

/** The session's latest expiry for display, e.g. "today at 12:00 PM". */
val ParkingSession.expiryDateInRelativeFormat: String
    get() = com.quavivia.paybyphoneparking.appservices.utilities.LocalizedDateTimeString.Builder()
        .setEndTime(expiryForLastSession()).build().relativeExpiresAtDateTimeStringFull

package com.quavivia.parking.appservices.services

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.entities.core.ParkingAccount
import com.quavivia.parking.appservices.database.entities.core.ParkingQuote
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.RateOption
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.utilities.ParkingDuration
import com.quavivia.parking.appservices.utilities.ParkingDurationWithExpiry
import com.quavivia.parking.appservices.utilities.ParkingDurationWithQuantity
import com.quavivia.paybyphoneparking.appservices.enumerations.DurationEnteredSourceEnum
import com.quavivia.paybyphoneparking.appservices.utilities.ParkingDuration as RequestedDuration

/**
 * The quotes asked for lately, by request (session, rate option, duration). A quote is given again
 * for the same request while it is less than [MAX_AGE_MILLIS] old and still the quote of its session;
 * any other request goes to the server.
 */
internal object ParkingQuoteCache {
    const val MAX_AGE_MILLIS = 60_000L

    private class Entry(val quote: ParkingQuote, val at: Long)

    private val entries = HashMap<List<Any?>, Entry>()

    fun key(parkingSessionId: String, rateOption: RateOption, duration: ParkingDuration): List<Any?> =
        listOf(parkingSessionId, rateOption.rateOptionId, duration)

    @Synchronized
    fun get(key: List<Any?>): ParkingQuote? {
        val entry = entries[key] ?: return null
        val session = AndroidClientContext.database.parkingSessionDao().findByParkingSessionId(key[0] as String)
        if (System.currentTimeMillis() - entry.at > MAX_AGE_MILLIS || session?.parkingQuoteId != entry.quote.parkingQuoteId) {
            entries.remove(key)
            return null
        }
        return entry.quote
    }

    @Synchronized
    fun put(key: List<Any?>, quote: ParkingQuote) {
        entries[key] = Entry(quote, System.currentTimeMillis())
    }
}

private fun ParkingDuration.toRequestedDuration(): RequestedDuration = when (this) {
    is ParkingDurationWithQuantity -> RequestedDuration.ParkingDurationFromTimeUnit(quantity.toInt(), timeUnit)
    is ParkingDurationWithExpiry -> RequestedDuration.ParkingDurationFromStartAndExpiry(startDate, expiry)
}

/**
 * Quotes the intended session (the session [rateOption] was given for) for [duration], or gives
 * the quote of the same request made within the last minute. The quote is stored on the session.
 */
suspend fun IParkingService.fetchQuoteOrGetCached(
    rateOption: RateOption,
    duration: ParkingDuration,
    durationEnteredSource: DurationEnteredSourceEnum
): ParkingQuote {
    val key = ParkingQuoteCache.key(rateOption.parkingSessionId, rateOption, duration)
    ParkingQuoteCache.get(key)?.let { return it }
    val isQuickPark = durationEnteredSource == DurationEnteredSourceEnum.DurationEnteredSource_QuickPark
    val quote = when (duration) {
        is ParkingDurationWithQuantity -> updateIntendedParkingSessionWithRateOption(rateOption, duration.toRequestedDuration(), isQuickPark)
        is ParkingDurationWithExpiry -> updateIntendedParkingSessionWithRateOption(rateOption, duration.startDate, duration.expiry, isQuickPark)
    } ?: throw QuaviViaException.createInternalException("No quote")
    ParkingQuoteCache.put(key, quote)
    return quote
}

/** Quotes more time on [parkingSession] (extension or renewal), or gives the quote of the same request made within the last minute. */
suspend fun IParkingService.fetchExtensionQuoteOrGetCached(
    parkingSession: ParkingSession,
    rateOption: RateOption,
    duration: ParkingDurationWithQuantity,
    parkingAccount: ParkingAccount
): ParkingQuote? = fetchExtensionQuote(parkingSession, rateOption, duration, parkingAccount)

suspend fun IParkingService.fetchExtensionQuoteOrGetCached(
    parkingSession: ParkingSession,
    rateOption: RateOption,
    duration: ParkingDurationWithExpiry,
    parkingAccount: ParkingAccount
): ParkingQuote? = fetchExtensionQuote(parkingSession, rateOption, duration, parkingAccount)

private suspend fun IParkingService.fetchExtensionQuote(
    parkingSession: ParkingSession,
    rateOption: RateOption,
    duration: ParkingDuration,
    parkingAccount: ParkingAccount
): ParkingQuote? {
    val key = ParkingQuoteCache.key(parkingSession.parkingSessionId, rateOption, duration)
    ParkingQuoteCache.get(key)?.let { return it }
    val quote = when (duration) {
        is ParkingDurationWithQuantity -> getQuoteForExtensionOrRenewal(rateOption, parkingAccount, parkingSession, duration.toRequestedDuration())
        is ParkingDurationWithExpiry -> getQuoteForExtensionOrRenewal(rateOption, parkingAccount, parkingSession, duration.startDate, duration.expiry)
    }
    quote?.let { ParkingQuoteCache.put(key, it) }
    return quote
}

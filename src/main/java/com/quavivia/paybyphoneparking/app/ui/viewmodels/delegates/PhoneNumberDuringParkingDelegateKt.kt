package com.quavivia.paybyphoneparking.app.ui.viewmodels.delegates

import com.quavivia.parking.appservices.database.entities.core.ParkingAccount
import com.quavivia.parking.appservices.database.entities.core.ParkingQuote
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.RateOption
import com.quavivia.parking.appservices.database.entities.core.UserAccount
import com.quavivia.parking.appservices.database.entities.core.isPending
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.services.IParkingService
import com.quavivia.parking.appservices.utilities.ParkingDuration
import com.quavivia.parking.appservices.utilities.ParkingDurationWithExpiry
import com.quavivia.parking.appservices.utilities.ParkingDurationWithQuantity
import com.quavivia.paybyphoneparking.appservices.utilities.ParkingDuration as OldParkingDuration

/** The account's parking account; an account without one can't be quoted. */
val UserAccount.parkingAccountOrThrow: ParkingAccount
    get() = parkingAccount ?: throw QuaviViaException.createInternalException("No parking account")

/**
 * Quotes [parkingSession] again for [duration]: the intended (pending) session through its rate
 * option, a started one as an extension or renewal. Gives the new quote. The service quotes a
 * promotion's duration like any other, so [isPromotionDuration] doesn't change the request.
 */
suspend fun IParkingService.updateIntendedParkingSessionThenGetQuote(
    parkingAccount: ParkingAccount,
    parkingSession: ParkingSession,
    rateOption: RateOption,
    duration: ParkingDuration,
    isPromotionDuration: Boolean
): ParkingQuote {
    // The service takes the older generation's duration.
    val serviceDuration = when (duration) {
        is ParkingDurationWithQuantity -> OldParkingDuration.ParkingDurationFromTimeUnit(duration.quantity.toInt(), duration.timeUnit)
        is ParkingDurationWithExpiry -> OldParkingDuration.ParkingDurationFromStartAndExpiry(duration.startDate, duration.expiry)
    }
    val quote = if (parkingSession.isPending()) {
        updateIntendedParkingSessionWithRateOption(rateOption, serviceDuration)
    } else {
        getQuoteForExtensionOrRenewal(rateOption, parkingAccount, parkingSession, serviceDuration)
    }
    return quote ?: throw QuaviViaException.createInternalException("No quote for ${parkingSession.parkingSessionId}")
}

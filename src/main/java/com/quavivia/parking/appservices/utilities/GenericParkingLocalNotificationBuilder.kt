package com.quavivia.parking.appservices.utilities

import com.quavivia.R
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.expiryForLastSession
import com.quavivia.parking.appservices.database.entities.core.location
import com.quavivia.parking.appservices.database.entities.core.parkingQuote
import com.quavivia.parking.appservices.database.entities.core.vehicle
import com.quavivia.paybyphoneparking.appservices.dto.app.GenericParkingLocalNotificationDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.CurrencyEnum
import com.quavivia.paybyphoneparking.appservices.utilities.CurrencyUtilities
import com.quavivia.paybyphoneparking.appservices.utilities.LocalizedDateTimeString
import java.util.Date
import java.util.Locale
import kotlin.math.abs

/**
 * The data of a parking reminder, from a session of the new generation: where, which vehicle, until
 * when, the cost and the payment method. Null when the session has no location.
 */
object GenericParkingLocalNotificationBuilder {

    private const val GOOGLE_PAY_ACCOUNT_ID = "000000-GooglePay-00000"

    fun buildGenericParkingLocalNotificationDTO(
        titleStringId: String,
        messageStringId: String,
        parkingSession: ParkingSession,
        paymentAccountId: String?,
        extendEntryStateForIconTint: Boolean = false
    ): GenericParkingLocalNotificationDTO? =
        build(titleStringId, messageStringId, parkingSession, paymentAccountId, parkingSession.expiryForLastSession(), extendEntryStateForIconTint)

    /**
     * As [buildGenericParkingLocalNotificationDTO], ending at the session's latest expiry (after
     * its extensions); a reminder for a session just bought ([isLeaveMessageAndDate]) keeps the
     * plain icon, one for an extended session the extend state's.
     */
    fun buildGenericParkingLocalNotificationDTOWithUpdatedExpiryString(
        titleStringId: String,
        messageStringId: String,
        parkingSession: ParkingSession,
        paymentAccountId: String? = null,
        isLeaveMessageAndDate: Boolean = true
    ): GenericParkingLocalNotificationDTO? =
        build(titleStringId, messageStringId, parkingSession, paymentAccountId, parkingSession.expiryForLastSession(), !isLeaveMessageAndDate)

    /** For a session not started yet: it ends when its quote would. */
    fun buildGenericParkingLocalNotificationDTOWithQuoteExpiry(
        titleStringId: String,
        messageStringId: String,
        parkingSession: ParkingSession,
        paymentAccountId: String?
    ): GenericParkingLocalNotificationDTO? =
        build(titleStringId, messageStringId, parkingSession, paymentAccountId,
            parkingSession.parkingQuote?.expiryTime ?: parkingSession.expiryForLastSession(), false)

    private fun build(
        title: String,
        message: String,
        parkingSession: ParkingSession,
        paymentAccountId: String?,
        expiry: Date,
        extendEntryState: Boolean
    ): GenericParkingLocalNotificationDTO? {
        val location = parkingSession.location ?: return null
        val context = AndroidClientContext.appContext
        // A reverse stall lookup shows the bare stall, other stall-based locations "Space # 12",
        // the rest the location number.
        val parkingSpace = when {
            location.isStallBased && location.isReverseStallLookup -> location.stall
            location.isStallBased -> "%s # %s".format(context.getString(R.string.pbp_entity_Location_property_space), location.stall)
            else -> location.locationNumber
        }
        val plate = parkingSession.vehicle?.takeIf { location.isPlateBased }?.let { vehicle ->
            vehicle.vehicleDescription?.let { "${vehicle.licensePlate} $it" } ?: vehicle.licensePlate
        }.orEmpty()
        val expiresAt = LocalizedDateTimeString.Builder().setEndTime(expiry).build().relativeExpiresAtDateTimeStringFull
        val cost = parkingSession.parkingQuote?.let { quote ->
            CurrencyUtilities.getFormattedCurrencyString(abs(quote.amount), CurrencyEnum.fromISO4217Code(quote.currencyCode), Locale.getDefault())
        }.orEmpty()
        val paymentMethod = when (paymentAccountId) {
            null -> ""
            GOOGLE_PAY_ACCOUNT_ID -> context.getString(R.string.pbp_google_payment_sheet_title)
            else -> AndroidClientContext.database.paymentAccountDao().getPaymentAccount(parkingSession.userAccountId, paymentAccountId)
                ?.let { "%s Card Ending *%s".format(CreditCardTypeEnum.toString(it.creditCardType), it.maskedCardNumber.takeLast(4)) }
                .orEmpty()
        }
        // Where extending is not allowed, the notification offers no session to extend.
        val sessionId = if (location.extendNotAllowed) "" else parkingSession.parkingSessionId
        return GenericParkingLocalNotificationDTO(title, message, parkingSpace, plate, expiresAt, cost, paymentMethod, sessionId, extendEntryState)
    }
}

package com.quavivia.parking.appservices.services.parking.dtos

import com.quavivia.parking.appservices.database.entities.core.IPaymentAccount
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.dto.app.GooglePayTokenDTO
import com.quavivia.parking.appservices.dto.parking.PaymentMethodDTO
import com.quavivia.parking.appservices.enumerations.ExternalPaymentAccountEnum
import com.quavivia.parking.appservices.services.IPaymentService
import com.quavivia.paybyphoneparking.appservices.enumerations.CurrencyEnum

/**
 * What a payment screen hands the parking service to start, extend or renew [parkingSession]:
 * the flow flags and, per subtype, how the parking is paid.
 */
sealed class ParkingTransactionArguments(
    val parkingSession: ParkingSession,
    val isExtend: Boolean,
    val isParkUntil: Boolean,
    val isFromLocalNotification: Boolean,
    val isPayOnExitAdditionalTime: Boolean
) {
    /** The payment account that pays: a stored one, or a wallet's fixed id. */
    open val paymentAccountId: String? get() = null
}

/** Paid with a stored payment account (card or phone bill), with the CVV when one was asked for. */
class StandardTransactionArguments(
    session: ParkingSession,
    isExtend: Boolean,
    isParkUntil: Boolean,
    isFromLocalNotification: Boolean,
    paymentAccountID: String?,
    val cvv: String,
    isPayOnExitAdditionalTime: Boolean = false
) : ParkingTransactionArguments(session, isExtend, isParkUntil, isFromLocalNotification, isPayOnExitAdditionalTime) {
    override val paymentAccountId: String? = paymentAccountID

    fun toPaymentMethod(paymentAccount: IPaymentAccount) = PaymentMethodDTO(
        paymentMethodType = PAYMENT_ACCOUNT,
        outOfBand = false,
        payload = mapOf("paymentAccountId" to paymentAccount.paymentAccountId, "cvv" to cvv.ifEmpty { null })
    )

    companion object {
        const val PAYMENT_ACCOUNT = "PaymentAccount"
    }
}

/** Paid with a Google Pay token that the wallet gives when the payment starts. */
class GooglePayTransactionArguments(
    session: ParkingSession,
    isExtend: Boolean,
    isParkUntil: Boolean,
    isFromLocalNotification: Boolean,
    val googleTokenProvider: suspend () -> GooglePayTokenDTO,
    isPayOnExitAdditionalTime: Boolean = false
) : ParkingTransactionArguments(session, isExtend, isParkUntil, isFromLocalNotification, isPayOnExitAdditionalTime) {
    override val paymentAccountId: String get() = ExternalPaymentAccountEnum.GooglePay.paymentAccountId

    /** Asks the wallet for its token and sends it as the payment method. */
    suspend fun toPaymentMethod(): PaymentMethodDTO {
        val token = googleTokenProvider()
        return PaymentMethodDTO(
            paymentMethodType = GOOGLE_PAY,
            outOfBand = false,
            payload = mapOf("paymentNetwork" to token.paymentNetwork, "lastFourDigits" to token.lastFourDigits) + token.tokenMap
        )
    }

    companion object {
        const val GOOGLE_PAY = "GooglePay"
    }
}

/** Paid outside the parking call: the wallet approves a payment order that the server raises. */
sealed class OutOfBandTransactionArguments(
    session: ParkingSession,
    isExtend: Boolean,
    isParkUntil: Boolean,
    isFromLocalNotification: Boolean,
    isPayOnExitAdditionalTime: Boolean
) : ParkingTransactionArguments(session, isExtend, isParkUntil, isFromLocalNotification, isPayOnExitAdditionalTime)

/** Gives the wallet's nonce for an amount. */
typealias NonceProvider = suspend (ParkingTransactionArguments, Float, CurrencyEnum) -> String

class PayPalTransactionArguments(
    session: ParkingSession,
    isExtend: Boolean,
    isParkUntil: Boolean,
    isFromLocalNotification: Boolean,
    val payPalDTO: NonceProvider,
    isPayOnExitAdditionalTime: Boolean = false
) : OutOfBandTransactionArguments(session, isExtend, isParkUntil, isFromLocalNotification, isPayOnExitAdditionalTime) {
    override val paymentAccountId: String get() = ExternalPaymentAccountEnum.PayPal.paymentAccountId
}

class MelrivelTransactionArguments(
    session: ParkingSession,
    isExtend: Boolean,
    isParkUntil: Boolean,
    isFromLocalNotification: Boolean,
    val melrivelDTO: suspend (String) -> String,
    isPayOnExitAdditionalTime: Boolean = false
) : OutOfBandTransactionArguments(session, isExtend, isParkUntil, isFromLocalNotification, isPayOnExitAdditionalTime) {
    override val paymentAccountId: String get() = ExternalPaymentAccountEnum.Melrivel.paymentAccountId
}

/** The payment method's name as the server knows it. */
fun OutOfBandTransactionArguments.paymentMethodAsString(): String = when (this) {
    is PayPalTransactionArguments -> "PayPal"
    is MelrivelTransactionArguments -> "Melrivel"
}

/** True when a stored phone-bill (MNO) account pays. */
fun ParkingTransactionArguments.isParkingWithMno(paymentService: IPaymentService): Boolean =
    paymentAccountId?.let { paymentService.getMnoPaymentAccountById(it) } != null

/** Checks standard arguments against the stored cards and phone-bill accounts and gives their payment method. */
object TransactionArgumentsValidator {
    class Result(val paymentAccount: IPaymentAccount, val paymentMethodDTO: PaymentMethodDTO)

    fun validate(paymentService: IPaymentService, arguments: StandardTransactionArguments): Result {
        val paymentAccount = arguments.paymentAccountId
            ?.let { paymentService.getPaymentAccountById(it) ?: paymentService.getMnoPaymentAccountById(it) }
            ?: throw com.quavivia.parking.appservices.exceptions.QuaviViaException(
                "PBPAppParkingSessionMissingValuesException", "PBPAppParkingSessionMissingValuesException")
        return Result(paymentAccount, arguments.toPaymentMethod(paymentAccount))
    }
}

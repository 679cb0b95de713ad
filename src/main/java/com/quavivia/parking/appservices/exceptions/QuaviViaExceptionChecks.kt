package com.quavivia.parking.appservices.exceptions

import com.quavivia.parking.appservices.dto.error.MnoErrorDto
import com.quavivia.parking.appservices.services.parking.dtos.ParkingTransactionArguments

// What kind of payment failure an exception stands for. The wallet and SDK failures are the ones
// the payment step raises itself (name = failure code, failureReason = reason key); the others
// come from the server's failure events and error bodies.

private const val GOOGLE_PAY = "PBPGooglePayException"
private const val PAY_PAL = "PBPPayPalException"
private const val MELRIVEL = "PBPMelrivelException"

/** The card was refused by the payment gateway (a PaymentFailed event or a Gateway… reason). */
fun QuaviViaException.isExceptionGatewayPaymentFailed(): Boolean =
    eventType == "PaymentFailed" || name == "PaymentFailed" || failureReason.startsWith("Gateway")

fun QuaviViaException.isGooglePayUserCancelled(): Boolean =
    name == GOOGLE_PAY && failureReason == "PBPGooglePayCancelledFailureReason"

/** Any other Google Pay failure. */
fun QuaviViaException.isGooglePayPaymentError(): Boolean =
    name == GOOGLE_PAY && !isGooglePayUserCancelled()

fun QuaviViaException.isPayPalUserCancelled(): Boolean =
    name == PAY_PAL && failureReason == "PBPPayPalCancelledFailureReason"

/** Any other PayPal failure that is not an expired authorisation. */
fun QuaviViaException.isPayPalPaymentError(): Boolean =
    name == PAY_PAL && !isPayPalUserCancelled() && !isPayPalExpiredError()

/** The PayPal authorisation ran out before the session started (a new quote is needed). */
fun QuaviViaException.isPayPalExpiredError(): Boolean =
    failureReason.startsWith("PayPal") && failureReason.contains("Expired")

fun QuaviViaException.isMelrivelUserCancelled(): Boolean =
    name == MELRIVEL && failureReason == "PBPMelrivelCancelledFailureReason"

/** Any other Melrivel failure. */
fun QuaviViaException.isMelrivelPaymentError(): Boolean =
    name == MELRIVEL && !isMelrivelUserCancelled()

/** A phone-bill (MNO) payment of [arguments] failed: the server answered with an MNO error body. */
fun QuaviViaException.isMnoError(arguments: ParkingTransactionArguments): Boolean =
    arguments.paymentAccountId != null && errorDto is MnoErrorDto

/** A shared (business) payment account of [arguments] may not pay for this session. */
fun QuaviViaException.isSharedPaymentAccountError(arguments: ParkingTransactionArguments): Boolean =
    arguments.paymentAccountId != null && failureReason.contains("SharedPaymentAccount", ignoreCase = true)

// The confirm screen's error popups.

/** The user was logged out. */
val QuaviViaException.isExceptionLogout: Boolean
    get() = name == QuaviViaException.LOGGED_OUT_EXCEPTION

/** A failure the user is told about: any but a logout. */
val QuaviViaException.isExceptionApplication: Boolean
    get() = !isExceptionLogout

/** The message, then the failure reason when there is one; null when both are empty. */
val QuaviViaException.messageAndFailureReason: String?
    get() = listOf(message, failureReason).filter { it.isNotEmpty() }.joinToString("\n").ifEmpty { null }

/** The new card failed the bank's validation. */
val QuaviViaException.isReasonCardValidationFailed: Boolean
    get() = failureReason.contains("CardValidationFailed")

/** The card is already one of the account's payment accounts. */
val QuaviViaException.isReasonPaymentAccountAlreadyExists: Boolean
    get() = failureReason.contains("PaymentAccountAlreadyExists")

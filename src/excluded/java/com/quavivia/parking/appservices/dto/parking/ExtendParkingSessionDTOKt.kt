/*
 * Converts parking transaction arguments into an ExtendParkingSessionDTO, the request body for
 * extending a parking session. Both functions read the session's quote and the requested duration,
 * which is stored in AndroidClientContext.userDefaultsRepository under the session id. Each throws
 * QuaviViaException when either of these is missing. The first function also checks the duration
 * and quote length, picks a payment method for non-free quotes from the argument's subtype, and
 * then hands everything to ExtendParkingSessionDTO.build. The out-of-band function builds a
 * nonce-based payment method itself and marks the request as paid.
 */
@file:JvmName("ExtendParkingSessionDTOKt")

package com.quavivia.parking.appservices.dto.parking

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.entities.core.UserAccount
import com.quavivia.parking.appservices.database.entities.core.durationMinutes
import com.quavivia.parking.appservices.database.entities.core.getLocation
import com.quavivia.parking.appservices.database.entities.core.getParkingQuote
import com.quavivia.parking.appservices.database.entities.core.isFree
import com.quavivia.paybyphoneparking.appservices.enumerations.TimeUnitEnum
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.extensions.orNull
import com.quavivia.parking.appservices.services.parking.dtos.GooglePayTransactionArguments
import com.quavivia.parking.appservices.services.parking.dtos.OutOfBandTransactionArguments
import com.quavivia.parking.appservices.services.parking.dtos.ParkingTransactionArguments
import com.quavivia.parking.appservices.services.parking.dtos.StandardTransactionArguments
import com.quavivia.parking.appservices.services.parking.dtos.paymentMethodAsString

/**
 * Map ParkingTransactionArguments to the ExtendParkingSessionDTO
 */
fun ParkingTransactionArguments.toExtendParkingSessionDTO(): ExtendParkingSessionDTO {
    val parkingSession = parkingSession

    // The quote is required because its id becomes the DTO's non-null quoteId.
    val parkingQuote = parkingSession.getParkingQuote()
        ?: throw QuaviViaException(
            "PBPAppParkingQuoteRequiredToParkException",
            "PBPAppParkingQuoteRequiredToParkException"
        )

    val userDefaults = AndroidClientContext.userDefaultsRepository

    // The duration is looked up by session id, so it must already be stored in user defaults
    // before this call; null means nothing was recorded for this session.
    val parkingDuration = userDefaults.getRequestedDuration(parkingSessionId = parkingSession.parkingSessionId)
        ?: throw QuaviViaException(
            "PBPAppDurationOrExpiryMissingException",
            "Duration or ExpiryTime is needed"
        )

    // This rejects a duration that has no expiry time, an unspecified unit and a length of zero,
    // meaning nothing was chosen; if any one of the three is set, the check passes.
    if (parkingDuration.expiryTime == null
        && parkingDuration.timeUnit == TimeUnitEnum.TimeUnit_NotSpecified
        && parkingDuration.durationForTimeUnit == 0.0f
    ) {
        // if we get to here I'd consider this to be an internal error
        throw QuaviViaException(
            "PBPAppParkingSessionMismatchedValuesException",
            "PBPAppParkingSessionMismatchedValuesException"
        )
    }

    // A quote lasting zero minutes is also rejected.
    if (parkingQuote.durationMinutes() == 0.0) {
        // if we get to here I'd consider this to be an internal error
        throw QuaviViaException(
            "PBPAppParkingSessionMissingValuesException",
            "PBPAppParkingSessionMissingValuesException"
        )
    }

    // For a free quote these stay null, so build receives no account id, cvv or payment method.
    var userSelectedPaymentAccountId: String? = null
    var paymentMethod: PaymentMethodDTO? = null
    var cvv: String? = null

    if (!parkingQuote.isFree) {
        // Only StandardTransactionArguments and GooglePayTransactionArguments get a payment
        // method; any other subtype throws an internal exception naming its class.
        when (val args = this) {
            is StandardTransactionArguments -> {
                val paymentService = AndroidClientContext.paymentService

                // The `!!` requires paymentAccountId to be set; if it is null, a
                // NullPointerException is thrown before the lookup.
                val paymentAccount = paymentService.getPaymentAccountById(
                    paymentAccountId = args.paymentAccountId!!
                )

                if (paymentAccount == null) {
                    // if we get to here I'd consider this to be an internal error
                    throw QuaviViaException(
                        "PBPAppParkingSessionMissingValuesException",
                        "PBPAppParkingSessionMissingValuesException"
                    )
                }

                userSelectedPaymentAccountId = args.paymentAccountId

                val location = parkingSession.getLocation()
                    ?: throw QuaviViaException(
                        "PBPAppParkingSessionMissingValuesException",
                        "PBPAppParkingSessionMissingValuesException"
                    )

                // A CVV is demanded only when all three hold: the account is not shared, the
                // location prompts for CVV, and none was given. For example, a shared account
                // skips the check even at a prompting location.
                if (!paymentAccount.isSharedPaymentAccount && location.promptForCvv && args.cvv.isEmpty()) {
                    throw QuaviViaException(
                        "PBPAppCvvRequiredButNotSuppliedException",
                        "PBPAppCvvRequiredButNotSuppliedException"
                    )
                }

                cvv = args.cvv.orNull()

                paymentMethod = args.toPaymentMethod(paymentAccount)
            }
            is GooglePayTransactionArguments -> {
                // The Google Pay path sets only paymentMethod, so the account id and cvv stay
                // null.
                paymentMethod = args.toPaymentMethod()
            }
            else -> {
                val message = "Class not supported: ${args::class.java}"
                throw QuaviViaException.createInternalException(message)
            }
        }
    }

    return ExtendParkingSessionDTO.build(
        parkingAccountId = userSelectedPaymentAccountId,
        parkingDuration = parkingDuration,
        parkingQuote = parkingQuote,
        parkingSession = parkingSession,
        cvv = cvv,
        paymentMethod = paymentMethod
    )
}

/**
 * Unlike the function above, the parking account id comes from the user account, and neither the
 * duration contents nor the quote length is checked.
 */
fun OutOfBandTransactionArguments.toExtendParkingSessionDTO(
    userAccount: UserAccount
): ExtendParkingSessionDTO {
    val parkingSession = parkingSession

    val parkingQuote = parkingSession.getParkingQuote()
        ?: throw QuaviViaException(
            "PBPAppParkingQuoteRequiredToParkException",
            "PBPAppParkingQuoteRequiredToParkException"
        )

    // This is read from the quote and later passed through orNull, as build does.
    val promotionId = parkingQuote.userSelectablePromotionId

    val userDefaults = AndroidClientContext.userDefaultsRepository

    val parkingDuration = userDefaults
        .getRequestedDuration(parkingSessionId = parkingSession.parkingSessionId)
        ?: throw QuaviViaException(
            "PBPAppDurationOrExpiryMissingException",
            messageId = "Duration or ExpiryTime is needed"
        )

    // The type comes from the argument's payment method string, and the browser details from user
    // defaults travel as additional data.
    val paymentMethod = PaymentMethodDTO(
        type = this.paymentMethodAsString(),
        nonceBased = true,
        additionalData = mapOf(
            Pair("clientBrowserDetails", userDefaults.clientBrowserDetails)
        )
    )

    // The DTO is built directly rather than through build, so paymentMode is PAID and cvv is null
    // whatever the quote's price.
    return ExtendParkingSessionDTO(
        parkingAccountId = userAccount.parkingAccount?.parkingAccountId,
        parkingSessionId = parkingSession.parkingSessionId,
        quoteId = parkingQuote.parkingQuoteId,
        duration = parkingDuration.toDurationDTO(),
        expireTime = parkingDuration.toExpiryTime(),
        paymentMethod = paymentMethod,
        paymentMode = PaymentModeDTO.PAID,
        userSelectablePromotionId = promotionId.orNull(),
        cvv = null
    )
}

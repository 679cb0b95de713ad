package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel

import com.quavivia.paybyphoneparking.appservices.enumerations.CannotExtendStatusEnum
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentResult

/**
 * Every code but UNABLE_TO_EXTEND, ALREADY_PARKED and null ends in sendEnableAllControls, so those
 * are the only paths that leave the controls as they are.
 */
internal suspend fun ChooseDurationViewModel.handleParkingPaymentResult(result: ParkingPaymentResult.Error) {
    when (result.code) {
        ParkingPaymentResult.ResultErrorCodes.VEHICLE_CHOICE,
        ParkingPaymentResult.ResultErrorCodes.USER_CANCELLED -> {
            // user chose a different vehicle or cancelled a payment, return to initial state
            sendEnableAllControls()
        }

        ParkingPaymentResult.ResultErrorCodes.SERVICE_OUTAGE -> {
            // re-enable all app controls for user
            sendEnableAllControls()
        }

        ParkingPaymentResult.ResultErrorCodes.MISSING_INPUT -> {
            // some input undetermined in preparation to park (no rates, policy, etc.)
            // re-enable all app controls for user
            sendEnableAllControls()
        }

        ParkingPaymentResult.ResultErrorCodes.UNABLE_TO_EXTEND -> {
            // attempted to extend but unsuccessful
            // determine reason
            // ParkingPaymentResult contains failureReason, which contains the string serialization of CannotExtendStatusEnum
            // an unrecognised reason is treated as an expired session

            val cese: CannotExtendStatusEnum = CannotExtendStatusEnum.entries.firstOrNull {
                // Matches the exact enum constant name; a null or unmatched failureReason falls
                // back to ParkingSessionExpired.
                it.name == result.failureReason
            } ?: CannotExtendStatusEnum.CannotExtendStatusEnum_ParkingSessionExpired

            // Only these three reasons send an event; any other reason sends nothing, so the
            // controls are not re-enabled.
            when (cese) {
                CannotExtendStatusEnum.CannotExtendStatusEnum_CannotExtendAtThisTime -> {
                    // parking session cannot be extended at this time
                    sendShowCannotExtendAtThisTime()
                }

                CannotExtendStatusEnum.CannotExtendStatusEnum_ParkingSessionExpired -> {
                    // parking session has expired
                    sendParkingSessionExpired()
                }

                CannotExtendStatusEnum.CannotExtendStatusEnum_MaxStayReached -> {
                    // parking session has hit max stay time
                    sendShowMaxStayReached()
                }

                else -> {
                    // other failure reasons need no handling
                }
            }
        }

        // Nothing from the result is forwarded; null is always passed.
        ParkingPaymentResult.ResultErrorCodes.ALREADY_PARKED -> {
            // attempted to park in an area where there was an existing session
            sendAlreadyParked(null)
        }

        ParkingPaymentResult.ResultErrorCodes.UNKNOWN_ERROR -> {
            // unknown error
            // re-enable all app functions for user
            sendEnableAllControls()
        }

        ParkingPaymentResult.ResultErrorCodes.GOOGLE_PAY_CANCELED,
        ParkingPaymentResult.ResultErrorCodes.GOOGLE_PAY_ERROR,
        ParkingPaymentResult.ResultErrorCodes.PAYPAL_CANCELED,
        ParkingPaymentResult.ResultErrorCodes.PAYPAL_ERROR,
        ParkingPaymentResult.ResultErrorCodes.MELRIVEL_CANCELED,
        ParkingPaymentResult.ResultErrorCodes.MELRIVEL_ERROR,
        ParkingPaymentResult.ResultErrorCodes.QUOTE_EXPIRED -> {
            // re-enable all app functions for user
            sendEnableAllControls()
        }

        // These codes are logged with the whole result before re-enabling, unlike the other
        // recoverable codes.
        ParkingPaymentResult.ResultErrorCodes.SCA_ERROR,
        ParkingPaymentResult.ResultErrorCodes.MNO_PAYMENT_ERROR,
        ParkingPaymentResult.ResultErrorCodes.UPDATE_PAYMENT_METHOD,
        ParkingPaymentResult.ResultErrorCodes.BUSINESS_PAYMENT_ERROR -> {
            // unexpected errors
            // re-enable all app functions for user
            QuaviViaLogger.sendLog(
                LogTag.CHOOSE_DURATION,
                message = "Unexpected ConfirmParkingDetailsActivity result: $result"
            )
            sendEnableAllControls()
        }

        // A null code sends nothing, not even sendEnableAllControls.
        null -> {
            // unknown error result
        }
    }
}

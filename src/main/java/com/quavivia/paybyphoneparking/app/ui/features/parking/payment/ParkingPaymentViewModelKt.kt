/*
 * Routes the result of a start or extend parking payment to the matching UI outcome.
 * onStartPaymentSuccess first runs SCA when the returned session carries a challenge question,
 * then completes through onStartPaymentSuccessFinal. onStartPaymentError turns a QuaviViaException
 * into one modal, callback or finish state, and the branches are tried in a fixed order. Several
 * error paths also set the requote or navigate-to-active-sessions flags on the ViewModel. Those
 * flags shape what happens after the modal closes.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import com.quavivia.R
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.paybyphoneparking.appservices.enumerations.CannotExtendStatusEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.LocalNotificationsEnum
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.exceptions.isExceptionGatewayPaymentFailed
import com.quavivia.parking.appservices.exceptions.isGooglePayPaymentError
import com.quavivia.parking.appservices.exceptions.isGooglePayUserCancelled
import com.quavivia.parking.appservices.exceptions.isMnoError
import com.quavivia.parking.appservices.exceptions.isPayPalExpiredError
import com.quavivia.parking.appservices.exceptions.isPayPalPaymentError
import com.quavivia.parking.appservices.exceptions.isPayPalUserCancelled
import com.quavivia.parking.appservices.exceptions.isSharedPaymentAccountError
import com.quavivia.parking.appservices.exceptions.isMelrivelPaymentError
import com.quavivia.parking.appservices.exceptions.isMelrivelUserCancelled
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.sca.ScaResult
import com.quavivia.parking.appservices.services.parking.dtos.ParkingTransactionArguments
import com.quavivia.parking.appservices.services.parking.extensions.isStart
import com.quavivia.paybyphoneparking.app.ui.utilities.NotificationUtils

internal fun ParkingPaymentViewModel.onStartPaymentSuccess(
    resultParkingSession: ParkingSession,
    parkingTransactionArguments: ParkingTransactionArguments
) {
    // Without a challenge the session completes at once. With one, completion waits on the SCA
    // callbacks, and the payment account id falls back to an empty string when absent.
    if (resultParkingSession.hasChallengeQuestion) {
        startSCA(
            scaChallengeable = resultParkingSession,
            paymentAccountId = parkingTransactionArguments.paymentAccountId.orEmpty(),
            isExtend = parkingTransactionArguments.isExtend,
            onScaSuccess = { scaSuccess ->
                "onScaSuccess: $scaSuccess".debug(LogTag.SCA)
                (scaSuccess as? ScaResult.ScaSuccessParkingSession)?.let { scaSuccessParkingSession ->
                    scaSuccessParkingSession.parkingSession?.let { parkingSession ->
                        onStartPaymentSuccessFinal(
                            parkingTransactionArguments = parkingTransactionArguments,
                            resultParkingSession = parkingSession
                        )

                        // This location push happens only on the SCA path here. A result that is
                        // not ScaSuccessParkingSession, or has a null parkingSession, falls
                        // through silently with no success, error or cancel emitted.
                        if(parkingTransactionArguments.isStart){
                            NotificationUtils.pushParkerLocation(airshipTagManager, parkingSession)
                        }
                    }
                }
            },
            onScaError = { scaError ->
                "onScaError: $scaError".debug(LogTag.SCA)
                emitScaError()
            },
            onScaCancel = {
                "onScaCancel".debug(LogTag.SCA)
                emitScaCancel()
            }
        )
    } else {
        // No SCA needed, so the service result is taken as final and no location push is made from
        // this function.
        onStartPaymentSuccessFinal(
            parkingTransactionArguments = parkingTransactionArguments,
            resultParkingSession = resultParkingSession
        )
    }
}

private fun ParkingPaymentViewModel.onStartPaymentSuccessFinal(
    parkingTransactionArguments: ParkingTransactionArguments,
    resultParkingSession: ParkingSession
) {
    // Clears the reminder meant for a user who leaves the payment screen before paying, since
    // payment is now complete.
    localNotificationsService.clearPendingNotifications(LocalNotificationsEnum.LeftMakePaymentView_BeforePaymentComplete_Notification)
    saveAsLastUsedPaymentAccount(parkingTransactionArguments)

    if (parkingTransactionArguments.isExtend) {
        onParkingSessionExtended(resultParkingSession, parkingTransactionArguments)
    } else {
        onNewParkingSessionCreated(resultParkingSession, parkingTransactionArguments)
    }

    // Sends analytics right away, unlike the pay-on-exit path that only queues them.
    parkingPaymentAnalyticsDelegate.sendStartParkingAnalytics(parkingTransactionArguments, resultParkingSession)
}

fun ParkingPaymentViewModel.onStartPaymentError(exception: QuaviViaException, arguments: ParkingTransactionArguments) {

    // A service-level exception is fully handled by checkForServiceLevelException, so none of the
    // modals below are shown for it.
    if (checkForServiceLevelException(exception)) {
        return
    }

    val errorType = exception.name
    val errorDetail = exception.failureReason

    // The first matching branch wins, so order matters. An exception that is both a gateway
    // payment failure and carries failureReason "VehicleIsAlreadyParked" shows the update-payment
    // modal, not the already-parked one. name and failureReason are compared as exact strings.
    if (exception.isExceptionGatewayPaymentFailed()) {
        onShowUpdatePaymentMethodModal(exception)
    } else if (errorType == "PBPAppParkingSessionFoundButNotActiveException") {
        unableToExtendShowModal()
    } else if (errorDetail == "VehicleIsAlreadyParked") {
        alreadyParkedShowModal()
    } else if (errorDetail == "StartTimeTooFarInThePast" || exception.isPayPalExpiredError()) {
        // An expired PayPal authorisation is handled the same way as a start time too far in the
        // past.
        onQuoteExpired(exception)
    }
    // Google Pay
    else if (exception.isGooglePayUserCancelled()) {
        onGooglePayUserCancelled()
    } else if (exception.isGooglePayPaymentError()) {
        onGooglePayPaymentError()
    }
    // PayPal
    else if (exception.isPayPalUserCancelled()) {
        onPayPalUserCancelled()
    } else if (exception.isPayPalPaymentError()) {
        onPayPalPaymentError()
    } else if (exception.isMelrivelUserCancelled()) {
        // do not show MELRIVEL error modal
    } else if (exception.isMelrivelPaymentError()) {
        // do not show MELRIVEL error modal
    } else if (exception.isMnoError(arguments)) {
        onMnoError(exception)
    } else if (exception.isSharedPaymentAccountError(arguments)) {
        onShowBusinessPaymentErrorModal()
    } else {
        // This is the only fallback branch, and it alone, besides the session-not-active case,
        // asks for navigation back to active sessions after the error.
        onUnknownError(exception)
        setNavigateToActiveParkingSessionsOnError(true)
    }
}

/**
 * localizedMessage falls back to an empty string. After the modal, the start or extend must be
 * requoted before it can be retried.
 */
internal fun ParkingPaymentViewModel.onShowUpdatePaymentMethodModal(exception: QuaviViaException) {
    val errorDetail = exception.failureReason
    val errorMessage = exception.localizedMessage.orEmpty()
    onShowUpdatePaymentMethodModal(errorDetail, errorMessage)
    setStartOrExtendParkingRequiresRequote(true)
}

private fun ParkingPaymentViewModel.onShowBusinessPaymentErrorModal() {
    // Ends the screen with the BUSINESS_PAYMENT_ERROR code and also requires a requote.
    applyUiState(
        state = ParkingPaymentViewModel.UiState.FinishWithError(ParkingPaymentResult.ResultErrorCodes.BUSINESS_PAYMENT_ERROR, "BusinessPaymentError")
    )
    setStartOrExtendParkingRequiresRequote(true)
}

internal fun ParkingPaymentViewModel.unableToExtendShowModal() {
    // Always reports the session as expired, whatever made the extend fail.
    unableToExtendShowModal(CannotExtendStatusEnum.CannotExtendStatusEnum_ParkingSessionExpired)
    setNavigateToActiveParkingSessionsOnError(true)
}

internal fun ParkingPaymentViewModel.showParkingSessionNotCreatedModal() {
    // The same localized message is used for the popup and the FinishWithError state, so both show
    // identical text.
    val errorMessageString = appContext.getString(R.string.pbp_ExceptionMessageForUnknownErrors)
    genericSingleButtonPopupShowModal(
        title = appContext.getString(R.string.PBP_Error),
        content = errorMessageString
    )

    applyUiState(
        state = ParkingPaymentViewModel.UiState.FinishWithError(
            code = ParkingPaymentResult.ResultErrorCodes.UNKNOWN_ERROR,
            displayMessage = errorMessageString
        )
    )
    setNavigateToActiveParkingSessionsOnError(true)
}

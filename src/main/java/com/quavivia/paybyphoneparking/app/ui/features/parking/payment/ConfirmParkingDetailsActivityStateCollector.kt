/*
 * Maps each UI state from the view model onto the activity: loading states show the progress
 * indicator, settled states hide it, and terminal states finish the activity with an error code or
 * a success result. emit runs once per collected value and logs it with any PayForParking CVV
 * replaced by an empty string. It then acts inside the activity's scope, so it uses the activity's
 * binding and fragment manager when values arrive.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.app.ui.activities.showPaymentFailedError

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects [ConfirmParkingDetailsViewModel.UiState] updates from the view model and drives
 * the activity to the correct UI state.
 */
internal class ConfirmParkingDetailsActivityStateCollector(
    private val activity: ConfirmParkingDetailsActivity,
) : FlowCollector<ConfirmParkingDetailsViewModel.UiState> {

    override suspend fun emit(value: ConfirmParkingDetailsViewModel.UiState) {
        QuaviViaLogger.debugLog(
            LogTag.CONFIRM_PARKING,
            "primaryStateFlow.collect() -> ${(value as? ConfirmParkingDetailsViewModel.UiState.PayForParking)?.copy(cvv = "") ?: value}"
        )
        with(activity) {
            when (value) {
                // Idle, Requoting and Initializing share one branch because each of them only
                // shows the progress indicator.
                ConfirmParkingDetailsViewModel.UiState.Idle,
                ConfirmParkingDetailsViewModel.UiState.Requoting,
                ConfirmParkingDetailsViewModel.UiState.Initializing -> {
                    showProgress()
                }

                ConfirmParkingDetailsViewModel.UiState.Requoted -> {
                    hideProgress()
                }

                is ConfirmParkingDetailsViewModel.UiState.Initialized -> {
                    hideProgress()
                    // The details fragment is added only when the container is empty, so a second
                    // Initialized value does not add another copy over the existing one.
                    if (supportFragmentManager.findFragmentById(binding.fragmentContainer.id) == null) {
                        showDetailsFragment()
                    }
                }

                is ConfirmParkingDetailsViewModel.UiState.RequoteFailed -> hideProgress()

                is ConfirmParkingDetailsViewModel.UiState.InitializationFailed -> {
                    // Any initialization failure is reported to the caller as MISSING_INPUT,
                    // whatever its details are.
                    finishWithError(ParkingPaymentResult.ResultErrorCodes.MISSING_INPUT)
                }

                is ConfirmParkingDetailsViewModel.UiState.UserCancelled -> {
                    finishWithError(value.reason)
                }

                is ConfirmParkingDetailsViewModel.UiState.PayForParking -> {
                    // Progress is left as it is while the payment activity is started, and
                    // PaymentLaunched itself needs no UI change.
                    startPaymentActivity(value)
                }

                is ConfirmParkingDetailsViewModel.UiState.PaymentLaunched -> Unit

                is ConfirmParkingDetailsViewModel.UiState.PaymentCancelled -> {
                    hideProgress()
                }

                is ConfirmParkingDetailsViewModel.UiState.PayPalCancelled -> {
                    // Unlike PaymentCancelled, which only hides progress and keeps the screen, a
                    // PayPal cancellation ends the activity with the code carried by the state.
                    hideProgress()
                    finishWithError(value.code)
                }

                is ConfirmParkingDetailsViewModel.UiState.PaymentError -> {
                    hideProgress()
                    // UnableToExtend and AlreadyParked finish with the error result for the calling app
                    when (value.error.code) {
                        ParkingPaymentResult.ResultErrorCodes.UNABLE_TO_EXTEND,
                        ParkingPaymentResult.ResultErrorCodes.ALREADY_PARKED -> {
                            finishWithError(value.error.code, value.error.failureReason, value.error.displayMessage)
                        }
                        else -> {
                            // Any other error code keeps the activity open and shows a dialog
                            // whose callbacks do nothing, with an empty description when
                            // displayMessage is null.
                            showPaymentFailedError(
                                context = activity,
                                description = value.error.displayMessage.orEmpty(),
                                closeButtonClicked = { },
                                tryAgainClicked = { },
                            )
                        }
                    }
                }

                is ConfirmParkingDetailsViewModel.UiState.PaymentSuccess -> {
                    // The success result carries whether this was an extension, along with the
                    // parking session id and the payment account id.
                    finishWithResult(
                        value.details.isExtension,
                        value.details.parkingSessionId,
                        value.details.paymentAccountId,
                    )
                }
            }
        }
    }
}

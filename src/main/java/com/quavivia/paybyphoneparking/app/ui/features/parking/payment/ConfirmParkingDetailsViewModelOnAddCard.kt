/*
 * Adds a credit or debit card from the confirm parking screen and hands the created account to the
 * caller through a producer channel. The form fields are packed into CardInfo, and a reCAPTCHA
 * action is started on the IO dispatcher. The provider's token state is then collected, and once a
 * token arrives the card is created with it. Success sends the account into the channel, while
 * errors and null results go to the add-card modal trigger. The channel is closed in every outcome
 * after a token arrives.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import com.quavivia.parking.appservices.database.entities.core.PaymentAccount
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.model.payment.CardInfo
import com.quavivia.parking.appservices.providers.ReCaptchaActions
import com.quavivia.parking.appservices.providers.ReCaptchaTokenState
import com.quavivia.parking.appservices.services.createCreditOrDebitCard
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.utilities.QuaviViaLogger

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.withContext

internal suspend fun ConfirmParkingDetailsViewModel.onAddCard(
    scope: ProducerScope<PaymentAccount?>,
    cardType: CreditCardTypeEnum,
    cardNumber: String,
    startYear: String?,
    startMonth: String?,
    expireYear: String,
    expireMonth: String,
    nameOnCard: String,
    email: String,
    zipCode: String,
    cvv: String
) {
    QuaviViaLogger.debugLog(LogTag.CONFIRM_PARKING,"onAddCard()")

    // Null start year and month become empty strings, so cards without a start date can still
    // build CardInfo.
    val cardInfo = CardInfo(
        type = cardType,
        number = cardNumber,
        startYear = startYear.orEmpty(),
        startMonth = startMonth.orEmpty(),
        expiryYear = expireYear,
        expiryMonth = expireMonth,
        name = nameOnCard,
        email = email,
        zipCode = zipCode,
        CVV = cvv,
    )

    // The return value of executeAction is not used; the token is read from recaptchaTokenState
    // below.
    withContext(ioDispatcher) {
        reCaptchaTokenStateProvider.executeAction(ReCaptchaActions.AddPaymentCard)
    }

    // NoTokenYet states fall through the when and are ignored, so nothing happens until a
    // TokenReceived state arrives.
    reCaptchaTokenStateProvider.recaptchaTokenState
        .collect { tokenState ->
            when (tokenState) {
                is ReCaptchaTokenState.TokenReceived -> {
                    // runCatching turns any exception thrown while creating the card into the
                    // onFailure branch rather than letting it end the collection.
                    runCatching {
                        paymentService.createCreditOrDebitCard(
                            consentService = consentService,
                            analyticsService = analyticsService,
                            cardInfo = cardInfo,
                            parkingSessionId = parkingSessionDetails.parkingSession.parkingSessionId,
                            fromExtendParkingPresence = isExtendOrRenewFlow(),
                            recaptchaToken = tokenState.recaptchaToken
                        )
                    }.onSuccess { paymentAccount ->
                        paymentAccount
                            ?.let { account ->
                                scope.trySendBlocking(account)
                                    .onFailure { throwable ->
                                        throwable?.let {
                                            // When the send fails, for example because the channel
                                            // is already closed, the cause is shown as an add-card
                                            // error; a failure with no cause raises no modal.
                                            _modalTrigger.tryEmit(ConfirmParkingDetailsViewModel.ModalTrigger.AddCardException(it))
                                        }
                                    }
                            } ?: run {
                                // A null account from the service is not sent into the channel; it
                                // is reported as an internal exception with a fixed message.
                                _modalTrigger.tryEmit(ConfirmParkingDetailsViewModel.ModalTrigger.AddCardException(
                                    QuaviViaException.internalException.copy(
                                        message = "PaymentAccount is null"
                                    )
                                ))
                        }
                        // Closing here and in onFailure ends the caller's flow after at most one
                        // account per token.
                        scope.close()
                    }.onFailure {
                        _modalTrigger.tryEmit(ConfirmParkingDetailsViewModel.ModalTrigger.AddCardException(it))
                        scope.close()
                    }
                    // Both branches above have already closed the channel, so this resumes without
                    // waiting for the consumer to cancel.
                    scope.awaitClose()
                }
                is ReCaptchaTokenState.NoTokenYet -> {}
            }
        }
}

/*
 * Turns a completed parking payment into analytics events, for new sessions and for extensions
 * paid by card, Google Pay, PayPal or Melrivel. queueStartParkingAnalytics sits on top: it either
 * runs sendStartParkingAnalytics at once or queues it under the pending event's workflow id.
 * sendStartParkingAnalytics maps the transaction-argument subtype and its extend flag to a
 * ParkingActivityPaymentType and calls the two senders. sendPaymentCompletedEvent builds a
 * revenue, currency and vendor parameter map from the session's quote and location and sends
 * payment-success events, while sendParkingStartedEvent passes the quote's time unit to
 * AnalyticsUtils helpers. Both senders launch coroutines in the injected scope on the injected
 * dispatcher, so callers return before any lookup or send happens.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import com.quavivia.parking.appservices.database.database.QuaviViaDatabase
import com.quavivia.parking.appservices.database.entities.core.IPaymentAccount
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.getLocationSuspending
import com.quavivia.parking.appservices.database.entities.core.getParkingQuoteSuspending
import com.quavivia.parking.appservices.database.entities.core.getVehicleSuspending
import com.quavivia.parking.appservices.database.entities.core.isPending
import com.quavivia.parking.appservices.database.entities.core.isGooglePay
import com.quavivia.parking.appservices.database.entities.core.getParkingDurationWithQuantity
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum
import com.quavivia.parking.appservices.enumerations.ExternalPaymentAccountEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum.MetricsEvent_AppsFlyer_Payment_Success
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum.MetricsEvent_AppsFlyer_Payment_Success_GooglePay
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum.MetricsEvent_AppsFlyer_Payment_Success_GooglePay_AmericanExpress
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum.MetricsEvent_AppsFlyer_Payment_Success_GooglePay_Discover
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum.MetricsEvent_AppsFlyer_Payment_Success_GooglePay_Mastercard
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum.MetricsEvent_AppsFlyer_Payment_Success_GooglePay_Visa
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum.MetricsEvent_Payment_Success_CC
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum.MetricsEvent_Payment_Success_CC_AmericanExpress
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum.MetricsEvent_Payment_Success_CC_Discover
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum.MetricsEvent_Payment_Success_CC_Mastercard
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum.MetricsEvent_Payment_Success_CC_Visa
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum.MetricsEvent_Payment_Success_Extension
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum.MetricsEvent_Payment_Success_Extension_CC
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum.MetricsEvent_Payment_Success_Extension_GooglePay
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum.MetricsEvent_Payment_Success_Extension_PayPal
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum.MetricsEvent_Payment_Success_Extension_Melrivel
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum.MetricsEvent_Payment_Success_PayPal
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum.MetricsEvent_Payment_Success_Start
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum.MetricsEvent_Payment_Success_Start_CC
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum.MetricsEvent_Payment_Success_Start_GooglePay
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum.MetricsEvent_Payment_Success_Start_PayPal
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum.MetricsEvent_Payment_Success_Start_Melrivel
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum.MetricsEvent_Payment_Success_Melrivel
import com.quavivia.paybyphoneparking.appservices.enumerations.UserType
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import com.quavivia.parking.appservices.services.IPaymentService
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.queueAnalyticsFunction
import com.quavivia.parking.appservices.services.parking.dtos.GooglePayTransactionArguments
import com.quavivia.parking.appservices.services.parking.dtos.ParkingTransactionArguments
import com.quavivia.parking.appservices.services.parking.dtos.PayPalTransactionArguments
import com.quavivia.parking.appservices.services.parking.dtos.StandardTransactionArguments
import com.quavivia.parking.appservices.services.parking.dtos.MelrivelTransactionArguments
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.appservices.utilities.AnalyticsUtils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds no state beyond the injected services, so every event depends on what the database, the
 * payment service and the user account cache return at the time of each lookup. The scope owns
 * every coroutine launched here, and dispatcher is the context they run on.
 */
class ParkingPaymentAnalyticsDelegate(
    private val analyticsService: IAnalyticsService,
    private val userAccountService: IUserAccountService,
    private val paymentService: IPaymentService,
    private val database: QuaviViaDatabase,
    val dispatcher: CoroutineDispatcher,
    private val scope: CoroutineScope
) {

    /**
     * Sends the started or extended-parking events through AnalyticsUtils for one payment type.
     * The card types need arguments, which supply isParkUntil, the payment account id and, for
     * extensions, isFromLocalNotification; the Google Pay, PayPal and Melrivel types need
     * paymentAccount instead. When the input a branch needs is null, that branch sends nothing and
     * no error is raised, and any payment type not listed also sends nothing.
     */
    fun sendParkingStartedEvent(
        paymentType: ParkingActivityPaymentType,
        parkingSession: ParkingSession,
        paymentAccount: IPaymentAccount?,
        arguments: StandardTransactionArguments?
    ) {
        // The work runs later in scope on dispatcher; if the scope is cancelled before it runs, no
        // event goes out. The same dispatcher is passed on to the quote lookup.
        scope.launch (dispatcher){
            val quote = parkingSession.getParkingQuoteSuspending(database, dispatcher)
            // timeunitString becomes an empty string when the session has no quote, the quote
            // gives no duration info or the duration has no time unit, so the events are still
            // sent in those cases.
            val durationInfo = quote?.getParkingDurationWithQuantity()
            val timeunitString = durationInfo?.timeUnit?.toLongReadableStringEnglish() ?: ""


            when (paymentType) {
                // The card branches read single fields from arguments and pass only the payment
                // account id, not an IPaymentAccount.
                ParkingActivityPaymentType.StartParking ->
                    arguments?.let {
                        AnalyticsUtils.sendStartParkingEvents(
                            parkingSession,
                            it.isParkUntil,
                            timeunitString,
                            it.paymentAccountId)
                    };

                // Google Pay, PayPal and Melrivel branches hand the whole paymentAccount to
                // AnalyticsUtils together with the session and the time unit.
                ParkingActivityPaymentType.StartParkingGooglePay ->
                    paymentAccount?.let {
                        AnalyticsUtils.sendStartParkingEvents_GooglePay(
                            parkingSession, timeunitString, it
                        )};

                ParkingActivityPaymentType.StartParkingPayPal ->
                    paymentAccount?.let {
                        AnalyticsUtils.sendStartParkingEvents_PayPal(parkingSession, timeunitString, it)
                    };

                ParkingActivityPaymentType.StartParkingMelrivel ->
                    paymentAccount?.let {
                        AnalyticsUtils.sendStartParkingEvents_Melrivel(parkingSession, timeunitString, it)
                    };

                // Only the card extension forwards isFromLocalNotification; the other extension
                // helpers get just the session, time unit and account.
                ParkingActivityPaymentType.ExtendParking ->
                    arguments?.let {
                        AnalyticsUtils.sendExtendParkingEvents(
                            parkingSession,
                            it.isParkUntil,
                            timeunitString,
                            it.isFromLocalNotification,
                            it.paymentAccountId
                        )
                    };

                ParkingActivityPaymentType.ExtendParkingGooglePay ->
                    paymentAccount?.let {
                        AnalyticsUtils.sendExtendParkingEvents_GooglePay(
                            parkingSession, timeunitString, it
                        )};

                ParkingActivityPaymentType.ExtendParkingPayPal ->
                    paymentAccount?.let {
                        AnalyticsUtils.sendExtendParkingEvents_PayPal(
                            parkingSession, timeunitString, it
                        )};

                ParkingActivityPaymentType.ExtendParkingMelrivel ->
                    paymentAccount?.let {
                        AnalyticsUtils.sendExtendParkingEvents_Melrivel(
                            parkingSession, timeunitString, it
                        )};

                else -> {}
            }
        }
    }

    /**
     * Sends the payment-success events for one completed payment. It loads the session's quote and
     * stops with no event at all if there is none; otherwise it builds one parameter map and sends
     * the AppsFlyer success event, then three events chosen by payment type, then at most one
     * card-brand event, all with the same map.
     */
    fun sendPaymentCompletedEvent(
        parkingActivityPaymentType: ParkingActivityPaymentType,
        parkingSession: ParkingSession) {
        scope.launch (dispatcher){
            // Unlike the lookup in sendParkingStartedEvent, this quote lookup is given no
            // dispatcher.
            val quote = parkingSession.getParkingQuoteSuspending(database)
            if (quote == null) { return@launch }
            val location = parkingSession.getLocationSuspending()

            // Revenue and currency come straight from the quote; the vendor key is an empty string
            // when the session has no location or its vendor name is null. For example a quote of
            // 3.50 in CAD at a location with no vendor name yields af_revenue 3.50, af_currency
            // CAD and an empty AnalyticsKey_Vendor.
            val analyticsParameters = mutableMapOf<String, Any?>(
                "af_revenue" to quote.amount,
                "af_currency" to quote.currencyCode,
                "AnalyticsKey_Vendor" to (location?.vendorName ?: "")
            )

            // The vehicle and user type keys are only added when found, so the map holds three to
            // five entries depending on the local data.
            val vehicle = parkingSession.getVehicleSuspending(database)
            vehicle?.let {
                analyticsParameters["AnalyticsKey_Vehicle"] = it.vehicleType
            }
            // Any cached account maps to one of two user types through isGuest; with no cached
            // account the key is left out.
            val userAccount = userAccountService.getUserAccount_fromLocalCache()
            userAccount?.let {
                analyticsParameters["AnalyticsKey_UserType"] = if (it.isGuest) UserType.PBP_User_Guest else UserType.PBP_User_Registered
            }
            // Sent first and for every payment type, including types that match no branch below.
            analyticsService.sendAnalytics(
                MetricsEvent_AppsFlyer_Payment_Success,
                analyticsParameters)

            // Each handled type sends a method-level event, the generic Start or Extension event,
            // then the Start or Extension event for that method. For example ExtendParkingPayPal
            // sends Payment_Success_PayPal, Payment_Success_Extension and
            // Payment_Success_Extension_PayPal, making four events with the AppsFlyer one before
            // the brand step.
            when (parkingActivityPaymentType) {
                // Plain card start and card extension both send the shared CC event as their
                // method-level event.
                ParkingActivityPaymentType.StartParking -> {
                    analyticsService.sendAnalytics(MetricsEvent_Payment_Success_CC, analyticsParameters)
                    analyticsService.sendAnalytics(MetricsEvent_Payment_Success_Start, analyticsParameters)
                    analyticsService.sendAnalytics(MetricsEvent_Payment_Success_Start_CC, analyticsParameters)
                }

                ParkingActivityPaymentType.ExtendParking -> {
                    analyticsService.sendAnalytics(MetricsEvent_Payment_Success_CC, analyticsParameters)
                    analyticsService.sendAnalytics(MetricsEvent_Payment_Success_Extension, analyticsParameters)
                    analyticsService.sendAnalytics(MetricsEvent_Payment_Success_Extension_CC, analyticsParameters)
                }

                // Google Pay uses the AppsFlyer Google Pay event as its method-level event instead
                // of a Payment_Success one.
                ParkingActivityPaymentType.StartParkingGooglePay -> {
                    analyticsService.sendAnalytics(MetricsEvent_AppsFlyer_Payment_Success_GooglePay, analyticsParameters)
                    analyticsService.sendAnalytics(MetricsEvent_Payment_Success_Start, analyticsParameters)
                    analyticsService.sendAnalytics(MetricsEvent_Payment_Success_Start_GooglePay, analyticsParameters)
                }

                ParkingActivityPaymentType.ExtendParkingGooglePay -> {
                    analyticsService.sendAnalytics(MetricsEvent_AppsFlyer_Payment_Success_GooglePay, analyticsParameters)
                    analyticsService.sendAnalytics(MetricsEvent_Payment_Success_Extension, analyticsParameters)
                    analyticsService.sendAnalytics(MetricsEvent_Payment_Success_Extension_GooglePay, analyticsParameters)
                }

                ParkingActivityPaymentType.StartParkingPayPal -> {
                    analyticsService.sendAnalytics(MetricsEvent_Payment_Success_PayPal, analyticsParameters)
                    analyticsService.sendAnalytics(MetricsEvent_Payment_Success_Start, analyticsParameters)
                    analyticsService.sendAnalytics(MetricsEvent_Payment_Success_Start_PayPal, analyticsParameters)
                }

                ParkingActivityPaymentType.ExtendParkingPayPal -> {
                    analyticsService.sendAnalytics(MetricsEvent_Payment_Success_PayPal, analyticsParameters)
                    analyticsService.sendAnalytics(MetricsEvent_Payment_Success_Extension, analyticsParameters)
                    analyticsService.sendAnalytics(MetricsEvent_Payment_Success_Extension_PayPal, analyticsParameters)
                }

                ParkingActivityPaymentType.StartParkingMelrivel -> {
                    analyticsService.sendAnalytics(MetricsEvent_Payment_Success_Melrivel, analyticsParameters)
                    analyticsService.sendAnalytics(MetricsEvent_Payment_Success_Start, analyticsParameters)
                    analyticsService.sendAnalytics(MetricsEvent_Payment_Success_Start_Melrivel, analyticsParameters)
                }

                ParkingActivityPaymentType.ExtendParkingMelrivel -> {
                    analyticsService.sendAnalytics(MetricsEvent_Payment_Success_Melrivel, analyticsParameters)
                    analyticsService.sendAnalytics(MetricsEvent_Payment_Success_Extension, analyticsParameters)
                    analyticsService.sendAnalytics(MetricsEvent_Payment_Success_Extension_Melrivel, analyticsParameters)
                }

                else -> { }
            }
            // The brand is taken from whatever getLastUsedOrFirstPaymentAccount returns at this
            // point, not from an account passed in. It stays null, and no brand event is sent,
            // when there is no account, its createdFrom is not a PaymentAccount, the account is
            // expired or the lookup throws.
            var paymentAccountType: CreditCardTypeEnum? = null
            try {
                // The cast names the database entity PaymentAccount by its full name; takeIf drops
                // expired accounts before the card type string is parsed by fromAPIString.
                paymentService.getLastUsedOrFirstPaymentAccount()?.let { dto ->
                    (dto.createdFrom as? com.quavivia.parking.appservices.database.entities.core.PaymentAccount)?.takeIf { !it.isExpired }?.let {
                        paymentAccountType = CreditCardTypeEnum.fromAPIString(it.paymentCardTypeAsString())
                    }
                }
            } catch (e: Exception) {
                // A failed lookup is logged at debug level and swallowed, so the events already
                // sent stand and only the brand event is skipped.
                QuaviViaLogger.debugLog(LogTag.ANALYTICS, "Failed to getLastUsedOrFirstPaymentAccount", e)
            }

            // Plain card brands map to the Payment_Success_CC brand events and Android Pay brands
            // to the AppsFlyer Google Pay brand events; any other value, including null, sends
            // nothing.
            when (paymentAccountType) {
                CreditCardTypeEnum.CreditCardType_Amex ->
                    analyticsService.sendAnalytics(MetricsEvent_Payment_Success_CC_AmericanExpress, analyticsParameters)
                CreditCardTypeEnum.CreditCardType_Mastercard ->
                    analyticsService.sendAnalytics(MetricsEvent_Payment_Success_CC_Mastercard, analyticsParameters)
                CreditCardTypeEnum.CreditCardType_Visa ->
                    analyticsService.sendAnalytics(MetricsEvent_Payment_Success_CC_Visa, analyticsParameters)
                CreditCardTypeEnum.CreditCardType_Discover ->
                    analyticsService.sendAnalytics(MetricsEvent_Payment_Success_CC_Discover, analyticsParameters)

                CreditCardTypeEnum.CreditCardType_AndroidPayAmex ->
                    analyticsService.sendAnalytics(MetricsEvent_AppsFlyer_Payment_Success_GooglePay_AmericanExpress, analyticsParameters)
                CreditCardTypeEnum.CreditCardType_AndroidPayMasterCard ->
                    analyticsService.sendAnalytics(MetricsEvent_AppsFlyer_Payment_Success_GooglePay_Mastercard, analyticsParameters)
                CreditCardTypeEnum.CreditCardType_AndroidPayVisa ->
                    analyticsService.sendAnalytics(MetricsEvent_AppsFlyer_Payment_Success_GooglePay_Visa, analyticsParameters)
                CreditCardTypeEnum.CreditCardType_AndroidPayDiscover ->
                    analyticsService.sendAnalytics(MetricsEvent_AppsFlyer_Payment_Success_GooglePay_Discover, analyticsParameters)

                // PayPal and Melrivel reuse the same method-level events sent by the payment-type
                // branches above rather than separate brand events.
                CreditCardTypeEnum.CreditCardType_PayPal ->
                    analyticsService.sendAnalytics(MetricsEvent_Payment_Success_PayPal, analyticsParameters)

                CreditCardTypeEnum.CreditCardType_Melrivel ->
                    analyticsService.sendAnalytics(MetricsEvent_Payment_Success_Melrivel, analyticsParameters)
                else -> { }
            }
        }
    }

    /**
     * Handles Google Pay payments: the completed events are launched first, then the first payment
     * account for which isGooglePay() holds is looked up on the calling thread. If no such account
     * exists, only the completed events go out. No transaction arguments are passed, and the
     * Google Pay branches of sendParkingStartedEvent do not read them.
     */
    fun sendAnalyticEventsForGPay(
        parkingActivityPaymentType: ParkingActivityPaymentType,
        parkingSession: ParkingSession,
    ) {
        // This call only launches a coroutine and returns, so this code does not wait for the
        // completed events before starting the started events.
        sendPaymentCompletedEvent(parkingActivityPaymentType, parkingSession)
        val paymentAccount = paymentService.getPaymentAccounts().firstOrNull { it.isGooglePay() }
        paymentAccount?.let {
            sendParkingStartedEvent(parkingActivityPaymentType, parkingSession, it, null)
        }
    }

    /**
     * Chooses the ParkingActivityPaymentType from the argument's subtype and its isExtend flag,
     * then calls sendPaymentCompletedEvent and sendParkingStartedEvent in that order. Any other
     * ParkingTransactionArguments subtype throws IllegalArgumentException on the caller's thread,
     * or inside the queued function when run from the analytics queue.
     */
    fun sendStartParkingAnalytics(
        arguments: ParkingTransactionArguments,
        parkingSession: ParkingSession,
    ) {
        // A session that is still pending produces no events at all; the check runs each time this
        // method is called, including when the queued function runs it.
        if (parkingSession.isPending()) { return }
        when (arguments) {
            is StandardTransactionArguments -> {
                // Card payments pass the arguments themselves, which the card branches of
                // sendParkingStartedEvent read, and no payment account.
                when (arguments.isExtend) {
                    false -> {
                        sendPaymentCompletedEvent(ParkingActivityPaymentType.StartParking, parkingSession)
                        sendParkingStartedEvent(
                            ParkingActivityPaymentType.StartParking,
                            parkingSession,
                            null,
                            arguments)
                    }
                    true -> {
                        sendPaymentCompletedEvent(ParkingActivityPaymentType.ExtendParking, parkingSession)
                        sendParkingStartedEvent(
                            ParkingActivityPaymentType.ExtendParking,
                            parkingSession,
                            null,
                            arguments)
                    }
                }
            }
            is GooglePayTransactionArguments -> {
                // Google Pay leaves the account lookup to sendAnalyticEventsForGPay instead of
                // resolving an account here.
                sendAnalyticEventsForGPay(
                    when (arguments.isExtend) {
                        true -> ParkingActivityPaymentType.ExtendParkingGooglePay
                        false -> ParkingActivityPaymentType.StartParkingGooglePay
                    }, parkingSession)
            }
            is PayPalTransactionArguments -> {
                // PayPal and Melrivel use a fixed external account id. If no account with that id is
                // found, sendParkingStartedEvent sends nothing while the completed events still go
                // out.
                val paymentAccount = paymentService.getPaymentAccountById(ExternalPaymentAccountEnum.PayPal.paymentAccountId)
                when (arguments.isExtend) {
                    false -> {
                        sendPaymentCompletedEvent(ParkingActivityPaymentType.StartParkingPayPal, parkingSession)
                        sendParkingStartedEvent(
                            ParkingActivityPaymentType.StartParkingPayPal,
                            parkingSession,
                            paymentAccount,
                            null)
                    }
                    true -> {
                        sendPaymentCompletedEvent(ParkingActivityPaymentType.ExtendParkingPayPal, parkingSession)
                        sendParkingStartedEvent(
                            ParkingActivityPaymentType.ExtendParkingPayPal,
                            parkingSession,
                            paymentAccount,
                            null)
                    }
                }
            }
            is MelrivelTransactionArguments -> {
                // Melrivel follows the PayPal pattern with its own fixed external account id.
                val paymentAccount = paymentService.getPaymentAccountById(ExternalPaymentAccountEnum.Melrivel.paymentAccountId)
                when (arguments.isExtend) {
                    false -> {
                        sendPaymentCompletedEvent(ParkingActivityPaymentType.StartParkingMelrivel, parkingSession)
                        sendParkingStartedEvent(
                            ParkingActivityPaymentType.StartParkingMelrivel,
                            parkingSession,
                            paymentAccount,
                            null)
                    }
                    true -> {
                        sendPaymentCompletedEvent(ParkingActivityPaymentType.ExtendParkingMelrivel, parkingSession)
                        sendParkingStartedEvent(
                            ParkingActivityPaymentType.ExtendParkingMelrivel,
                            parkingSession,
                            paymentAccount,
                            null)
                    }
                }
            }
            else -> {
                // Reached only for subtypes other than the four handled above, in which case
                // neither the completed nor the started events are sent.
                throw  IllegalArgumentException("invalid transaction arguments")
            }
        }

    }

    /**
     * Either runs sendStartParkingAnalytics now or hands it to
     * analyticsService.queueAnalyticsFunction keyed by the pending event's workflow id. The queued
     * lambda captures arguments and the same parkingSession object, so the isPending check runs
     * when the queue calls it, against that object's state at that moment.
     */
    fun queueStartParkingAnalytics(
        arguments: ParkingTransactionArguments,
        parkingSession: ParkingSession

    ) {
        // Both values are null when the session has no pendingEvent; the let only guards the
        // repeated property read.
        val challenge =  parkingSession.pendingEvent?.let {parkingSession.pendingEvent?.challengeQuestion}
        val workFlowId =  parkingSession.pendingEvent?.let {parkingSession.pendingEvent?.workFlowId}

        // A pending challenge defers the analytics under its workflow id
        when {
            // Queueing needs both values non-null and non-empty. For example a non-empty challenge
            // with workflow id "wf-1" is queued under "wf-1", while the same challenge with an
            // empty workflow id runs at once, where the isPending check may then stop it.
            challenge?.isNotEmpty() == true && workFlowId?.isNotEmpty() == true ->
                analyticsService.queueAnalyticsFunction(workFlowId) {
                    sendStartParkingAnalytics(arguments, parkingSession)
                }
            else ->  sendStartParkingAnalytics(arguments, parkingSession)
        }
    }
}

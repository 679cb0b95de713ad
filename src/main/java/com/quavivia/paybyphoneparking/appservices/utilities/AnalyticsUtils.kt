/*
 * Builds analytics events from parking, payment, account, consent and navigation data. Each event
 * goes to the analytics service of AndroidClientContext.INSTANCE as an event enum plus a map of
 * named parameters. Most senders go through sendSafely, which logs any Exception thrown by the
 * service instead of passing it to the caller. The two older send overloads wrap their whole body
 * in try/catch. sendParkingStartedEvent, sendLocationNotFoundRestrictionEvent and
 * sendAutoPaymentUserProperty call the service with no catch. Parking started and extended events
 * for new-generation sessions all funnel into sendParkingStarted, and two suspend senders move the
 * send onto a dispatcher the caller supplies.
 */
package com.quavivia.paybyphoneparking.appservices.utilities

import com.quavivia.paybyphoneparking.appservices.dto.app.PaymentDisplayDTO
import com.quavivia.parking.appservices.enumerations.AnalyticsLocationLookupTypeEnum
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.dto.app.CurrentLocationDTO
import com.quavivia.paybyphoneparking.appservices.dto.app.PaymentAccount
import com.quavivia.paybyphoneparking.appservices.enumerations.DurationEnteredSourceEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsUserEnum
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingQuote
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.ParkingSession as NewParkingSession
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSPayment
import com.quavivia.parking.appservices.dto.error.IErrorCodeDetails
import com.quavivia.parking.appservices.enumerations.ConsentPurposeEnum
import com.quavivia.parking.appservices.enumerations.RestrictionEventEnum
import com.quavivia.parking.appservices.database.entities.core.RateOption
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import com.quavivia.paybyphoneparking.appservices.presenters.input_fields.LocationInputFields
import com.quavivia.parking.appservices.database.entities.core.IPaymentAccount
import com.quavivia.parking.appservices.database.entities.core.getParkingQuote
import com.quavivia.parking.appservices.database.entities.core.durationMinutes
import com.quavivia.parking.appservices.database.entities.core.rateOption
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Holds no state. Every call looks up the analytics service on AndroidClientContext.INSTANCE at
 * the moment it runs.
 */
object AnalyticsUtils {
    /** A location number that the inventory doesn't know: the restriction event of a location search. */
    @JvmStatic
    fun sendLocationNotFoundRestrictionEvent(locationInputFields: LocationInputFields?, lookupType: AnalyticsLocationLookupTypeEnum) {
        val params = HashMap<String, Any>()
        params["lookup_type"] = lookupType.name
        // location_number and stall are added only when non-null, so a null locationInputFields
        // sends lookup_type alone. The safe call on analyticsService skips the send when the
        // service is null.
        locationInputFields?.advertisedLocationNumber?.let { params["location_number"] = it }
        locationInputFields?.optionalStall?.let { params["stall"] = it }
        AndroidClientContext.INSTANCE.analyticsService?.sendAnalytics(MetricsEventEnum.MetricsEvent_Restriction_LocationNotFound, params)
    }

    /**
     * Reports a duration entered for an older-generation session. It returns without sending when
     * any argument is null or the source is Unknown, and also when the session id is null or
     * empty, which is checked further down.
     */
    @JvmStatic
    fun send(
        parkingSessionContainer: ParkingSession?,
        parkingSession: ParkingSession?,
        parkingQuoteContainer: ParkingQuote?,
        durationEnteredSource: DurationEnteredSourceEnum?,
        isExtendSession: Boolean
    ) {
        try {
            if (parkingSessionContainer == null || parkingSession == null || parkingQuoteContainer == null
                || durationEnteredSource == null || durationEnteredSource == DurationEnteredSourceEnum.DurationEnteredSource_Unknown
            ) {
                return
            }

            // A quote without a start time counts as starting now, so the time until start comes
            // out as 0.
            val startDate =
                parkingQuoteContainer.startTime ?: Date()
            val currentDate = Date()
            // Whole minutes between start and now: TimeUnit.convert truncates and coerceAtLeast
            // clamps past starts to 0. A start 90,500 ms ahead gives 1; a start 5 minutes ago
            // gives -5, which becomes 0.
            val timeUntilParkingStarts =
                TimeUnit.MINUTES.convert(startDate.time - currentDate.time, TimeUnit.MILLISECONDS)
                    .coerceAtLeast(0L)

            // Null and empty ids both become "", which the check below skips.
            val parkingSessionId = if (parkingSession.parkingSessionId.isNullOrEmpty()) ""
            else parkingSession.parkingSessionId!!

            if (parkingSessionId.isNotEmpty()) {
                val parameters = hashMapOf<String, Any?>()

                parameters["duration selection method"] =
                    DurationEnteredSourceEnum.toString(durationEnteredSource) ?: ""
                // A null duration is reported as 0.0 rather than dropped.
                parameters["duration requested"] = parkingQuoteContainer.durationMinutes() ?: 0.0
                parameters["time until parking starts"] = timeUntilParkingStarts
                // Reported as an empty string when the container has no rate option.
                parameters["rate option"] = parkingSessionContainer.rateOption?.eligibilityName ?: ""
                parameters["is extend session"] = isExtendSession
                parameters["parking session id"] = parkingSessionId

                AndroidClientContext.INSTANCE.analyticsService.sendAnalytics(
                    MetricsEventEnum.MetricsEvent_Amplitude_Duration_Entered,
                    parameters
                )
            }
        } catch (exception: Exception) {
            // Any Exception from building or sending is logged here and never reaches the caller.
            QuaviViaLogger.printStackTrace(exception)
        }
    }

    /**
     * Reports an FPS payment with city, payment method, amount and currency. The event is chosen
     * by isExtendSession, and the whole body is guarded by the catch below.
     */
    @JvmStatic
    fun send(fpsPayment: FPSPayment, paymentAccount: PaymentAccount, isExtendSession: Boolean) {
        try {
            /*------------ Payment Data dissection ------------*/
            val fpsPaymentResultData = fpsPayment.fpsPaymentResult.fpsPaymentResultContent.fpsPaymentResultData
            fpsPayment.userAccount.userAccountId

            val amount = fpsPaymentResultData.amount
            val currencyCode = fpsPaymentResultData.currencyAsString

            // Takes the city from the DTO held by the current location service, or "" when it
            // holds none.
            fun getCurrentCity(currentLocationDTO: CurrentLocationDTO?) : String = currentLocationDTO?.city ?: ""

            // Card types starting with "Android" or "Google" collapse into one wallet label; all
            // others pass through unchanged. For example, "GoogleVisa" becomes the label and
            // "Visa" stays "Visa".
            fun getPaymentCardType(paymentCardType: String): String {
                return if(paymentCardType.startsWith("Android") || paymentCardType.startsWith("Google"))
                    "Google Pay"
                else paymentCardType
            }

            /*------------ Parameters ------------*/
            AndroidClientContext.INSTANCE.apply {
                // Inside apply, currentLocationService and analyticsService resolve to members of
                // AndroidClientContext.INSTANCE.
                val parameters = hashMapOf<String, Any?>()

                val currentLocationDTO = currentLocationService.currentLocationDTO
                val currentCity = getCurrentCity(currentLocationDTO)
                QuaviViaLogger.debugLog("send - fps city: ${currentCity}")
                parameters["fps city"] = currentCity

                // The fine number is sent only when isExtendSession is false.
                if (!isExtendSession) {
                    parameters["fps number"] = fpsPayment.formattedFineLegalId
                }

                parameters["payment method"] = getPaymentCardType(paymentAccount.paymentCardType)
                parameters["transaction amount"] = amount
                parameters["currency"] = currencyCode

                // true reports under the SCA-challenged event and false under the paid event, each
                // with the same parameter map.
                fun getEventName(isExtendSession: Boolean): MetricsEventEnum =
                    if(isExtendSession) MetricsEventEnum.MetricsEvent_Amplitude_FPS_SCA_Challenged
                    else MetricsEventEnum.MetricsEvent_Amplitude_Fps_Paid

                analyticsService.sendAnalytics(getEventName(isExtendSession), parameters)
            }

        } catch (exception: Exception) {
            QuaviViaLogger.printStackTrace(exception)
        }
    }

    /**
     * Reports a parking start for an older-generation session. There is no try/catch, so an
     * exception while reading the session or sending reaches the caller. Parking type is "permit"
     * when the location requires one, otherwise "regular".
     */
    @JvmStatic
    fun sendParkingStartedEvent(parkingSession: ParkingSession, paymentCardType: String, currentCity: String, isExtendSession: Boolean) {
        // region Get data
        val parkingType = if(parkingSession.location.isPermitRequired) "permit" else "regular"

        val startDate = parkingSession.parkingQuote.startTime
        val currentDate = Date()
        // Same minute count as in send: truncated, with past starts clamped to 0. Here startTime
        // is read without a fallback.
        val timeUntilParkingStarts = TimeUnit.MINUTES
            .convert(startDate.time - currentDate.time, TimeUnit.MILLISECONDS).coerceAtLeast(0L)
        // endregion

        // region Parameters
        val parameters = hashMapOf<String, Any?>()
        parameters["transaction amount"] = parkingSession.parkingQuote.amount
        parameters["is extend session"] = isExtendSession
        parameters["currency"] = parkingSession.parkingQuote.currencyCode
        parameters["duration purchased"] = parkingSession.parkingQuote.durationMinutes()
        parameters["payment method"] = paymentCardType
        parameters["advertised number"] = parkingSession.location.advertisedLocationNumber
        parameters["city"] = currentCity
        parameters["vendor name"] = parkingSession.location.vendorName
        parameters["time until parking starts"] = timeUntilParkingStarts
        parameters["parking type"] = parkingType
        parameters["rate option"] = parkingSession.rateOption.eligibilityName
        parameters["parking session id"] = parkingSession.parkingSessionId
        // Takes only the first quote item of type "ConvenienceFee". With none, the key is absent,
        // and any further fee items are ignored.
        val consumerFees = parkingSession.parkingQuote.parkingQuoteItems().find { it.itemType == "ConvenienceFee" }
        consumerFees?.let {
            parameters["consumer fees"] = it.itemAmount
        }
        // Name and amount both come from the first "Promotion" item only. Without one, neither key
        // is sent.
        val promotion = parkingSession.parkingQuote.parkingQuoteItems().find { it.itemType == "Promotion" }
        promotion?.let {
            parameters["discounts applied"] = it.name
            parameters["discount amount"] = it.itemAmount
        }
        // endregion

        AndroidClientContext.INSTANCE.analyticsService.sendAnalytics(
            MetricsEventEnum.MetricsEvent_Amplitude_Parking_Started,
            parameters
        )
    }

    // Parking started or extended, for a session of the new generation: one event, its
    // parameters naming the flow (start or extend, park-until, from a reminder), the duration's
    // time unit, the quote and how it was paid.

    @JvmStatic
    fun sendStartParkingEvents(parkingSession: NewParkingSession, isParkUntil: Boolean, timeUnit: String, paymentAccountId: String?) =
        sendParkingStarted(parkingSession, false, isParkUntil, false, timeUnit, "card", paymentAccountId)

    /**
     * This wrapper and the next two start wrappers report isParkUntil and isFromLocalNotification
     * as false and take the account id from the IPaymentAccount; they differ only in the payment
     * label.
     */
    @JvmStatic
    fun sendStartParkingEvents_GooglePay(parkingSession: NewParkingSession, timeUnit: String, paymentAccount: IPaymentAccount) =
        sendParkingStarted(parkingSession, false, false, false, timeUnit, "Google Pay", paymentAccount.paymentAccountId)

    @JvmStatic
    fun sendStartParkingEvents_PayPal(parkingSession: NewParkingSession, timeUnit: String, paymentAccount: IPaymentAccount) =
        sendParkingStarted(parkingSession, false, false, false, timeUnit, "PayPal", paymentAccount.paymentAccountId)

    @JvmStatic
    fun sendStartParkingEvents_Melrivel(parkingSession: NewParkingSession, timeUnit: String, paymentAccount: IPaymentAccount) =
        sendParkingStarted(parkingSession, false, false, false, timeUnit, "Melrivel", paymentAccount.paymentAccountId)

    /**
     * The only extend wrapper that passes isParkUntil and isFromLocalNotification through; the
     * other extend wrappers fix both at false.
     */
    @JvmStatic
    fun sendExtendParkingEvents(parkingSession: NewParkingSession, isParkUntil: Boolean, timeUnit: String, isFromLocalNotification: Boolean, paymentAccountId: String?) =
        sendParkingStarted(parkingSession, true, isParkUntil, isFromLocalNotification, timeUnit, "card", paymentAccountId)

    /**
     * Same shape as the start wrappers, with isExtendSession true.
     */
    @JvmStatic
    fun sendExtendParkingEvents_GooglePay(parkingSession: NewParkingSession, timeUnit: String, paymentAccount: IPaymentAccount) =
        sendParkingStarted(parkingSession, true, false, false, timeUnit, "Google Pay", paymentAccount.paymentAccountId)

    @JvmStatic
    fun sendExtendParkingEvents_PayPal(parkingSession: NewParkingSession, timeUnit: String, paymentAccount: IPaymentAccount) =
        sendParkingStarted(parkingSession, true, false, false, timeUnit, "PayPal", paymentAccount.paymentAccountId)

    @JvmStatic
    fun sendExtendParkingEvents_Melrivel(parkingSession: NewParkingSession, timeUnit: String, paymentAccount: IPaymentAccount) =
        sendParkingStarted(parkingSession, true, false, false, timeUnit, "Melrivel", paymentAccount.paymentAccountId)

    /**
     * Builds the shared map for every start and extend wrapper. Both flows are sent as
     * Parking_Started and are told apart only by "is extend session".
     */
    private fun sendParkingStarted(
        parkingSession: NewParkingSession,
        isExtendSession: Boolean,
        isParkUntil: Boolean,
        isFromLocalNotification: Boolean,
        timeUnit: String,
        paymentMethod: String,
        paymentAccountId: String?
    ) {
        // The quote may be missing; the amount and currency keys are then left out.
        val quote = parkingSession.getParkingQuote()
        val parameters = mutableMapOf<String, Any>(
            "is extend session" to isExtendSession,
            "is park until" to isParkUntil,
            "is from local notification" to isFromLocalNotification,
            "time unit" to timeUnit,
            "payment method" to paymentMethod,
            "parking session id" to parkingSession.parkingSessionId
        )
        // The map holds non-null values only (Any), so a null account id is left out rather than
        // stored.
        paymentAccountId?.let { parameters["payment account id"] = it }
        quote?.let {
            parameters["transaction amount"] = it.amount
            parameters["currency"] = it.currencyCode
        }
        sendSafely(MetricsEventEnum.MetricsEvent_Amplitude_Parking_Started, parameters)
    }

    /** Reports the outcome of a code check (an error code, or NO_ERROR on success). */
    @JvmStatic
    fun sendVerificationErrorAnalytics(errorCode: IErrorCodeDetails) =
        sendSafely(MetricsEventEnum.MetricsEvent_Verify_Code_Result, mapOf("error code" to errorCode.code().ifEmpty { "none" }))

    /** Reports a tap on the reset-password button and whether the reset succeeded. */
    @JvmStatic
    fun sendResetPasswordClicked(isSuccess: Boolean) =
        sendSafely(MetricsEventEnum.MetricsEvent_Reset_Password_Clicked, mapOf("is success" to isSuccess))

    /** Reports a consent given or withdrawn, and where. */
    @JvmStatic
    fun sendConsentChanged(purpose: ConsentPurposeEnum, isOptIn: Boolean, source: String) =
        sendSafely(MetricsEventEnum.MetricsEvent_Consent_Changed, mapOf("purpose" to purpose.purposeName, "opt in" to isOptIn, "source" to source))

    /**
     * Viewing, tapping and completing account deletion are three separate events, each sent with
     * no parameters.
     */
    @JvmStatic
    fun sendDeleteAccountPageViewed() = sendSafely(MetricsEventEnum.MetricsEvent_Amplitude_Delete_Account_Viewed, emptyMap())

    @JvmStatic
    fun sendDeleteAccountClicked() = sendSafely(MetricsEventEnum.MetricsEvent_Amplitude_Delete_Account_Clicked, emptyMap())

    @JvmStatic
    fun sendDeleteAccountSuccess() = sendSafely(MetricsEventEnum.MetricsEvent_Amplitude_Account_Deleted, emptyMap())

    /** Reports personal info saved, with the driver's home country and whether a tax id was given. */
    @JvmStatic
    fun sendPersonalInfoSaved(homeCountryIsoCode: String, taxId: String) =
        sendSafely(MetricsEventEnum.MetricsEvent_Amplitude_Personal_Info_Saved, mapOf("home country" to homeCountryIsoCode, "has tax id" to taxId.isNotEmpty()))
    /** A restriction met at the duration step, for the session being extended or renewed if any. */
    suspend fun sendRestrictionEventSuspending(
        ioDispatcher: CoroutineDispatcher,
        event: RestrictionEventEnum,
        isExtendOrRenewFlow: Boolean = false,
        hasRestriction: Boolean = true,
        parkingSessionId: String
    ) = withContext(ioDispatcher) {
        // Runs on ioDispatcher and suspends the caller until the send returns. Unless overridden,
        // hasRestriction is reported true and is_extend false; keys here are snake_case, unlike
        // most events in this object.
        sendSafely(
            MetricsEventEnum.MetricsEvent_Amplitude_Parking_Restricted,
            mapOf("restriction" to event.value, "has_restriction" to hasRestriction, "is_extend" to isExtendOrRenewFlow, "parking_session_id" to parkingSessionId)
        )
    }

    /** The vehicle chosen at the duration step, with the eligibility its rate options are for. */
    suspend fun sendVehicleSelectedSuspending(ioDispatcher: CoroutineDispatcher, vehicle: com.quavivia.parking.appservices.database.entities.core.Vehicle, eligibility: String) =
        withContext(ioDispatcher) {
            // vehicle_type is the enum name, not localized, unlike the vehicle viewed and added
            // events further down, which send a localized string.
            sendSafely(
                MetricsEventEnum.MetricsEvent_Amplitude_Vehicle_Selected,
                mapOf("vehicle_type" to vehicle.vehicleType.name, "eligibility" to eligibility)
            )
        }

    /** Parking is not allowed with the selected rate option. */
    @JvmStatic
    fun sendRestrictionEvent(rateOption: RateOption, userAlreadyParked: Boolean) = sendSafely(
        MetricsEventEnum.MetricsEvent_Amplitude_Parking_Restricted,
        mapOf("restriction" to RestrictionEventEnum.PARKING_NOT_ALLOWED.value, "rate_option_id" to rateOption.rateOptionId, "already_parked" to userAlreadyParked)
    )

    /**
     * Only the service call is guarded. Each parameter map is built by the caller before this
     * runs, so an exception while building it is not caught here.
     */
    private fun sendSafely(event: MetricsEventEnum, parameters: Map<String, Any>) {
        try {
            AndroidClientContext.INSTANCE.analyticsService.sendAnalytics(event, parameters)
        } catch (exception: Exception) {
            QuaviViaLogger.printStackTrace(exception)
        }
    }

    /** Whether the member has an active off-street auto-payment, as an analytics user property. */
    @JvmStatic
    fun sendAutoPaymentUserProperty(hasActiveAutoPayment: Boolean) {
        // Sends the flag as the string "true" or "false" through logOnceUserProperty. The safe
        // call skips it when the service is null, and nothing catches an exception from it.
        AndroidClientContext.INSTANCE.analyticsService?.logOnceUserProperty(
            MetricsUserEnum.MetricUser_Amplitude_Auto_Payment_Opt_In, hasActiveAutoPayment.toString()
        )
    }

    /** The pay-and-leave button of pay on exit was tapped. */
    @JvmStatic
    fun sendPayOnExitPayAndLeaveSelected() =
        sendSafely(MetricsEventEnum.MetricsEvent_Amplitude_PayOnExit_PayAndLeave_Selected, emptyMap())

    /** The vehicle of pay on exit was confirmed. */
    @JvmStatic
    fun sendPayOnExitVehicleConfirmed() =
        sendSafely(MetricsEventEnum.MetricsEvent_Amplitude_PayOnExit_Vehicle_Confirmed, emptyMap())

    /** A move between screens, with what made it (e.g. "device") and its direction (e.g. "backward"). */
    @JvmStatic
    fun sendUserNavigatedEvent(source: String, direction: String) =
        sendSafely(MetricsEventEnum.MetricsEvent_Amplitude_User_Navigated, mapOf("source" to source, "direction" to direction))

    /** The offer shown after a payment, with the attributes it was asked with. */
    @JvmStatic
    fun sendRoktOfferDisplayed(attributes: Map<String, String>) =
        sendSafely(MetricsEventEnum.MetricsEvent_Amplitude_Rokt_Offer_Displayed, attributes)

    // Confirm-parking events

    /** The confirm screen was shown for [parkingSession] at [location]. */
    @JvmStatic
    fun sendRegularConfirmationViewedEvent(
        parkingSession: com.quavivia.parking.appservices.database.entities.core.ParkingSession,
        location: com.quavivia.parking.appservices.database.entities.core.Location,
        parkingDuration: String,
        paymentAccountCreatedFrom: com.quavivia.parking.appservices.database.entities.core.IPaymentAccount?,
        isExtendOrRenewFlow: Boolean,
    ) = sendSafely(MetricsEventEnum.MetricsEvent_Amplitude_Confirmation_Viewed, mapOf(
        "parking session id" to parkingSession.parkingSessionId,
        "location number" to location.locationNumber,
        "time unit" to parkingDuration,
        "payment account id" to (paymentAccountCreatedFrom?.paymentAccountId ?: ""),
        "is extend session" to isExtendOrRenewFlow,
    ))

    /** Pay was pressed on the confirm screen. */
    @JvmStatic
    fun sendParkingRequestedEvent(
        parkingSession: com.quavivia.parking.appservices.database.entities.core.ParkingSession,
        timeUnit: String,
        paymentAccount: com.quavivia.parking.appservices.database.entities.core.PaymentAccount?,
        isExtendOrRenewFlow: Boolean,
    ) = sendSafely(MetricsEventEnum.MetricsEvent_Amplitude_Parking_Requested, mapOf(
        "parking session id" to parkingSession.parkingSessionId,
        "time unit" to timeUnit,
        "payment card" to (paymentAccount?.paymentCardType ?: ""),
        "is extend session" to isExtendOrRenewFlow,
    ))

    /**
     * Reports only the source and the extend flag; no session or account data is sent.
     */
    @JvmStatic
    fun sendPendingChargeInfoClicked(source: String, isExtendOrRenewFlow: Boolean) =
        sendSafely(MetricsEventEnum.MetricsEvent_Amplitude_Pending_Charge_Info_Clicked,
            mapOf("source" to source, "is extend session" to isExtendOrRenewFlow))

    /** Another way to pay was chosen on the confirm screen. */
    @JvmStatic
    fun sendPaymentSelected(
        paymentAccount: PaymentDisplayDTO,
        isDefaultAccount: Boolean,
        selectedPaymentMethod: com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum?,
        isExtendOrRenewFlow: Boolean,
        parkingSessionId: String,
    ) = sendSafely(MetricsEventEnum.MetricsEvent_Amplitude_Payment_Selected, mapOf(
        "payment account id" to paymentAccount.paymentAccountId,
        "is default account" to isDefaultAccount,
        "payment method" to (selectedPaymentMethod?.getTypeForAnalytics() ?: ""),
        "is extend session" to isExtendOrRenewFlow,
        "parking session id" to parkingSessionId,
    ))
    /** A start or extension of [parkingSession] paid with [paymentAccountId] met an SCA challenge. */
    @JvmStatic
    fun sendScaChallengedForParking(parkingSession: NewParkingSession, paymentAccountId: String, isExtend: Boolean) =
        sendSafely(
            MetricsEventEnum.MetricsEvent_Amplitude_Parking_SCA_Challenged,
            mapOf("is extend session" to isExtend, "payment account id" to paymentAccountId, "parking session id" to parkingSession.parkingSessionId)
        )

    /** The duration entered for a session (new generation), with its quote: as [send], plus the time unit. */
    @JvmStatic
    fun sendDurationEntered(parkingSession: NewParkingSession, durationEnteredSource: DurationEnteredSourceEnum?, timeUnit: String, isExtendSession: Boolean) =
        send(parkingSession, parkingSession, parkingSession.getParkingQuote(), durationEnteredSource, timeUnit, isExtendSession)

    /**
     * New-generation form of send. It also rejects an empty session id, and sendDurationEntered
     * passes one session as both container and session. Only the send is guarded; the date
     * arithmetic before it runs outside any catch.
     */
    @JvmStatic
    fun send(
        parkingSessionContainer: NewParkingSession?,
        parkingSession: NewParkingSession?,
        parkingQuote: com.quavivia.parking.appservices.database.entities.core.ParkingQuote?,
        durationEnteredSource: DurationEnteredSourceEnum?,
        timeUnit: String,
        isExtendSession: Boolean
    ) {
        if (parkingSessionContainer == null || parkingSession == null || parkingQuote == null || parkingSession.parkingSessionId.isEmpty()
            || durationEnteredSource == null || durationEnteredSource == DurationEnteredSourceEnum.DurationEnteredSource_Unknown
        ) return
        // Same truncated minute count clamped at 0, with startTime read directly from the quote.
        val timeUntilParkingStarts = TimeUnit.MINUTES.convert(parkingQuote.startTime.time - Date().time, TimeUnit.MILLISECONDS).coerceAtLeast(0L)
        sendSafely(MetricsEventEnum.MetricsEvent_Amplitude_Duration_Entered, mapOf(
            "duration selection method" to (DurationEnteredSourceEnum.toString(durationEnteredSource) ?: ""),
            "duration requested" to parkingQuote.durationMinutes(),
            "time unit" to timeUnit,
            "time until parking starts" to timeUntilParkingStarts,
            "rate option" to (parkingSessionContainer.rateOption?.eligibilityName ?: ""),
            "is extend session" to isExtendSession,
            "parking session id" to parkingSession.parkingSessionId
        ))
    }

    /** The intro of an SCA challenge was answered: [continued] to the bank's page, or declined. */
    @JvmStatic
    fun sendScaParkingPromptClicked(scaChallengeable: com.quavivia.parking.appservices.sca.ScaChallengeable, continued: Boolean) =
        sendSafely(
            MetricsEventEnum.MetricsEvent_Amplitude_SCA_Parking_Prompt_Clicked,
            mapOf("challenge type" to scaChallengeable.challengeType.name, "continued" to continued)
        )

    /** The add-card form was shown, with the screen that opened it and whether a session is being extended. */
    @JvmStatic
    fun sendAddPaymentCardScreenViewed(fromSource: String, isExtendingSession: Boolean?) =
        sendSafely(MetricsEventEnum.MetricsEvent_Amplitude_Add_Payment_Card_Viewed, mapOf("source" to fromSource, "is_extending_session" to (isExtendingSession == true)))

    /** The details of a saved vehicle were shown. */
    @JvmStatic
    fun sendVehicleDetailsViewed(vehicle: com.quavivia.parking.appservices.database.entities.core.Vehicle, context: android.content.Context) =
        sendSafely(MetricsEventEnum.MetricsEvent_Amplitude_Vehicle_Details_Viewed, mapOf("vehicle_type" to com.quavivia.paybyphoneparking.appservices.enumerations.VehicleTypeEnum.getLocalizedString(vehicle.vehicleType, context.resources)))

    /** The business-profile link of the vehicle form was tapped. */
    @JvmStatic
    fun sendQuaviViaBusinessLinkClicked() =
        sendSafely(MetricsEventEnum.MetricsEvent_QuaviVia_QuaviViaBusiness_Tapped, emptyMap())

    /** A vehicle was added from [source] (e.g. "parking flow"); [isParkingFlow] tells whether parking was under way. */
    @JvmStatic
    fun sendVehicleAdded(vehicle: com.quavivia.parking.appservices.database.entities.core.Vehicle, source: String, isParkingFlow: Boolean, context: android.content.Context) =
        sendSafely(
            MetricsEventEnum.MetricsEvent_Amplitude_Vehicle_Added,
            mapOf("source" to source, "vehicle_type" to com.quavivia.paybyphoneparking.appservices.enumerations.VehicleTypeEnum.getLocalizedString(vehicle.vehicleType, context.resources), "is parking flow" to isParkingFlow)
        )

    /** Pay on exit told the member it is too soon to leave. */
    @JvmStatic
    fun sendPayOnExitLeavingTooSoonDisplayed() =
        sendSafely(MetricsEventEnum.MetricsEvent_Amplitude_PayOnExit_LeavingTooSoon_Displayed, emptyMap())

    /** Pay on exit told the member that no payment is needed. */
    @JvmStatic
    fun sendPayOnExitPaymentNotRequiredDisplayed() =
        sendSafely(MetricsEventEnum.MetricsEvent_Amplitude_PayOnExit_PaymentNotRequired_Displayed, emptyMap())
}

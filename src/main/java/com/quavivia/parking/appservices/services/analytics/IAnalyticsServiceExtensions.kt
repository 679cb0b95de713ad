/*
 * Extension functions that build the attribute map for payment-added and SCA-challenged analytics
 * events and hand it to sendAnalytics. Each function wraps its work in a try block. Any Exception
 * is passed to QuaviViaLogger instead of reaching the caller.
 */
package com.quavivia.parking.appservices.services.analytics

import com.quavivia.parking.appservices.database.entities.core.location
import com.quavivia.parking.appservices.database.entities.core.PaymentAccount
import com.quavivia.parking.appservices.database.entities.core.UserAccount
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.utilities.QuaviViaLogger

fun IAnalyticsService.sendPaymentAddedFromSettings(
    userAccountService: IUserAccountService,
    registerCardType: CreditCardTypeEnum,
    paymentAccountId: String
) {
    try {
        // Unlike the parking-flow variant, this one reads the account itself from the local cache.
        // A failure here is logged like a failure to send.
        val userAccount = userAccountService.requireUserAcccountFromLocalCache()
        val parkingSessionId = userAccount.intendedParkingSession?.parkingSessionId
        // The map holds non-null Any values, so a missing session id is sent as an empty string. A
        // settings add always reports "is extend session" as false.
        val payload = mutableMapOf<String, Any>(
            "source" to "settings",
            "payment card" to registerCardType.getTypeForAnalytics(),
            "payment card id" to paymentAccountId,
            "is extend session" to false,
            "parking session id" to (parkingSessionId ?: "")
        )
        sendAnalytics(MetricsEventEnum.MetricsEvent_Amplitude_Payment_Added, payload)
    } catch (exception: Exception) {
        QuaviViaLogger.sendLog("METBOT-5798", exception, "sendPaymentAddedFromSettings")
    }
}

fun IAnalyticsService.sendPaymentAddedFromParkingFlow(
    userAccount: UserAccount,
    registerCardType: CreditCardTypeEnum,
    isExtendFlow: Boolean,
    paymentAccountId: String
) {
    try {
        val parkingSessionId = userAccount.intendedParkingSession?.parkingSessionId

        // The source is "fps" only when the intended session's location has fpsApplies true. A
        // null session or location, or false, gives "parking flow".
        val source  = if (userAccount.intendedParkingSession?.location?.fpsApplies == true)  {
            "fps"
        } else {
            "parking flow"
        }

        // Same keys as the settings variant, but the extend flag comes from the caller.
        val payload = mutableMapOf<String, Any>(
            "source" to source,
            "payment card" to registerCardType.getTypeForAnalytics(),
            "is extend session" to isExtendFlow,
            "parking session id" to (parkingSessionId ?: ""),
            "payment card id" to paymentAccountId,
        )
        sendAnalytics(MetricsEventEnum.MetricsEvent_Amplitude_Payment_Added, payload)
    } catch (exception: Exception) {
        // Logged under the same tag as the settings variant, with a different label.
        QuaviViaLogger.sendLog("METBOT-5798", exception, "sendPaymentAdded")
    }
}

fun IAnalyticsService.sendScaChallengedForCardValidation(
    paymentAccount: PaymentAccount,
    parkingSessionId: String,
    isCalledFromExtendParking: Boolean,
) {
    try {
        val payload = mutableMapOf<String, Any>(
            "payment card" to paymentAccount.creditCardType.getTypeForAnalytics(),
        )

        // The session id and extend flag are added only on the extend-parking path. Otherwise
        // parkingSessionId is not sent. For example, with false the map holds only "payment card",
        // "payment card id" and "workflow id".
        if (isCalledFromExtendParking) {
            payload["parking session id"] = parkingSessionId
            payload["is extend session"] = isCalledFromExtendParking
        }

        payload["payment card id"] = paymentAccount.paymentAccountId
        // A null challengeQueryId is sent as an empty string.
        payload["workflow id"] = paymentAccount.challengeQueryId ?: ""
        sendAnalytics(MetricsEventEnum.MetricsEvent_Amplitude_SCA_Challenged, payload)
    } catch (exception: Exception) {
        QuaviViaLogger.sendLog(LogTag.ANALYTICS, exception, "sendScaChallengedForCardValidation")
    }
}

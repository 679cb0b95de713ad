/*
 * Checks that reporting a bank-challenged card validation sends exactly one analytics event, with
 * properties taken from the card and its workflow id. A reflection proxy implements the analytics
 * interface and records each two-argument sendAnalytics call. The extension function is called
 * once, and the whole recorded list is compared with the expected one.
 */
package com.quavivia.parking.appservices.analytics

import com.quavivia.parking.appservices.database.entities.core.PaymentAccount
import com.quavivia.parking.appservices.services.analytics.sendScaChallengedForCardValidation
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

/** A card validation challenged by the bank is reported with the card and its workflow. */
class PaymentAnalyticsTest {

    @Test
    fun aChallengeOutsideAnExtensionIsReportedWithoutTheSession() {
        val sent = mutableListOf<Pair<MetricsEventEnum, Map<*, *>>>()
        // Calls to other methods, and to sendAnalytics with another number of arguments, go
        // unrecorded and return null.
        val analytics = Proxy.newProxyInstance(IAnalyticsService::class.java.classLoader, arrayOf(IAnalyticsService::class.java)) { _, m, args ->
            if (m.name == "sendAnalytics" && args.size == 2) sent += args[0] as MetricsEventEnum to args[1] as Map<*, *>
            null
        } as IAnalyticsService
        val card = PaymentAccount("pa-1", paymentCardType = "Visa").apply { securityChallengeStatusQueryID = "wf-9" }

        analytics.sendScaChallengedForCardValidation(card, "ps-1", isCalledFromExtendParking = false)

        // The session id "ps-1" is absent from the expected properties, because the call is made
        // with isCalledFromExtendParking = false.
        assertEquals(
            listOf(MetricsEventEnum.MetricsEvent_Amplitude_SCA_Challenged to
                mapOf("payment card" to "Visa", "payment card id" to "pa-1", "workflow id" to "wf-9")),
            sent
        )
    }
}

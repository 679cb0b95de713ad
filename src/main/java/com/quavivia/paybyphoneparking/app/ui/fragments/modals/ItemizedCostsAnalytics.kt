/*
 * Extension on AnalyticsUtils that sends one metrics event, with the fee under the "consumer fees"
 * key, through the analytics service of the shared client context.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.modals

import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.paybyphoneparking.appservices.utilities.AnalyticsUtils
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger

/** Reports that the itemized order totals were viewed, with the convenience fee shown. */
fun AnalyticsUtils.sendOrderTotalsViewedEvent(convenienceFee: Double) {
    // Any exception from the lookup or the send is logged and swallowed, so the caller never sees
    // a reporting failure.
    try {
        AndroidClientContext.INSTANCE.analyticsService.sendAnalytics(
            MetricsEventEnum.MetricsEvent_Amplitude_Order_Totals_Viewed,
            hashMapOf<String, Any>("consumer fees" to convenienceFee)
        )
    } catch (exception: Exception) {
        QuaviViaLogger.printStackTrace(exception)
    }
}

package com.quavivia.parking.appservices.ports

import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.paybyphoneparking.appservices.ports.IAnalyticsPort

/** Written from ProviderModule: the analytics port of Airship (a plain stand-in in stubs/): the events go to the debug log only. */
class AirshipAnalyticsPort : IAnalyticsPort {
    override fun sendAnalytics(param: String?, error: Boolean, eventType: MetricsEventEnum?, error_userevents: Map<String, Any>?) =
        QuaviViaLogger.debugLog(LogTag.ANALYTICS, "AirshipAnalyticsPort: $eventType $param")
}

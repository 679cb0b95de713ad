package com.quavivia.parking.appservices.ports

import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.paybyphoneparking.appservices.ports.IAnalyticsPort

/** Written from ProviderModule: the analytics port of the events written to the debug log. */
class AnalyticsLoggingPort : IAnalyticsPort {
    override fun sendAnalytics(param: String?, error: Boolean, eventType: MetricsEventEnum?, error_userevents: Map<String, Any>?) =
        QuaviViaLogger.debugLog(LogTag.ANALYTICS, "AnalyticsLoggingPort: $eventType $param")
}

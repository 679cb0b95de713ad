package com.quavivia.parking.appservices.services

import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** Written from its callers: sends [eventType] on [dispatcher] and returns once it is handed over. */
suspend fun IAnalyticsService.sendAnalyticsSuspending(
    dispatcher: CoroutineDispatcher,
    eventType: MetricsEventEnum,
    eventParams: Map<String, Any>? = null,
) = withContext(dispatcher) {
    if (eventParams == null) sendAnalytics(eventType) else sendAnalytics(eventType, eventParams)
}

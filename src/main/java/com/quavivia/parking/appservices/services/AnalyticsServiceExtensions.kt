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

/** Analytics held back until the challenge of their workflow is answered, by workflow id. */
private val analyticsFunctionsByWorkflow = java.util.concurrent.ConcurrentHashMap<String, () -> Unit>()

/** Holds [function] back until [runQueuedAnalyticsFunction] is called with the same workflow id. */
fun IAnalyticsService.queueAnalyticsFunction(workFlowId: String, function: () -> Unit) {
    analyticsFunctionsByWorkflow[workFlowId] = function
}

/** Runs (once) what was held back for this workflow id; nothing when nothing was. */
fun IAnalyticsService.runQueuedAnalyticsFunction(workFlowId: String) {
    analyticsFunctionsByWorkflow.remove(workFlowId)?.invoke()
}

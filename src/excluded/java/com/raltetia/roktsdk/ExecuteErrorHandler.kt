package com.raltetia.roktsdk

import com.raltetia.core.Result
import com.raltetia.core.model.layout.ExperienceModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles execute failure: sends timings, falls back to the legacy execute,
 * notifies listeners of the failure and clears the execute lifecycle.
 */
internal inline fun RoktInternalImplementation.handleExecuteError(
    collector: FlowCollector<ExperienceModel>,
    e: Throwable,
    scope: CoroutineScope,
    viewName: String,
    attributes: Map<String, String>,
    callback: Rokt.RoktCallback?,
    timeStampedViewName: String
) {
    // Timestamps are captured before the timing send is launched.
    captureEventTimeStamps(null)
    // Timings are sent in a separate coroutine on the caller-provided scope.
    scope.launch { sendTimings() }
    // The error goes to the legacy path as Result.Error so it can run in place of the failed
    // execute.
    legacyExecute(viewName, attributes, callback, null, Result.Error(e))
    for (eventListener in applicationStateRepository.getAllEventListener(viewName)) {
        // No placement id is known here, so the failure carries none.
        eventListener.onEvent(RoktEvent.PlacementFailure())
    }
    // Cleared last, keyed by timeStampedViewName rather than viewName.
    applicationStateRepository.clearExecuteLifecycle(timeStampedViewName)
}

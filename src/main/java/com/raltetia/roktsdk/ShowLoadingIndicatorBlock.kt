package com.raltetia.roktsdk

import com.raltetia.core.model.layout.ExperienceModel
import kotlinx.coroutines.flow.FlowCollector

/** Records the request start time and shows the loading indicator during the execute flow. */
internal suspend fun RoktInternalImplementation.showLoadingIndicatorBlock(
    collector: FlowCollector<ExperienceModel>,
    callback: Rokt.RoktCallback?,
    viewName: String
) {
    // Recorded first, so the request time starts before the indicator is shown.
    timingsRepository.setExperiencesRequestStartTime()
    // The callback is optional; V2 listeners are still told when it is null.
    callback?.onShouldShowLoadingIndicator()
    for (eventListener in applicationStateRepository.getAllEventListener(viewName)) {
        eventListener.onEvent(RoktEvent.ShowLoadingIndicator)
    }
}

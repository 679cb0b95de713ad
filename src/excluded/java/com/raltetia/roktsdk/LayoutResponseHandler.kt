/*
 * Returns a callback for a layout response: a "layouts" response is stored on the view model, its
 * timestamps and load events recorded, the loading indicator hidden and success handling launched;
 * any other type unloads with NO_OFFERS and reports a placement failure.
 */
package com.raltetia.roktsdk

import models.LayoutResponse

// Inlined local class to handle on response received
@Suppress("FunctionName")
private fun LayoutResponseHandler(viewModel: RoktViewModel) = { response: LayoutResponse ->
    if (response.type == "layouts") {
        if (response.isCacheHit) {
            viewModel.restoreEvents()
            viewModel.reportCacheHit()
        }

        viewModel.layoutModel = response

        viewModel.captureEventTimeStamps(response)

        // A missing state bag for this execute id is skipped; otherwise its end time is stamped
        // now.
        viewModel.applicationStateRepository.getExecuteStateBag(viewModel.partnerInfo.executeId)?.let {
            it.eventEndTimeStamp = System.currentTimeMillis()
        }

        viewModel.sendLoadEvents(response)
        viewModel.eventsCallback?.onShouldHideLoadingIndicator()
        viewModel.roktEventListeners.forEach {
            it.onEvent(RoktEvent.HideLoadingIndicator)
        }

        viewModel.safeLaunch {
            viewModel.handleSuccessResponse(response)
        }
    } else {
        viewModel.safeLaunchWithCatch { viewModel.timingsRepository.recordTimings() }
        viewModel.handleResponseFailure(Rokt.UnloadReasons.NO_OFFERS)
        viewModel.roktEventListeners.forEach {
            it.onEvent(RoktEvent.PlacementFailure())
        }
    }
}

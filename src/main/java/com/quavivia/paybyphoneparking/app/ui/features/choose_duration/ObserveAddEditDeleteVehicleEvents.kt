/*
 * Suspends while collecting vehicle UI events, handing each to the event handler in arrival order.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration

internal suspend fun ChooseDurationActivity.observeAddEditDeleteVehicleEvents() {
    addEditDeleteVehicleViewModel.uiEventFlow.collect { event ->
        handleAddEditDeleteVehicleEvent(event)
    }
}

/*
 * Lets a UiState flow builder report a startup error by emitting InitializationFailed that wraps
 * it.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ConfirmParkingDetailsViewModel.UiState>.initFailure(e: Throwable) =
    emit(ConfirmParkingDetailsViewModel.UiState.InitializationFailed(e))

package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel

import com.quavivia.paybyphoneparking.app.ui.viewmodels.AlreadyParkedViewModel

/**
 * Collects state changes from [AlreadyParkedViewModel]
 * on behalf of [ChooseDurationViewModel].
 *
 * @param alreadyParkedViewModel The [AlreadyParkedViewModel] to observe.
 * @param viewModel The parent [ChooseDurationViewModel] to mutate.
 */
internal suspend fun collectAlreadyParkingState(
    alreadyParkedViewModel: AlreadyParkedViewModel,
    viewModel: ChooseDurationViewModel
) {
    // Suspends until uiState completes or the calling coroutine is cancelled, so launch it in a
    // scope that ends with the screen.
    alreadyParkedViewModel.uiState.collect(AlreadyParkingStateCollector(viewModel))
}

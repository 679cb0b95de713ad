/*
 * Emits a park-until time selection modal whose start date is the given time, or the current time
 * when it is null.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel

import java.util.Date

internal suspend fun ChooseDurationViewModel.emitShowParkUntilModal(calculateParkUntilMaxTime: Date?) {
    _modalStateFlow.emit(
        ChooseDurationModalStates.ShowParkUntilTimeSelection(
            parkingPurchaseMode = parkingPurchaseMode,
            startDate = calculateParkUntilMaxTime ?: Date(),
            maxStayEndTime = maxStayEndTime
        )
    )
}

package com.raltetia.roktsdk.ui

import com.raltetia.core.ui.BaseContract
import com.raltetia.core.uimodel.GroupedUiModel
import com.raltetia.core.uimodel.getViewableItems

/**
 * Forwards every event unchanged except ResponseButtonSelected, which is marked moveToNextOffer
 * only when one offer is viewable at a time.
 */
internal class GroupedEventHandler(
    private val onEventSent: (BaseContract.Event) -> Unit,
    private val breakpointIndex: Int,
    private val model: GroupedUiModel,
) : (BaseContract.Event) -> Unit {
    override fun invoke(baseEvent: BaseContract.Event) {
        if (baseEvent is BaseContract.Event.ResponseButtonSelected) {
            onEventSent(
                baseEvent.copy(
                    moveToNextOffer = getViewableItems(breakpointIndex, model.viewableItems) == 1,
                ),
            )
        } else {
            onEventSent(baseEvent)
        }
    }
}

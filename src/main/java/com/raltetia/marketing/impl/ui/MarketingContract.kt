/*
 * Defines the offer screen's state, a UiModel paired with its ComponentState, and the one-off
 * effects the screen turns into close or link events.
 */
package com.raltetia.marketing.impl.ui

import com.raltetia.core.ui.LinkTarget
import com.raltetia.core.ui.ResponseOptionProvider
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.UiModel

class MarketingContract {

    data class State(
        val data: UiModel,
        val componentState: ComponentState
    )

    sealed class Effect {
        object ClosePlacement : Effect()
        data class UrlSelected(val url: String, val linkTarget: LinkTarget) : Effect()
        /**
         * Carries the chosen response option together with the target in which it should open.
         */
        data class ResponseSelected(val responseOption: ResponseOptionProvider, val linkTarget: LinkTarget) : Effect()
    }
}

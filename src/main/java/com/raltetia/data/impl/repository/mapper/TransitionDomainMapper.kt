package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.layout.TransitionModel
import com.raltetia.network.model.Transition

/**
 * The distribution transition between offers. Exhaustive, so a new network transition must be
 * mapped here before it compiles.
 */
internal fun Transition.toTransitionModel(): TransitionModel = when (this) {
    is Transition.FadeInOut -> TransitionModel.FadeInOut(settings.duration)
}

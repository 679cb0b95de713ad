/*
 * Gives a ComponentState Transition a Float tween whose length is set once at construction and
 * reused for every call, built inside a replace group with optional tracing.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween

import model.ComponentState

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * value is in milliseconds, so 300 means each float animation runs for 300 ms.
 */
class TransitionFloatSpec(val value: Int) :
    Function3<Transition.Segment<ComponentState>, Composer, Int, FiniteAnimationSpec<Float>> {
    override fun invoke(scope: Transition.Segment<ComponentState>, composer: Composer, changed: Int): FiniteAnimationSpec<Float> {
        // The matching endReplaceGroup in this same call must close this group.
        composer.startReplaceGroup(-857796109)
        if (isTraceInProgress()) traceEventStart(
            -857796109,
            changed,
            -1,
            "com.raltetia.roktux.component.ModifierFactory.updateTransitionData.<anonymous> (ModifierFactory.kt:292)"
        )
        // A new tween object is returned on each call.
        val returnValue = tween<Float>(value)
        // Trace section closes only while tracing is on, then the replace group closes.
        if (isTraceInProgress()) traceEventEnd()
        composer.endReplaceGroup()
        return returnValue
    }
}

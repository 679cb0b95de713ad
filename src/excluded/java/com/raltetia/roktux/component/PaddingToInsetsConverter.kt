package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.S_2

import z1.h_2

internal object PaddingToInsetsConverter : (AnimationVector4D) -> PaddingValues? {
    /**
     * Returns null only when all four components equal zero, so a zero vector from
     * InsetsToPaddingConverter comes back as null.
     */
    override fun invoke(value: AnimationVector4D): PaddingValues? = if (h_2.t(h_2.q(value.f()), h_2.q(0f)) &&
        h_2.t(h_2.q(value.g()), h_2.q(0f)) &&
        h_2.t(h_2.q(value.h()), h_2.q(0f)) &&
        h_2.t(h_2.q(value.i()), h_2.q(0f))
    ) {
        null
    } else {
        S_2.d(
            h_2.q(value.f()),
            h_2.q(value.g()),
            h_2.q(value.h()),
            h_2.q(value.i())
        )
    }
}

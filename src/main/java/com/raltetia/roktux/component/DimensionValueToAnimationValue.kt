package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D

import model.DimensionValue

// Numeric variants keep their value; the others are encoded as negative markers, and null as zero.
object DimensionValueToAnimationValue : Function1<DimensionValue?, AnimationVector1D> {
    /**
     * Fixed and Percentage with equal value give the same vector.
     */
    override fun invoke(dimensionValue: DimensionValue?): AnimationVector1D = when (dimensionValue) {
        is DimensionValue.Fixed -> AnimationVector(dimensionValue.value)
        is DimensionValue.Percentage -> AnimationVector(dimensionValue.value)
        DimensionValue.WrapContent -> AnimationVector(-1f)
        DimensionValue.FillMax -> AnimationVector(-2f)
        // Null encodes alike with Fixed(0f): both give 0f.
        null -> AnimationVector(0f)
    }
}

/*
 * Slide state trigger node: a required custom state key, with an optional label and optional
 * per-state and conditional styles.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class SlideStateTriggerModel<Predicates>(
    val styles: LayoutStyle<SlideStateTriggerElements, ConditionalStyleTransition<SlideStateTriggerTransitions, Predicates>>? = null,
    val customStateKey: String,
    val label: SlideStateTriggerLabel? = null,
)

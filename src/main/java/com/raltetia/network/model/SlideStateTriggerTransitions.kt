/*
 * Transition target styles for the trigger's own element, fill and label; each is optional.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class SlideStateTriggerTransitions(
    val own: ColumnStyle? = null,
    val fill: SlideStateTriggerFillStyles? = null,
    val label: SlideStateTriggerLabelStyles? = null,
)

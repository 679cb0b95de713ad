/*
 * Per-state style blocks for the trigger's own element, which reuses ColumnStyle, and for its fill
 * and label. Each list is optional.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class SlideStateTriggerElements(
    val own: List<BasicStateStylingBlock<ColumnStyle>>? = null,
    val fill: List<BasicStateStylingBlock<SlideStateTriggerFillStyles>>? = null,
    val label: List<BasicStateStylingBlock<SlideStateTriggerLabelStyles>>? = null,
)

/*
 * Per-state style blocks for the progress indicator's parts: its own element, and the indicator,
 * active-indicator and seen-indicator lists. Unlike the single-list element classes, each list is
 * optional.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ProgressIndicatorElements(
    val own: List<BasicStateStylingBlock<ProgressIndicatorStyles>>? = null,
    val indicator: List<BasicStateStylingBlock<IndicatorStyles>>? = null,
    val activeIndicator: List<BasicStateStylingBlock<IndicatorStyles>>? = null,
    val seenIndicator: List<BasicStateStylingBlock<IndicatorStyles>>? = null,
)

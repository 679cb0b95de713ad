/*
 * Describes text elements as nullable general properties plus a required list of per-state text
 * styling.
 */
package com.raltetia.core.uimodel

interface TextUiModelContract {
    val properties: List<BasicStateBlockUiModel<GeneralPropertiesUiModel>>?
    val styling: List<BasicStateBlockUiModel<TextStylingUiModel>>
}

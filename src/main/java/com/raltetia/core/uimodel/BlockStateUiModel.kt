package com.raltetia.core.uimodel

/**
 * A UI model whose general properties change with the interaction state (pressed, hovered, ...).
 */
interface BlockStateUiModel : UiModel {
    val properties: List<BasicStateBlockUiModel<GeneralPropertiesUiModel>>?
}

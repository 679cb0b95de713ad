package com.raltetia.core.uimodel

/**
 * A UI model with one style per breakpoint and no interaction states.
 */
interface StatelessUiModel : UiModel {
    val properties: List<StatelessStyleUiModel<GeneralPropertiesUiModel>>?
}

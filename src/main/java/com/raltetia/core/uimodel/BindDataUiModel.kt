/*
 * Bound data is either undefined, a literal text value, or a bind state.
 */
package com.raltetia.core.uimodel

sealed interface BindDataUiModel {
    object Undefined : BindDataUiModel

    data class Value(val text: String) : BindDataUiModel

    data class State(val state: BindStateUiModel) : BindDataUiModel
}

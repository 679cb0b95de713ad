package com.raltetia.core.model.databinding

/**
 * The value a layout text or icon shows once creative data is bound into it.
 */
sealed interface BindData {
    object Undefined : BindData
    data class Value(val text: String) : BindData
}

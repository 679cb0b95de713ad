/*
 * Border line styles, limited to dashed or solid.
 */
package com.raltetia.core.uimodel

sealed interface BorderStyleUiModel {
    object Dashed : BorderStyleUiModel

    object Solid : BorderStyleUiModel
}

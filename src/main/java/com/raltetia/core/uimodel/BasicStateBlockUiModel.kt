/*
 * Holds one value per interaction state; every state except default may be left out and then is
 * null.
 */
package com.raltetia.core.uimodel

data class BasicStateBlockUiModel<T>(
    val default: T?,
    val pressed: T? = null,
    val hovered: T? = null,
    val focussed: T? = null,
    val disabled: T? = null,
)

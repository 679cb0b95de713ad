/*
 * Wraps one value of any type T, named default, nothing else.
 */
package com.raltetia.core.uimodel

data class StatelessStyleUiModel<T>(
    val default: T
)

/*
 * Holds one value for each interaction state. Only default has to be passed, and it may be null;
 * the other states default to null.
 */
package com.raltetia.core.model.layout

data class BasicStateBlockModel<T>(
    val default: T?,
    val pressed: T? = null,
    val hovered: T? = null,
    val focussed: T? = null,
    val disabled: T? = null
)

/*
 * A closed set of two singleton border styles, Solid and Dashed.
 */
package com.raltetia.core.model.layout

sealed interface BorderStyleModel {
    object Solid : BorderStyleModel
    object Dashed : BorderStyleModel
}

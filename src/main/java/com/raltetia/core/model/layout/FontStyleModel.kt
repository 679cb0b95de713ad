/*
 * Closed choice between normal and italic font style.
 */
package com.raltetia.core.model.layout

sealed interface FontStyleModel {
    object Normal : FontStyleModel
    object Italic : FontStyleModel
}

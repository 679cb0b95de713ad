/*
 * A closed set of three singleton choices, Sub, Super and Baseline, which a when expression can
 * cover exhaustively.
 */
package com.raltetia.core.model.layout

sealed interface BaselineTextAlign {
    object Sub : BaselineTextAlign
    object Super : BaselineTextAlign
    object Baseline : BaselineTextAlign
}

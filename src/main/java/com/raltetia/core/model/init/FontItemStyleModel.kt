/*
 * The style a downloadable font is declared with: normal, bold or italic.
 */
package com.raltetia.core.model.init

enum class FontItemStyleModel {
    Normal,
    Bold,
    Italic,
}

/*
 * Case transform reported with styled text; a missing transform becomes None.
 */
package com.raltetia.core.uimodel

enum class TextTransformUiModel {
    None,
    Uppercase,
    Lowercase,
    Capitalize,
}

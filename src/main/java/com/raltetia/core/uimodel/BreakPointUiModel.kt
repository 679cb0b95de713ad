/*
 * Lists the layout breakpoints; from matches their names ignoring case and returns null when
 * nothing matches.
 */
package com.raltetia.core.uimodel

enum class BreakPointUiModel(val value: String) {
    Landscape("Landscape"),
    Portrait("Portrait"),
    Mobile("Mobile"),
    Desktop("Desktop"),
    ;

    companion object {
        fun from(value: String): BreakPointUiModel? = values().find {
            it.value.equals(value, ignoreCase = true)
        }
    }
}

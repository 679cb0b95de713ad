package com.raltetia.core.model.layout

public enum class BreakPointModel(public val value: String) {
    Landscape("Landscape"),
    Portrait("Portrait"),
    Mobile("Mobile"),
    Desktop("Desktop"),
    ;

    public companion object {

        /**
         * Create a BreakPointModel from a string value or null if not found
         */
        public fun from(value: String): BreakPointModel? {
            // Matching ignores case, so "mobile" yields Mobile; an unmatched string yields null
            // rather than throwing.
            return BreakPointModel.values().firstOrNull {
                it.value.equals(value, ignoreCase = true)
            }
        }
    }
}

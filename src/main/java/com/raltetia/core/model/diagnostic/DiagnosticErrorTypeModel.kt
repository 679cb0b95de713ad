/*
 * Each constant carries the bracketed code string sent to the diagnostics endpoint; the three
 * LAYOUT_ codes share names with BoundingBoxWarningType.
 */
package com.raltetia.core.model.diagnostic

/**
 * The diagnostic code sent to `v1/diagnostics`.
 */
enum class DiagnosticErrorTypeModel(val code: String) {
    ERROR("[ERROR]"),
    EVENT("[EVENT]"),
    URL("[URL]"),
    VIEW("[VIEW]"),
    LAYOUT_CUTOFF("[LAYOUT_CUTOFF]"),
    LAYOUT_HIDDEN("[LAYOUT_HIDDEN]"),
    LAYOUT_MISSIZED("[LAYOUT_MISSIZED]"),
}

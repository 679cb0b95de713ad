/*
 * The three layout warnings, sharing their names with the LAYOUT_ codes of
 * DiagnosticErrorTypeModel.
 */
package com.raltetia.core.ui

enum class BoundingBoxWarningType {
    LAYOUT_CUTOFF,
    LAYOUT_HIDDEN,
    LAYOUT_MISSIZED,
}

package com.raltetia.core.uicomponent

/**
 * Which style a component animates to: its own (Normal) or the conditional transition style.
 */
enum class StyleState {
    Normal,
    Transition
}

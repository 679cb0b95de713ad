package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel

import android.view.View

/**
 * Represents the different possible display states of the keyboard on the Choose Duration screen.
 */
sealed class KeyboardStates {
    data object Hidden : KeyboardStates()

    /**
     * Equality and hash depend only on the view, so two Showing states for the same view compare
     * equal.
     */
    class Showing(val view: View) : KeyboardStates() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Showing) return false

            if (view != other.view) return false

            return true
        }

        override fun hashCode(): Int = view.hashCode()

        override fun toString(): String = "Showing(view=$view)"
    }
}

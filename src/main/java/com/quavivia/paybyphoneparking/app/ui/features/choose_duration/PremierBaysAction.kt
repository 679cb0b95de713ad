/*
 * Suspend action whose body is empty, so invoking it returns at once.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration

class PremierBaysAction {
    suspend operator fun invoke() {
    }
}

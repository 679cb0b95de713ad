/*
 * A no-argument action that does nothing when invoked.
 */
package com.quavivia.paybyphoneparking.app.ui.composables

internal object ShowEmptyAction : Function0<Unit> {
    override fun invoke() = Unit
}

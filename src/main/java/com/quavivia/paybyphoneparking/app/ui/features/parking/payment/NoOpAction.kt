/*
 * A no-argument callback that does nothing when invoked.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

object NoOpAction : () -> Unit {
    override fun invoke() {}
}

/*
 * A Boolean callback that ignores its argument and does nothing.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

object NoOpBooleanAction : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}
}

/*
 * A value-change callback of four arguments that ignores all of them.
 */
package com.quavivia.paybyphoneparking.app.ui.composables

internal object ShowValueChangeNoOp : Function4<String, String, String, Boolean, Unit> {
    override fun invoke(p1: String, p2: String, p3: String, p4: Boolean) = Unit
}

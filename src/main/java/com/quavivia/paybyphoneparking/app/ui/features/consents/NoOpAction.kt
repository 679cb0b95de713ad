/*
 * A singleton no-argument callback that does nothing, for callers that need an action but have
 * none to run.
 */
package com.quavivia.paybyphoneparking.app.ui.features.consents

internal object NoOpAction: () -> Unit {
    override operator fun invoke() {
        // Intentionally does nothing
    }
}

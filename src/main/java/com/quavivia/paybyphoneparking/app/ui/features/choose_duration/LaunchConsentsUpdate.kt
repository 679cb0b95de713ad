/*
 * Starts a consents reload by asking the activity's consents view model to load everything.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration

internal fun ChooseDurationActivity.launchConsentsUpdate() {
    consentsViewModel.loadAll()
}

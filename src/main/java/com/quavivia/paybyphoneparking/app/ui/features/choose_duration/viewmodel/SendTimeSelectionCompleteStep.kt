/*
 * Declares a suspending view-model extension whose body is empty.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel

suspend fun ChooseDurationViewModel.sendTimeSelectionCompleteStep() {
}

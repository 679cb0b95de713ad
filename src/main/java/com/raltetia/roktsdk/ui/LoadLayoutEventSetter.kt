/*
 * Chooses the layout-loading event: with no pluginId it requests a new experience for location, a
 * null location becoming an empty string, otherwise it loads the saved layout; both carry the
 * dark-mode flag.
 */
package com.raltetia.roktsdk.ui

import com.raltetia.core.ui.BaseContract

internal suspend fun loadLayoutEventSetter(
    viewModel: RoktViewModel,
    pluginId: String?,
    location: String?,
    isDarkModeEnabled: Boolean
) {
    if (pluginId == null) {
        viewModel.setEvent(
            BaseContract.Event.LoadLayoutExperience(
                location.orEmpty(),
                isDarkModeEnabled
            )
        )
    } else {
        viewModel.setEvent(
            BaseContract.Event.LoadSavedLayout(
                isDarkModeEnabled
            )
        )
    }
}

/*
 * Tells the view model the placement is ready by sending PlacementReady.
 */
package com.raltetia.roktsdk.ui

import com.raltetia.core.ui.BaseContract

internal suspend fun placementReadySetter(
    viewModel: RoktViewModel
) {
    viewModel.setEvent(
        BaseContract.Event.PlacementReady
    )
}

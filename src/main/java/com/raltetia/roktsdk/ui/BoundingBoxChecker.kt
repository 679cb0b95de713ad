/*
 * Waits one second after being started, then checks the given view's rendered bounds and sends a
 * bounding-box warning event to the view model for each problem found. The three checks are
 * independent, so one pass can send zero to three warnings.
 */
package com.raltetia.roktsdk.ui

import android.view.View
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.ui.BoundingBoxWarningType
import com.raltetia.roktsdk.ui.views.isEffectivelyVisible
import com.raltetia.roktsdk.ui.views.isLayoutMisSized
import com.raltetia.roktsdk.ui.views.isViewCutOff
import kotlinx.coroutines.delay

internal suspend fun boundingBoxChecker(
    localView: View,
    viewModel: RoktViewModel
) {
    // Wait a second before checking the rendered layout's bounds
    delay(1000)

    if (isViewCutOff(localView)) {
        viewModel.setEvent(
            BaseContract.Event.BoundingBoxWarning(BoundingBoxWarningType.LAYOUT_CUTOFF)
        )
    }

    // This is the only negated check: LAYOUT_HIDDEN fires when the view is not effectively
    // visible.
    if (!isEffectivelyVisible(localView)) {
        viewModel.setEvent(
            BaseContract.Event.BoundingBoxWarning(BoundingBoxWarningType.LAYOUT_HIDDEN)
        )
    }

    if (isLayoutMisSized(localView)) {
        viewModel.setEvent(
            BaseContract.Event.BoundingBoxWarning(BoundingBoxWarningType.LAYOUT_MISSIZED)
        )
    }
}

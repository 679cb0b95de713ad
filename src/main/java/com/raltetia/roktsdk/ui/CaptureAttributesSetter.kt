/*
 * Forwards the given fulfillment attribute map unchanged to the view model as a capture-attributes
 * event.
 */
package com.raltetia.roktsdk.ui

import com.raltetia.core.ui.BaseContract

internal suspend fun captureAttributesSetter(
    viewModel: RoktViewModel,
    fulfillmentAttributes: Map<String, String>
) {
    viewModel.setEvent(
        BaseContract.Event.CaptureAttributes(fulfillmentAttributes)
    )
}

/*
 * Each call builds an effect that opens the overlay layout, pairing the view model's current
 * activity and partner info with this plugin's id.
 */
package com.raltetia.roktsdk.ui

import com.raltetia.core.model.plugin.PluginModel
import com.raltetia.roktsdk.RoktSdkContract

internal class OverlayLayoutEffect(
    private val viewModel: RoktViewModel,
    private val pluginModel: PluginModel,
) : () -> RoktSdkContract.Effect {
    override fun invoke(): RoktSdkContract.Effect = RoktSdkContract.Effect.OpenOverlayLayout(
        viewModel.applicationStateRepository.currentActivity,
        viewModel.partnerInfo,
        pluginModel.id
    )
}

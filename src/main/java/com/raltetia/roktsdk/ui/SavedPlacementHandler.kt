/*
 * Applies a saved layout experience to the view model, choosing its plugin, rebuilding the UI
 * model, viewable items and breakpoints, then either requesting the next offers or emitting the
 * current view state.
 */
package com.raltetia.roktsdk.ui

import com.raltetia.core.model.layout.ExperienceModel
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.uimodel.getDistributionUiModel
import com.raltetia.core.uimodel.toUiModel
import com.raltetia.core.uimodel.transformBreakpoints

internal class SavedPlacementHandler(private val viewModel: RoktViewModel) : (ExperienceModel) -> Unit {
    override fun invoke(experienceModel: ExperienceModel) {
        if (experienceModel is ExperienceModel.LayoutExperienceModel) {
            viewModel.layoutModel = experienceModel
            // first throws if no plugin carries the view model's plugin id.
            viewModel.plugin = viewModel.layoutModel.plugins.first { it.id == viewModel.pluginId }
            viewModel.uiModel = viewModel.plugin.outerLayoutSchema.layout.toUiModel(viewModel.isDarkModeEnabled.get())

            // viewableItems keeps its old value when there is no distribution model or it has no
            // viewable items.
            viewModel.uiModel.getDistributionUiModel()?.viewableItems?.let {
                viewModel.viewableItems = it
            }
            viewModel.breakpoint = viewModel.plugin.outerLayoutSchema.layout.breakpoints
                .transformBreakpoints().values.toList()
            when {
                // With 3 slots, an offer index of 3 or more has no slot, so the next offers are
                // requested, while 0 to 2 emits the view state.
                viewModel.getCurrentOffer() >= viewModel.plugin.slots.size -> {
                    viewModel.setEvent(
                        BaseContract.Event.NavigateToNextOffers(
                            breakpointIndex = null,
                            offerId = viewModel.getCurrentOffer()
                        )
                    )
                }
                else -> {
                    viewModel.emitCurrentViewState()
                }
            }
        }
    }
}

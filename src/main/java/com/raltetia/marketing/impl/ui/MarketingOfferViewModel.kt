/*
 * Shows one offer slot of one plugin. A load event takes the first non-null saved placement, picks
 * the plugin whose id is pluginId and the slot at index offerId, and publishes that slot's layout
 * as a success state. Button, link and close events only emit effects. Visibility reports reuse
 * the experience and plugin cached by a successful load. Errors are posted as diagnostics.
 */
package com.raltetia.marketing.impl.ui

import com.raltetia.core.di.ViewModelAssistedFactory
import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.core.model.layout.ExperienceModel
import com.raltetia.core.model.plugin.PluginModel
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.ui.BaseViewModel
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.toUiModel
import com.raltetia.data.api.RoktDiagnosticRepository
import com.raltetia.data.api.RoktLayoutRepository
import com.raltetia.data.api.RoktSignalViewedRepository
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.take

/**
 * One offer of a plugin: the slot at [offerId] of the saved placement, shown with its layout
 * variant. Its buttons and links become effects for the placement to act on.
 */
internal class MarketingOfferViewModel(
    private val layoutRepository: RoktLayoutRepository,
    private val diagnosticRepository: RoktDiagnosticRepository,
    private val signalViewedRepository: RoktSignalViewedRepository,
    val offerId: Int,
    private val pluginId: String,
) : BaseViewModel<BaseContract.Event, MarketingContract.State, MarketingContract.Effect>() {

    /**
     * Set together with plugin only after loadOffer finds a layout; until then both stay null, so
     * visibility events return early.
     */
    private var experience: ExperienceModel? = null
    private var plugin: PluginModel? = null

    override suspend fun handleEvents(event: BaseContract.Event) {
        when (event) {
            is BaseContract.Event.LoadSavedLayout -> call(layoutRepository.getSavedPlacement().filterNotNull().take(1)) {
                loadOffer(it, event.isDarkModeEnabled)
            }
            is BaseContract.Event.ResponseButtonSelected ->
                setEffect { MarketingContract.Effect.ResponseSelected(event.response, event.linkTarget) }
            is BaseContract.Event.UrlSelection -> setEffect { MarketingContract.Effect.UrlSelected(event.url, event.linkTarget) }
            is BaseContract.Event.CloseSelection -> setEffect { MarketingContract.Effect.ClosePlacement }
            is BaseContract.Event.OfferVisibilityChanged -> {
                // An offerId outside the slot list gives null here and the event is ignored, as is
                // any event that arrives before loadOffer succeeds.
                val slot = plugin?.slots?.getOrNull(offerId) ?: return
                val experience = experience ?: return
                signalViewedRepository.reportComponentVisibility(
                    visible = event.visible,
                    sessionId = experience.sessionId,
                    parentGuid = slot.instanceGuid,
                    token = slot.token,
                    pageInstanceGuid = experience.placementContext.pageInstanceGuid,
                )
            }
            else -> Unit
        }
    }

    private fun loadOffer(experience: ExperienceModel, isDarkModeEnabled: Boolean) {
        // A non-layout experience, or one with no plugin whose id equals pluginId, ends the load
        // with no state set and nothing cached.
        val plugin = (experience as? ExperienceModel.LayoutExperienceModel)?.plugins?.firstOrNull { it.id == pluginId } ?: return
        val slot = plugin?.slots?.getOrNull(offerId)
        // A slot without a layout variant schema also ends the load; only past this point are
        // experience and plugin cached.
        val layout = slot?.layoutVariant?.layoutVariantSchema ?: return
        this.experience = experience
        this.plugin = plugin
        // currentOffer is the slot index and totalOffer counts all of the plugin's slots, so
        // offerId 1 in a plugin of 3 slots gives 1 and 3. Breakpoints are sorted in natural
        // ascending order, and absent breakpoints or copy become empty.
        setSuccessState(
            MarketingContract.State(
                data = layout.toUiModel(isDarkModeEnabled),
                componentState = ComponentState(
                    currentOffer = offerId,
                    totalOffer = plugin.slots.size,
                    breakpoints = layout.breakpoints?.values?.sorted().orEmpty(),
                    creativeCopy = slot.offer?.creative?.copy.orEmpty(),
                    viewableItems = listOf(1),
                    isDarkModeEnabled = isDarkModeEnabled,
                    customStateMap = emptyMap()
                )
            )
        )
    }

    override fun handleError(exception: Throwable) {
        safeLaunchWithCatch {
            // The exception's full stack trace is sent as text under the VIEW diagnostic type.
            diagnosticRepository.postDiagnostics(DiagnosticErrorTypeModel.VIEW, exception.stackTraceToString())
        }
    }

    /**
     * Built through MarketingOfferViewModel_Factory_Impl, whose create ignores the
     * SavedStateHandle it is given.
     */
    fun interface Factory : ViewModelAssistedFactory<MarketingOfferViewModel>
}

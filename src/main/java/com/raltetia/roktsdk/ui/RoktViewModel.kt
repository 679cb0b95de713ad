/*
 * Turns a placement's UI events into view state, one-shot effects, tracking events, diagnostics
 * and listener notifications; handleEvents is the single entry point. loadLayoutExperience, or the
 * saved-placement path, must run first, because it fills layoutModel, plugin, uiModel and
 * breakpoint, and most other branches read them without checking. The current offer index, the
 * once-only flags and the custom state are kept in the SavedStateHandle, so they survive
 * recreation. emitCurrentViewState rebuilds the whole view state from those fields on every
 * change. Opening a link stores the selection in currentSession; a closed custom tab or an app
 * resume then moves the carousel on.
 */
package com.raltetia.roktsdk.ui

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.saveable
import com.raltetia.common.api.FontFamilyStore
import com.raltetia.common.api.ResumeLifecycleHandler
import com.raltetia.common.api.RoktLifeCycleObserver
import com.raltetia.core.di.ViewModelAssistedFactory
import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.core.model.diagnostic.SeverityModel
import com.raltetia.core.model.event.EventNameValueModel
import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.core.model.layout.ExperienceModel
import com.raltetia.core.model.placement.toEventType
import com.raltetia.core.model.plugin.PluginModel
import com.raltetia.core.models.InitState
import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.ui.BaseViewModel
import com.raltetia.core.ui.BoundingBoxWarningType
import com.raltetia.core.ui.LinkTarget
import com.raltetia.core.uimodel.ActionUiModel
import com.raltetia.core.uimodel.BottomSheetUiModel
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.OverlayUiModel
import com.raltetia.core.uimodel.ResponseOptionUiModel
import com.raltetia.core.uimodel.UiModel
import com.raltetia.core.uimodel.getDistributionUiModel
import com.raltetia.core.uimodel.getViewableItems
import com.raltetia.core.uimodel.toSignalTypeModel
import com.raltetia.core.uimodel.toUiModel
import com.raltetia.core.uimodel.transformBreakpoints
import com.raltetia.core.utilities.Utils
import com.raltetia.data.api.RoktDiagnosticRepository
import com.raltetia.data.api.RoktEventRepository
import com.raltetia.data.api.RoktLayoutRepository
import com.raltetia.data.api.RoktSignalTimeOnSiteRepository
import com.raltetia.data.api.RoktTimingsRepository
import com.raltetia.roktsdk.ApplicationStateRepository
import com.raltetia.roktsdk.DeviceConfigurationProvider
import com.raltetia.roktsdk.ExecuteLifeCycleObserver
import com.raltetia.roktsdk.PartnerDataInfo
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.RoktEvent
import com.raltetia.roktsdk.RoktEventListener
import com.raltetia.roktsdk.RoktSdkContract
import java.util.Date
import kotlinx.coroutines.flow.catch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Implements LayoutCloseHandler so code holding a closable reference can call closeLayout. It
 * implements ResumeLifecycleHandler so resume runs when the app comes back after a response link
 * was opened.
 */
internal class RoktViewModel(
    private val roktLayoutRepository: RoktLayoutRepository,
    private val eventRepository: RoktEventRepository,
    private val roktSignalTimeOnSiteRepository: RoktSignalTimeOnSiteRepository,
    private val roktDiagnosticRepository: RoktDiagnosticRepository,
    private val timingsRepository: RoktTimingsRepository,
    private val roktSdkConfig: RoktSdkConfig,
    private val deviceConfigurationProvider: DeviceConfigurationProvider,
    val applicationStateRepository: ApplicationStateRepository,
    val partnerInfo: PartnerDataInfo,
    val pluginId: String,
    val fontFamilyStore: FontFamilyStore,
    private val roktEventCallback: Rokt.RoktEventCallback? = null,
    private val lifeCycleObserver: RoktLifeCycleObserver,
    private val executeLifeCycleObserver: ExecuteLifeCycleObserver,
    private val savedStateHandle: SavedStateHandle
) : BaseViewModel<BaseContract.Event, RoktSdkContract.SdkViewState, RoktSdkContract.Effect>(),
    LayoutCloseHandler,
    ResumeLifecycleHandler {

    init {
        // Starts observing the execute lifecycle as soon as the view model is built, before any
        // event arrives.
        executeLifeCycleObserver.observe()
    }

    /**
     * Index into plugin.slots of the offer currently shown. It starts at 0 and is restored from
     * saved state after recreation.
     */
    private var currentOffer: Int by savedStateHandle.saveable { mutableStateOf(0) }
    /**
     * Keeps onLoad to one call, even after the view model is recreated from saved state.
     */
    private var isLoadEventSent: Boolean by savedStateHandle.saveable { mutableStateOf(false) }
    /**
     * Keeps the timings post to one call across recreation.
     */
    private var isTimingsEventSent: Boolean by savedStateHandle.saveable { mutableStateOf(false) }
    /**
     * Keeps the first-positive-engagement notification to one occurrence across recreation.
     */
    private var didSendFirstPositiveEvent: Boolean by savedStateHandle.saveable {
        mutableStateOf(false)
    }
    /**
     * Keys and values set through SetCustomState. The map is passed whole into every
     * ComponentState that emitCurrentViewState builds.
     */
    private val customStateMap: MutableMap<String, Int> by savedStateHandle.saveable {
        mutableStateOf(
            mutableMapOf<String, Int>()
        )
    }

    /**
     * Not saved, so it only prevents a second unload within this instance's life.
     */
    private var isUnloadSent = false

    /**
     * Assigned only when getExperience returns a LayoutExperienceModel. Several event branches
     * read it directly and would throw before then; handleError and sendAttributes check
     * isInitialized first.
     */
    internal lateinit var layoutModel: ExperienceModel.LayoutExperienceModel
    /**
     * Number of offers visible at once. It defaults to a single item and is replaced by the
     * distribution model's value when the layout provides one.
     */
    internal var viewableItems: List<Int> = listOf(NEXT_OFFER)
    /**
     * Breakpoint values taken from the plugin layout's transformed breakpoint map, in map order.
     */
    internal lateinit var breakpoint: List<Int>

    /**
     * Set in loadLayoutExperience for the embedded plugin whose target selector matches the
     * current location.
     */
    internal lateinit var plugin: PluginModel
    internal lateinit var uiModel: UiModel
    /**
     * Holds the URL string from UrlSelection or the ResponseOptionUiModel from a response link.
     * Only the response model triggers the time-on-site end and the offer advance when the tab
     * closes or the URL opens.
     */
    private var currentSession: AtomicReference<Any> = AtomicReference()
    /**
     * Written by the load, saved-load and SystemAppearance events. It is read whenever a layout is
     * turned into a UI model and whenever the view state is emitted.
     */
    internal val isDarkModeEnabled = AtomicBoolean(false)

    /**
     * Passed to the event callback so the receiver can send attributes back through
     * sendAttributes.
     */
    private val roktEventHandler =
        Rokt.RoktEventHandler(::sendAttributes)

    /**
     * Notifies the optional callback and every current listener once. It then sets the saved flag,
     * so later positive responses only get the PositiveEngagement event.
     */
    private val onPositiveEventHandler: () -> Unit = {
        if (!didSendFirstPositiveEvent) {
            roktEventCallback?.onEvent(
                Rokt.RoktEventType.FirstPositiveEngagement,
                roktEventHandler
            )
            roktEventListeners.forEach { listener ->
                listener.onEvent(
                    RoktEvent.FirstPositiveEngagement(
                        pluginId,
                        ::sendAttributes
                    )
                )
            }
            didSendFirstPositiveEvent = true
        }
    }

    /**
     * Re-queried from the repository on every access, so listeners registered after this view
     * model was created are included.
     */
    private val roktEventListeners: List<RoktEventListener>
        get() = applicationStateRepository.getAllEventListener(partnerInfo.viewName)

    /**
     * Loads the previously saved placement from the layout repository
     * instead of requesting the layout again.
     */
    private fun getSavedPlacement() {
        // The saved experience's plugin of this view model is shown at its saved offer. A null
        // saved placement leaves the state untouched.
        safeLaunch {
            call(roktLayoutRepository.getSavedPlacement()) { placement ->
                placement?.let {
                    setEffect { RoktSdkContract.Effect.LayoutLoaded }
                    SavedPlacementHandler(this@RoktViewModel)(it)
                }
            }
        }
    }

    /**
     * Dispatches each event; event types not listed fall through to the else branch and are
     * ignored.
     */
    override suspend fun handleEvents(event: BaseContract.Event) {
        with(event) {
            when (this) {
                is BaseContract.Event.LoadLayoutExperience -> {
                    // Stored before loading so that toUiModel builds colours for the requested
                    // mode.
                    this@RoktViewModel.isDarkModeEnabled.set(isDarkModeEnabled)
                    loadLayoutExperience(currentLocation)
                }

                is BaseContract.Event.FirstOfferLoaded -> {
                    // Posts the first-load impressions and, once only, the timings.
                    sendFirstOfferLoadedImpression(viewableItems)
                }

                is BaseContract.Event.UrlSelection -> {
                    handleUrlSelection(this)
                }

                is BaseContract.Event.NextOfferLoaded -> {
                    currentOffer = offerId
                    sendNextOfferLoadedImpression(offerId, viewableItems)
                }

                is BaseContract.Event.NextOfferProgressed -> {
                    // Unlike NextOfferLoaded, this also re-emits the view state, so the UI moves
                    // to the new index as well as recording its impressions.
                    currentOffer = offerId
                    emitCurrentViewState(currentOffer)
                    sendNextOfferLoadedImpression(offerId, viewableItems)
                }

                is BaseContract.Event.ResponseButtonSelected -> {
                    handleResponseSelection(this)
                }

                BaseContract.Event.FirstUserInteraction -> {
                    sendFirstUserInteraction()
                }

                BaseContract.Event.LayoutLoaded -> {
                    // The saved flag stops a recreated view model from calling onLoad a second
                    // time.
                    if (isLoadEventSent.not()) {
                        getEventsCallback()?.onLoad()
                        isLoadEventSent = true
                    }

                    // Bottom sheets and overlays are registered as closable so closeLayout can
                    // reach them; sendUnload removes them again. uiModel must already be set here.
                    if (uiModel is BottomSheetUiModel || uiModel is OverlayUiModel) {
                        applicationStateRepository.addClosableReference(this@RoktViewModel)
                    }
                }

                BaseContract.Event.LayoutUnLoaded -> {
                    sendUnload()
                }

                BaseContract.Event.CloseSelection -> {
                    // Close and dismiss differ only in the initiator value and in the effect that
                    // is sent.
                    sendDismissEvent(CLOSE_BUTTON)
                    roktEventListeners.forEach { listener ->
                        listener.onEvent(RoktEvent.PlacementClosed(pluginId))
                    }
                    setEffect { RoktSdkContract.Effect.CloseSelection }
                }

                BaseContract.Event.DismissSelection -> {
                    sendDismissEvent(DISMISSED)
                    roktEventListeners.forEach { listener ->
                        listener.onEvent(RoktEvent.PlacementClosed(pluginId))
                    }
                    setEffect { RoktSdkContract.Effect.DismissSelection }
                }

                is BaseContract.Event.LoadSavedLayout -> {
                    this@RoktViewModel.isDarkModeEnabled.set(isDarkModeEnabled)
                    getSavedPlacement()
                }

                is BaseContract.Event.CaptureAttributes -> {
                    sendAttributes(attributes)
                }

                is BaseContract.Event.UiException -> {
                    roktDiagnosticRepository.postDiagnostics(
                        message = DiagnosticErrorTypeModel.VIEW,
                        callStack = Utils.run { throwable.toDiagnosticsString() },
                        severity = SeverityModel.WARNING,
                        sessionId = layoutModel.sessionId
                    )
                }

                is BaseContract.Event.CustomTabClosed -> {
                    // Ends time on site as not user-set, but only for response-option links. The
                    // session is then cleared. offerId = currentOffer makes NavigateToNextOffers
                    // use a step of 0. Example: URL success moved currentOffer from 2 to 3, so
                    // closing the tab shows index 3, or completes the placement if there are only
                    // 3 slots.
                    if (currentSession.get() is ResponseOptionUiModel) {
                        (currentSession.get() as ResponseOptionUiModel).let {
                            roktSignalTimeOnSiteRepository.recordTimeOnSiteEndTime(
                                instanceGuid = it.instanceGuid,
                                isEndTimeSetByUser = false
                            )
                        }
                    }
                    currentSession.set(null)
                    if (moveToNextOffer) {
                        setEvent(BaseContract.Event.NavigateToNextOffers(breakpointIndex = null, offerId = currentOffer))
                    }
                }

                is BaseContract.Event.UrlOpenedSuccessfully -> {
                    // Plain URL selections store a String, so only response links with
                    // moveToNextOffer advance the offer here. Registering the resume handler makes
                    // the move show when the app returns.
                    if (currentSession.get() is ResponseOptionUiModel && moveToNextOffer) {
                        incrementOfferIfRequired(NEXT_OFFER)
                        lifeCycleObserver.registerResumeHandler(this@RoktViewModel)
                    }
                }

                is BaseContract.Event.UrlError -> {
                    // URL failures are reported at ERROR severity, whereas UI exceptions use
                    // WARNING.
                    roktDiagnosticRepository.postDiagnostics(
                        message = DiagnosticErrorTypeModel.URL,
                        callStack = Utils.run { throwable.toDiagnosticsString() },
                        severity = SeverityModel.ERROR,
                        sessionId = layoutModel.sessionId
                    )
                    if (moveToNextOffer) {
                        // The offer is advanced only when the event asks for it; the navigation
                        // then re-shows currentOffer with a step of 0.
                        if (incrementOffer) incrementOfferIfRequired(NEXT_OFFER)
                        setEvent(BaseContract.Event.NavigateToNextOffers(breakpointIndex = null, offerId = currentOffer))
                    }
                }

                is BaseContract.Event.NavigateToNextOffers -> {
                    // A non-null offerId means currentOffer was already advanced, so the step is
                    // 0. Otherwise the step comes from the breakpoint's viewable items, or is
                    // NEXT_OFFER. Example: offerId null, breakpoint giving 2, currentOffer 3 gives
                    // index 5. currentOffer itself is not changed here.
                    val nextOffer = if (this.offerId != null) {
                        0
                    } else {
                        breakpointIndex?.let {
                            getViewableItems(it, viewableItems)
                        } ?: NEXT_OFFER
                    }
                    val nextOfferIndex = currentOffer + nextOffer
                    // Past the last slot, the placement completes only when closeOnComplete is
                    // set; otherwise nothing is emitted.
                    if (nextOfferIndex < plugin.slots.size && currentOffer >= 0) {
                        emitCurrentViewState(nextOfferIndex)
                    } else if (plugin.outerLayoutSchema.closeOnComplete) {
                        // Overlays and bottom sheets report that no offers are left, while
                        // embedded layouts report that they collapsed.
                        val action = if (uiModel is OverlayUiModel ||
                            uiModel is BottomSheetUiModel
                        ) {
                            NO_MORE_OFFERS_TO_SHOW
                        } else {
                            COLLAPSED
                        }
                        sendDismissEvent(action)
                        roktEventListeners.forEach { listener ->
                            listener.onEvent(RoktEvent.PlacementCompleted(pluginId))
                        }
                        setEffect { RoktSdkContract.Effect.PlacementCompleted }
                    }
                }

                is BaseContract.Event.NavigateToPreviousOffers -> {
                    // At the first offer nothing happens. Otherwise the view steps back by the
                    // breakpoint's viewable items, or by NEXT_OFFER, without changing
                    // currentOffer.
                    if (currentOffer > 0) {
                        val previousOffer = breakpointIndex?.let {
                            getViewableItems(it, viewableItems)
                        } ?: NEXT_OFFER
                        emitCurrentViewState(currentOffer - previousOffer)
                    }
                }

                is BaseContract.Event.BoundingBoxWarning -> {
                    // Maps the warning type to a diagnostic at WARNING severity.
                    reportBoundingBoxWarning(type)
                }

                is BaseContract.Event.PlacementInteractive -> {
                    // The plugin id is sent as the token of the interactive and ready
                    // notifications.
                    roktEventListeners.forEach { listener ->
                        listener.onEvent(RoktEvent.PlacementInteractive(token = pluginId))
                    }
                }

                is BaseContract.Event.PlacementReady -> {
                    roktEventListeners.forEach { listener ->
                        listener.onEvent(RoktEvent.PlacementReady(token = pluginId))
                    }
                }

                is BaseContract.Event.SetCustomState -> {
                    // Stores the value and re-emits the view state with the updated map.
                    handleCustomStateChange(this)
                }

                is BaseContract.Event.SystemAppearance -> {
                    // Only stores the flag; the view state is not re-emitted here.
                    this@RoktViewModel.isDarkModeEnabled.set(isDarkModeEnabled)
                }

                else -> Unit
            }
        }
    }

    /**
     * The session id is null when the failure happens before any layout loaded, for example when
     * the experience request fails.
     */
    override fun handleError(exception: Throwable) {
        super.handleError(exception)
        safeLaunchWithCatch {
            roktDiagnosticRepository.postDiagnostics(
                message = DiagnosticErrorTypeModel.ERROR,
                callStack = Utils.run { exception.toDiagnosticsString() },
                severity = SeverityModel.ERROR,
                sessionId = if (::layoutModel.isInitialized) layoutModel.sessionId else null
            )
        }
    }

    /**
     * Called through the closable reference registered on LayoutLoaded. It posts a
     * partner-triggered dismissal before sending the CloseLayout effect.
     */
    override fun closeLayout() {
        safeLaunch {
            sendDismissEvent(PARTNER_TRIGGERED)
            setEffect { RoktSdkContract.Effect.CloseLayout }
        }
    }

    override fun resume() {
        // A non-null offerId gives a step of 0, so this re-shows currentOffer, which the
        // successful URL open had already advanced.
        setEvent(BaseContract.Event.NavigateToNextOffers(breakpointIndex = null, offerId = currentOffer))
    }

    private fun handleUrlSelection(event: BaseContract.Event.UrlSelection) {
        // A String is stored, so the response-option checks in CustomTabClosed and
        // UrlOpenedSuccessfully do not match for plain links.
        currentSession.set(event.url)
        when (event.linkTarget) {
            LinkTarget.Internal -> setEffect { RoktSdkContract.Effect.OpenUrlInternal(event.url) }
            LinkTarget.External -> setEffect {
                RoktSdkContract.Effect.OpenUrlExternal(
                    event.url
                )
            }

            LinkTarget.Passthrough -> TODO()
        }
    }

    private suspend fun loadLayoutExperience(currentLocation: String) {
        // Without a completed initialisation, no request is made and only the NotInitialized
        // effect is sent.
        if (roktSdkConfig.initState != InitState.INITIALZED) {
            setEffect { RoktSdkContract.Effect.NotInitialized }
            return
        }
        // The request uses the partner's view name and attributes, plus the colour mode resolved
        // from the partner's app configuration.
        call(
            roktLayoutRepository.getExperience(
                partnerInfo.viewName,
                partnerInfo.attributes,
                deviceConfigurationProvider.getColorMode(partnerInfo.partnerAppConfigMode?.colorMode)
            ).catch { error ->
                // No experience: reported, the loading indicator goes, and the execute unloads.
                handleError(error)
                getEventsCallback()?.onShouldHideLoadingIndicator()
                roktEventListeners.forEach { it.onEvent(RoktEvent.PlacementFailure()) }
                setEffect { RoktSdkContract.Effect.Unload(Rokt.UnloadReasons.NETWORK_ERROR) }
            }
        ) { response ->
            setEffect { RoktSdkContract.Effect.LayoutLoaded }
            // Both the callback and the listeners are told to hide the loading indicator before
            // the plugins are processed.
            getEventsCallback()?.onShouldHideLoadingIndicator()
            roktEventListeners.forEach { it.onEvent(RoktEvent.HideLoadingIndicator) }

            // Any other response type gets the LayoutLoaded effect and the hide-indicator calls,
            // but no state.
            if (response is ExperienceModel.LayoutExperienceModel) {
                layoutModel = response

                // The NoPlugins effect is sent, and the loop below then has nothing to process.
                if (layoutModel.plugins.isEmpty()) {
                    setEffect { RoktSdkContract.Effect.NoPlugins }
                }

                // Each plugin's outer layout decides its path. Bottom sheets and overlays each
                // send two effects, and embedded plugins are taken only when their selector
                // matches. If several match, the last one wins; if none matches, no state is
                // emitted.
                response.plugins.forEach { pluginModel ->
                    when (
                        pluginModel.outerLayoutSchema.layout.toUiModel(
                            isDarkModeEnabled.get()
                        )
                    ) {
                        is BottomSheetUiModel -> setEffect {
                            // Carries the ids needed to host this plugin. It is followed by a
                            // second effect built from this view model and the plugin.
                            RoktSdkContract.Effect.BottomSheetPlugin(
                                pageInstanceGuid = layoutModel.placementContext.pageInstanceGuid,
                                configId = pluginModel.id,
                                pluginName = pluginModel.name,
                                instanceGuid = pluginModel.instanceGuid,
                                token = pluginModel.token
                            )
                        }.also { setEffect(BottomSheetLayoutEffect(this@RoktViewModel, pluginModel)) }

                        is OverlayUiModel -> setEffect {
                            RoktSdkContract.Effect.OverlayPlugin(
                                pageInstanceGuid = layoutModel.placementContext.pageInstanceGuid,
                                configId = pluginModel.id,
                                pluginName = pluginModel.name,
                                instanceGuid = pluginModel.instanceGuid,
                                token = pluginModel.token
                            )
                        }.also { setEffect(OverlayLayoutEffect(this@RoktViewModel, pluginModel)) }

                        else -> {
                            // Only the embedded plugin targeted at the requested location becomes
                            // this view model's plugin, UI model and breakpoints.
                            if (currentLocation == pluginModel.targetElementSelector) {
                                uiModel = pluginModel.outerLayoutSchema.layout.toUiModel(
                                    isDarkModeEnabled.get()
                                )
                                plugin = pluginModel
                                breakpoint =
                                    plugin.outerLayoutSchema.layout.breakpoints.transformBreakpoints().values.toList()
                                // Keeps the current viewableItems when the layout has no
                                // distribution model or no value for it.
                                uiModel.getDistributionUiModel()?.viewableItems?.let {
                                    viewableItems = it
                                }
                                // Shows currentOffer, which is 0 on a fresh load and the saved
                                // value after recreation.
                                emitCurrentViewState()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Allows moving past the last slot only when closeOnComplete is set, so a later navigation can
     * complete the placement. Example with 3 slots at index 2: without closeOnComplete it stays at
     * 2; with it, it becomes 3.
     */
    private fun incrementOfferIfRequired(increment: Int) {
        if (plugin.outerLayoutSchema.closeOnComplete ||
            currentOffer + increment < plugin.slots.size
        ) {
            currentOffer += increment
        }
    }

    private suspend fun handleResponseSelection(event: BaseContract.Event.ResponseButtonSelected) {
        // Anything other than a ResponseOptionUiModel is ignored, and no engagement is reported
        // for it.
        val uiModel = event.response as? ResponseOptionUiModel ?: return
        roktEventListeners.forEach { listener ->
            listener.onEvent(RoktEvent.OfferEngagement(token = pluginId))
        }
        // Every selection reports OfferEngagement; positive ones also send the first-positive
        // notification and PositiveEngagement.
        if (uiModel.isPositive) {
            onPositiveEventHandler.invoke()
            roktEventListeners.forEach { listener ->
                listener.onEvent(RoktEvent.PositiveEngagement(token = pluginId))
            }
        }

        // Links are opened only for the Url action with a non-empty URL; other actions, except
        // CaptureOnly, post nothing.
        if (uiModel.action == ActionUiModel.Url && !uiModel.url.isNullOrEmpty()) {
            currentSession.set(uiModel)
            when (event.linkTarget) {
                LinkTarget.Internal -> {
                    // For internal links the offer is advanced while the effect is built. For
                    // external links that happens on UrlOpenedSuccessfully.
                    setEffect {
                        if (event.moveToNextOffer) incrementOfferIfRequired(NEXT_OFFER)
                        RoktSdkContract.Effect.OpenUrlInternal(
                            uiModel.url ?: "",
                            event.moveToNextOffer
                        )
                    }
                }

                LinkTarget.External -> setEffect {
                    RoktSdkContract.Effect.OpenUrlExternal(
                        uiModel.url ?: "",
                        event.moveToNextOffer
                    )
                }

                LinkTarget.Passthrough -> TODO()
            }
            // Time on site starts when the link is opened, and external links are marked as opened
            // in a new tab.
            roktSignalTimeOnSiteRepository.recordTimeOnSiteStartTime(
                sessionId = layoutModel.sessionId,
                instanceGuid = uiModel.instanceGuid,
                token = uiModel.token,
                pageInstanceGuid = layoutModel.placementContext.pageInstanceGuid,
                isOpenOnNewTab = event.linkTarget == LinkTarget.External
            )
            // The posted signal comes from the response's own signal type, with the response's
            // instance guid as parent.
            eventRepository.postEvent(
                event = uiModel.signalType.toSignalTypeModel().toEventType(),
                sessionId = layoutModel.sessionId,
                parentGuid = uiModel.instanceGuid,
                token = uiModel.token
            )
        } else if (uiModel.action == ActionUiModel.CaptureOnly) {
            // Capture-only responses post the same signal without opening anything.
            eventRepository.postEvent(
                event = uiModel.signalType.toSignalTypeModel().toEventType(),
                sessionId = layoutModel.sessionId,
                parentGuid = uiModel.instanceGuid,
                token = uiModel.token
            )
            if (event.moveToNextOffer) {
                // No breakpoint index is given, so if offerId is null the step falls back to
                // NEXT_OFFER.
                setEvent(BaseContract.Event.NavigateToNextOffers(breakpointIndex = null))
            }
        }
    }

    private fun handleCustomStateChange(event: BaseContract.Event.SetCustomState) {
        // Sets the key's value, replacing any earlier value for the same key.
        customStateMap[event.key] = event.value
        emitCurrentViewState()
    }

    /**
     * Singular send impression, visual impression event call on Slot and its Creative
     *
     */
    private suspend fun sendFirstOfferLoadedImpression(viewableItems: Int) {
        // Sets the interactive time and plugin attributes before posting, so the timings carry
        // them.
        if (isTimingsEventSent.not()) {
            timingsRepository.setPlacementInteractiveTime()
            timingsRepository.setPluginAttributes(
                id = plugin.id,
                name = plugin.name
            )
            // Timings are posted in their own caught launch, so a failure does not stop the
            // impressions below.
            safeLaunchWithCatch { timingsRepository.postTimings() }
            isTimingsEventSent = true
        }

        sendPlacementImpression()
        // Loops over the first min(viewableItems, slot count) slots. Example: 3 viewable and 2
        // slots posts for slots 0 and 1.
        for (i in 0 until viewableItems.coerceAtMost(plugin.slots.size)) {
            // Slot.Token, Slot.InstanceGuid
            eventRepository.postEvent(
                event = EventTypeModel.SignalImpression,
                parentGuid = plugin.slots[i].instanceGuid,
                token = plugin.slots[i].token,
                sessionId = layoutModel.sessionId
            )

            // Creative.Token, Creative.InstanceGuid
            eventRepository.postEvent(
                event = EventTypeModel.SignalImpression,
                parentGuid = plugin.slots[i].offer?.creative?.instanceGuid.orEmpty(),
                token = plugin.slots[i].offer?.creative?.token.orEmpty(),
                sessionId = layoutModel.sessionId
            )
        }

        // Plugin.Token, Plugin.InstanceGuid
        eventRepository.postEvent(
            event = EventTypeModel.SignalLoadComplete,
            parentGuid = plugin.instanceGuid,
            token = plugin.token,
            sessionId = layoutModel.sessionId
        )
    }

    /**
     *  Visual impression event call on Slot and its Creative, based on items viewable upon scrolling the carousel
     *
     */
    private suspend fun sendNextOfferLoadedImpression(offerId: Int, viewableItems: Int = NEXT_OFFER) {
        // Covers the viewableItems slots starting at offerId. Example: offerId 2 with 2 viewable
        // posts for slots 2 and 3.
        for (i in offerId until offerId + viewableItems) {
            eventRepository.postEvent(
                event = EventTypeModel.SignalImpression,
                parentGuid = plugin.slots[i].instanceGuid,
                token = plugin.slots[i].token,
                sessionId = layoutModel.sessionId
            )

            eventRepository.postEvent(
                event = EventTypeModel.SignalImpression,
                parentGuid = plugin.slots[i].offer?.creative?.instanceGuid.orEmpty(),
                token = plugin.slots[i].offer?.creative?.token.orEmpty(),
                sessionId = layoutModel.sessionId
            )
        }
    }

    /**
     * Service event call with Plugin (Placement) token and respective StartTime and EndTime
     *
     */
    private suspend fun sendPlacementImpression() {
        // Start and end come from the execute state bag when it exists; otherwise each falls back
        // to the current time.
        val placementStartTime = applicationStateRepository.getExecuteStateBag(partnerInfo.executeId)?.run {
            Date(this.eventStartTimestamp)
        } ?: Date()
        val placementEndTime = applicationStateRepository.getExecuteStateBag(partnerInfo.executeId)?.run {
            Date(this.eventEndTimeStamp)
        } ?: Date()

        // The placement impression carries the start time, the render engine name and the
        // completion time. Both times are formatted with the shared date format.
        eventRepository.postEvent(
            event = EventTypeModel.SignalImpression,
            parentGuid = plugin.instanceGuid,
            token = plugin.token,
            sessionId = layoutModel.sessionId,
            extraMetadata = listOf(
                EventNameValueModel(KEY_PAGE_SIGNAL_LOAD_START, Utils.getRoktDateFormat().format(placementStartTime)),
                EventNameValueModel(KEY_PAGE_RENDER_ENGINE, LAYOUTS_RENDER_ENGINE),
                EventNameValueModel(KEY_PAGE_SIGNAL_LOAD_COMPLETE, Utils.getRoktDateFormat().format(placementEndTime))
            )
        )
    }

    /**
     * Posted as an activation signal against the plugin.
     */
    private suspend fun sendFirstUserInteraction() {
        eventRepository.postEvent(
            event = EventTypeModel.SignalActivation,
            parentGuid = plugin.instanceGuid,
            token = plugin.token,
            sessionId = layoutModel.sessionId
        )
    }

    private suspend fun sendDismissEvent(dismissReason: String) {
        // The reason is sent as the initiator metadata value.
        eventRepository.postEvent(
            event = EventTypeModel.SignalDismissal,
            parentGuid = plugin.instanceGuid,
            token = plugin.token,
            sessionId = layoutModel.sessionId,
            extraMetadata = listOf(
                EventNameValueModel(KEY_INITIATOR, dismissReason)
            )
        )
    }

    /**
     * Returns null when the execute has no state bag or no callback.
     */
    private fun getEventsCallback(): Rokt.RoktCallback? =
        applicationStateRepository.getExecuteStateBag(partnerInfo.executeId)
            ?.callback?.get() as Rokt.RoktCallback?

    internal fun sendAttributes(attributes: Map<String, String>) {
        // Launches its own coroutine so it can be called from non-suspending code such as the
        // event handler passed to callbacks.
        safeLaunch {
            // Attributes captured before a layout has loaded are dropped.
            if (::layoutModel.isInitialized) {
                eventRepository.postEvent(
                    event = EventTypeModel.CaptureAttributes,
                    token = layoutModel.token,
                    sessionId = layoutModel.sessionId,
                    parentGuid = layoutModel.placementContext.pageInstanceGuid,
                    attributes = attributes.map { (key, value) ->
                        EventNameValueModel(name = key, value = value)
                    }
                )
            }
        }
    }

    private fun sendUnload() {
        // The flag is set first, so only the first call reports the FINISHED unload. The closable
        // reference is removed only when uiModel was set and is a sheet or overlay, mirroring
        // LayoutLoaded.
        if (isUnloadSent.not()) {
            isUnloadSent = true
            getEventsCallback()?.onUnload(Rokt.UnloadReasons.FINISHED)
            if (::uiModel.isInitialized) {
                if (uiModel is BottomSheetUiModel || uiModel is OverlayUiModel) {
                    applicationStateRepository.removeClosableReference(this@RoktViewModel)
                }
            }
        }
    }

    override fun onCleared() {
        // Sends the unload if the UI never did, then stops receiving resume calls.
        sendUnload()
        lifeCycleObserver.deregister(this)
        super.onCleared()
    }

    private suspend fun reportBoundingBoxWarning(type: BoundingBoxWarningType) {
        // Each warning type maps to its own diagnostic type and a short message, which is sent as
        // the call stack.
        val (error, message) = when (type) {
            BoundingBoxWarningType.LAYOUT_CUTOFF ->
                DiagnosticErrorTypeModel.LAYOUT_CUTOFF to
                    "Layout cut off"

            BoundingBoxWarningType.LAYOUT_HIDDEN ->
                DiagnosticErrorTypeModel.LAYOUT_HIDDEN to
                    "Layout hidden"

            BoundingBoxWarningType.LAYOUT_MISSIZED ->
                DiagnosticErrorTypeModel.LAYOUT_MISSIZED to
                    "Layout missized"
        }

        roktDiagnosticRepository.postDiagnostics(
            message = error,
            callStack = message,
            severity = SeverityModel.WARNING,
            sessionId = layoutModel.sessionId
        )
    }

    /**
     * Gives other code the saved index without exposing its setter.
     */
    internal fun getCurrentOffer(): Int = currentOffer

    /**
     * The index shown may differ from currentOffer, as when navigating. The creative copy falls
     * back to an empty value when the index has no slot.
     */
    internal fun emitCurrentViewState(
        currentOfferIndex: Int = currentOffer
    ) {
        setSuccessState(
            RoktSdkContract.SdkViewState(
                uiModel,
                ComponentState(
                    currentOffer = currentOfferIndex,
                    totalOffer = plugin.slots.size,
                    breakpoints = breakpoint,
                    creativeCopy = plugin.slots.getOrNull(currentOfferIndex)?.offer?.creative?.copy.orEmpty(),
                    viewableItems = viewableItems,
                    isDarkModeEnabled = isDarkModeEnabled.get(),
                    customStateMap = customStateMap
                ),
                plugin.id
            )
        )
    }

    companion object {
        /**
         * Default step for moving between offers and the default number of viewable items.
         */
        private const val NEXT_OFFER = 1

        // End Reasons
        private const val CLOSE_BUTTON = "CLOSE_BUTTON"
        /**
         * Each of these values is sent as the initiator of a dismissal event.
         */
        private const val COLLAPSED = "COLLAPSED"
        private const val NO_MORE_OFFERS_TO_SHOW = "NO_MORE_OFFERS_TO_SHOW"
        private const val PARTNER_TRIGGERED = "PARTNER_TRIGGERED"
        private const val DISMISSED = "DISMISSED"

        // Placement ImpressionData
        private const val KEY_PAGE_SIGNAL_LOAD_START = "pageSignalLoadStart"
        /**
         * Metadata keys of the placement impression sent by sendPlacementImpression.
         */
        private const val KEY_PAGE_SIGNAL_LOAD_COMPLETE = "pageSignalLoadComplete"
        private const val KEY_PAGE_RENDER_ENGINE = "pageRenderEngine"
        private const val LAYOUTS_RENDER_ENGINE = "Layouts"

        //Dismissal Reason
        private const val KEY_INITIATOR = "initiator"
    }

    /**
     * create receives only the SavedStateHandle; whatever implements this interface supplies the
     * constructor's other arguments.
     */
    interface Factory : ViewModelAssistedFactory<RoktViewModel> {

        override fun create(handle: SavedStateHandle): RoktViewModel
    }
}

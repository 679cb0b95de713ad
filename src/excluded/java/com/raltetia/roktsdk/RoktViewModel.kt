/*
 * Turns contract events into layout state, listener events and partner callbacks for one placement
 * identified by pluginId. A layout response comes either from the repository flow
 * (ComposableInitialLoad) or from the cache (XmlInitialLoad); handleSavedExperience keeps the
 * entry for this plugin, fills the token map and publishes the response as JSON in the success
 * state. UX events from the rendered layout then drive effects, listener notifications and load,
 * timing, first-engagement and unload signals, and atomic flags keep each of those signals to at
 * most once per instance. Platform events are sent with the token map built during loading, and a
 * partner-initiated close sends a dismissal signal before the CloseLayout effect.
 */
package com.raltetia.roktsdk

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.raltetia.core.ui.BaseViewModel
import com.raltetia.data.impl.repository.RealTimeEventStore
import com.raltetia.roktsdk.ui.LayoutCloseHandler
import diagnostics.DiagnosticEvent
import diagnostics.DiagnosticLevel
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import layout.LayoutResponse
import layout.PlacementType
import layout.Plugin
import navigation.OpenUrlTarget
import repository.EventRepository
import repository.RoktDiagnosticRepository
import repository.RoktLayoutRepository
import repository.TimingsRepository
import sdkconfig.PluginViewState
import sdkconfig.RoktSdkConfig
import sdkconfig.SdkInitState
import tracking.EventAttribute
import tracking.EventType
import uxevent.PlatformEvent
import uxevent.SdkEvent

/**
 * The main view model for the SDK, handling all interactions with the layout
 * and business logic before it's exposed through the RoktSdkContract
 */
internal class RoktViewModel internal constructor(
    internal val roktLayoutRepository: RoktLayoutRepository,
    internal val eventRepository: EventRepository,
    internal val roktDiagnosticRepository: RoktDiagnosticRepository,
    internal val timingsRepository: TimingsRepository,
    private val roktSdkConfig: RoktSdkConfig,
    private val deviceConfigurationProvider: DeviceConfigurationProvider,
    internal val applicationStateRepository: ApplicationStateRepository,
    internal val partnerInfo: PartnerDataInfo,
    private val pluginId: String,
    private val realTimeEventStore: RealTimeEventStore,
    private val roktEventCallback: Rokt.RoktEventCallback? = null,
    private val executeLifeCycleObserver: ExecuteLifeCycleObserver,
    private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel<RoktSdkContract.Event, RoktSdkContract.SdkViewState, RoktSdkContract.Effect>(),
    LayoutCloseHandler {
    /**
     * Holds the JSON that is published as the layout and stays empty until handleSavedExperience
     * encodes a response that has a placement.
     */
    private var experienceResponse: String = ""

    /**
     * ComposableInitialLoad fetches a fresh layout, while XmlInitialLoad only reads what the
     * repository has cached.
     */
    override suspend fun handleEvents(event: RoktSdkContract.Event) {
        when (event) {
            RoktSdkContract.Event.ComposableInitialLoad -> loadLayoutExperience()
            is RoktSdkContract.Event.PlatformEventSelected -> {
                handlePlatformEvents(event.events)
            }
            is RoktSdkContract.Event.UxEventSelected -> {
                handleUxEvent(event.event)
            }
            RoktSdkContract.Event.XmlInitialLoad -> getSavedExperience()
            is RoktSdkContract.Event.ViewStateChanged -> {
                // Uses the same view name, attributes and cache config as loading, so the
                // repository can key the view state alongside the cached layout.
                roktLayoutRepository.onViewStateChanged(
                    partnerInfo.viewName,
                    partnerInfo.attributes,
                    partnerInfo.partnerCacheConfig,
                    event.viewState.toPluginViewState(),
                )
            }
        }
    }

    /**
     * Maps instance GUID to token and is filled in handleSavedExperience; platform events sent
     * before a layout is processed get whatever the map holds at that moment, possibly nothing.
     */
    private val tokenMap: MutableMap<String, String> = mutableMapOf()
    /**
     * Only encoding happens in this class, and ignoreUnknownKeys affects decoding only.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * These flags keep the load callback, timings, first positive engagement and unload each to a
     * single send per view model instance.
     */
    private var isLoadEventSent = AtomicBoolean(false)
    private var isTimingsEventSent = AtomicBoolean(false)
    private var didSendFirstPositiveEvent = AtomicBoolean(false)
    private var isUnloadSent = AtomicBoolean(false)
    /**
     * Set in handleSavedExperience; the Loaded and finish branches of handleUxEvent and
     * sendDismissEvent read these without an isInitialized check, so they assume a layout has
     * already been processed.
     */
    private lateinit var layoutModel: LayoutResponse
    private lateinit var plugin: Plugin
    /**
     * Loaded only on the cached path, so the composable path publishes a null viewState.
     */
    private var pluginViewState: PluginViewState? = null

    private val sentDiagnosticsMessages = mutableSetOf<String>()

    /**
     * Passed to the partner callback on first positive engagement so the partner can send
     * attributes back through sendAttributes.
     */
    private val roktEventHandler =
        Rokt.RoktEventHandler(
            ::sendAttributes
        )

    /**
     * The observer starts at construction, before any event is handled.
     */
    init {
        executeLifeCycleObserver.observe()
    }

    /**
     * Returns null when there is no state bag for the execute ID or when its callback reference
     * yields null.
     */
    private fun getEventsCallback(): Rokt.RoktCallback? =
        applicationStateRepository.getExecuteStateBag(partnerInfo.executeId)?.callback?.get()

    /**
     * Listeners are looked up again on every call, so a listener registered later still receives
     * later events.
     */
    private fun getRoktEventListeners(): List<RoktEventListener> =
        applicationStateRepository.getAllEventListener(partnerInfo.viewName)

    /**
     * Restores the view state before reading the cached layout, so the success state built later
     * can include it; a null cached layout leads to no state, callback or listener event.
     */
    private fun getSavedExperience() {
        safeLaunch {
            pluginViewState = roktLayoutRepository.loadPluginViewState(
                partnerInfo.viewName,
                partnerInfo.attributes,
                partnerInfo.partnerCacheConfig,
                pluginId,
            )
            val cachedExperience = roktLayoutRepository.cachedLayout()
            cachedExperience?.apply {
                // Any other layout type reports NO_OFFERS directly instead of through sendUnload,
                // so isUnloadSent stays false.
                if (layoutType == "layouts") {
                    safeLaunch {
                        handleSavedExperience(this@apply)
                    }
                } else {
                    getEventsCallback()?.onUnload(Rokt.UnloadReasons.NO_OFFERS)
                    getRoktEventListeners().forEach {
                        it.onEvent(RoktEvent.PlacementFailure())
                    }
                }
            }
        }
    }

    private suspend fun loadLayoutExperience() {
        // An SDK that is not initialised unloads with INIT_FAILED before the loading indicator is
        // ever shown.
        if (roktSdkConfig.initState != SdkInitState.INITIALZED) {
            handleResponseFailure(Rokt.UnloadReasons.INIT_FAILED)
            return
        }
        // Once a layout has been stored, a repeated initial load does nothing.
        if (this::layoutModel.isInitialized) {
            return
        }
        if (this::layoutModel.isInitialized) {
            return
        }

        // The indicator is hidden again here only through handleResponseFailure.
        getEventsCallback()?.onShouldShowLoadingIndicator()
        getRoktEventListeners().forEach {
            it.onEvent(RoktEvent.ShowLoadingIndicator)
        }

        safeLaunch {
            // Every failure from the flow is reported as UNKNOWN, whatever its cause.
            call(
                call = roktLayoutRepository.layoutFlow(
                    viewName = partnerInfo.viewName,
                    attributes = partnerInfo.attributes,
                    cacheConfig = partnerInfo.partnerCacheConfig,
                    colorMode = deviceConfigurationProvider.getColorMode(partnerInfo.partnerAppConfigMode?.value)
                ),
                onSuccess = { handleSuccessResponse(it) },
                onFailure = { handleResponseFailure(Rokt.UnloadReasons.UNKNOWN) }
            )
        }
    }

    /**
     * Assigns layoutModel before any plugin check, so even a response later rejected for a missing
     * placement counts as loaded; first throws NoSuchElementException when no entry matches
     * pluginId.
     */
    private suspend fun handleSavedExperience(experience: LayoutResponse) = withContext(ioDispatcher) {
        layoutModel = experience
        if (!experience.plugins.isNullOrEmpty()) {
            experience.plugins?.first { it.plugin.pluginId == pluginId }?.let { pluginEntry ->
                plugin = pluginEntry.plugin

                // Tokens are keyed by the plugin instance, each offer, each offer's creative and
                // each of that creative's response options; for example, one offer with a creative
                // and two response options adds five entries when all GUIDs differ, and a repeated
                // GUID keeps the last token written.
                tokenMap[pluginEntry.plugin.details.instanceGuid] = pluginEntry.plugin.details.token
                pluginEntry.plugin.details.offers.forEach { offer ->
                    tokenMap[offer.instanceGuid] = offer.token
                    offer.layout?.creative?.apply {
                        tokenMap[this.instanceGuid] = this.token
                    }
                    offer.layout?.creative?.apply {
                        responseOptions?.forEach {
                            tokenMap[it.value.instanceGuid] = it.value.token
                        }
                    }
                }
                // Tokens and plugin are already set at this point, but no success state is
                // published.
                if (pluginEntry.plugin.details.placement == null) {
                    handleResponseFailure(Rokt.UnloadReasons.UNKNOWN)
                } else {
                    // Only the entry for this plugin is kept when the response holds several
                    this@RoktViewModel.experienceResponse = if ((experience.plugins?.size ?: 0) > 1) {
                        json.encodeToString(experience.copy(plugins = experience.plugins?.filter { it.plugin.pluginId == pluginId }))
                    } else {
                        json.encodeToString(experience)
                    }
                    // The view layer receives the filtered JSON together with any restored view
                    // state.
                    setSuccessState(
                        RoktSdkContract.SdkViewState(
                            layout = experienceResponse,
                            viewState = pluginViewState?.toRoktViewState(),
                        ),
                    )
                }
            }
        } else {
            // A null or empty plugin list reports NO_WIDGET directly instead of through
            // sendUnload.
            getEventsCallback()?.onUnload(Rokt.UnloadReasons.NO_WIDGET)
            getRoktEventListeners().forEach { it.onEvent(RoktEvent.PlacementFailure()) }
        }
    }

    /**
     * Timings are reset and recorded before the layout is processed; the load signals are then
     * launched without waiting for them to finish.
     */
    private suspend fun handleSuccessResponse(experience: LayoutResponse) {
        withContext(ioDispatcher) {
            captureEventTimeStamps(experience)
            handleSavedExperience(experience)
            sendLoadEvents(experience)
        }
    }

    private fun handleUxEvent(event: SdkEvent) {
        when (event) {
            is SdkEvent.Loaded -> {
                // onLoad and the timing event fire only on the first Loaded, while listeners are
                // told every time.
                if (!isLoadEventSent.get()) {
                    isLoadEventSent.set(true)
                    getEventsCallback()?.onLoad()
                    sendTimingEvent()
                }
                getRoktEventListeners().forEach {
                    it.onEvent(event.toEvent())
                }
                // Full-screen and bottom-sheet placements register as closable so that closeLayout
                // can be reached from outside; this reads plugin, which must already be set.
                if (listOf(PlacementType.FullScreen, PlacementType.BottomSheet).contains(plugin.details.placement)) {
                    applicationStateRepository.addClosableReference(this)
                }
            }
            is SdkEvent.OpenUrl -> handleOpenUrlEvent(event)
            is SdkEvent.PositiveEngagement -> {
                handlePositiveEngagement()
                getRoktEventListeners().forEach {
                    it.onEvent(event.toEvent())
                }
            }
            is SdkEvent.Completed, is SdkEvent.Dismissed, is SdkEvent.Failed -> {
                // UxFinished is emitted before the unload; Completed and Dismissed map to
                // FINISHED, Failed maps to UNKNOWN, and the null event keeps sendUnload from
                // adding a PlacementFailure, because listeners receive the event's own conversion
                // below.
                setEffect { RoktSdkContract.Effect.UxFinished }
                if (event is SdkEvent.Dismissed || event is SdkEvent.Completed) {
                    sendUnload(Rokt.UnloadReasons.FINISHED, null)
                } else {
                    sendUnload(Rokt.UnloadReasons.UNKNOWN, null)
                }
                getRoktEventListeners().forEach {
                    it.onEvent(event.toEvent())
                }

                // Removes the reference that the Loaded branch added for the same placement types.
                if (listOf(PlacementType.FullScreen, PlacementType.BottomSheet).contains(plugin.details.placement)) {
                    applicationStateRepository.removeClosableReference(this)
                }
            }
            else -> {
                getRoktEventListeners().forEach {
                    it.onEvent(event.toEvent())
                }
            }
        }
    }

    private fun handleOpenUrlEvent(event: SdkEvent.OpenUrl) {
        // Internal and external targets become effects for the UI to act on; Passthrough notifies
        // listeners and then hands the payload to the event's own handler, and any other target is
        // ignored.
        when (event.target) {
            OpenUrlTarget.Internally -> setEffect { RoktSdkContract.Effect.OpenUrlInternal(event) }
            OpenUrlTarget.Externally -> setEffect { RoktSdkContract.Effect.OpenUrlExternal(event) }
            OpenUrlTarget.Passthrough -> {
                getRoktEventListeners().forEach {
                    it.onEvent(event.toEvent())
                }
                event.onPassthrough.invoke(event.payload)
            }
            else -> {}
        }
    }

    private fun handlePlatformEvents(events: List<PlatformEvent>) {
        safeLaunch {
            // Sends the token map as it stands when the coroutine runs.
            eventRepository.sendPlatformEvents(events, tokenMap)
        }
    }

    private fun handlePositiveEngagement() {
        // The partner callback is notified before the listeners, and the flag is set only after
        // both; later positive engagements reach listeners only through handleUxEvent.
        if (!didSendFirstPositiveEvent.get()) {
            roktEventCallback?.onEvent(Rokt.RoktEventType.FirstPositiveEngagement, roktEventHandler)

            getRoktEventListeners().forEach {
                it.onEvent(
                    RoktEvent.FirstPositiveEngagement(
                        pluginId,
                        object : FulfillmentAttributes {
                            // Lets a listener send attributes through the same path as the
                            // callback's handler.
                            override fun sendAttributes(attributes: Map<String, String>) {
                                this@RoktViewModel.sendAttributes(attributes)
                            }
                        }
                    )
                )
            }
            didSendFirstPositiveEvent.set(true)
        }
    }

    /**
     * Hides the loading indicator before unloading, and the unload carries the default
     * PlacementFailure event.
     */
    internal fun handleResponseFailure(unloadReasons: Rokt.UnloadReasons) {
        getEventsCallback()?.onShouldHideLoadingIndicator()
        getRoktEventListeners().forEach {
            it.onEvent(RoktEvent.HideLoadingIndicator)
        }
        sendUnload(unloadReasons)
    }

    private fun sendUnload(
        unloadReasons: Rokt.UnloadReasons,
        event: RoktEvent? = RoktEvent.PlacementFailure()
    ) {
        // Only the first unload reason is reported; for example, an UNKNOWN failure followed by
        // Completed never reports FINISHED.
        if (isUnloadSent.get().not()) {
            isUnloadSent.set(true)
            // A null event skips the listeners but still calls onUnload.
            event?.let { placementFailureEvent ->
                getRoktEventListeners().forEach {
                    it.onEvent(placementFailureEvent)
                }
            }
            getEventsCallback()?.onUnload(unloadReasons)
        }
    }

    /**
     * Attributes are dropped silently when no layout has been processed, and each map entry
     * becomes an EventAttribute.
     */
    internal fun sendAttributes(attributes: Map<String, String>) {
        safeLaunch {
            if (this@RoktViewModel::layoutModel.isInitialized) {
                eventRepository.sendEvent(
                    EventType.CaptureAttributes,
                    layoutModel.experienceId,
                    layoutModel.experienceId,
                    layoutModel.sessionId,
                    pageInstanceGuid = layoutModel.pageInfo.pageId,
                    attributes = attributes.map { EventAttribute(it.key, it.value) }
                )
            }
        }
    }

    /**
     * Requires both layoutModel and plugin to be set, because the instance GUID and token come
     * from the plugin details.
     */
    private suspend fun sendDismissEvent(dismissReason: String) {
        eventRepository.sendEvent(
            EventType.SignalDismissal,
            layoutModel.experienceId,
            plugin.details.instanceGuid,
            plugin.details.token,
            metadata = listOf(EventAttribute("initiator", dismissReason))
        )
    }

    override fun closeLayout() {
        // Runs in one coroutine, so the CloseLayout effect is emitted only after the dismissal
        // send returns.
        safeLaunch {
            sendDismissEvent(dismissReason = PARTNER_TRIGGERED)
            setEffect { RoktSdkContract.Effect.CloseLayout }
        }
    }

    /**
     * Holds the same dependencies as the view model and passes them through unchanged for each
     * create call.
     */
    class RoktViewModelFactory(
        private val roktLayoutRepository: RoktLayoutRepository,
        private val eventRepository: EventRepository,
        private val roktDiagnosticRepository: RoktDiagnosticRepository,
        private val timingsRepository: TimingsRepository,
        private val roktSdkConfig: RoktSdkConfig,
        private val deviceConfigurationProvider: DeviceConfigurationProvider,
        private val applicationStateRepository: ApplicationStateRepository,
        private val partnerInfo: PartnerDataInfo,
        private val pluginId: String,
        private val realTimeEventStore: RealTimeEventStore,
        private val roktEventCallback: Rokt.RoktEventCallback?,
        private val executeLifeCycleObserver: ExecuteLifeCycleObserver,
        private val ioDispatcher: CoroutineDispatcher
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(
            modelClass: Class<T>,
            extras: CreationExtras
        ): T {
            // Any class that RoktViewModel cannot be assigned to falls through to
            // IllegalArgumentException.
            if (modelClass.isAssignableFrom(RoktViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return RoktViewModel(
                    roktLayoutRepository = roktLayoutRepository,
                    eventRepository = eventRepository,
                    roktDiagnosticRepository = roktDiagnosticRepository,
                    timingsRepository = timingsRepository,
                    roktSdkConfig = roktSdkConfig,
                    deviceConfigurationProvider = deviceConfigurationProvider,
                    applicationStateRepository = applicationStateRepository,
                    partnerInfo = partnerInfo,
                    pluginId = pluginId,
                    realTimeEventStore = realTimeEventStore,
                    roktEventCallback = roktEventCallback,
                    executeLifeCycleObserver = executeLifeCycleObserver,
                    ioDispatcher = ioDispatcher,
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel type")
        }
    }

    /**
     * The parameter shadows the property, so the IDs come from the response being handled; both
     * timestamps are null when no state bag exists for the execute ID.
     */
    private fun sendLoadEvents(layoutModel: LayoutResponse) {
        safeLaunchWithCatch {
            val startTime = applicationStateRepository.getExecuteStateBag(partnerInfo.executeId)?.eventStartTimestamp
            val endTime = applicationStateRepository.getExecuteStateBag(partnerInfo.executeId)?.eventEndTimeStamp
            // Initialize and LoadStart both carry the start timestamp, and LoadComplete carries
            // the end timestamp; the three are sent in sequence, followed by the timings.
            eventRepository.sendEvent(
                EventType.SignalInitialize,
                layoutModel.experienceId,
                layoutModel.pageInfo.pageId,
                layoutModel.pageInfo.pageVariant,
                startTime,
            )
            eventRepository.sendEvent(
                EventType.SignalLoadStart,
                layoutModel.experienceId,
                layoutModel.pageInfo.pageId,
                layoutModel.pageInfo.pageVariant,
                startTime,
            )
            eventRepository.sendEvent(
                EventType.SignalLoadComplete,
                layoutModel.experienceId,
                layoutModel.pageInfo.pageId,
                layoutModel.pageInfo.pageVariant,
                endTime,
            )
            timingsRepository.sendTimings()
        }
    }

    private fun captureEventTimeStamps(experienceResponse: LayoutResponse?) {
        // Resetting before starting makes each processed response begin a fresh timing record.
        timingsRepository.resetTimings()
        timingsRepository.startTimings()
        timingsRepository.recordLayoutTimings(
            eventId = experienceResponse?.experienceId,
            pageId = experienceResponse?.pageInfo?.pageInstanceId,
            pageVariant = experienceResponse?.pageInfo?.pageId,
        )
    }

    private fun sendTimingEvent() {
        // Preview responses never send timings, and nothing is sent until both plugin and
        // layoutModel are set.
        if (isTimingsEventSent.get().not() && this::plugin.isInitialized &&
            this::layoutModel.isInitialized && layoutModel.isPreview.not()
        ) {
            isTimingsEventSent.set(true)
            // Timing is stopped and the plugin data recorded synchronously; only the send itself
            // is launched.
            timingsRepository.stopTimings()
            timingsRepository.recordPluginTimings(
                pluginId = plugin.pluginId,
                pluginInstanceGuid = plugin.pluginInstanceId,
            )
            safeLaunchWithCatch {
                timingsRepository.sendTimings()
            }
        }
    }

    private fun reportCacheHit() {
        safeLaunchWithCatch {
            roktDiagnosticRepository.log(
                eventName = DiagnosticEvent.CACHE_HIT,
                message = String.format("Cache hit for view - %s", partnerInfo.viewName),
                diagnosticLevel = DiagnosticLevel.INFO,
                attributes = mapOf(
                    "cacheDuration" to partnerInfo.partnerCacheConfig?.durationSeconds.toString(),
                    "cacheAttributeKeys" to partnerInfo.partnerCacheConfig?.cacheAttributes?.ifEmpty {
                        partnerInfo.attributes
                    }?.keys.toString(),
                ),
            )
        }
    }

    private fun restoreEvents() {
        safeLaunch {
            // Re-adds cached events to the event repository and restores the real-time store, and
            // a null cache result changes nothing.
            roktLayoutRepository.cachedEvents(
                partnerInfo.viewName,
                partnerInfo.attributes,
                partnerInfo.partnerCacheConfig,
            )?.let {
                eventRepository.addEvents(it.events)
                realTimeEventStore.restore(it.realTimeEvents)
            }
        }
    }

    companion object {
        private const val KEY_INITIATOR = "initiator"
        private const val KEY_STACKTRACE = "stacktrace"
        private const val PARTNER_TRIGGERED = "PARTNER_TRIGGERED"
        private const val LOCATION_TARGET_ELEMENT_DOES_NOT_MATCH =
            "Plugin targetElementSelector does not match the location"
    }
}

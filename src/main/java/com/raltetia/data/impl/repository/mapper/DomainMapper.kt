package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.diagnostic.DiagnosticRequestModel
import com.raltetia.core.model.diagnostic.SeverityModel
import com.raltetia.core.model.event.EventRequestModel
import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.core.model.init.FontItemModel
import com.raltetia.core.model.init.FontItemStyleModel
import com.raltetia.core.model.init.InitResponseModel
import com.raltetia.core.model.layout.BottomSheetModel
import com.raltetia.core.model.layout.CarouselModel
import com.raltetia.core.model.layout.ColumnModel
import com.raltetia.core.model.layout.ExperienceModel
import com.raltetia.core.model.layout.GroupedModel
import com.raltetia.core.model.layout.LayoutModel
import com.raltetia.core.model.layout.LayoutVariantContainerModel
import com.raltetia.core.model.layout.OneByOneModel
import com.raltetia.core.model.layout.OverlayModel
import com.raltetia.core.model.layout.RootModel
import com.raltetia.core.model.layout.RowModel
import com.raltetia.core.model.layout.WhenModel
import com.raltetia.core.model.placement.Action
import com.raltetia.core.model.placement.Creative
import com.raltetia.core.model.placement.CreativeIcon
import com.raltetia.core.model.placement.CreativeImage
import com.raltetia.core.model.placement.CreativeLayout
import com.raltetia.core.model.placement.CreativeLink
import com.raltetia.core.model.placement.LayoutVariantModel
import com.raltetia.core.model.placement.Offer
import com.raltetia.core.model.placement.OfferLayout
import com.raltetia.core.model.placement.Placement
import com.raltetia.core.model.placement.PlacementContext
import com.raltetia.core.model.placement.PlacementLayoutCode
import com.raltetia.core.model.placement.ResponseOption
import com.raltetia.core.model.placement.SignalType
import com.raltetia.core.model.placement.Slot
import com.raltetia.core.model.placement.SlotLayout
import com.raltetia.core.model.plugin.PluginModel
import com.raltetia.data.api.RoktDataBinding
import com.raltetia.network.api.NetworkFontItem
import com.raltetia.network.api.NetworkFontItemStyle
import com.raltetia.network.api.NetworkInitResponse
import com.raltetia.network.model.LayoutDisplayPreset
import com.raltetia.network.model.LayoutSchemaModel
import com.raltetia.network.model.LayoutSettings
import com.raltetia.network.model.NetworkAction
import com.raltetia.network.model.NetworkCreative
import com.raltetia.network.model.NetworkCreativeIcon
import com.raltetia.network.model.NetworkCreativeImage
import com.raltetia.network.model.NetworkCreativeLayout
import com.raltetia.network.model.NetworkCreativeLink
import com.raltetia.network.model.NetworkExperienceResponse
import com.raltetia.network.model.NetworkLayoutVariant
import com.raltetia.network.model.NetworkOffer
import com.raltetia.network.model.NetworkOfferLayout
import com.raltetia.network.model.NetworkPlacement
import com.raltetia.network.model.NetworkPlacementContext
import com.raltetia.network.model.NetworkPlacementLayoutCode
import com.raltetia.network.model.NetworkPlugin
import com.raltetia.network.model.NetworkResponseOption
import com.raltetia.network.model.NetworkSignalType
import com.raltetia.network.model.NetworkSlot
import com.raltetia.network.model.NetworkSlotLayout
import com.raltetia.network.model.RootSchemaModel
import com.raltetia.network.model.diagnostic.NetworkDiagnosticRequest
import com.raltetia.network.model.diagnostic.NetworkSeverity
import com.raltetia.network.model.event.NetworkEventNameValue
import com.raltetia.network.model.event.NetworkEventRequest
import com.raltetia.network.model.event.NetworkEventType
import com.raltetia.network.model.event.NetworkObjectData

/**
 * Converts network responses into domain models and domain requests into network requests. The
 * held dataBinding is only used when layout schemas are converted.
 */
internal class DomainMapper(
    private val dataBinding: RoktDataBinding
) {
    private fun toLayoutsModel(
        experienceResponse: NetworkExperienceResponse
    ): ExperienceModel? {
        // Returns null only when plugins is null. An empty list still produces a
        // LayoutExperienceModel with no plugins. Each plugin has its variants grafted into its
        // outer layout before it is stored.
        return experienceResponse.plugins?.let { layouts ->
            ExperienceModel.LayoutExperienceModel(
                sessionId = experienceResponse.sessionId,
                token = experienceResponse.token,
                pageInstanceGuid = experienceResponse.page?.pageId,
                placementContext = experienceResponse.placementContext.toPlacementContext(),
                plugins = layouts.map { pluginContainer ->
                    pluginContainer.plugin.toModel().transformOuterLayoutSchemaAndAddChildren()
                }
            )
        }
    }

    private fun toPlacementsModel(
        experienceResponse: NetworkExperienceResponse
    ): ExperienceModel? {
        // Returns null only when placements is null. An empty list yields a
        // PlacementExperienceModel with no placements.
        return experienceResponse.placements?.let { placements ->
            ExperienceModel.PlacementExperienceModel(
                sessionId = experienceResponse.sessionId,
                token = experienceResponse.token,
                pageInstanceGuid = experienceResponse.page?.pageId,
                placementContext = experienceResponse.placementContext.toPlacementContext(),
                placements = placements.map { it.toModel() },
            )
        }
    }

    private fun NetworkPlacementContext.toPlacementContext(): PlacementContext =
        PlacementContext(
            roktTagId = this.roktTagId,
            pageInstanceGuid = this.pageInstanceGuid,
            token = this.token
        )

    /**
     * Slots are converted with the outer schema's breakpoints, so every inner variant in this
     * plugin resolves against the same breakpoint names.
     */
    private fun NetworkPlugin.toModel(): PluginModel {
        val outerSchema = this.config.outerLayoutSchema
        return PluginModel(
            id = this.id,
            name = this.name,
            targetElementSelector = this.targetElementSelector,
            instanceGuid = this.config.instanceGuid,
            token = this.config.token,
            outerLayoutSchema = outerSchema.toModel(),
            slots = this.config.slots.map {
                // Each breakpoint value is narrowed with toInt(), just as RootSchemaModel.toModel
                // does for the outer layout, so inner and outer layouts get the same Map<String,
                // Int>.
                it.toModel(outerSchema.breakpoints.mapValues { entry -> entry.value.toInt() })
            },
        )
    }

    private fun NetworkPlacement.toModel(): Placement {
        return Placement(
            id = this.id,
            instanceGuid = this.instanceGuid,
            token = this.token,
            placementLayoutCode = this.placementLayoutCode?.toModel(),
            offerLayoutCode = this.offerLayoutCode,
            targetElementSelector = this.targetElementSelector,
            placementConfigurables = this.placementConfigurables,
            slots = this.slots.map { it.toModel() },
        )
    }

    /**
     * Every when over enum constants here is exhaustive with no else branch. Adding a constant on
     * either side stops compilation until it is mapped.
     */
    private fun NetworkPlacementLayoutCode.toModel(): PlacementLayoutCode =
        when (this) {
            NetworkPlacementLayoutCode.LightBoxLayout -> PlacementLayoutCode.LightBoxLayout
            NetworkPlacementLayoutCode.EmbeddedLayout -> PlacementLayoutCode.EmbeddedLayout
            NetworkPlacementLayoutCode.OverlayLayout -> PlacementLayoutCode.OverlayLayout
            NetworkPlacementLayoutCode.BottomSheetLayout -> PlacementLayoutCode.BottomSheetLayout
        }

    private fun NetworkSlot.toModel(): Slot =
        Slot(
            instanceGuid = this.instanceGuid,
            token = this.token,
            offer = this.offer?.toModel(),
        )

    private fun NetworkSlotLayout.toModel(
        breakpoints: Map<String, Int>,
    ): SlotLayout {
        // The offer is mapped once, so the SlotLayout and its layout variant schema share one
        // OfferLayout instance.
        val offer = this.offer?.toModel()
        return SlotLayout(
            instanceGuid = this.instanceGuid,
            token = this.token,
            offer = offer,
            layoutVariant = this.layoutVariant?.toModel(
                breakpoints = breakpoints,
                offer = offer,
            )
        )
    }

    private fun NetworkOffer.toModel(): Offer =
        Offer(
            campaignId = this.campaignId,
            creative = this.creative.toModel()
        )

    private fun NetworkOfferLayout.toModel(): OfferLayout =
        OfferLayout(
            campaignId = this.campaignId,
            creative = this.creative.toModel()
        )

    private fun NetworkLayoutVariant.toModel(
        breakpoints: Map<String, Int>,
        offer: OfferLayout?,
    ): LayoutVariantModel {
        // Inner variant schemas are built as LayoutType.INNER with the slot's offer. The outer
        // schema gets null instead, because it is not tied to any single offer.
        return LayoutVariantModel(
            layoutVariantId = this.layoutVariantId,
            moduleName = this.moduleName,
            layoutVariantSchema = this.layoutVariantSchema.toModel(
                breakpoints = breakpoints,
                offer = offer,
                dataBinding = dataBinding,
                layoutType = LayoutType.INNER
            )
        )
    }

    private fun NetworkCreative.toModel(): Creative =
        Creative(
            referralCreativeId = this.referralCreativeId,
            instanceGuid = this.instanceGuid,
            token = this.token,
            responseOptions = this.responseOptions.map { it.toModel() },
            copy = this.copy,
        )

    private fun NetworkCreativeLayout.toModel(): CreativeLayout =
        CreativeLayout(
            referralCreativeId = this.referralCreativeId,
            instanceGuid = this.instanceGuid,
            token = this.token,
            responseOptions = this.responseOptions.mapValues { it.value.toModel() },
            copy = this.copy,
            images = this.images.mapValues { it.value.toModel() },
            links = this.links.mapValues { it.value.toModel() },
            icons = this.icons.mapValues { it.value.toModel() },
        )

    private fun NetworkResponseOption.toModel(): ResponseOption =
        ResponseOption(
            id = this.id,
            action = this.action?.toModel(),
            instanceGuid = this.instanceGuid,
            token = this.token,
            signalType = this.signalType.toModel(),
            shortLabel = this.shortLabel,
            longLabel = this.longLabel,
            shortSuccessLabel = this.shortSuccessLabel ?: "",
            isPositive = this.isPositive,
            url = this.url,
            ignoreBranch = this.ignoreBranch,
        )

    private fun NetworkCreativeImage.toModel(): CreativeImage =
        CreativeImage(
            light = this.light,
            dark = this.dark,
            alt = this.alt,
            title = this.title,
        )

    private fun NetworkCreativeIcon.toModel(): CreativeIcon =
        CreativeIcon(
            name = this.name,
        )

    private fun NetworkCreativeLink.toModel(): CreativeLink =
        CreativeLink(
            url = this.url,
            title = this.title,
        )

    private fun NetworkAction.toModel(): Action =
        when (this) {
            NetworkAction.Url -> Action.Url
            NetworkAction.CaptureOnly -> Action.CaptureOnly
        }

    private fun NetworkSignalType.toModel(): SignalType =
        when (this) {
            NetworkSignalType.SignalResponse -> SignalType.SignalResponse
            NetworkSignalType.SignalGatedResponse -> SignalType.SignalGatedResponse
        }

    /**
     * The outer layout is built as LayoutType.OUTER with no offer. closeOnComplete is true when
     * settings is absent or leaves the flag unset.
     */
    private fun RootSchemaModel<LayoutSchemaModel, LayoutDisplayPreset, LayoutSettings>.toModel(): RootModel =
        RootModel(
            layout = this.layout.toModel(
                breakpoints = this.breakpoints.mapValues { it.value.toInt() },
                offer = null,
                dataBinding = dataBinding,
                layoutType = LayoutType.OUTER
            ),
            closeOnComplete = this.settings?.closeOnComplete ?: true
        )

    /**
     * Transform the outer layout schema to that of a `LayoutExperienceModel`. This means it finds
     * the LayoutVariantContainerModel node and adds the LayoutVariant children and then returns
     * the PluginModel with the updated outer layout.
     */
    private fun PluginModel.transformOuterLayoutSchemaAndAddChildren(): PluginModel {
        // This adds to the children list of the container node already inside outerLayoutSchema
        // and returns the same PluginModel. Calling it twice on one plugin would append every
        // variant a second time. Slots without a layoutVariant are skipped, and the rest keep slot
        // order. If no container is found, the plugin is returned unchanged.
        findLayoutVariantContainerNode(outerLayoutSchema.layout)?.let { container ->
            container.children.addAll(
                slots.mapNotNull { slot -> slot.layoutVariant?.layoutVariantSchema }
            )
        }
        return this
    }

    /**
     * Only Column, Row, Overlay, BottomSheet and When are searched through. OneByOne, Carousel and
     * Grouped are end points: the search returns the node if it is a LayoutVariantContainerModel,
     * or else null, and never looks at their children. Any other layout type stops the search with
     * null.
     */
    private fun findLayoutVariantContainerNode(layoutModel: LayoutModel?): LayoutVariantContainerModel? = when (layoutModel) {
        null -> null
        is OneByOneModel -> layoutModel as? LayoutVariantContainerModel
        is CarouselModel -> layoutModel as? LayoutVariantContainerModel
        is ColumnModel -> findLayoutVariantContainerNodeIterateChildren(layoutModel.children)
        is RowModel -> findLayoutVariantContainerNodeIterateChildren(layoutModel.children)
        is GroupedModel -> layoutModel as? LayoutVariantContainerModel
        is OverlayModel -> findLayoutVariantContainerNodeIterateChildren(layoutModel.children)
        is BottomSheetModel -> findLayoutVariantContainerNodeIterateChildren(layoutModel.children)
        is WhenModel -> findLayoutVariantContainerNodeIterateChildren(layoutModel.children)
        else -> null
    }

    private fun findLayoutVariantContainerNodeIterateChildren(children: List<LayoutModel>): LayoutVariantContainerModel? {
        // Depth-first, in list order. The first container found wins, so a later sibling container
        // never receives the variants.
        return children.firstNotNullOfOrNull { child ->
            findLayoutVariantContainerNode(child)
        }
    }

    private fun EventRequestModel.toNetworkEventRequest(): NetworkEventRequest =
        NetworkEventRequest(
            sessionId = this.sessionId,
            eventType = this.eventType.toNetworkEventType(),
            token = this.token,
            parentGuid = this.parentGuid,
            pageInstanceGuid = this.pageInstanceGuid,
            instanceGuid = this.instanceGuid,
            objectData = this.objectDataModel?.let {
                // Built only when objectDataModel is present. Otherwise objectData is sent as
                // null.
                NetworkObjectData(
                    durationMs = it.durationMs,
                    isSupported = it.isSupported,
                    trigger = it.trigger,
                    browserType = it.browserType
                )
            },
            attributes = this.attributes.map { NetworkEventNameValue(name = it.name, value = it.value) },
            metadata = this.metadata.map { NetworkEventNameValue(name = it.name, value = it.value) }
        )

    private fun EventTypeModel.toNetworkEventType(): NetworkEventType =
        when (this) {
            EventTypeModel.SignalImpression -> NetworkEventType.SignalImpression
            EventTypeModel.SignalViewed -> NetworkEventType.SignalViewed
            EventTypeModel.SignalInitialize -> NetworkEventType.SignalInitialize
            EventTypeModel.SignalLoadStart -> NetworkEventType.SignalLoadStart
            EventTypeModel.SignalLoadComplete -> NetworkEventType.SignalLoadComplete
            EventTypeModel.SignalGatedResponse -> NetworkEventType.SignalGatedResponse
            EventTypeModel.SignalResponse -> NetworkEventType.SignalResponse
            EventTypeModel.SignalDismissal -> NetworkEventType.SignalDismissal
            EventTypeModel.SignalActivation -> NetworkEventType.SignalActivation
            EventTypeModel.CaptureAttributes -> NetworkEventType.CaptureAttributes
            EventTypeModel.SignalTimeOnSite -> NetworkEventType.SignalTimeOnSite
        }

    private fun DiagnosticRequestModel.toNetworkDiagnosticRequest(): NetworkDiagnosticRequest =
        NetworkDiagnosticRequest(
            code = this.code,
            stackTrace = this.stackTrace,
            severity = this.severity.toNetworkSeverity(),
            additionalInformation = this.additionalInformation
        )

    private fun SeverityModel.toNetworkSeverity(): NetworkSeverity =
        when (this) {
            SeverityModel.INFO -> NetworkSeverity.INFO
            SeverityModel.WARNING -> NetworkSeverity.WARNING
            SeverityModel.ERROR -> NetworkSeverity.ERROR
        }

    /**
     * Null means the response carried no plugins. It is not a parse failure.
     */
    fun getLayoutModel(experienceResponse: NetworkExperienceResponse): ExperienceModel? {
        return toLayoutsModel(experienceResponse)
    }

    /**
     * Null means the response carried no placements.
     */
    fun getPlacementsModel(experienceResponse: NetworkExperienceResponse): ExperienceModel? {
        return toPlacementsModel(experienceResponse)
    }

    fun getNetworkEventRequest(eventRequestModel: EventRequestModel): NetworkEventRequest {
        return eventRequestModel.toNetworkEventRequest()
    }

    fun getNetworkDiagnosticRequest(diagnosticRequestModel: DiagnosticRequestModel): NetworkDiagnosticRequest {
        return diagnosticRequestModel.toNetworkDiagnosticRequest()
    }

    fun getInitModel(initResponse: NetworkInitResponse): InitResponseModel {
        return InitResponseModel(
            defaultLaunchDelayMilliseconds = initResponse.defaultLaunchDelayMilliseconds,
            clientTimeoutMilliseconds = initResponse.clientTimeoutMilliseconds,
            clientSessionTimeoutMilliseconds = initResponse.clientSessionTimeoutMilliseconds,
            fonts = initResponse.fonts?.map { item -> item.toFontItemModel() },
            featureFlags = initResponse.featureFlags.mapValues { it.value.match },
        )
    }

    private fun NetworkFontItem.toFontItemModel(): FontItemModel {
        return FontItemModel(
            fontName = this.fontName,
            fontUrl = this.fontUrl,
            fontStyle = this.fontStyle?.toFontStyle() ?: FontItemStyleModel.Normal,
            fontWeight = this.fontWeight,
            fontPostScriptName = this.fontPostScriptName
        )
    }

    private fun NetworkFontItemStyle.toFontStyle(): FontItemStyleModel =
        when (this) {
            NetworkFontItemStyle.Normal -> FontItemStyleModel.Normal
            NetworkFontItemStyle.Italic -> FontItemStyleModel.Italic
            NetworkFontItemStyle.Bold -> FontItemStyleModel.Bold
        }
}

/*
 * Converts network response objects into core domain models, and converts outgoing event and
 * diagnostic models back into network request objects. DomainMapper is the entry point. Its public
 * getters delegate to private extension functions that walk the response tree: experience, then
 * plugin or placement, then slot, offer, creative and response option. Along the way they copy
 * fields and translate enums one to one. For plugin responses the outer layout schema is mapped
 * first; then the node that holds layout variants is found, and each slot's variant schema is
 * appended to it. The top-level functions build container styling per breakpoint index, and the
 * float helpers carry values forward from earlier breakpoints when a later one leaves them unset.
 */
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
import com.raltetia.core.model.layout.BasicStateBlockModel
import com.raltetia.core.model.layout.BorderPropertiesModel
import com.raltetia.core.model.layout.BreakPointModel
import com.raltetia.core.model.layout.ContainerOverflowModel
import com.raltetia.core.model.layout.ContainerPropertiesBlockState
import com.raltetia.core.model.layout.ContainerPropertiesModel
import com.raltetia.core.model.layout.ContainerPropertiesStateless
import com.raltetia.core.model.layout.ContainerShadowModel
import com.raltetia.core.model.layout.FlexAlignmentModel
import com.raltetia.core.model.layout.FlexJustificationModel
import com.raltetia.core.model.layout.GeneralPropertiesModel
import com.raltetia.core.model.layout.LayoutContainerModel
import com.raltetia.core.model.layout.StatelessStyleContainerModel
import com.raltetia.core.model.layout.TransitionStylingModel
import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.FlexAlignment
import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.FlexJustification
import com.raltetia.network.model.NetworkGeneralProperties
import com.raltetia.network.model.Overflow
import com.raltetia.network.model.Shadow
import com.raltetia.network.model.SpacingStylingProperties
import com.raltetia.network.model.StatelessStylingBlock

/**
 * The only state is the injected dataBinding. It is handed to every layout schema conversion, both
 * the outer root layout and each inner layout variant. The mapper holds nothing else between
 * calls, so its results depend only on the response passed in.
 */
internal class DomainMapper(
    private val dataBinding: RoktDataBinding
) {
    /**
     * Returns null when the response has no plugins list at all, so a placements-only response
     * yields null here. An empty plugins list still yields a model with an empty plugin list. Each
     * plugin is mapped first, and only then are its slot variant schemas attached to the outer
     * layout, because the attaching step searches the already mapped outer layout.
     */
    private fun toLayoutsModel(
        experienceResponse: NetworkExperienceResponse
    ): ExperienceModel? {
        return experienceResponse.plugins?.let { layouts ->
            ExperienceModel.LayoutExperienceModel(
                sessionId = experienceResponse.sessionId,
                token = experienceResponse.token,
                pageId = experienceResponse.page?.pageId,
                placementContext = experienceResponse.placementContext.toPlacementContext(),
                plugins = layouts.map { pluginContainer ->
                    pluginContainer.plugin.toModel().transformOuterLayoutSchemaAndAddChildren()
                }
            )
        }
    }

    /**
     * Counterpart for placement responses. It is null only when placements is absent. Otherwise
     * each placement is mapped on its own, with no layout schema or breakpoint work.
     */
    private fun toPlacementsModel(
        experienceResponse: NetworkExperienceResponse
    ): ExperienceModel? {
        return experienceResponse.placements?.let { placements ->
            ExperienceModel.PlacementExperienceModel(
                sessionId = experienceResponse.sessionId,
                token = experienceResponse.token,
                pageId = experienceResponse.page?.pageId,
                placementContext = experienceResponse.placementContext.toPlacementContext(),
                placements = placements.map { it.toModel() },
            )
        }
    }

    /**
     * Copies the three identifiers field by field, with no defaults applied.
     */
    private fun NetworkPlacementContext.toPlacementContext(): PlacementContext =
        PlacementContext(
            roktTagId = this.roktTagId,
            pageInstanceGuid = this.pageInstanceGuid,
            token = this.token
        )

    /**
     * Mapping the outer schema and the slots both read the same config.outerLayoutSchema. As a
     * result, the root layout and every slot's inner variant are built against one shared set of
     * breakpoints.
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
                // The breakpoint map is rebuilt with toInt() for each slot inside this lambda
                // rather than once, so a plugin with three slots converts it three times. Each
                // resulting map holds the same contents.
                it.toModel(outerSchema.breakpoints.mapValues { entry -> entry.value.toInt() })
            },
        )
    }

    /**
     * placementLayoutCode is optional and stays null when the response omits it. offerLayoutCode,
     * targetElementSelector and placementConfigurables pass through unchanged.
     */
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
     * The when has no else branch. A new network constant therefore stops compilation here until
     * it is given a domain counterpart, rather than being silently mapped to something else.
     */
    private fun NetworkPlacementLayoutCode.toModel(): PlacementLayoutCode =
        when (this) {
            NetworkPlacementLayoutCode.LightBoxLayout -> PlacementLayoutCode.LightBoxLayout
            NetworkPlacementLayoutCode.EmbeddedLayout -> PlacementLayoutCode.EmbeddedLayout
            NetworkPlacementLayoutCode.OverlayLayout -> PlacementLayoutCode.OverlayLayout
            NetworkPlacementLayoutCode.BottomSheetLayout -> PlacementLayoutCode.BottomSheetLayout
        }

    /**
     * A slot without an offer keeps a null offer and is still produced.
     */
    private fun NetworkSlot.toModel(): Slot =
        Slot(
            instanceGuid = this.instanceGuid,
            token = this.token,
            offer = this.offer?.toModel(),
        )

    /**
     * The offer is mapped once, and that same OfferLayout instance goes both into the slot and
     * into its layout variant. The variant schema is therefore built with the slot's own offer; a
     * slot without an offer builds its variant with a null offer.
     */
    private fun NetworkSlotLayout.toModel(
        breakpoints: Map<String, Int>,
    ): SlotLayout {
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

    /**
     * Used by placement slots; the creative goes through the list-based NetworkCreative mapping.
     */
    private fun NetworkOffer.toModel(): Offer =
        Offer(
            campaignId = this.campaignId,
            creative = this.creative.toModel()
        )

    /**
     * Used by plugin slot layouts; the creative goes through the map-based NetworkCreativeLayout
     * mapping instead.
     */
    private fun NetworkOfferLayout.toModel(): OfferLayout =
        OfferLayout(
            campaignId = this.campaignId,
            creative = this.creative.toModel()
        )

    /**
     * Inner variant schemas are mapped with LayoutType.INNER and the slot's offer, whereas the
     * root schema uses LayoutType.OUTER and no offer. The slot's offer and the mapper's
     * dataBinding are supplied alongside the breakpoints.
     */
    private fun NetworkLayoutVariant.toModel(
        breakpoints: Map<String, Int>,
        offer: OfferLayout?,
    ): LayoutVariantModel {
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

    /**
     * responseOptions is a list here, and map keeps the network order, so the index of each option
     * is unchanged.
     */
    private fun NetworkCreative.toModel(): Creative =
        Creative(
            referralCreativeId = this.referralCreativeId,
            instanceGuid = this.instanceGuid,
            token = this.token,
            responseOptions = this.responseOptions.map { it.toModel() },
            copy = this.copy,
        )

    /**
     * Every collection on this creative is a map, and mapValues keeps each key. A key such as a
     * response option name looks up the same entry in the domain model as in the network object.
     */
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

    /**
     * A missing shortSuccessLabel becomes an empty string, while a missing action stays null.
     * signalType is required and is always translated. The remaining fields are copied as they
     * are.
     */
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

    /**
     * Each of the four image fields turns null into an empty string. A consumer of CreativeImage
     * therefore gets strings only, and must treat empty as absent.
     */
    private fun NetworkCreativeImage.toModel(): CreativeImage =
        CreativeImage(
            light = this.light.orEmpty(),
            dark = this.dark.orEmpty(),
            alt = this.alt.orEmpty(),
            title = this.title.orEmpty(),
        )

    /**
     * Only the icon name is carried over.
     */
    private fun NetworkCreativeIcon.toModel(): CreativeIcon =
        CreativeIcon(
            name = this.name,
        )

    /**
     * A missing title becomes an empty string; url is copied unchanged.
     */
    private fun NetworkCreativeLink.toModel(): CreativeLink =
        CreativeLink(
            url = this.url,
            title = this.title.orEmpty(),
        )

    /**
     * Exhaustive one-to-one translation with no else branch, so both enums must stay in step.
     */
    private fun NetworkAction.toModel(): Action =
        when (this) {
            NetworkAction.Url -> Action.Url
            NetworkAction.CaptureOnly -> Action.CaptureOnly
        }

    /**
     * Exhaustive one-to-one translation; a new signal type needs a branch here before the code
     * compiles.
     */
    private fun NetworkSignalType.toModel(): SignalType =
        when (this) {
            NetworkSignalType.SignalResponse -> SignalType.SignalResponse
            NetworkSignalType.SignalGatedResponse -> SignalType.SignalGatedResponse
        }

    /**
     * The root layout is mapped with no offer and LayoutType.OUTER, using the schema's own
     * breakpoints converted with toInt(). closeOnComplete is true when either settings or its flag
     * is absent, so only an explicit false turns it off.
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
        // Changes the outer layout in place instead of building a copy. The variant container
        // found first has appended to its children the variant schema of every slot that has one,
        // in slot order. Slots without a variant are skipped, so three slots with one missing add
        // two children. When no container is found, nothing changes.
        findLayoutVariantContainerNode(outerLayoutSchema.layout)?.let { container ->
            (container.children as MutableList<LayoutModel>).addAll(
                slots.mapNotNull { slot -> slot.layoutVariant?.layoutVariantSchema }
            )
        }
        // Returns the same instance, which now carries the grown children list inside its outer
        // layout.
        return this
    }

    /**
     * Depth-first search. OneByOne, Carousel and Grouped models end the search on their branch:
     * each returns itself only if it is also a LayoutVariantContainerModel, and none of them looks
     * into its children. Column, Row, Overlay, BottomSheet and When descend into their children.
     * Null and every other type yield null for that branch.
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

    /**
     * firstNotNullOfOrNull stops at the first child whose subtree yields a container. With
     * containers under two sibling columns, only the one in the earlier child receives the
     * variants; an empty list gives null.
     */
    private fun findLayoutVariantContainerNodeIterateChildren(children: List<LayoutModel>): LayoutVariantContainerModel? {
        return children.firstNotNullOfOrNull { child ->
            findLayoutVariantContainerNode(child)
        }
    }

    /**
     * objectData is built only when objectDataModel is present; otherwise it stays null.
     * Attributes and metadata are both converted into name/value pairs that keep their order.
     */
    private fun EventRequestModel.toNetworkEventRequest(): NetworkEventRequest =
        NetworkEventRequest(
            sessionId = this.sessionId,
            eventType = this.eventType.toNetworkEventType(),
            token = this.token,
            parentGuid = this.parentGuid,
            pageInstanceGuid = this.pageInstanceGuid,
            instanceGuid = this.instanceGuid,
            objectData = this.objectDataModel?.let {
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

    /**
     * Exhaustive enum translation. Each event type maps to the network constant of the same name,
     * and a new one needs a branch here.
     */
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

    /**
     * Copies code, stackTrace and additionalInformation as given, and translates only the
     * severity.
     */
    private fun DiagnosticRequestModel.toNetworkDiagnosticRequest(): NetworkDiagnosticRequest =
        NetworkDiagnosticRequest(
            code = this.code,
            stackTrace = this.stackTrace,
            severity = this.severity.toNetworkSeverity(),
            additionalInformation = this.additionalInformation
        )

    /**
     * Exhaustive translation of the three severities.
     */
    private fun SeverityModel.toNetworkSeverity(): NetworkSeverity =
        when (this) {
            SeverityModel.INFO -> NetworkSeverity.INFO
            SeverityModel.WARNING -> NetworkSeverity.WARNING
            SeverityModel.ERROR -> NetworkSeverity.ERROR
        }

    /**
     * Public entry for plugin responses; null means the response carried no plugins list.
     */
    fun getLayoutModel(experienceResponse: NetworkExperienceResponse): ExperienceModel? {
        return toLayoutsModel(experienceResponse)
    }

    /**
     * Public entry for placement responses; null means no placements list. A caller can try both
     * getters on one response.
     */
    fun getPlacementsModel(experienceResponse: NetworkExperienceResponse): ExperienceModel? {
        return toPlacementsModel(experienceResponse)
    }

    /**
     * Public entry that turns a domain event into its request body.
     */
    fun getNetworkEventRequest(eventRequestModel: EventRequestModel): NetworkEventRequest {
        return eventRequestModel.toNetworkEventRequest()
    }

    /**
     * Public entry that turns a domain diagnostic into its request body.
     */
    fun getNetworkDiagnosticRequest(diagnosticRequestModel: DiagnosticRequestModel): NetworkDiagnosticRequest {
        return diagnosticRequestModel.toNetworkDiagnosticRequest()
    }

    /**
     * fonts stays null when the response has none, rather than becoming an empty list.
     * featureFlags keeps every flag key but reduces each flag to its match value only. The three
     * millisecond settings are copied unchanged.
     */
    fun getInitModel(initResponse: NetworkInitResponse): InitResponseModel {
        return InitResponseModel(
            defaultLaunchDelayMilliseconds = initResponse.defaultLaunchDelayMilliseconds,
            clientTimeoutMilliseconds = initResponse.clientTimeoutMilliseconds,
            clientSessionTimeoutMilliseconds = initResponse.clientSessionTimeoutMilliseconds,
            fonts = initResponse.fonts?.map { item -> item.toFontItemModel() },
            featureFlags = initResponse.featureFlags.mapValues { it.value.match },
        )
    }

    /**
     * A font with no style is treated as Normal. Name, URL, weight and PostScript name are copied
     * as they are.
     */
    private fun NetworkFontItem.toFontItemModel(): FontItemModel {
        return FontItemModel(
            fontName = this.fontName,
            fontUrl = this.fontUrl,
            fontStyle = this.fontStyle?.toFontStyle() ?: FontItemStyleModel.Normal,
            fontWeight = this.fontWeight,
            fontPostScriptName = this.fontPostScriptName
        )
    }

    /**
     * Exhaustive translation of the three font styles.
     */
    private fun NetworkFontItemStyle.toFontStyle(): FontItemStyleModel =
        when (this) {
            NetworkFontItemStyle.Normal -> FontItemStyleModel.Normal
            NetworkFontItemStyle.Italic -> FontItemStyleModel.Italic
            NetworkFontItemStyle.Bold -> FontItemStyleModel.Bold
        }
}

/**
 * Turns string-keyed breakpoints into a map keyed by BreakPointModel. Any key for which
 * BreakPointModel.from returns null is dropped, and a null input gives an empty map. If two
 * strings parse to the same BreakPointModel, mapKeys keeps the value of the later entry.
 */
internal fun getBreakpoint(
    breakpoints: Map<String, Int>?,
): Map<BreakPointModel, Int> = breakpoints?.filterKeys {
    BreakPointModel.from(it) != null
}?.mapKeys {
    // The !! relies on filterKeys above having kept only keys for which from returned non-null.
    BreakPointModel.from(it.key)!!
}?.toMap().orEmpty()

/**
 * Builds one transition styling model from single property groups, with no per-breakpoint lists
 * and no states. Container properties are always produced, with each field null when its source is
 * absent. General properties may be absent altogether.
 */
internal fun transformTransitionContainerStylingModel(
    container: ContainerStylingProperties?,
    background: BackgroundStylingProperties?,
    border: BorderStylingProperties?,
    dimension: DimensionStylingProperties?,
    flexChild: FlexChildStylingProperties?,
    spacing: SpacingStylingProperties?,
): TransitionStylingModel {
    // General properties are built only if at least one of dimension, spacing, flexChild or
    // background is set. With all four null, property is null rather than an object full of nulls.
    val generalProperties = if (
        dimension != null ||
        spacing != null ||
        flexChild != null ||
        background != null
    ) {
        toGeneralPropertiesModel(
            dimension,
            spacing,
            flexChild,
            background,
        )
    } else {
        null
    }
    // alignment, justification, shadow and overflow are converted by their helpers only when
    // present. gap and blur are copied as raw floats.
    val containerProperties = ContainerPropertiesModel(
        alignment = container?.alignItems?.let { getFlexAlignmentPosition(it) },
        justification = container?.justifyContent?.let { getFlexJustificationPosition(it) },
        border = border?.let { it.toBorderPropertiesModel(true) },
        shadow = container?.shadow?.let { toContainerShadow(it) },
        overflow = container?.overflow?.getOverflowProperty(),
        gap = container?.gap,
        blur = container?.blur,
    )

    return TransitionStylingModel(
        property = generalProperties,
        containerProperty = containerProperties,
    )
}

/**
 * Builds a stateless container style with one entry per breakpoint index, each holding only a
 * default value. Every input list is indexed by breakpoint position, and index 0 is the base
 * style.
 */
internal fun transformContainerStatelessStyle(
    breakpoints: Map<String, Int>? = null,
    children: List<LayoutModel> = emptyList(),
    breakpointLength: Int,
    containers: List<StatelessStylingBlock<ContainerStylingProperties?>>?,
    backgrounds: List<StatelessStylingBlock<BackgroundStylingProperties?>>?,
    borders: List<StatelessStylingBlock<BorderStylingProperties?>>? = null,
    dimensions: List<StatelessStylingBlock<DimensionStylingProperties?>>? = null,
    flexChild: List<StatelessStylingBlock<FlexChildStylingProperties?>>? = null,
    spacing: List<StatelessStylingBlock<SpacingStylingProperties?>>? = null,
    defaultDimension: DimensionStylingProperties? = null,
    useTopCornerRadius: Boolean = false,
): StatelessStyleContainerModel {
    val justifications: MutableList<StatelessStylingBlock<FlexJustification?>> = mutableListOf()
    val alignments: MutableList<StatelessStylingBlock<FlexAlignment?>> = mutableListOf()
    val borderList: MutableList<StatelessStylingBlock<BorderStylingProperties?>> = mutableListOf()
    val overflows: MutableList<StatelessStylingBlock<Overflow?>> = mutableListOf()
    val shadows: MutableList<StatelessStylingBlock<Shadow?>> = mutableListOf()
    val gaps: MutableList<StatelessStylingBlock<Float?>> = mutableListOf()
    val blurs: MutableList<StatelessStylingBlock<Float?>> = mutableListOf()
    val generalProperties: MutableList<StatelessStylingBlock<NetworkGeneralProperties>> =
        mutableListOf()

    // A breakpointLength of zero or less is treated as 1, so every output list has at least one
    // entry. This local value shadows the parameter for the rest of the function.
    val breakpointLength = if (breakpointLength > 0) breakpointLength else 1
    // Each index is read from every input list with getOrNull. A null list, or one shorter than
    // breakpointLength, gives null at the missing index instead of throwing. With breakpointLength
    // 3 and a containers list of size 1, indices 1 and 2 get null defaults.
    repeat(breakpointLength) {
        justifications.add(
            StatelessStylingBlock(default = containers?.getOrNull(it)?.default?.justifyContent),
        )
        alignments.add(
            StatelessStylingBlock(default = containers?.getOrNull(it)?.default?.alignItems),
        )
        borderList.add(
            StatelessStylingBlock(default = borders?.getOrNull(it)?.default),
        )
        overflows.add(
            StatelessStylingBlock(default = containers?.getOrNull(it)?.default?.overflow),
        )
        shadows.add(
            StatelessStylingBlock(default = containers?.getOrNull(it)?.default?.shadow),
        )
        gaps.add(
            StatelessStylingBlock(default = containers?.getOrNull(it)?.default?.gap),
        )
        blurs.add(
            StatelessStylingBlock(default = containers?.getOrNull(it)?.default?.blur),
        )
        // defaultDimension replaces the dimension only at index 0. From index 1 onward the
        // dimensions list is used, and it may be null there.
        val dimensionProperties = if (it == 0 && defaultDimension != null) {
            defaultDimension
        } else {
            dimensions?.getOrNull(it)?.default
        }
        // Each index gets a NetworkGeneralProperties object, even when all four of its fields are
        // null.
        generalProperties.add(
            StatelessStylingBlock(
                default = NetworkGeneralProperties(
                    dimension = dimensionProperties,
                    spacing = spacing?.getOrNull(it)?.default,
                    flexChild = flexChild?.getOrNull(it)?.default,
                    background = backgrounds?.getOrNull(it)?.default,
                ),
            ),
        )
    }

    // Each per-breakpoint list is handed to its own conversion helper. The helpers' results are
    // read back by breakpoint index below.
    val justificationStatelessBlock = toFlexJustificationStatelessStyle(justifications)
    val alignmentsStatelessBlock = toFlexAlignmentStatelessStyle(alignments)
    val borderStatelessBlockModel =
        toBorderPropertiesStatelessStyle(borderList, useTopCornerRadius)
    val shadowStatelessModel = toContainerShadowStatelessStyle(shadows)
    val overflowStatelessBlockModel = toContainerOverflowStatelessStyle(overflows)
    val gapStatelessModel = toContainerFloatStatelessStyle(gaps)
    val blurStatelessModel = toContainerFloatStatelessStyle(blurs)

    val containersStyles = mutableListOf<ContainerPropertiesStateless>()
    // Loops over generalProperties, which has exactly breakpointLength entries. Justification and
    // alignment are indexed directly. The other results use getOrNull, so a helper that returns a
    // shorter list leaves null for that breakpoint.
    generalProperties.forEachIndexed { index, _ ->
        containersStyles.add(
            ContainerPropertiesStateless(
                alignments = alignmentsStatelessBlock[index],
                arrangements = justificationStatelessBlock[index],
                borderPropertiesModels = borderStatelessBlockModel.getOrNull(index),
                shadows = shadowStatelessModel.getOrNull(index),
                overflow = overflowStatelessBlockModel.getOrNull(index),
                gaps = gapStatelessModel.getOrNull(index),
                blurs = blurStatelessModel.getOrNull(index),
            ),
        )
    }

    val generalPropertiesStatelessStyle = toGeneralPropertiesStatelessStyle(generalProperties)
    // The breakpoint map is filtered through getBreakpoint on its own; nothing here checks that
    // its size matches breakpointLength.
    val mappedBreakpoints = getBreakpoint(breakpoints)

    // Children are sorted by order in ascending order. sortedBy is stable, so children with equal
    // order keep their input sequence.
    return StatelessStyleContainerModel(
        properties = generalPropertiesStatelessStyle,
        breakpoints = mappedBreakpoints,
        containerProperties = containersStyles,
        children = children.sortedBy { layoutModel -> layoutModel.order },
    )
}

/**
 * State-aware counterpart of transformContainerStatelessStyle. Each breakpoint entry carries
 * default, pressed, hovered, focussed and disabled values. There is also a scrollable flag that
 * overrides overflow.
 */
internal fun transformContainerModel(
    breakpoints: Map<String, Int>? = null,
    children: List<LayoutModel> = emptyList(),
    breakpointLength: Int?,
    containers: List<BasicStateStylingBlock<ContainerStylingProperties?>>?,
    backgrounds: List<BasicStateStylingBlock<BackgroundStylingProperties?>>?,
    borders: List<BasicStateStylingBlock<BorderStylingProperties?>>? = null,
    dimensions: List<BasicStateStylingBlock<DimensionStylingProperties?>>? = null,
    flexChild: List<BasicStateStylingBlock<FlexChildStylingProperties?>>? = null,
    spacing: List<BasicStateStylingBlock<SpacingStylingProperties?>>? = null,
    defaultDimension: DimensionStylingProperties? = null,
    useTopCornerRadius: Boolean = false,
    scrollable: Boolean = false,
): LayoutContainerModel {
    val justifications: MutableList<BasicStateStylingBlock<FlexJustification?>> = mutableListOf()
    val alignments: MutableList<BasicStateStylingBlock<FlexAlignment?>> = mutableListOf()
    val borderList: MutableList<BasicStateStylingBlock<BorderStylingProperties?>> = mutableListOf()
    val overflows: MutableList<BasicStateStylingBlock<Overflow?>> = mutableListOf()
    val shadows: MutableList<BasicStateStylingBlock<Shadow?>> = mutableListOf()
    val gaps: MutableList<BasicStateStylingBlock<Float?>> = mutableListOf()
    val blurs: MutableList<BasicStateStylingBlock<Float?>> = mutableListOf()
    val generalProperties: MutableList<BasicStateStylingBlock<NetworkGeneralProperties>> =
        mutableListOf()

    // A null, zero or negative breakpointLength becomes 1, so there is always at least one
    // breakpoint entry.
    val breakpointLength =
        breakpointLength?.takeIf { it > 0 } ?: 1
    repeat(breakpointLength) {
        // Justification and alignment are the only defaults given a fallback: FlexStart when unset
        // at that index. Their state values, and every other property, stay null when unset.
        justifications.add(
            BasicStateStylingBlock(
                default = containers?.getOrNull(it)?.default?.justifyContent
                    ?: FlexJustification.FlexStart,
                pressed = containers?.getOrNull(it)?.pressed?.justifyContent,
                hovered = containers?.getOrNull(it)?.hovered?.justifyContent,
                focussed = containers?.getOrNull(it)?.focussed?.justifyContent,
                disabled = containers?.getOrNull(it)?.disabled?.justifyContent,
            ),
        )
        alignments.add(
            BasicStateStylingBlock(
                default = containers?.getOrNull(it)?.default?.alignItems
                    ?: FlexAlignment.FlexStart,
                pressed = containers?.getOrNull(it)?.pressed?.alignItems,
                hovered = containers?.getOrNull(it)?.hovered?.alignItems,
                focussed = containers?.getOrNull(it)?.focussed?.alignItems,
                disabled = containers?.getOrNull(it)?.disabled?.alignItems,
            ),
        )
        // Border blocks are copied state by state from the same breakpoint index. A missing index
        // gives a block whose five states are all null.
        borderList.add(
            BasicStateStylingBlock(
                default = borders?.getOrNull(it)?.default,
                pressed = borders?.getOrNull(it)?.pressed,
                hovered = borders?.getOrNull(it)?.hovered,
                focussed = borders?.getOrNull(it)?.focussed,
                disabled = borders?.getOrNull(it)?.disabled,
            ),
        )
        overflows.add(
            BasicStateStylingBlock(
                default = containers?.getOrNull(it)?.default?.overflow,
                pressed = containers?.getOrNull(it)?.pressed?.overflow,
                hovered = containers?.getOrNull(it)?.hovered?.overflow,
                focussed = containers?.getOrNull(it)?.focussed?.overflow,
                disabled = containers?.getOrNull(it)?.disabled?.overflow,
            ),
        )
        shadows.add(
            BasicStateStylingBlock(
                default = containers?.getOrNull(it)?.default?.shadow,
                pressed = containers?.getOrNull(it)?.pressed?.shadow,
                hovered = containers?.getOrNull(it)?.hovered?.shadow,
                focussed = containers?.getOrNull(it)?.focussed?.shadow,
                disabled = containers?.getOrNull(it)?.disabled?.shadow,
            ),
        )
        gaps.add(
            BasicStateStylingBlock(
                default = containers?.getOrNull(it)?.default?.gap,
                pressed = containers?.getOrNull(it)?.pressed?.gap,
                hovered = containers?.getOrNull(it)?.hovered?.gap,
                focussed = containers?.getOrNull(it)?.focussed?.gap,
                disabled = containers?.getOrNull(it)?.disabled?.gap,
            ),
        )
        blurs.add(
            BasicStateStylingBlock(
                default = containers?.getOrNull(it)?.default?.blur,
                pressed = containers?.getOrNull(it)?.pressed?.blur,
                hovered = containers?.getOrNull(it)?.hovered?.blur,
                focussed = containers?.getOrNull(it)?.focussed?.blur,
                disabled = containers?.getOrNull(it)?.disabled?.blur,
            ),
        )
        // defaultDimension fills only the default state at index 0. The pressed, hovered, focussed
        // and disabled dimensions at index 0 still come from the dimensions list.
        val dimensionProperties = if (it == 0 && defaultDimension != null) {
            defaultDimension
        } else {
            dimensions?.getOrNull(it)?.default
        }
        // All five states get a NetworkGeneralProperties object, each filled from the same index
        // of the four input lists, whether or not any field is set.
        generalProperties.add(
            BasicStateStylingBlock(
                default = NetworkGeneralProperties(
                    dimension = dimensionProperties,
                    spacing = spacing?.getOrNull(it)?.default,
                    flexChild = flexChild?.getOrNull(it)?.default,
                    background = backgrounds?.getOrNull(it)?.default,
                ),
                pressed = NetworkGeneralProperties(
                    dimension = dimensions?.getOrNull(it)?.pressed,
                    spacing = spacing?.getOrNull(it)?.pressed,
                    flexChild = flexChild?.getOrNull(it)?.pressed,
                    background = backgrounds?.getOrNull(it)?.pressed,
                ),
                hovered = NetworkGeneralProperties(
                    dimension = dimensions?.getOrNull(it)?.hovered,
                    spacing = spacing?.getOrNull(it)?.hovered,
                    flexChild = flexChild?.getOrNull(it)?.hovered,
                    background = backgrounds?.getOrNull(it)?.hovered,
                ),
                focussed = NetworkGeneralProperties(
                    dimension = dimensions?.getOrNull(it)?.focussed,
                    spacing = spacing?.getOrNull(it)?.focussed,
                    flexChild = flexChild?.getOrNull(it)?.focussed,
                    background = backgrounds?.getOrNull(it)?.focussed,
                ),
                disabled = NetworkGeneralProperties(
                    dimension = dimensions?.getOrNull(it)?.disabled,
                    spacing = spacing?.getOrNull(it)?.disabled,
                    flexChild = flexChild?.getOrNull(it)?.disabled,
                    background = backgrounds?.getOrNull(it)?.disabled,
                ),
            ),
        )
    }

    // Each per-breakpoint list is converted by its own helper, and the results are read back by
    // index when the container properties are assembled.
    val justificationStatelessBlock = toFlexJustificationStateBlock(justifications)
    val alignmentsStatelessBlock = toFlexAlignmentStateBlock(alignments)
    val borderStatelessBlockModel = toBorderPropertiesStateModel(borderList, useTopCornerRadius)
    val shadowStatelessModel = shadows.toContainerShadowStateModel()
    // A scrollable container forces scroll overflow on every breakpoint
    val overflowStatelessBlockModel = if (scrollable) {
        (0..breakpointLength - 1).map {
            // Only the default state is set to Scroll, and the input overflow values are not read
            // in this branch. The range uses the clamped breakpointLength, so three breakpoints
            // give three Scroll blocks, matching the other per-index lists.
            BasicStateBlockModel(
                default = ContainerOverflowModel.Scroll,
            )
        }
    } else {
        // Without scrolling, each breakpoint's overflow comes from the input through the
        // state-model helper.
        overflows.toContainerOverflowStateModel()
    }
    val gapStatelessModel = toContainerFloatStateModel(gaps)
    val blurStatelessModel = toContainerFloatStateModel(blurs)

    val containersStyles = mutableListOf<ContainerPropertiesBlockState>()
    // Same assembly as the stateless version: one entry per breakpoint index. Justification and
    // alignment are indexed directly, and the rest use getOrNull.
    generalProperties.forEachIndexed { index, _ ->
        containersStyles.add(
            ContainerPropertiesBlockState(
                alignments = alignmentsStatelessBlock[index],
                arrangements = justificationStatelessBlock[index],
                borderPropertiesModels = borderStatelessBlockModel.getOrNull(index),
                shadows = shadowStatelessModel.getOrNull(index),
                overflow = overflowStatelessBlockModel.getOrNull(index),
                gaps = gapStatelessModel.getOrNull(index),
                blurs = blurStatelessModel.getOrNull(index),
            ),
        )
    }

    // General properties for every state are converted in one pass over the per-breakpoint list.
    val generalPropertiesStatelessStyle = toGeneralPropertiesBlockStateModel(generalProperties)
    val mappedBreakpoints = getBreakpoint(breakpoints)

    // Children are sorted by order, and ties keep their input order.
    return LayoutContainerModel(
        properties = generalPropertiesStatelessStyle,
        breakpoints = mappedBreakpoints,
        containerProperties = containersStyles,
        children = children.sortedBy { layoutModel -> layoutModel.order },
    )
}

// Values missing at a breakpoint carry over from the previous one; unset states fall back to default.
internal fun toContainerFloatStateModel(
    properties: List<BasicStateStylingBlock<Float?>>,
): List<BasicStateBlockModel<Float>?> {
    // These five variables live outside the map lambda, so each state carries its last seen value
    // forward on its own across breakpoints.
    var defaultValue: Float? = null
    var pressed: Float? = null
    var hovered: Float? = null
    var focused: Float? = null
    var disabled: Float? = null
    // map keeps the list size, so output index i belongs to the same breakpoint as input index i.
    // This is what transformContainerModel relies on when it reads the result with getOrNull.
    return properties.map { block ->
        block.default?.let { defaultValue = it }
        block.pressed?.let { pressed = it }
        block.hovered?.let { hovered = it }
        block.focussed?.let { focused = it }
        block.disabled?.let { disabled = it }

        // An index yields null until some default has been seen, even if a state value is set
        // there; that state value is still remembered. Example: blocks (default 4), (pressed 6),
        // (default 8) give default 4/pressed 4, then default 4/pressed 6, then default 8/pressed
        // 6.
        defaultValue?.let {
            BasicStateBlockModel(
                default = it,
                pressed = pressed ?: it,
                hovered = hovered ?: it,
                focussed = focused ?: it,
                disabled = disabled ?: it,
            )
        }
    }
}

// Values missing at a breakpoint carry over from the previous one.
internal fun toContainerFloatStatelessStyle(
    properties: List<StatelessStylingBlock<Float?>>,
): List<com.raltetia.core.model.layout.StatelessStylingBlock<Float>?> {
    // Leading nulls stay null until the first value appears. Example: defaults null, 2, null, 5
    // give null, 2, 2, 5.
    var default: Float? = null
    return properties.map { block ->
        block.default?.let { default = it }
        default?.let {
            // The result uses the core layout StatelessStylingBlock. It is written fully qualified
            // because the imported network type has the same simple name.
            com.raltetia.core.model.layout.StatelessStylingBlock(it)
        }
    }
}

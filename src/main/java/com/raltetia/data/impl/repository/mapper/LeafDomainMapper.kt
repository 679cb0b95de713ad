/*
 * Turns the leaf nodes of a layout schema into core layout models, along with progress control
 * buttons and overlays: basic and rich text, static and data images, static and data icons, and
 * slide state triggers. Every builder except the slide state trigger and the overlay follows the
 * same steps: it splits the node's own element styles into one state list per property with
 * states, wraps them in OwnStyles, and lets toContainerModel derive properties and breakpoints;
 * the order comes from the first breakpoint's flexChild. Text and icon styles go through
 * toTextStylingPropertiesStateBlock. Text is bound through the data binding with the context key.
 * Progress controls and overlays send their children back through toModel, so the tree is mapped
 * recursively.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.databinding.BindData
import com.raltetia.core.model.layout.ButtonModel
import com.raltetia.core.model.layout.ConditionalStyleTransitionModel
import com.raltetia.core.model.layout.IconModel
import com.raltetia.core.model.layout.ImageModel
import com.raltetia.core.model.layout.ImageScaleTypeModel
import com.raltetia.core.model.layout.LayoutContainerModel
import com.raltetia.core.model.layout.LayoutModel
import com.raltetia.core.model.layout.OverlayModel
import com.raltetia.core.model.layout.OverlaySettings
import com.raltetia.core.model.layout.OverlayWrapper
import com.raltetia.core.model.layout.ProgressionDirectionModel
import com.raltetia.core.model.layout.TextModel
import com.raltetia.core.model.layout.ThemeUrlModel
import com.raltetia.core.model.placement.OfferLayout
import com.raltetia.data.api.RoktDataBinding
import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BasicTextModel
import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.DataIconModel
import com.raltetia.network.model.DataImageModel
import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.LayoutSchemaModel
import com.raltetia.network.model.LinkOpenTarget
import com.raltetia.network.model.ProgressControlModel
import com.raltetia.network.model.ProgressionDirection
import com.raltetia.network.model.RichTextModel
import com.raltetia.network.model.SlideStateTriggerModel
import com.raltetia.network.model.SpacingStylingProperties
import com.raltetia.network.model.StatelessStylingBlock
import com.raltetia.network.model.StaticIconModel
import com.raltetia.network.model.StaticImageModel
import com.raltetia.network.model.WhenPredicate

/*
 * Leaf nodes (text, image, icon), the progress control button and the overlay. Styles are
 * converted as in the container mappers: one block per breakpoint of the node's own elements.
 */

/** The per-property state lists of a node's own element styles, in breakpoint order. */
private class OwnStyles(
    val size: Int?,
    val container: List<BasicStateStylingBlock<ContainerStylingProperties?>>? = null,
    val background: List<BasicStateStylingBlock<BackgroundStylingProperties?>>?,
    val border: List<BasicStateStylingBlock<BorderStylingProperties?>>?,
    val dimension: List<BasicStateStylingBlock<DimensionStylingProperties?>>?,
    val flexChild: List<BasicStateStylingBlock<FlexChildStylingProperties?>>?,
    val spacing: List<BasicStateStylingBlock<SpacingStylingProperties?>>?,
) {
    /**
     * Hands the property lists to transformContainerModel with size as the breakpoint count.
     * Children default to none, so text, image and icon nodes get a childless container model and
     * read only its properties and breakpoints; the progress control passes its mapped children
     * and also reads containerProperties.
     */
    fun toContainerModel(breakpoints: Map<String, Int>?, children: List<LayoutModel> = emptyList()): LayoutContainerModel =
        transformContainerModel(
            breakpoints = breakpoints,
            children = children,
            breakpointLength = size,
            containers = container,
            backgrounds = background,
            borders = border,
            dimensions = dimension,
            flexChild = flexChild,
            spacing = spacing,
        )

    // The first breakpoint's default flexChild order, or 0, as for the container nodes.
    val order: Int get() = flexChild?.getOrNull(0)?.default?.order ?: 0
}

/**
 * Projects each state block onto one style property and keeps list length and breakpoint order.
 * For example, with two breakpoints, own.states { it.border } gives two blocks, each holding the
 * borders of that breakpoint's states. A null list gives null, which OwnStyles keeps as a missing
 * property.
 */
private fun <S, P> List<BasicStateStylingBlock<S>>?.states(property: (S) -> P?): List<BasicStateStylingBlock<P?>>? =
    this?.map {
        // The default always goes through property, but an absent pressed, hovered, focussed or
        // disabled state stays null rather than becoming a block with a null property.
        BasicStateStylingBlock(
            default = property(it.default),
            pressed = it.pressed?.let(property),
            hovered = it.hovered?.let(property),
            focussed = it.focussed?.let(property),
            disabled = it.disabled?.let(property),
        )
    }

/**
 * Own styles give the container properties and breakpoints. The value is bound with contextKey so
 * creative response placeholders resolve against the enclosing response option.
 */
fun BasicTextModel<WhenPredicate>.toTextModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String?,
    dataBinding: RoktDataBinding,
): TextModel.Basic {
    // A node without styles leaves own null. Every states call and own?.size then give null, the
    // order falls back to 0, and the text style list is empty through orEmpty.
    val own = styles?.elements?.own
    val ownStyles = OwnStyles(
        own?.size, own.states { it.container }, own.states { it.background }, own.states { it.border },
        own.states { it.dimension }, own.states { it.flexChild }, own.states { it.spacing },
    )
    val containerModel = ownStyles.toContainerModel(breakpoints)
    return TextModel.Basic(
        properties = containerModel.properties,
        breakpoints = containerModel.breakpoints,
        order = ownStyles.order,
        style = own.states { it.text }.orEmpty().toTextStylingPropertiesStateBlock(),
        text = dataBinding.bindValue(value, contextKey, offer),
    )
}

/**
 * Built like the basic text, plus a link target derived from openLinks through toLinkOpenTarget.
 */
fun RichTextModel<WhenPredicate>.toTextModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String?,
    dataBinding: RoktDataBinding,
): TextModel.Rich {
    val own = styles?.elements?.own
    val ownStyles = OwnStyles(
        own?.size, own.states { it.container }, own.states { it.background }, own.states { it.border },
        own.states { it.dimension }, own.states { it.flexChild }, own.states { it.spacing },
    )
    val containerModel = ownStyles.toContainerModel(breakpoints)
    // Computed once because both the text and its links use the same list.
    val style = own.states { it.text }.orEmpty().toTextStylingPropertiesStateBlock()
    return TextModel.Rich(
        properties = containerModel.properties,
        breakpoints = containerModel.breakpoints,
        order = ownStyles.order,
        style = style,
        linkBehavior = openLinks.toLinkOpenTarget(),
        // Links take the text's own style; the schema carries no separate link style here.
        linkStyle = style,
        text = dataBinding.bindValue(value, contextKey, offer),
    )
}

/**
 * The URLs come straight from the node, no offer data is read, and the image is always scaled with
 * Fit.
 */
fun StaticImageModel<WhenPredicate>.toImageModel(breakpoints: Map<String, Int>?): ImageModel {
    val own = styles?.elements?.own
    val ownStyles = OwnStyles(
        own?.size, own.states { it.container }, own.states { it.background }, own.states { it.border },
        own.states { it.dimension }, own.states { it.flexChild }, own.states { it.spacing },
    )
    val containerModel = ownStyles.toContainerModel(breakpoints)
    return ImageModel(
        properties = containerModel.properties,
        breakpoints = containerModel.breakpoints,
        order = ownStyles.order,
        scaleType = ImageScaleTypeModel.Fit,
        url = ThemeUrlModel(light = url.light, dark = url.dark),
        alt = alt,
    )
}

/**
 * The image comes from the offer's creative images under [DataImageModel.imageKey]; without an
 * offer or with an unknown key there is nothing to show, and null is returned.
 */
fun DataImageModel<WhenPredicate>.toImageModel(breakpoints: Map<String, Int>?, offer: OfferLayout?): ImageModel? {
    // A missing offer, creative, image map or key ends the mapping here with null, before any
    // style work. toModel then puts an empty basic text in its place.
    val image = offer?.creative?.images?.get(imageKey) ?: return null
    val own = styles?.elements?.own
    val ownStyles = OwnStyles(
        own?.size, own.states { it.container }, own.states { it.background }, own.states { it.border },
        own.states { it.dimension }, own.states { it.flexChild }, own.states { it.spacing },
    )
    val containerModel = ownStyles.toContainerModel(breakpoints)
    // An empty dark URL becomes null, so the model carries no dark variant instead of an empty
    // one. The alt text also comes from the creative image, not from the node.
    return ImageModel(
        properties = containerModel.properties,
        breakpoints = containerModel.breakpoints,
        order = ownStyles.order,
        scaleType = ImageScaleTypeModel.Fit,
        url = ThemeUrlModel(light = image.light, dark = image.dark.ifEmpty { null }),
        alt = image.alt,
    )
}

/**
 * Icons pass null for the container styles, so no container property reaches the model. The border
 * list also becomes separate border state models, the icon is always hidden from accessibility,
 * and its name is a fixed value.
 */
fun StaticIconModel<WhenPredicate>.toIconModel(breakpoints: Map<String, Int>?): IconModel.Static {
    val own = styles?.elements?.own
    val ownStyles = OwnStyles(
        own?.size, null, own.states { it.background }, own.states { it.border },
        own.states { it.dimension }, own.states { it.flexChild }, own.states { it.spacing },
    )
    val containerModel = ownStyles.toContainerModel(breakpoints)
    return IconModel.Static(
        properties = containerModel.properties,
        breakpoints = containerModel.breakpoints,
        order = ownStyles.order,
        style = own.states { it.text }.orEmpty().toTextStylingPropertiesStateBlock(),
        borderPropertiesModels = ownStyles.border?.let { toBorderPropertiesStateModel(it) },
        accessibilityHidden = true,
        name = BindData.Value(name),
    )
}

/** The icon name comes from the offer's creative icons under [DataIconModel.iconKey]. */
fun DataIconModel<WhenPredicate>.toIconModel(breakpoints: Map<String, Int>?, offer: OfferLayout?): IconModel.Data? {
    // Returns null without an offer, without creative icons, or when iconKey is absent; toModel
    // then shows an empty basic text instead.
    val icon = offer?.creative?.icons?.get(iconKey) ?: return null
    val own = styles?.elements?.own
    val ownStyles = OwnStyles(
        own?.size, null, own.states { it.background }, own.states { it.border },
        own.states { it.dimension }, own.states { it.flexChild }, own.states { it.spacing },
    )
    val containerModel = ownStyles.toContainerModel(breakpoints)
    // Styles are built as for the static icon, but the name is read from the creative's icon
    // entry.
    return IconModel.Data(
        properties = containerModel.properties,
        breakpoints = containerModel.breakpoints,
        order = ownStyles.order,
        style = own.states { it.text }.orEmpty().toTextStylingPropertiesStateBlock(),
        borderPropertiesModels = ownStyles.border?.let { toBorderPropertiesStateModel(it) },
        accessibilityHidden = true,
        name = BindData.Value(icon.name),
    )
}

/** A slide state trigger is shown by its label; it carries no style of its own here. */
fun SlideStateTriggerModel<WhenPredicate>.toTextModel(breakpoints: Map<String, Int>?): TextModel.Basic =
    TextModel.Basic(
        properties = null,
        breakpoints = getBreakpoint(breakpoints),
        order = 0,
        style = emptyList(),
        text = label?.value?.let { BindData.Value(it) } ?: BindData.Undefined,
    )

/**
 * Children are mapped with the same contextKey, so bound text inside keeps resolving against the
 * enclosing response option. An optional conditional transition and the direction are added to the
 * container model.
 */
fun ProgressControlModel<LayoutSchemaModel, WhenPredicate>.toButtonModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String?,
    dataBinding: RoktDataBinding,
    layoutType: LayoutType,
): ButtonModel.ProgressControl {
    val own = styles?.elements?.own
    val ownStyles = OwnStyles(
        own?.size, own.states { it.container }, own.states { it.background }, own.states { it.border },
        own.states { it.dimension }, own.states { it.flexChild }, own.states { it.spacing },
    )
    // The button takes its children from the resulting container model rather than from the mapped
    // list directly.
    val containerModel = ownStyles.toContainerModel(
        breakpoints,
        children.map { it.toModel(breakpoints, offer, contextKey, dataBinding, layoutType) },
    )
    return ButtonModel.ProgressControl(
        properties = containerModel.properties,
        breakpoints = containerModel.breakpoints,
        order = ownStyles.order,
        containerProperties = containerModel.containerProperties,
        propertiesTransition = styles?.conditionalTransitions?.let { transition ->
            val style = transition.value.own
            // Reads only the transition's own element styles and maps the predicates with
            // layoutType. A null own style leaves every property null.
            ConditionalStyleTransitionModel(
                predicates = transition.predicates.map { it.toWhenPredicateModel(layoutType) },
                duration = transition.duration,
                style = transformTransitionContainerStylingModel(
                    style?.container, style?.background, style?.border, style?.dimension, style?.flexChild, style?.spacing,
                ),
            )
        },
        children = containerModel.children,
        direction = when (direction) {
            // The when has no else branch, so a new ProgressionDirection value stops compilation
            // until it is mapped here.
            ProgressionDirection.Forward -> ProgressionDirectionModel.Forward
            ProgressionDirection.Backward -> ProgressionDirectionModel.Backward
        },
    )
}

/**
 * Only the default of each own block is kept, so pressed, hovered and other states are dropped.
 * Children start with no context key, and the breakpoint count falls back to 0 when the overlay
 * has no own styles.
 */
fun com.raltetia.network.model.OverlayModel<LayoutSchemaModel, WhenPredicate>.toOverlayModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding,
    layoutType: LayoutType,
): OverlayModel {
    val own = styles?.elements?.own
    val containerModel = transformContainerStatelessStyle(
        breakpoints = breakpoints,
        children = children.map { it.toModel(breakpoints, offer, null, dataBinding, layoutType) },
        breakpointLength = own?.size ?: 0,
        containers = own?.map { StatelessStylingBlock(it.default.container) },
        backgrounds = own?.map { StatelessStylingBlock(it.default.background) },
        borders = own?.map { StatelessStylingBlock(it.default.border) },
        dimensions = own?.map { StatelessStylingBlock(it.default.dimension) },
        flexChild = own?.map { StatelessStylingBlock(it.default.flexChild) },
        spacing = own?.map { StatelessStylingBlock(it.default.spacing) },
    )
    // The wrapper (backdrop) has a single style for all breakpoints.
    val wrapperModel = wrapperStyles?.let { wrapper ->
        transformContainerStatelessStyle(
            breakpointLength = 1,
            containers = listOf(StatelessStylingBlock(wrapper.container)),
            backgrounds = listOf(StatelessStylingBlock(wrapper.background)),
        )
    }
    // The order is read from the first breakpoint's default flexChild, or is 0; a missing
    // allowBackdropToClose is taken as false.
    return OverlayModel(
        properties = containerModel.properties,
        breakpoints = containerModel.breakpoints,
        order = own?.getOrNull(0)?.default?.flexChild?.order ?: 0,
        containerProperties = containerModel.containerProperties,
        settings = OverlaySettings(allowBackdropToClose = allowBackdropToClose ?: false),
        propertiesTransition = styles?.conditionalTransitions?.let { transition ->
            val style = transition.value.own
            ConditionalStyleTransitionModel(
                predicates = transition.predicates.map { it.toWhenPredicateModel(layoutType) },
                duration = transition.duration,
                style = transformTransitionContainerStylingModel(
                    style?.container, style?.background, style?.border, style?.dimension, style?.flexChild, style?.spacing,
                ),
            )
        },
        overlayWrapper = wrapperModel?.let {
            // Exists only when wrapperStyles is set. Its container properties come from the
            // single-breakpoint model, while its background is built again directly from
            // wrapperStyles as one stateless block.
            OverlayWrapper(
                background = listOf(
                    com.raltetia.core.model.layout.StatelessStylingBlock(wrapperStyles?.background?.toBackgroundPropertiesModel()),
                ),
                containerProperties = it.containerProperties,
            )
        },
        children = containerModel.children,
    )
}

/**
 * Only Internally maps to an internal target; null and every other schema value give Externally.
 */
private fun LinkOpenTarget?.toLinkOpenTarget(): com.raltetia.core.model.layout.LinkOpenTarget = when (this) {
    LinkOpenTarget.Internally -> com.raltetia.core.model.layout.LinkOpenTarget.Internally
    else -> com.raltetia.core.model.layout.LinkOpenTarget.Externally
}

package com.raltetia.data.impl.repository.mapper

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
import com.raltetia.core.model.layout.LayoutModel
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
 * Converts string-keyed breakpoints into BreakPointModel keys.
 */
internal fun getBreakpoint(
    breakpoints: Map<String, Int>?,
): Map<BreakPointModel, Int> = breakpoints?.filterKeys {
    // Keys that BreakPointModel does not recognise are dropped silently. A null map yields an
    // empty map.
    BreakPointModel.from(it) != null
}?.mapKeys {
    // The !! cannot throw because filterKeys kept only keys that from() resolves. Both calls must
    // use the same from(), or this fails.
    BreakPointModel.from(it.key)!!
}?.toMap().orEmpty()

internal fun transformTransitionContainerStylingModel(
    container: ContainerStylingProperties?,
    background: BackgroundStylingProperties?,
    border: BorderStylingProperties?,
    dimension: DimensionStylingProperties?,
    flexChild: FlexChildStylingProperties?,
    spacing: SpacingStylingProperties?,
): TransitionStylingModel {
    // General properties are left null only when all four inputs are null. Any one of them being
    // set builds the whole model.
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
    // Always built, even when container and border are both null. Every field is then null.
    val containerProperties = ContainerPropertiesModel(
        alignment = container?.alignItems?.let { getFlexAlignmentPosition(it) },
        justification = container?.justifyContent?.let { getFlexJustificationPosition(it) },
        border = border?.let { toBorderPropertiesModel(it, true) },
        shadow = container?.shadow?.let { toContainerShadow(it) },
        overflow = container?.overflow?.getOverflowProperty(),
        gap = container?.gap,
        blur = container?.blur,
    )

    return TransitionStylingModel(
        generalProperties = generalProperties,
        containerProperties = containerProperties,
    )
}

/**
 * Builds a style list with one entry per breakpoint from per-breakpoint styling lists, using the
 * default state only.
 */
internal fun transformContainerStatelessStyle(
    breakpoints: Map<String, Int>? = null,
    children: List<LayoutModel> = emptyList(),
    breakpointLength: Int,
    containers: List<StatelessStylingBlock<ContainerStylingProperties>?>?,
    backgrounds: List<StatelessStylingBlock<BackgroundStylingProperties>?>?,
    borders: List<StatelessStylingBlock<BorderStylingProperties>?>? = null,
    dimensions: List<StatelessStylingBlock<DimensionStylingProperties>?>? = null,
    flexChild: List<StatelessStylingBlock<FlexChildStylingProperties>?>? = null,
    spacing: List<StatelessStylingBlock<SpacingStylingProperties>?>? = null,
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

    // A zero or negative count becomes 1, so at least one entry is always built. Null or short
    // input lists give null fields via getOrNull rather than throwing.
    val breakpointLength = if (breakpointLength > 0) breakpointLength else 1
    // Every list filled here ends up with exactly breakpointLength entries. The index loops below
    // rely on that.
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
        // defaultDimension replaces only the first breakpoint's dimension, and only when it is
        // non-null. Later breakpoints always read from dimensions.
        val dimensionProperties = if (it == 0 && defaultDimension != null) {
            defaultDimension
        } else {
            dimensions?.getOrNull(it)?.default
        }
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

    val justificationStatelessBlock = toFlexJustificationStatelessStyle(justifications)
    val alignmentsStatelessBlock = toFlexAlignmentStatelessStyle(alignments)
    val borderStatelessBlockModel =
        toBorderPropertiesStatelessStyle(borderList, useTopCornerRadius)
    val shadowStatelessModel = toContainerShadowStatelessStyle(shadows)
    val overflowStatelessBlockModel = toContainerOverflowStatelessStyle(overflows)
    val gapStatelessModel = toContainerFloatStatelessStyle(gaps)
    val blurStatelessModel = toContainerFloatStatelessStyle(blurs)

    val containersStyles = mutableListOf<ContainerPropertiesStateless?>()
    // Iterates generalProperties only for its index. Its size equals breakpointLength, so styles
    // gets one entry per breakpoint.
    generalProperties.forEachIndexed { index, _ ->
        containersStyles.add(
            ContainerPropertiesStateless(
                alignment = alignmentsStatelessBlock[index],
                justification = justificationStatelessBlock[index],
                border = borderStatelessBlockModel.getOrNull(index),
                shadow = shadowStatelessModel.getOrNull(index),
                overflow = overflowStatelessBlockModel.getOrNull(index),
                gap = gapStatelessModel.getOrNull(index),
                blur = blurStatelessModel.getOrNull(index),
            ),
        )
    }

    val generalPropertiesStatelessStyle = toGeneralPropertiesStatelessStyle(generalProperties)
    val mappedBreakpoints = getBreakpoint(breakpoints)

    return StatelessStyleContainerModel(
        generalProperties = generalPropertiesStatelessStyle,
        breakpoints = mappedBreakpoints,
        styles = containersStyles,
        children = children.sortedBy { layoutModel -> layoutModel.order },
    )
}

/**
 * Like transformContainerStatelessStyle, but it keeps the pressed, hovered, focussed and disabled
 * states for each breakpoint.
 */
internal fun transformContainerModel(
    breakpoints: Map<String, Int>? = null,
    children: List<LayoutModel> = emptyList(),
    breakpointLength: Int?,
    containers: List<BasicStateStylingBlock<ContainerStylingProperties>?>?,
    backgrounds: List<BasicStateStylingBlock<BackgroundStylingProperties>?>?,
    borders: List<BasicStateStylingBlock<BorderStylingProperties>?>? = null,
    dimensions: List<BasicStateStylingBlock<DimensionStylingProperties>?>? = null,
    flexChild: List<BasicStateStylingBlock<FlexChildStylingProperties>?>? = null,
    spacing: List<BasicStateStylingBlock<SpacingStylingProperties>?>? = null,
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

    // A null, zero or negative count becomes 1, so the result always has at least one style and
    // one general-properties entry.
    val breakpointLength =
        breakpointLength?.takeIf { it > 0 } ?: 1
    repeat(breakpointLength) {
        // Only the default state falls back to FlexStart. Pressed, hovered, focussed and disabled
        // stay null when unset.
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
        // defaultDimension overrides only the default state of the first breakpoint. The pressed,
        // hovered, focussed and disabled states below still read from dimensions at index 0.
        val dimensionProperties = if (it == 0 && defaultDimension != null) {
            defaultDimension
        } else {
            dimensions?.getOrNull(it)?.default
        }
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

    val justificationStatelessBlock = justifications.toFlexJustificationStateBlock()
    val alignmentsStatelessBlock = alignments.toFlexAlignmentStateBlock()
    val borderStatelessBlockModel = borderList.toBorderPropertiesStateModel(useTopCornerRadius)
    val shadowStatelessModel = shadows.toContainerShadowStateModel()
    // A scrollable container forces scroll overflow on every breakpoint
    val overflowStatelessBlockModel = if (scrollable) {
        (0..breakpointLength - 1).map {
            BasicStateBlockModel(
                default = ContainerOverflowModel.Scroll,
            )
        }
    } else {
        overflows.toContainerOverflowStateModel()
    }
    val gapStatelessModel = toContainerFloatStateModel(gaps)
    val blurStatelessModel = toContainerFloatStateModel(blurs)

    val containersStyles = mutableListOf<ContainerPropertiesBlockState?>()
    generalProperties.forEachIndexed { index, _ ->
        containersStyles.add(
            ContainerPropertiesBlockState(
                alignment = alignmentsStatelessBlock[index],
                justification = justificationStatelessBlock[index],
                border = borderStatelessBlockModel.getOrNull(index),
                shadow = shadowStatelessModel.getOrNull(index),
                overflow = overflowStatelessBlockModel.getOrNull(index),
                gap = gapStatelessModel.getOrNull(index),
                blur = blurStatelessModel.getOrNull(index),
            ),
        )
    }

    val generalPropertiesStatelessStyle = toGeneralPropertiesBlockStateModel(generalProperties)
    val mappedBreakpoints = getBreakpoint(breakpoints)

    return LayoutContainerModel(
        generalProperties = generalPropertiesStatelessStyle,
        breakpoints = mappedBreakpoints,
        styles = containersStyles,
        children = children.sortedBy { layoutModel -> layoutModel.order },
    )
}

// Values missing at a breakpoint carry over from the previous one; unset states fall back to default.
internal fun toContainerFloatStateModel(
    properties: List<BasicStateStylingBlock<Float?>>,
): List<BasicStateBlockModel<Float?>?> {
    // These vars hold the last non-null value per state across the map lambda. This relies on map
    // visiting blocks in list order, so the values must stay outside the lambda.
    var defaultValue: Float? = null
    var pressed: Float? = null
    var hovered: Float? = null
    var focused: Float? = null
    var disabled: Float? = null
    // One output per breakpoint. Unset states fall back to the carried default, not to null.
    return properties.map { block ->
        block.default?.let { defaultValue = it }
        block.pressed?.let { pressed = it }
        block.hovered?.let { hovered = it }
        block.focussed?.let { focused = it }
        block.disabled?.let { disabled = it }

        // Entries before the first breakpoint with a default are null, even if a state value was
        // already seen. Example: defaults [null, 4, null] and pressed [8, null, null] give [null,
        // {default 4, pressed 8}, {default 4, pressed 8}], because pressed 8 from index 0 is kept.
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
): List<com.raltetia.core.model.layout.StatelessStylingBlock<Float?>?> {
    var default: Float? = null
    return properties.map { block ->
        block.default?.let { default = it }
        // Example: defaults [null, 2, null, 5] give [null, 2, 2, 5]. Output size always equals
        // input size.
        default?.let {
            com.raltetia.core.model.layout.StatelessStylingBlock(it)
        }
    }
}

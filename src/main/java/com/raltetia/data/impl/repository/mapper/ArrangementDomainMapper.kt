/*
 * Converts lists of network flex justification and alignment styling blocks into domain style
 * lists with one entry per input block. Blocks are read in order, and a value a block leaves null
 * is carried over from the nearest earlier block that set it. The stateful variants also fill each
 * unset interaction state from the current default before mapping every state through the shared
 * position helpers. An empty input yields a single FlexStart entry, and null or unlisted values
 * also become FlexStart.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.layout.BasicStateBlockModel
import com.raltetia.core.model.layout.FlexAlignmentModel
import com.raltetia.core.model.layout.FlexJustificationModel
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.FlexAlignment
import com.raltetia.network.model.FlexJustification
import com.raltetia.network.model.StatelessStylingBlock
import com.raltetia.core.model.layout.StatelessStylingBlock as StatelessStylingBlockModel

/*
 * Stateless
 */
internal fun toFlexJustificationStatelessStyle(properties: List<StatelessStylingBlock<out FlexJustification?>>): List<StatelessStylingBlockModel<FlexJustificationModel>> {
    // Carries the last non-null justification across iterations, so the list must be mapped in
    // order; defaults [Center, null, FlexEnd] give Center, Center, FlexEnd.
    var justification: FlexJustification? = null

    return properties.map { styleBlock ->
        justification = styleBlock.default ?: justification
        StatelessStylingBlockModel(getFlexJustificationPosition(justification))
    }.ifEmpty {
        // Reached only for an empty input, since map keeps one output per block.
        listOf(StatelessStylingBlockModel(getFlexJustificationPosition(FlexJustification.FlexStart)))
    }
}

internal fun toFlexAlignmentStatelessStyle(properties: List<StatelessStylingBlock<out FlexAlignment?>>): List<StatelessStylingBlockModel<FlexAlignmentModel>> {
    // Same carry-forward as justification; a block with a null default reuses the earlier
    // alignment.
    var alignment: FlexAlignment? = null

    return properties.map { styleBlock ->
        alignment = styleBlock.default ?: alignment
        StatelessStylingBlockModel(getFlexAlignmentPosition(alignment))
    }.ifEmpty {
        listOf(StatelessStylingBlockModel(getFlexAlignmentPosition(FlexAlignment.FlexStart)))
    }
}

/*
 * Stateful
 */
internal fun toFlexJustificationStateBlock(properties: List<BasicStateStylingBlock<out FlexJustification?>>): List<BasicStateBlockModel<FlexJustificationModel>> {
    // Each state is carried forward on its own, so a pressed value set in an early block still
    // applies to later blocks that set only default.
    var default: FlexJustification? = null
    var pressed: FlexJustification? = null
    var hovered: FlexJustification? = null
    var focussed: FlexJustification? = null
    var disabled: FlexJustification? = null

    return properties.map { styleBlock ->
        default = styleBlock.default ?: default
        pressed = styleBlock.pressed ?: pressed
        hovered = styleBlock.hovered ?: hovered
        focussed = styleBlock.focussed ?: focussed
        disabled = styleBlock.disabled ?: disabled

        // Unset states fall back to the current default, not the default from when they were last
        // set: blocks [{default=Center}, {default=FlexEnd, pressed=Center}] give pressed Center
        // and hovered FlexEnd for the second block.
        BasicStateStylingBlock(
            default = default,
            pressed = pressed ?: default,
            hovered = hovered ?: default,
            focussed = focussed ?: default,
            disabled = disabled ?: default,
        )
    }.map {
        getFlexJustificationStateBlock(it)
    }.ifEmpty {
        listOf(
            getFlexJustificationStateBlock(
                BasicStateStylingBlock(
                    default = FlexJustification.FlexStart,
                ),
            ),
        )
    }
}

/**
 * Mirrors toFlexJustificationStateBlock step for step, carrying and defaulting alignment states
 * the same way.
 */
internal fun toFlexAlignmentStateBlock(properties: List<BasicStateStylingBlock<out FlexAlignment?>>): List<BasicStateBlockModel<FlexAlignmentModel>> {
    var default: FlexAlignment? = null
    var pressed: FlexAlignment? = null
    var hovered: FlexAlignment? = null
    var focussed: FlexAlignment? = null
    var disabled: FlexAlignment? = null

    return properties.map { styleBlock ->
        default = styleBlock.default ?: default
        pressed = styleBlock.pressed ?: pressed
        hovered = styleBlock.hovered ?: hovered
        focussed = styleBlock.focussed ?: focussed
        disabled = styleBlock.disabled ?: disabled

        BasicStateStylingBlock(
            default = default,
            pressed = pressed ?: default,
            hovered = hovered ?: default,
            focussed = focussed ?: default,
            disabled = disabled ?: default,
        )
    }.map {
        getFlexAlignmentStateBlock(it)
    }.ifEmpty {
        listOf(
            getFlexAlignmentStateBlock(
                BasicStateStylingBlock(
                    default = FlexAlignment.FlexStart,
                ),
            ),
        )
    }
}

/*
 * Shared
 */
internal fun getFlexJustificationStateBlock(properties: BasicStateStylingBlock<FlexJustification?>): BasicStateBlockModel<FlexJustificationModel> {
    return BasicStateBlockModel(
        default = getFlexJustificationPosition(properties.default),
        pressed = getFlexJustificationPosition(properties.pressed),
        hovered = getFlexJustificationPosition(properties.hovered),
        focussed = getFlexJustificationPosition(properties.focussed),
        disabled = getFlexJustificationPosition(properties.disabled),
    )
}

internal fun getFlexAlignmentStateBlock(properties: BasicStateStylingBlock<FlexAlignment?>): BasicStateBlockModel<FlexAlignmentModel> {
    return BasicStateBlockModel(
        default = getFlexAlignmentPosition(properties.default),
        pressed = getFlexAlignmentPosition(properties.pressed),
        hovered = getFlexAlignmentPosition(properties.hovered),
        focussed = getFlexAlignmentPosition(properties.focussed),
        disabled = getFlexAlignmentPosition(properties.disabled),
    )
}

/**
 * Null and any FlexJustification value not listed both map to FlexStart rather than failing.
 */
internal fun getFlexJustificationPosition(flexJustificationPosition: FlexJustification?): FlexJustificationModel {
    return when (flexJustificationPosition) {
        null -> FlexJustificationModel.FlexStart
        FlexJustification.Center -> FlexJustificationModel.Center
        FlexJustification.FlexStart -> FlexJustificationModel.FlexStart
        FlexJustification.FlexEnd -> FlexJustificationModel.FlexEnd
        else -> FlexJustificationModel.FlexStart
    }
}

/**
 * Unlike justification, alignment also passes Stretch through; null and other values become
 * FlexStart.
 */
internal fun getFlexAlignmentPosition(flexAlignmentPosition: FlexAlignment?): FlexAlignmentModel {
    return when (flexAlignmentPosition) {
        null -> FlexAlignmentModel.FlexStart
        FlexAlignment.Center -> FlexAlignmentModel.Center
        FlexAlignment.FlexStart -> FlexAlignmentModel.FlexStart
        FlexAlignment.FlexEnd -> FlexAlignmentModel.FlexEnd
        FlexAlignment.Stretch -> FlexAlignmentModel.Stretch
        else -> FlexAlignmentModel.FlexStart
    }
}

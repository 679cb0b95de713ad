/*
 * Converts container shadow and overflow styling from network blocks, one per breakpoint, into
 * layout models, filling gaps by carrying values forward. The stateless functions keep one running
 * value. The state functions first run carryOverStates, which carries each of the five states
 * separately and fills unset states from the carried default, then map each field. Output lists
 * always have the input's length, and a breakpoint before any default has been seen maps to null.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.layout.BasicStateBlockModel
import com.raltetia.core.model.layout.ContainerOverflowModel
import com.raltetia.core.model.layout.ContainerShadowModel
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.Overflow
import com.raltetia.network.model.Shadow
import com.raltetia.network.model.StatelessStylingBlock
import com.raltetia.core.model.layout.StatelessStylingBlock as StatelessStylingBlockModel

/*
 * Stateless. Values missing at a breakpoint carry over from the previous one.
 */

internal fun toContainerShadowStatelessStyle(
    properties: List<StatelessStylingBlock<Shadow?>>,
): List<StatelessStylingBlockModel<ContainerShadowModel>?> {
    // For example, shadows [S, null, T] give [S, S, T], while [null, S] gives [null, S].
    var default: Shadow? = null
    return properties.map { block ->
        block.default?.let { default = it }
        default?.let { StatelessStylingBlockModel(toContainerShadow(it)) }
    }
}

internal fun toContainerOverflowStatelessStyle(
    properties: List<StatelessStylingBlock<Overflow?>>,
): List<StatelessStylingBlockModel<ContainerOverflowModel>?> {
    // Uses the same running value as the shadow version, so overflow [Hidden, null] maps to
    // [Hidden, Hidden].
    var default: Overflow? = null
    return properties.map { block ->
        block.default?.let { default = it }
        default?.let { StatelessStylingBlockModel(it.getOverflowProperty()) }
    }
}

/*
 * State. Unset states fall back to the carried default, as in toContainerFloatStateModel.
 */

internal fun List<BasicStateStylingBlock<Shadow?>>.toContainerShadowStateModel(): List<BasicStateBlockModel<ContainerShadowModel>?> =
    carryOverStates(this).map { block ->
        block?.let {
            BasicStateBlockModel(
                default = it.default?.let { s -> toContainerShadow(s) },
                pressed = it.pressed?.let { s -> toContainerShadow(s) },
                hovered = it.hovered?.let { s -> toContainerShadow(s) },
                focussed = it.focussed?.let { s -> toContainerShadow(s) },
                disabled = it.disabled?.let { s -> toContainerShadow(s) },
            )
        }
    }

/**
 * Uses the same carry-over as the shadow version; only the per-value conversion differs.
 */
internal fun List<BasicStateStylingBlock<Overflow?>>.toContainerOverflowStateModel(): List<BasicStateBlockModel<ContainerOverflowModel>?> =
    carryOverStates(this).map { block ->
        block?.let {
            BasicStateBlockModel(
                default = it.default?.getOverflowProperty(),
                pressed = it.pressed?.getOverflowProperty(),
                hovered = it.hovered?.getOverflowProperty(),
                focussed = it.focussed?.getOverflowProperty(),
                disabled = it.disabled?.getOverflowProperty(),
            )
        }
    }

/**
 * Carried states can outlive a newer default: bp0 {default A, pressed P} followed by bp1 {default
 * B} gives bp1 pressed P but hovered, focussed and disabled B.
 */
private fun <T> carryOverStates(properties: List<BasicStateStylingBlock<T?>>): List<BasicStateStylingBlock<T?>?> {
    var default: T? = null
    var pressed: T? = null
    var hovered: T? = null
    var focussed: T? = null
    var disabled: T? = null
    return properties.map { block ->
        block.default?.let { default = it }
        block.pressed?.let { pressed = it }
        block.hovered?.let { hovered = it }
        block.focussed?.let { focussed = it }
        block.disabled?.let { disabled = it }
        // States seen before any default are remembered, but the block itself is null: bp0
        // {pressed P} followed by bp1 {default D} gives [null, {D, P, D, D, D}].
        default?.let {
            BasicStateStylingBlock<T?>(
                default = it,
                pressed = pressed ?: it,
                hovered = hovered ?: it,
                focussed = focussed ?: it,
                disabled = disabled ?: it,
            )
        }
    }
}

/*
 * Shared
 */

internal fun toContainerShadow(shadow: Shadow): ContainerShadowModel = ContainerShadowModel(
    offsetX = shadow.offsetX,
    offsetY = shadow.offsetY,
    color = shadow.color.toThemeColorModel(),
    blurRadius = shadow.blurRadius,
    spreadRadius = shadow.spreadRadius,
)

/**
 * This when is exhaustive with no else branch, so adding an Overflow constant stops it compiling
 * until that constant is mapped.
 */
internal fun Overflow.getOverflowProperty(): ContainerOverflowModel = when (this) {
    Overflow.Visible -> ContainerOverflowModel.Visible
    Overflow.Hidden -> ContainerOverflowModel.Hidden
    Overflow.Scroll -> ContainerOverflowModel.Scroll
}

/*
 * Converts network border styling blocks into domain border models, either as one model per block
 * or as per-interaction-state blocks. Blocks are processed in order, and each is merged field by
 * field over the accumulated earlier value with additiveDeepCopy, so radius, colour, width or
 * style left unset are inherited. The merged properties then become BorderPropertiesModel, with
 * zero radius, zero widths and solid style substituted for missing values and the width string
 * expanded to four sides.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.layout.BasicStateBlockModel
import com.raltetia.core.model.layout.BorderPropertiesModel
import com.raltetia.core.model.layout.BorderStyleModel
import com.raltetia.core.model.layout.ThemeColorModel
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BorderStyle
import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.StatelessStylingBlock
import com.raltetia.core.model.layout.StatelessStylingBlock as StatelessStylingBlockModel

/*
 * Stateless
 */

internal fun toBorderPropertiesStatelessStyle(
    properties: List<StatelessStylingBlock<out BorderStylingProperties?>>,
    useTopCornerRadius: Boolean = false
): List<StatelessStylingBlockModel<BorderPropertiesModel>> {
    var borderProperties: BorderStylingProperties? = null

    // An empty input returns an empty list; no default entry is added here.
    return properties
        .map { styleBlock ->
            val newBorderProperties = styleBlock.default
            // Keeps the new block's set fields and fills the rest from the accumulated value:
            // {radius=4} followed by {width="2"} yields radius 4 with width "2".
            borderProperties = newBorderProperties.additiveDeepCopy(borderProperties)
            StatelessStylingBlockModel(
                borderProperties?.let {
                    it.toBorderPropertiesModel(useTopCornerRadius)
                } ?: BorderPropertiesModel(
                    borderRadius = 0F,
                    borderColor = ThemeColorModel(null, null),
                    borderWidth = listOf(0F, 0F, 0F, 0F),
                    borderStyle = BorderStyleModel.Solid,
                    useTopCornerRadius = false
                )
            )
        }
}

/*
 * Stateful
 */

internal fun toBorderPropertiesStateModel(
    properties: List<BasicStateStylingBlock<out BorderStylingProperties?>>,
    useTopCornerRadius: Boolean = false
): List<BasicStateBlockModel<BorderPropertiesModel>> {
    // Needed for additive stateful behaviours
    var default: BorderStylingProperties? = null
    var pressed: BorderStylingProperties? = null
    var hovered: BorderStylingProperties? = null
    var focussed: BorderStylingProperties? = null
    var disabled: BorderStylingProperties? = null

    return properties
        .map { styleBlock ->
            default = styleBlock.default.additiveDeepCopy(default)
            // Unlike default, a state absent from this block resets to null instead of keeping
            // earlier values; when present it is merged over the previous block's same state.
            pressed = styleBlock.pressed?.let {
                it.additiveDeepCopy(pressed)
            }
            hovered = styleBlock.hovered?.let {
                it.additiveDeepCopy(hovered)
            }
            focussed = styleBlock.focussed?.let {
                it.additiveDeepCopy(focussed)
            }
            disabled = styleBlock.disabled?.let {
                it.additiveDeepCopy(disabled)
            }

            // Each state is merged over the current default, so a pressed state setting only
            // colour inherits the default's radius, width and style; an unset state becomes a copy
            // of default and stays null only if default is null.
            getBorderPropertiesStateModel(
                BasicStateStylingBlock(
                    default = default,
                    pressed = pressed.additiveDeepCopy(default),
                    hovered = hovered.additiveDeepCopy(default),
                    focussed = focussed.additiveDeepCopy(default),
                    disabled = disabled.additiveDeepCopy(default),
                ),
                useTopCornerRadius
            )
        }
}

/**
 * Merges two nullable properties, preferring the receiver's values and falling back to [other];
 * returns null when both are null.
 */
internal fun BorderStylingProperties?.additiveDeepCopy(other: BorderStylingProperties?): BorderStylingProperties? {
    return if (this != null || other != null) {
        // Merge is per field only: a borderColor is taken whole from whichever side has one, never
        // combined.
        BorderStylingProperties(
            borderRadius = this?.borderRadius ?: other?.borderRadius,
            borderColor = this?.borderColor ?: other?.borderColor,
            borderWidth = this?.borderWidth ?: other?.borderWidth,
            borderStyle = this?.borderStyle ?: other?.borderStyle
        )
    } else {
        null
    }
}

internal fun getBorderPropertiesStateModel(
    properties: BasicStateStylingBlock<BorderStylingProperties?>,
    useTopCornerRadius: Boolean
): BasicStateBlockModel<BorderPropertiesModel> {
    // Only default is guaranteed a model, falling back to zero radius, zero widths and solid
    // style; other states stay null when their properties are null.
    return BasicStateBlockModel(
        default = properties.default?.let {
            it.toBorderPropertiesModel(useTopCornerRadius)
        } ?: BorderPropertiesModel(
            borderRadius = 0F,
            borderColor = ThemeColorModel(null, null),
            borderWidth = listOf(0F, 0F, 0F, 0F),
            borderStyle = BorderStyleModel.Solid,
            useTopCornerRadius = false
        ),
        pressed = properties.pressed?.toBorderPropertiesModel(useTopCornerRadius),
        hovered = properties.hovered?.toBorderPropertiesModel(useTopCornerRadius),
        focussed = properties.focussed?.toBorderPropertiesModel(useTopCornerRadius),
        disabled = properties.disabled?.toBorderPropertiesModel(useTopCornerRadius),
    )
}

/**
 * Shared
 */
internal fun BorderStylingProperties.toBorderPropertiesModel(useTopCornerRadius: Boolean): BorderPropertiesModel {
    // Missing radius becomes 0 and a missing width becomes "0", which expands to four zero sides.
    return BorderPropertiesModel(
        borderRadius = borderRadius ?: 0F,
        borderColor = borderColor.toThemeColorModel(),
        borderWidth = transformBorderWidth(borderWidth ?: "0"),
        borderStyle = borderStyle.getBorderStyle(),
        useTopCornerRadius = useTopCornerRadius,
    )
}

/**
 * A null style counts as solid.
 */
private fun BorderStyle?.getBorderStyle(): BorderStyleModel {
    return when (this) {
        null, BorderStyle.Solid -> {
            BorderStyleModel.Solid
        }
        BorderStyle.Dashed -> {
            BorderStyleModel.Dashed
        }
    }
}

/**
 * Expands a space-separated width shorthand to [top,right,bottom,left]. Any token that does not
 * parse, including the empty token from a double space or an empty string, makes all four sides
 * zero, and so do more than four values.
 */
private fun transformBorderWidth(width: String): List<Float> {
    val w = try {
        width.split(" ").map { it.toFloat() }
    } catch (e: Exception) {
        listOf(0F, 0F, 0F, 0F)
    }

    // [top,right,bottom,left]
    return when (w.size) {
        1 -> {
            // top, right, bottom, left
            listOf(w[0], w[0], w[0], w[0])
        }

        2 -> {
            // top, right, top, right
            listOf(w[0], w[1], w[0], w[1])
        }

        // With three values, "1 2 3" gives [1, 2, 3, 2], reusing right for left.
        3 -> {
            // top, right, bottom, right
            listOf(w[0], w[1], w[2], w[1])
        }

        4 -> {
            // top, right, bottom, left
            listOf(w[0], w[1], w[2], w[3])
        }

        else -> {
            // top, right, bottom, left
            listOf(0F, 0F, 0F, 0F)
        }
    }
}

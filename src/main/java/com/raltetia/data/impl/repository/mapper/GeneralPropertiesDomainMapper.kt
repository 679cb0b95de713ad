/*
 * Converts network layout styling into layout models. Per breakpoint, general properties are
 * merged group by group with the previous breakpoint's result, so a dimension, spacing, flex-child
 * or background group set once keeps applying until a later breakpoint sets it again. State blocks
 * merge each set state onto that breakpoint's merged default. Shared helpers then map each group:
 * enums by exhaustive when, colour and URL pairs field by field, and padding, margin and offset by
 * parsing space-separated number strings.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.layout.BackgroundImageModel
import com.raltetia.core.model.layout.BackgroundImagePositionModel
import com.raltetia.core.model.layout.BackgroundImageScaleTypeModel
import com.raltetia.core.model.layout.BackgroundPropertiesModel
import com.raltetia.core.model.layout.BasicStateBlockModel
import com.raltetia.core.model.layout.ContainerChildPropertiesModel
import com.raltetia.core.model.layout.DimensionPropertiesModel
import com.raltetia.core.model.layout.GeneralPropertiesModel
import com.raltetia.core.model.layout.Height
import com.raltetia.core.model.layout.HorizontalAlignSelf
import com.raltetia.core.model.layout.Offset
import com.raltetia.core.model.layout.Padding
import com.raltetia.core.model.layout.SpacingPropertiesModel
import com.raltetia.core.model.layout.ThemeColorModel
import com.raltetia.core.model.layout.ThemeUrlModel
import com.raltetia.core.model.layout.VerticalAlignSelf
import com.raltetia.core.model.layout.Width
import com.raltetia.network.model.BackgroundImage
import com.raltetia.network.model.BackgroundImagePosition
import com.raltetia.network.model.BackgroundImageScale
import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DimensionHeightFitValue
import com.raltetia.network.model.DimensionHeightValue
import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.DimensionWidthFitValue
import com.raltetia.network.model.DimensionWidthValue
import com.raltetia.network.model.FlexAlignment
import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.NetworkGeneralProperties
import com.raltetia.network.model.SpacingStylingProperties
import com.raltetia.network.model.StatelessStylingBlock
import com.raltetia.network.model.ThemeColor
import com.raltetia.network.model.ThemeUrl
import com.raltetia.core.model.layout.StatelessStylingBlock as StatelessStylingBlockModel

/*
 * Stateless
 */

// Properties missing at a breakpoint carry over from the previous one.
internal fun toGeneralPropertiesStatelessStyle(
    properties: List<StatelessStylingBlock<NetworkGeneralProperties>>,
): List<StatelessStylingBlockModel<GeneralPropertiesModel>> {
    // For example, bp0 {dimension D0, spacing S0} followed by bp1 {spacing S1} merges to bp1 {D0,
    // S1}. Merging is by whole group, so bp1's spacing replaces all of S0.
    var previous: NetworkGeneralProperties? = null
    return properties.map { block ->
        val merged = block.default.additiveDeepCopy(previous)
        // The merged result, not the raw block, is carried forward, so a group set only at bp0
        // still reaches bp2 and beyond.
        previous = merged
        StatelessStylingBlockModel(merged.toGeneralPropertiesModel())
    }
}

/*
 * State
 */

// Like the stateless version; an unset state falls back to the merged default.
internal fun toGeneralPropertiesBlockStateModel(
    properties: List<BasicStateStylingBlock<NetworkGeneralProperties>>,
): List<BasicStateBlockModel<GeneralPropertiesModel>> {
    var previous: NetworkGeneralProperties? = null
    return properties.map { block ->
        val default = block.default.additiveDeepCopy(previous)
        // Only the default is carried to the next breakpoint; pressed, hovered, focussed and
        // disabled are not.
        previous = default
        // A null state stays null in the model. A set state takes its missing groups from this
        // breakpoint's merged default, not from earlier states: for example, pressed {background
        // Bp} over default {D0, S1} gives pressed {D0, S1, Bp}.
        BasicStateBlockModel(
            default = default.toGeneralPropertiesModel(),
            pressed = block.pressed?.additiveDeepCopy(default)?.toGeneralPropertiesModel(),
            hovered = block.hovered?.additiveDeepCopy(default)?.toGeneralPropertiesModel(),
            focussed = block.focussed?.additiveDeepCopy(default)?.toGeneralPropertiesModel(),
            disabled = block.disabled?.additiveDeepCopy(default)?.toGeneralPropertiesModel(),
        )
    }
}

/**
 * Unlike the general properties, backgrounds are mapped per state with no carry-over between
 * breakpoints and no fallback from the default to the other states.
 */
internal fun List<BasicStateStylingBlock<BackgroundStylingProperties?>>.toBackgroundStateModel(): List<BasicStateBlockModel<BackgroundPropertiesModel>> =
    map { block ->
        BasicStateBlockModel(
            default = block.default?.toBackgroundPropertiesModel(),
            pressed = block.pressed?.toBackgroundPropertiesModel(),
            hovered = block.hovered?.toBackgroundPropertiesModel(),
            focussed = block.focussed?.toBackgroundPropertiesModel(),
            disabled = block.disabled?.toBackgroundPropertiesModel(),
        )
    }

/*
 * Shared
 */

internal fun toGeneralPropertiesModel(
    dimension: DimensionStylingProperties?,
    spacing: SpacingStylingProperties?,
    flexChild: FlexChildStylingProperties?,
    background: BackgroundStylingProperties?,
): GeneralPropertiesModel = GeneralPropertiesModel(
    dimension = dimension?.toDimensionPropertiesModel(),
    spacing = spacing?.toSpacingPropertiesModel(),
    childPropertiesModel = flexChild?.toContainerChildPropertiesModel(),
    background = background?.toBackgroundPropertiesModel(),
)

private fun NetworkGeneralProperties.toGeneralPropertiesModel(): GeneralPropertiesModel =
    toGeneralPropertiesModel(dimension, spacing, flexChild, background)

// Each group set on the receiver wins as a whole; groups it leaves null come from other.
private fun NetworkGeneralProperties.additiveDeepCopy(other: NetworkGeneralProperties?): NetworkGeneralProperties =
    NetworkGeneralProperties(
        dimension = dimension ?: other?.dimension,
        spacing = spacing ?: other?.spacing,
        flexChild = flexChild ?: other?.flexChild,
        background = background ?: other?.background,
    )

/**
 * Accepts a null receiver and then returns a model with both light and dark null; callers that use
 * ?. keep an absent colour as null instead.
 */
internal fun ThemeColor?.toThemeColorModel(): ThemeColorModel =
    ThemeColorModel(light = this?.light, dark = this?.dark)

internal fun ThemeUrl.toThemeUrlModel(): ThemeUrlModel = ThemeUrlModel(light = light, dark = dark)

/**
 * An absent colour or image stays null rather than becoming an empty model.
 */
internal fun BackgroundStylingProperties.toBackgroundPropertiesModel(): BackgroundPropertiesModel =
    BackgroundPropertiesModel(
        backgroundColor = backgroundColor?.toThemeColorModel(),
        backgroundImage = backgroundImage?.toBackgroundImageModel(),
    )

private fun BackgroundImage.toBackgroundImageModel(): BackgroundImageModel = BackgroundImageModel(
    url = url.toThemeUrlModel(),
    position = when (position) {
        // Each enum maps one to one. These whens are used as values with no else branch, so a new
        // network constant fails to compile until it is mapped here.
        null -> null
        BackgroundImagePosition.Top -> BackgroundImagePositionModel.Top
        BackgroundImagePosition.Right -> BackgroundImagePositionModel.Right
        BackgroundImagePosition.Bottom -> BackgroundImagePositionModel.Bottom
        BackgroundImagePosition.Left -> BackgroundImagePositionModel.Left
        BackgroundImagePosition.Center -> BackgroundImagePositionModel.Center
        BackgroundImagePosition.TopRight -> BackgroundImagePositionModel.TopRight
        BackgroundImagePosition.TopLeft -> BackgroundImagePositionModel.TopLeft
        BackgroundImagePosition.BottomLeft -> BackgroundImagePositionModel.BottomLeft
        BackgroundImagePosition.BottomRight -> BackgroundImagePositionModel.BottomRight
    },
    scaleType = when (scale) {
        null -> null
        BackgroundImageScale.Crop -> BackgroundImageScaleTypeModel.Crop
        BackgroundImageScale.Fit -> BackgroundImageScaleTypeModel.Fit
        BackgroundImageScale.Fill -> BackgroundImageScaleTypeModel.Fill
    },
)

/**
 * Min and max limits and rotateZ pass through unchanged; only width and height change type.
 */
private fun DimensionStylingProperties.toDimensionPropertiesModel(): DimensionPropertiesModel =
    DimensionPropertiesModel(
        minWidth = minWidth,
        maxWidth = maxWidth,
        width = when (val w = width) {
            null -> null
            is DimensionWidthValue.Fixed -> Width.Fixed(w.value)
            is DimensionWidthValue.Percentage -> Width.Percentage(w.value)
            is DimensionWidthValue.Fit -> when (w.value) {
                DimensionWidthFitValue.WrapContent -> Width.WrapContent
                // FitWidth becomes Width.FillContent, while WrapContent stays WrapContent.
                DimensionWidthFitValue.FitWidth -> Width.FillContent
            }
        },
        minHeight = minHeight,
        maxHeight = maxHeight,
        height = when (val h = height) {
            null -> null
            is DimensionHeightValue.Fixed -> Height.Fixed(h.value)
            is DimensionHeightValue.Percentage -> Height.Percentage(h.value)
            is DimensionHeightValue.Fit -> when (h.value) {
                DimensionHeightFitValue.WrapContent -> Height.WrapContent
                // Height follows the same mapping: FitHeight becomes Height.FillContent.
                DimensionHeightFitValue.FitHeight -> Height.FillContent
            }
        },
        rotateZ = rotateZ,
    )

/**
 * Padding and margin share one parser. An absent string stays null, while a malformed one still
 * yields a Padding.
 */
private fun SpacingStylingProperties.toSpacingPropertiesModel(): SpacingPropertiesModel =
    SpacingPropertiesModel(
        padding = padding?.let { transformSpacing(it) },
        margin = margin?.let { transformSpacing(it) },
        offset = offset?.let { transformOffset(it) },
    )

/**
 * One alignSelf value sets both axes: FlexStart becomes Start horizontally and Top vertically,
 * FlexEnd becomes End and Bottom, and Center and Stretch keep their names.
 */
private fun FlexChildStylingProperties.toContainerChildPropertiesModel(): ContainerChildPropertiesModel =
    ContainerChildPropertiesModel(
        weight = weight,
        order = order,
        horizontalAlignSelf = when (alignSelf) {
            null -> null
            FlexAlignment.Center -> HorizontalAlignSelf.Center
            FlexAlignment.FlexStart -> HorizontalAlignSelf.Start
            FlexAlignment.FlexEnd -> HorizontalAlignSelf.End
            FlexAlignment.Stretch -> HorizontalAlignSelf.Stretch
        },
        verticalAlignSelf = when (alignSelf) {
            null -> null
            FlexAlignment.Center -> VerticalAlignSelf.Center
            FlexAlignment.FlexStart -> VerticalAlignSelf.Top
            FlexAlignment.FlexEnd -> VerticalAlignSelf.Bottom
            FlexAlignment.Stretch -> VerticalAlignSelf.Stretch
        },
    )

// CSS shorthand "top [right [bottom [left]]]", like border widths; a bad value gives no spacing.
private fun transformSpacing(value: String): Padding {
    // After trimming, the value is split on runs of whitespace, and each token is parsed as a
    // float and truncated to Int, so "2.9" becomes 2 and "-2.9" becomes -2. Any token that doesn't
    // parse, such as "4px", returns Padding() from transformSpacing at once.
    val v = value.trim().split(Regex("\\s+")).map { it.toFloatOrNull()?.toInt() ?: return Padding() }
    // Sides follow the order top, right, bottom, left, with right stored as end and left as start.
    // "4 8" gives top 4, end 8, bottom 4, start 8; "1 2 3" gives top 1, end 2, bottom 3, with
    // start copying end as 2; five or more values give Padding().
    return when (v.size) {
        1 -> Padding(top = v[0], end = v[0], bottom = v[0], start = v[0])
        2 -> Padding(top = v[0], end = v[1], bottom = v[0], start = v[1])
        3 -> Padding(top = v[0], end = v[1], bottom = v[2], start = v[1])
        4 -> Padding(top = v[0], end = v[1], bottom = v[2], start = v[3])
        else -> Padding()
    }
}

// "x y"; a single value applies to both axes.
private fun transformOffset(value: String): Offset? {
    // Floats are kept here, not truncated. A token that doesn't parse makes the whole offset null,
    // so "10 -5" gives Offset(10, -5) and "10 x" gives null.
    val v = value.trim().split(Regex("\\s+")).map { it.toFloatOrNull() ?: return null }
    return when (v.size) {
        // Three or more values also give null rather than using the first two.
        1 -> Offset(v[0], v[0])
        2 -> Offset(v[0], v[1])
        else -> null
    }
}

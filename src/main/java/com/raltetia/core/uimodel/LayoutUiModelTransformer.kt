/*
 * Converts the domain layout tree into UI models for Compose, turning each node's styles per
 * breakpoint into Compose values such as modifiers, colours, text units and alignments. Styling
 * comes in blocks with default, pressed, hovered, focussed and disabled states. The block
 * transformers map each state on its own and pair it with the shadow, border and blur of the same
 * state. Containers get two forms: a ready Modifier chain built by transformGeneralProperties with
 * theme colours resolved for the dark-mode flag, and raw sizes, colours and alignments from
 * transformColumnPropertiesNew, which keeps both light and dark colours. At render time
 * getStateBlockElement picks the block for the current breakpoint and interaction state, and the
 * Modifier helpers apply shadows, borders and overflow.
 */
package com.raltetia.core.uimodel

import android.graphics.Color.parseColor
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.raltetia.core.model.databinding.BindData
import com.raltetia.core.model.layout.BaselineTextAlign
import com.raltetia.core.model.layout.BasicStateBlockModel
import com.raltetia.core.model.layout.BorderPropertiesModel
import com.raltetia.core.model.layout.BorderStyleModel
import com.raltetia.core.model.layout.BottomSheetModel
import com.raltetia.core.model.layout.BreakPointModel
import com.raltetia.core.model.layout.ButtonModel
import com.raltetia.core.model.layout.CarouselModel
import com.raltetia.core.model.layout.ColumnModel
import com.raltetia.core.model.layout.ContainerOverflowModel
import com.raltetia.core.model.layout.ContainerPropertiesBlockState
import com.raltetia.core.model.layout.ContainerPropertiesModel
import com.raltetia.core.model.layout.ContainerPropertiesStateless
import com.raltetia.core.model.layout.ContainerShadowModel
import com.raltetia.core.model.layout.FlexAlignmentModel
import com.raltetia.core.model.layout.FlexJustificationModel
import com.raltetia.core.model.layout.FontStyleModel
import com.raltetia.core.model.layout.FontWeightModel
import com.raltetia.core.model.layout.GeneralPropertiesModel
import com.raltetia.core.model.layout.GroupedModel
import com.raltetia.core.model.layout.Height
import com.raltetia.core.model.layout.HorizontalAlignSelf
import com.raltetia.core.model.layout.HorizontalTextAlign
import com.raltetia.core.model.layout.IconModel
import com.raltetia.core.model.layout.ImageModel
import com.raltetia.core.model.layout.LayoutModel
import com.raltetia.core.model.layout.LinkOpenTarget
import com.raltetia.core.model.layout.OneByOneModel
import com.raltetia.core.model.layout.OverlayModel
import com.raltetia.core.model.layout.ProgressIndicatorModel
import com.raltetia.core.model.layout.RowModel
import com.raltetia.core.model.layout.StatelessStylingBlock
import com.raltetia.core.model.layout.TextDecorationModel
import com.raltetia.core.model.layout.TextModel
import com.raltetia.core.model.layout.TextStylingPropertiesModel
import com.raltetia.core.model.layout.TextTransform
import com.raltetia.core.model.layout.TransitionModel
import com.raltetia.core.model.layout.VerticalAlignSelf
import com.raltetia.core.model.layout.WhenModel
import com.raltetia.core.model.layout.Width
import com.raltetia.core.model.layout.ZStackModel
import com.raltetia.core.model.layout.getUiThemeColor
import com.raltetia.core.ui.LinkTarget
import com.raltetia.roktux.component.BorderCache
import com.raltetia.roktux.component.ShadowDrawer

/**
 * Dispatches a domain layout node to its UI model converter.
 */
fun LayoutModel.toUiModel(isDarkModeEnabled: Boolean): UiModel = when (this) {
    is ColumnModel -> toColumnUiModel(isDarkModeEnabled)
    is RowModel -> toRowUiModel(isDarkModeEnabled)
    is ZStackModel -> toZStackUiModel(isDarkModeEnabled)
    is TextModel -> toTextUiModel(isDarkModeEnabled)
    is ButtonModel -> toButtonUiModel(isDarkModeEnabled)
    is ImageModel -> toImageUiModel(isDarkModeEnabled)
    is IconModel -> toIconUiModel(isDarkModeEnabled)
    is WhenModel -> toWhenUiModel(isDarkModeEnabled)
    is OverlayModel -> toOverlayUiModel(isDarkModeEnabled)
    is BottomSheetModel -> toBottomSheetUiModel(isDarkModeEnabled)
    is ProgressIndicatorModel -> toProgressIndicatorUiModel(isDarkModeEnabled)
    is CarouselModel -> toCarouselUiModel(isDarkModeEnabled)
    is GroupedModel -> toGroupedUiModel(isDarkModeEnabled)
    is OneByOneModel -> toOneByOneUiModel(isDarkModeEnabled)
    else -> throw IllegalArgumentException("Unsupported layout model ${this::class.simpleName}")
}

fun TextModel.toTextUiModel(isDarkModeEnabled: Boolean): UiModel {
    // Null properties stay null rather than becoming an empty list. Each entry is one breakpoint's
    // state block.
    val properties = properties?.map { transformBlockStateGeneralProperties(it, isDarkModeEnabled) }
    // As for icons, an empty style list gives one default state showing the text untransformed.
    val styling = style.map { transformBlockStateTextProperties(text, it, isDarkModeEnabled) }.ifEmpty {
        // The fallback uses Start alignment and no line limit. It leaves colour, size, line height
        // and letter spacing Unspecified, so the text's own defaults apply.
        listOf(
            BasicStateBlockUiModel(
                TextStylingUiModel(
                    text = getTransformText(text, TextTransform.None),
                    textColor = Color.Unspecified,
                    fontSize = TextUnit.Unspecified,
                    lineHeight = TextUnit.Unspecified,
                    textAlign = TextAlign.Start,
                    letterSpacing = TextUnit.Unspecified,
                    maxLines = Int.MAX_VALUE
                )
            )
        )
    }
    // Rich text link styling has no fallback, so an empty linkStyle gives an empty list. A missing
    // link behaviour becomes Passthrough.
    return when (this) {
        is TextModel.Basic -> BasicTextUiModel(properties, styling)
        is TextModel.Rich -> RichTextUiModel(
            properties = properties,
            styling = styling,
            linkStyling = linkStyle.map { transformBlockStateTextProperties(text, it, isDarkModeEnabled) },
            linkTarget = getLinkTarget(linkBehavior)
        )
    }
}

/**
 * The platform colour parser accepts forms such as #RRGGBB and #AARRGGBB and throws
 * IllegalArgumentException for a string it cannot read. The resulting ARGB int is wrapped into a
 * Compose Color.
 */
fun String.getColor(): Color = Color(parseColor(this))

fun getLinkTarget(target: LinkOpenTarget?): LinkTarget = when (target) {
    LinkOpenTarget.Internally -> LinkTarget.Internal
    LinkOpenTarget.Externally -> LinkTarget.External
    null -> LinkTarget.Passthrough
}

/**
 * Visible and a missing value both become Auto, so content may draw outside the container unless
 * Hidden or Scroll is set.
 */
fun transformOverflow(overflow: ContainerOverflowModel?): OverflowUiModel = when (overflow) {
    ContainerOverflowModel.Hidden -> OverflowUiModel.Hidden
    ContainerOverflowModel.Scroll -> OverflowUiModel.Scroll
    ContainerOverflowModel.Visible, null -> OverflowUiModel.Auto
}

/**
 * Keys that BreakPointUiModel.from does not recognise are dropped. If two keys map to the same UI
 * breakpoint, toMap keeps the later one. A null map gives an empty map.
 */
fun Map<BreakPointModel, Int>?.transformBreakpoints(): Map<BreakPointUiModel, Int> =
    this?.mapNotNull { (key, value) -> BreakPointUiModel.from(key.value)?.let { it to value } }?.toMap() ?: emptyMap()

/**
 * The fade is split into halves. With a duration of 600, exit fades for 300 with no delay, while
 * enter waits 300 and then fades for 300, so new content appears only after the old is gone.
 * Integer division drops an odd remainder: 601 gives 300 for each part.
 */
fun TransitionModel.toTransitionUiModel(): TransitionUiModel = when (this) {
    is TransitionModel.FadeInOut -> TransitionUiModel(
        enterDuration = duration / 2,
        exitDuration = duration / 2,
        enterDelay = duration / 2,
        exitDelay = 0,
        enterAnimationType = AnimationType.FadeInOutWithTween,
        exitAnimationType = AnimationType.FadeInOutWithTween
    )
}

fun BindData.transformBindingData(): BindDataUiModel = when (this) {
    is BindData.Value -> BindDataUiModel.Value(text)
    BindData.Undefined -> BindDataUiModel.Undefined
}

/**
 * The case transform is applied here, so the UI model holds the already transformed string.
 * Undefined text passes through untouched.
 */
fun getTransformText(text: BindData, textTransform: TextTransform?): BindDataUiModel = when (text) {
    is BindData.Value -> BindDataUiModel.Value(
        when (textTransform) {
            TextTransform.UpperCase -> text.text.uppercase()
            TextTransform.Lowercase -> text.text.lowercase()
            // Splitting is on single spaces only, so tabs and newlines do not start a word and
            // runs of spaces survive. Only each word's first character changes: "hello wORLD"
            // becomes "Hello WORLD".
            TextTransform.Capitalize -> text.text.split(" ").joinToString(" ") { word ->
                word.replaceFirstChar { it.uppercase() }
            }
            TextTransform.None, null -> text.text
        }
    )
    BindData.Undefined -> BindDataUiModel.Undefined
}

/**
 * The five states are converted independently. A state left null in the model stays null, and
 * getStateBlockElement then falls back to a less specific state.
 */
fun transformBlockStateTextProperties(
    text: BindData,
    styling: BasicStateBlockModel<TextStylingPropertiesModel>,
    isDarkModeEnabled: Boolean
): BasicStateBlockUiModel<TextStylingUiModel> = BasicStateBlockUiModel(
    default = styling.default?.let { transformTextProperties(text, it, isDarkModeEnabled) },
    pressed = styling.pressed?.let { transformTextProperties(text, it, isDarkModeEnabled) },
    hovered = styling.hovered?.let { transformTextProperties(text, it, isDarkModeEnabled) },
    focussed = styling.focussed?.let { transformTextProperties(text, it, isDarkModeEnabled) },
    disabled = styling.disabled?.let { transformTextProperties(text, it, isDarkModeEnabled) }
)

/**
 * Missing sp values become TextUnit.Unspecified rather than zero, so an unset size, line height or
 * spacing is left to the text's defaults. A missing line limit becomes Int.MAX_VALUE, which means
 * no limit.
 */
private fun transformTextProperties(
    text: BindData,
    styling: TextStylingPropertiesModel,
    isDarkModeEnabled: Boolean
) = TextStylingUiModel(
    text = getTransformText(text, styling.textTransform),
    textColor = styling.textColor?.getUiThemeColor(isDarkModeEnabled)?.getColor() ?: Color.Unspecified,
    fontSize = styling.fontSize?.sp ?: TextUnit.Unspecified,
    fontFamily = styling.fontFamily,
    fontWeight = when (styling.fontWeight) {
        FontWeightModel.W100 -> FontWeight.W100
        FontWeightModel.W200 -> FontWeight.W200
        FontWeightModel.W300 -> FontWeight.W300
        FontWeightModel.W400 -> FontWeight.W400
        FontWeightModel.W500 -> FontWeight.W500
        FontWeightModel.W600 -> FontWeight.W600
        FontWeightModel.W700 -> FontWeight.W700
        FontWeightModel.W800 -> FontWeight.W800
        FontWeightModel.W900 -> FontWeight.W900
        null -> null
    },
    lineHeight = styling.lineHeight?.sp ?: TextUnit.Unspecified,
    textAlign = when (styling.horizontalTextAlign) {
        HorizontalTextAlign.Start -> TextAlign.Start
        HorizontalTextAlign.Center -> TextAlign.Center
        HorizontalTextAlign.End -> TextAlign.End
        HorizontalTextAlign.Left -> TextAlign.Left
        HorizontalTextAlign.Right -> TextAlign.Right
        HorizontalTextAlign.Justify -> TextAlign.Justify
    },
    baselineShift = when (styling.baselineTextAlign) {
        BaselineTextAlign.Sub -> BaselineShift.Subscript
        BaselineTextAlign.Super -> BaselineShift.Superscript
        BaselineTextAlign.Baseline, null -> null
    },
    fontStyle = when (styling.fontStyle) {
        FontStyleModel.Italic -> FontStyle.Italic
        FontStyleModel.Normal -> FontStyle.Normal
        null -> null
    },
    letterSpacing = styling.letterSpacing?.sp ?: TextUnit.Unspecified,
    textDecoration = when (styling.textDecoration) {
        TextDecorationModel.Underline -> TextDecoration.Underline
        TextDecorationModel.StrikeThrough -> TextDecoration.LineThrough
        TextDecorationModel.None -> TextDecoration.None
        null -> null
    },
    textTransform = when (styling.textTransform) {
        // The transform is reported here as well as being applied to the text above. A missing
        // transform is reported as None.
        TextTransform.UpperCase -> TextTransformUiModel.Uppercase
        TextTransform.Lowercase -> TextTransformUiModel.Lowercase
        TextTransform.Capitalize -> TextTransformUiModel.Capitalize
        TextTransform.None, null -> TextTransformUiModel.None
    },
    maxLines = styling.lineLimit ?: Int.MAX_VALUE
)

/**
 * Shadow, border and blur are passed as null, so these blocks get a rectangular shape and no
 * shadow, border or blur.
 */
fun transformBlockStateGeneralProperties(
    blockStateContainerModel: BasicStateBlockModel<GeneralPropertiesModel>,
    isDarkModeEnabled: Boolean
): BasicStateBlockUiModel<GeneralPropertiesUiModel> =
    transformBlockStateContainerProperties(blockStateContainerModel, null, null, null, isDarkModeEnabled)

/**
 * Builds the general properties of each state. Shadows, borders and blurs pair with the state of
 * the same name.
 */
fun transformBlockStateContainerProperties(
    properties: BasicStateBlockModel<GeneralPropertiesModel>,
    shadows: BasicStateBlockModel<ContainerShadowModel>?,
    borderPropertiesModel: BasicStateBlockModel<BorderPropertiesModel>?,
    blurs: BasicStateBlockModel<Float>?,
    isDarkModeEnabled: Boolean
): BasicStateBlockUiModel<GeneralPropertiesUiModel> = BasicStateBlockUiModel(
    default = properties.default?.let {
        // A null shadow, border or blur block, or a null state within one, simply leaves that
        // effect out of this state.
        transformGeneralProperties(it, shadows?.default, borderPropertiesModel?.default, blurs?.default, isDarkModeEnabled)
    },
    pressed = properties.pressed?.let {
        transformGeneralProperties(it, shadows?.pressed, borderPropertiesModel?.pressed, blurs?.pressed, isDarkModeEnabled)
    },
    hovered = properties.hovered?.let {
        transformGeneralProperties(it, shadows?.hovered, borderPropertiesModel?.hovered, blurs?.hovered, isDarkModeEnabled)
    },
    focussed = properties.focussed?.let {
        transformGeneralProperties(it, shadows?.focussed, borderPropertiesModel?.focussed, blurs?.focussed, isDarkModeEnabled)
    },
    disabled = properties.disabled?.let {
        transformGeneralProperties(it, shadows?.disabled, borderPropertiesModel?.disabled, blurs?.disabled, isDarkModeEnabled)
    }
)

/**
 * Only the default entry of each block is used. A missing default style becomes a
 * GeneralPropertiesModel built from its default arguments, so the result always holds one style.
 */
fun StatelessStylingBlock<GeneralPropertiesModel>.transformStatelessStyleContainerProperties(
    containerShadow: StatelessStylingBlock<ContainerShadowModel>?,
    borderProperties: StatelessStylingBlock<BorderPropertiesModel>?,
    blurProperties: StatelessStylingBlock<Float>?,
    isDarkThemeEnabled: Boolean
): StatelessStyleUiModel<GeneralPropertiesUiModel> = StatelessStyleUiModel(
    transformGeneralProperties(
        default ?: GeneralPropertiesModel(),
        containerShadow?.default,
        borderProperties?.default,
        blurProperties?.default,
        isDarkThemeEnabled
    )
)

/**
 * Unlike the overload above, a missing default is passed on as null. A null containerProperties
 * gives a null container model, so transformColumnPropertiesNew falls back to Start arrangement
 * and alignment with no shadow, border, blur or gap.
 */
fun StatelessStylingBlock<GeneralPropertiesModel>.transformStatelessStyleContainerProperties(
    containerProperties: ContainerPropertiesStateless?
): StatelessStyleUiModel<ContainerPropertiesUiModel> = StatelessStyleUiModel(
    transformColumnPropertiesNew(
        default,
        containerProperties?.let {
            ContainerPropertiesModel(
                alignment = it.alignments?.default,
                justification = it.arrangements?.default,
                border = it.borderPropertiesModels?.default,
                shadow = it.shadows?.default,
                overflow = it.overflow?.default,
                gap = it.gaps?.default,
                blur = it.blurs?.default
            )
        }
    )
)

fun transformBlockStateColumnPropertiesNew(
    properties: BasicStateBlockModel<GeneralPropertiesModel>,
    containerProperties: ContainerPropertiesBlockState?
): BasicStateBlockUiModel<ContainerPropertiesUiModel> {
    // Builds one state. That state's general properties decide whether it exists, and pick selects
    // the same-named entry of every container block. Each cast throws ClassCastException if a
    // block holds another element type.
    fun state(general: GeneralPropertiesModel?, pick: (BasicStateBlockModel<*>?) -> Any?) =
        general?.let {
            transformColumnPropertiesNew(
                it,
                containerProperties?.let { c ->
                    @Suppress("UNCHECKED_CAST")
                    ContainerPropertiesModel(
                        alignment = pick(c.alignments) as FlexAlignmentModel?,
                        justification = pick(c.arrangements) as FlexJustificationModel?,
                        border = pick(c.borderPropertiesModels) as BorderPropertiesModel?,
                        shadow = pick(c.shadows) as ContainerShadowModel?,
                        overflow = pick(c.overflow) as ContainerOverflowModel?,
                        gap = pick(c.gaps) as Float?,
                        blur = pick(c.blurs) as Float?
                    )
                }
            )
        }
    // A state whose general properties are null stays null even if container blocks set it. For
    // example, a pressed shadow with no pressed general properties is dropped.
    return BasicStateBlockUiModel(
        default = state(properties.default) { it?.default },
        pressed = state(properties.pressed) { it?.pressed },
        hovered = state(properties.hovered) { it?.hovered },
        focussed = state(properties.focussed) { it?.focussed },
        disabled = state(properties.disabled) { it?.disabled }
    )
}

/**
 * The values the components animate between; unset sizes stay null and are read as "not set".
 */
fun transformColumnPropertiesNew(
    property: GeneralPropertiesModel?,
    containerProperty: ContainerPropertiesModel?
): ContainerPropertiesUiModel {
    val properties = property
    val containerProperties = containerProperty
    val dimension = properties?.dimension
    val spacing = properties?.spacing
    val child = properties?.childPropertiesModel
    // Fixed and percentage sizes fill their own fields. A percentage is divided by 100, so 50
    // becomes 0.5.
    return ContainerPropertiesUiModel(
        weight = child?.weight,
        offset = spacing?.offset?.let { DpOffset(it.x.dp, it.y.dp) },
        minHeight = dimension?.minHeight?.dp,
        minWidth = dimension?.minWidth?.dp,
        maxHeight = dimension?.maxHeight?.dp,
        maxWidth = dimension?.maxWidth?.dp,
        fixedHeight = (dimension?.height as? Height.Fixed)?.value?.dp,
        fixedWidth = (dimension?.width as? Width.Fixed)?.value?.dp,
        percentHeight = (dimension?.height as? Height.Percentage)?.value?.div(100f),
        percentWidth = (dimension?.width as? Width.Percentage)?.value?.div(100f),
        width = when (dimension?.width) {
            // Only the wrap and fill cases reach width and height, as 0 and 1. A fixed or
            // percentage size leaves these null.
            Width.WrapContent -> 0f
            Width.FillContent -> 1f
            else -> null
        },
        height = when (dimension?.height) {
            Height.WrapContent -> 0f
            Height.FillContent -> 1f
            else -> null
        },
        shadow = containerProperties?.shadow?.toShadowUiModel(),
        border = containerProperties?.border?.toBorderUiModel(),
        blurRadius = containerProperties?.blur,
        backgroundColor = properties?.background?.backgroundColor?.let { ThemeColorUiModel(it.light, it.dark) },
        padding = spacing?.padding?.let { PaddingValues(it.start.dp, it.top.dp, it.end.dp, it.bottom.dp) },
        margin = spacing?.margin?.let { PaddingValues(it.start.dp, it.top.dp, it.end.dp, it.bottom.dp) },
        matchParentSize = false,
        rotateZ = dimension?.rotateZ,
        arrangementUiModel = when (containerProperties?.justification) {
            // A missing justification or alignment falls back to Start, the same as FlexStart.
            FlexJustificationModel.Center -> ArrangementUiModel.Center
            FlexJustificationModel.FlexEnd -> ArrangementUiModel.End
            FlexJustificationModel.FlexStart, null -> ArrangementUiModel.Start
        },
        alignmentUiModel = when (containerProperties?.alignment) {
            FlexAlignmentModel.Center -> AlignmentUiModel.Center
            FlexAlignmentModel.FlexEnd -> AlignmentUiModel.End
            FlexAlignmentModel.Stretch -> AlignmentUiModel.Stretch
            FlexAlignmentModel.FlexStart, null -> AlignmentUiModel.Start
        },
        gap = containerProperties?.gap
    )
}

/**
 * Missing blur, spread and offsets become zero. Both theme colours are kept unresolved.
 */
private fun ContainerShadowModel.toShadowUiModel() = ShadowUiModel(
    color = ThemeColorUiModel(color.light, color.dark),
    blurRadius = (blurRadius ?: 0f).dp,
    spreadRadius = spreadRadius ?: 0f,
    offset = DpOffset((offsetX ?: 0f).dp, (offsetY ?: 0f).dp)
)

/**
 * Any style other than Dashed maps to Solid.
 */
private fun BorderPropertiesModel.toBorderUiModel() = BorderUiModel(
    borderColor = ThemeColorUiModel(borderColor.light, borderColor.dark),
    borderRadius = borderRadius.dp,
    borderWidth = borderWidth,
    borderStyle = if (borderStyle == BorderStyleModel.Dashed) BorderStyleUiModel.Dashed else BorderStyleUiModel.Solid,
    useTopCornerRadius = useTopCornerRadius
)

/**
 * Builds one state's modifier in the order of the components: margin, offset, sizes, shadow,
 * background, border, blur, rotation, padding.
 */
private fun transformGeneralProperties(
    properties: GeneralPropertiesModel,
    shadow: ContainerShadowModel?,
    border: BorderPropertiesModel?,
    blur: Float?,
    isDarkModeEnabled: Boolean
): GeneralPropertiesUiModel {
    val dimension = properties.dimension
    val spacing = properties.spacing
    var modifier: Modifier = Modifier
    // Margin is added as padding before any size, so it lies outside the size, background and
    // border. The padding added at the end lies inside them.
    spacing?.margin?.let { modifier = modifier.padding(it.start.dp, it.top.dp, it.end.dp, it.bottom.dp) }
    // Offset moves the drawn box without changing the space it takes in layout.
    spacing?.offset?.let { modifier = modifier.offset(it.x.dp, it.y.dp) }
    // Each bound is its own widthIn or heightIn call placed before the fixed or percentage size,
    // so that size is kept within the bounds.
    dimension?.minWidth?.let { modifier = modifier.widthIn(min = it.dp) }
    dimension?.maxWidth?.let { modifier = modifier.widthIn(max = it.dp) }
    dimension?.minHeight?.let { modifier = modifier.heightIn(min = it.dp) }
    dimension?.maxHeight?.let { modifier = modifier.heightIn(max = it.dp) }
    // A percentage fills that fraction of the available width, so 50 fills half. WrapContent lets
    // the content take its own width, aligned to the start.
    modifier = when (val width = dimension?.width) {
        is Width.Fixed -> modifier.width(width.value.dp)
        is Width.Percentage -> modifier.fillMaxWidth(width.value / 100f)
        Width.FillContent -> modifier.fillMaxWidth()
        Width.WrapContent -> modifier.wrapContentWidth(Alignment.Start)
        null -> modifier
    }
    // Heights follow the same rules, with wrapped content aligned to the top.
    modifier = when (val height = dimension?.height) {
        is Height.Fixed -> modifier.height(height.value.dp)
        is Height.Percentage -> modifier.fillMaxHeight(height.value / 100f)
        Height.FillContent -> modifier.fillMaxHeight()
        Height.WrapContent -> modifier.wrapContentHeight(Alignment.Top)
        null -> modifier
    }
    // Background and border share this shape, so their corners match. No border, or a radius of 0,
    // gives square corners. With useTopCornerRadius, a radius of 8 rounds only the two top corners
    // by 8dp.
    val shape = if (border != null && border.borderRadius > 0f) {
        if (border.useTopCornerRadius) {
            RoundedCornerShape(topStart = border.borderRadius.dp, topEnd = border.borderRadius.dp)
        } else {
            RoundedCornerShape(border.borderRadius.dp)
        }
    } else {
        RectangleShape
    }
    // The shadow comes before the background, so it is drawn behind it. It takes the border radius
    // so its corners follow the shape.
    shadow?.let {
        modifier = modifier.coloredShadow(
            color = it.color.getUiThemeColor(isDarkModeEnabled)?.getColor() ?: Color.Unspecified,
            blurRadius = (it.blurRadius ?: 0f).dp,
            offsetY = (it.offsetY ?: 0f).dp,
            offsetX = (it.offsetX ?: 0f).dp,
            spreadRadius = it.spreadRadius ?: 0f,
            borderRadius = (border?.borderRadius ?: 0f).dp
        )
    }
    // No background is drawn if the colour resolves to null for the current mode.
    properties.background?.backgroundColor?.getUiThemeColor(isDarkModeEnabled)?.let {
        modifier = modifier.background(it.getColor(), shape)
    }
    // The border comes after the background, so it is drawn on top of it with the same shape.
    border?.let {
        modifier = modifier.multiDimensionalBorder(
            borderWidth = it.borderWidth,
            borderColor = it.borderColor.getUiThemeColor(isDarkModeEnabled)?.getColor() ?: Color.Unspecified,
            borderRadius = it.borderRadius.dp,
            borderStyle = if (it.borderStyle == BorderStyleModel.Dashed) BorderStyleUiModel.Dashed else BorderStyleUiModel.Solid,
            shape = shape
        )
    }
    // Alpha fades only what follows in the chain, not the shadow, background or border above. A
    // radius of 5 gives alpha 0.8, and a radius of 25 or more gives the floor of 0.2.
    blur?.let { modifier = modifier.alpha(blurRadiusToAlpha(it)) }
    dimension?.rotateZ?.let { modifier = modifier.rotate(it) }
    spacing?.padding?.let { modifier = modifier.padding(it.start.dp, it.top.dp, it.end.dp, it.bottom.dp) }
    val child = properties.childPropertiesModel
    return GeneralPropertiesUiModel(
        weight = child?.weight,
        modifier = modifier,
        alignSelfVertical = when (child?.verticalAlignSelf) {
            VerticalAlignSelf.Top -> AlignmentUiModel.Start
            VerticalAlignSelf.Center -> AlignmentUiModel.Center
            VerticalAlignSelf.Bottom -> AlignmentUiModel.End
            VerticalAlignSelf.Stretch -> AlignmentUiModel.Stretch
            null -> null
        },
        alignSelfHorizontal = when (child?.horizontalAlignSelf) {
            HorizontalAlignSelf.Start -> AlignmentUiModel.Start
            HorizontalAlignSelf.Center -> AlignmentUiModel.Center
            HorizontalAlignSelf.End -> AlignmentUiModel.End
            HorizontalAlignSelf.Stretch -> AlignmentUiModel.Stretch
            null -> null
        }
    )
}

/**
 * Below Android 12 a blur is shown as transparency: the wider the radius, the fainter the content.
 */
fun blurRadiusToAlpha(blurRadius: Float): Float = (1f - blurRadius / 25f).coerceIn(0.2f, 1f)

/**
 * ShadowDrawer takes spread, x offset, y offset, colour, blur and radius in that order, which
 * differs from this function's parameter order.
 */
fun Modifier.coloredShadow(
    color: Color,
    blurRadius: Dp,
    offsetY: Dp,
    offsetX: Dp,
    spreadRadius: Float,
    borderRadius: Dp = 0.dp
): Modifier = drawBehind(ShadowDrawer(spreadRadius, offsetX, offsetY, color, blurRadius, borderRadius))

/**
 * A single width on all sides with a solid style uses the standard border, so [2, 2, 2, 2] gives a
 * 2dp stroke. Differing widths such as [1, 0, 1, 0], or a dashed style, go to BorderCache with
 * each width in pixels and dashes of 10px drawn and 10px skipped.
 */
fun Modifier.multiDimensionalBorder(
    borderWidth: List<Float>,
    borderColor: Color,
    borderRadius: Dp,
    borderStyle: BorderStyleUiModel,
    shape: Shape
): Modifier = if (borderWidth.distinct().size == 1 && borderStyle == BorderStyleUiModel.Solid) {
    border(BorderStroke(borderWidth.first().dp, borderColor), shape)
} else {
    // drawWithCache rebuilds the BorderCache only when the size or the state it reads changes, not
    // on every frame.
    drawWithCache {
        BorderCache(
            borderWidth.map { it.dp.toPx() },
            borderColor,
            borderRadius.toPx(),
            if (borderStyle == BorderStyleUiModel.Dashed) PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f) else null
        ).invoke(this)
    }
}

/**
 * The dark value is used only in dark mode and only when it is set. Otherwise the light value is
 * returned.
 */
fun ThemeColorUiModel.getUiThemeColor(isDarkMode: Boolean): String? = if (isDarkMode && dark != null) dark else light

/**
 * The element of the given breakpoint for the current interaction state: pressed, then focussed,
 * then hovered, then the default. The index is clamped to the last entry.
 */
fun <T> getStateBlockElement(pseudoState: PseudoState, breakpointIndex: Int, list: List<BasicStateBlockUiModel<T>>?): T? {
    // The index is capped at the last entry, so index 5 on three breakpoints reads entry 2. A null
    // or empty list, or a negative index, gives null.
    val block = list?.getOrNull(breakpointIndex.coerceAtMost(list.lastIndex)) ?: return null
    // A set flag with no block for that state falls through. For example, a pressed state without
    // pressed styling shows the focussed, hovered, disabled or default block, in that order. The
    // disabled block is consulted only after the hovered one.
    return (if (pseudoState.isPressed) block.pressed else null)
        ?: (if (pseudoState.isFocused) block.focussed else null)
        ?: (if (pseudoState.isHovered) block.hovered else null)
        ?: (if (pseudoState.isDisabled) block.disabled else null)
        ?: block.default
}

/**
 * Both conversions centre Stretch, since these Alignment types have no stretch value.
 */
fun AlignmentUiModel.toVerticalAlignment(): Alignment.Vertical = when (this) {
    AlignmentUiModel.Start -> Alignment.Top
    AlignmentUiModel.End -> Alignment.Bottom
    AlignmentUiModel.Center, AlignmentUiModel.Stretch -> Alignment.CenterVertically
}

fun AlignmentUiModel.toHorizontalAlignment(): Alignment.Horizontal = when (this) {
    AlignmentUiModel.Start -> Alignment.Start
    AlignmentUiModel.End -> Alignment.End
    AlignmentUiModel.Center, AlignmentUiModel.Stretch -> Alignment.CenterHorizontally
}

/**
 * Hidden clips the content to the bounds, Scroll lets it scroll along the orientation, Auto lets
 * it draw outside.
 */
fun Modifier.overflow(overflow: OverflowUiModel, orientation: Orientation): Modifier = composed {
    // composed lets each use remember its own scroll state. Auto adds nothing to the chain.
    when (overflow) {
        OverflowUiModel.Auto -> this
        OverflowUiModel.Hidden -> clipToBounds()
        OverflowUiModel.Scroll -> if (orientation == Orientation.Vertical) {
            verticalScroll(rememberScrollState())
        } else {
            horizontalScroll(rememberScrollState())
        }
    }
}

/**
 * The distribution of a layout: the model itself, or the first one found among the children of
 * its containers.
 */
fun UiModel.getDistributionUiModel(): DistributionUiModel? = when (this) {
    is DistributionUiModel -> this
    is ColumnUiModel -> getChildren().firstNotNullOfOrNull { it.getDistributionUiModel() }
    is RowUiModel -> children.firstNotNullOfOrNull { it.getDistributionUiModel() }
    is BoxUiModel -> children.firstNotNullOfOrNull { it.getDistributionUiModel() }
    is WhenUiModel -> children.firstNotNullOfOrNull { it.getDistributionUiModel() }
    is OverlayUiModel -> children.firstNotNullOfOrNull { it.getDistributionUiModel() }
    is BottomSheetUiModel -> children.firstNotNullOfOrNull { it.getDistributionUiModel() }
    else -> null
}

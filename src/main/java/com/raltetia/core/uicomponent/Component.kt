/*
 * Renders UI model trees as Compose content and turns their container style into modifiers.
 * Component picks the composable for each UiModel subtype and passes the breakpoint, component
 * state, pseudo-state and event callback down to it. updateTransitionData animates container
 * properties between a base property set and a new state's set and packs the results into
 * ModifierData, which getModifier then folds into a Modifier chain in a fixed order. Hairline,
 * Float.MIN_VALUE, Color.Unspecified and null serve as the "unset" markers that both functions
 * agree on. findWrappedChild and findWrappedChildren look through WhenUiModel wrappers to reach
 * the models they hold.
 */
package com.raltetia.core.uicomponent

import android.os.Build
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp.Companion.Hairline
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.raltetia.core.ui.BaseContract.Event
import com.raltetia.core.uimodel.AlignmentUiModel
import com.raltetia.core.uimodel.ArrangementUiModel
import com.raltetia.core.uimodel.BasicTextUiModel
import com.raltetia.core.uimodel.BoxUiModel
import com.raltetia.core.uimodel.CarouselUiModel
import com.raltetia.core.uimodel.CloseButtonUiModel
import com.raltetia.core.uimodel.ColumnUiModel
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.ContainerPropertiesUiModel
import com.raltetia.core.uimodel.DistributionUiModel
import com.raltetia.core.uimodel.GroupedUiModel
import com.raltetia.core.uimodel.IconUiModel
import com.raltetia.core.uimodel.ImageUiModel
import com.raltetia.core.uimodel.OneByOneUiModel
import com.raltetia.core.uimodel.ProgressControlUiModel
import com.raltetia.core.uimodel.ProgressIndicatorUiModel
import com.raltetia.core.uimodel.PseudoState
import com.raltetia.core.uimodel.ResponseButtonUiModel
import com.raltetia.core.uimodel.RichTextUiModel
import com.raltetia.core.uimodel.RowUiModel
import com.raltetia.core.uimodel.StaticLinkUiModel
import com.raltetia.core.uimodel.TextUiModelContract
import com.raltetia.core.uimodel.UiModel
import com.raltetia.core.uimodel.WhenUiModel
import com.raltetia.core.uimodel.blurRadiusToAlpha
import com.raltetia.core.uimodel.coloredShadow
import com.raltetia.core.uimodel.evaluate
import com.raltetia.core.uimodel.getColor
import com.raltetia.core.uimodel.getUiThemeColor
import com.raltetia.core.uimodel.getViewableItems
import com.raltetia.core.uimodel.multiDimensionalBorder

/**
 * Converts nullable padding to a (start, top, end, bottom) vector so padding can be animated.
 * Start and end are always read as Ltr, so the round trip keeps the relative start and end values.
 * Null becomes four zeros, so an animation to or from unset padding runs against zero padding.
 */
private val paddingToVector: TwoWayConverter<PaddingValues?, AnimationVector4D> = TwoWayConverter(
    convertToVector = { paddingValues ->
        AnimationVector4D(
            paddingValues?.calculateStartPadding(LayoutDirection.Ltr)?.value ?: 0f,
            paddingValues?.calculateTopPadding()?.value ?: 0f,
            paddingValues?.calculateEndPadding(LayoutDirection.Ltr)?.value ?: 0f,
            paddingValues?.calculateBottomPadding()?.value ?: 0f
        )
    },
    convertFromVector = { vector ->
        PaddingValues(vector.v1.dp, vector.v2.dp, vector.v3.dp, vector.v4.dp)
    }
)

/**
 * Builds a transition keyed on styleState and derives one animated child per numeric or colour
 * property. Normal targets come from newPseudoStateProperties, and Transition targets come from
 * newStateProperties with fallback to the pseudo-state set. Shadow, border, gap and arrangement
 * are not animated and switch at once. The returned ModifierData is meant for getModifier.
 */
@Composable
fun updateTransitionData(
    styleState: StyleState,
    newPseudoStateProperties: ContainerPropertiesUiModel?,
    newStateProperties: ContainerPropertiesUiModel?,
    isDarkModeEnabled: Boolean,
    animationDurationMillis: Int
): ModifierData {
    // Switching styleState between Normal and Transition runs every child animation below over
    // animationDurationMillis with a tween. Each child reads its start and end targets by calling
    // its lambda for both states.
    val transition = updateTransition(targetState = styleState, label = "style state")

    // Normal reads the base properties; Transition prefers the new state's properties and falls back to the base.
    fun <T> stateFor(currentStyleState: StyleState, default: T, selector: (ContainerPropertiesUiModel) -> T?): T {
        // The default is used when the chosen property set is null or the selector returns null.
        // For example, in Transition with no padding in newStateProperties but 8 dp in
        // newPseudoStateProperties, the result is 8 dp.
        return when (currentStyleState) {
            StyleState.Normal -> newPseudoStateProperties?.let(selector)
            StyleState.Transition -> newStateProperties?.let(selector) ?: newPseudoStateProperties?.let(selector)
        } ?: default
    }

    // A colour counts as missing if any step is missing: the background, its theme variant for the
    // current dark mode, or the resolved Color. Any gap yields the default.
    fun stateForColor(currentStyleState: StyleState, default: Color): Color =
        stateFor(currentStyleState, default) { modelData ->
            modelData.getBackgroundColor()
                ?.getUiThemeColor(isDarkModeEnabled)
                ?.getColor()
        }

    // Color.Unspecified means no background, and getModifier skips the background when it sees
    // this value.
    val backgroundColor = transition.animateColor(
        targetValueByState = { currentStyleState -> stateForColor(currentStyleState, Color.Unspecified) },
        label = "color",
        transitionSpec = { tween(animationDurationMillis) }
    )

    // The null default goes through paddingToVector as zero padding while animating. When the
    // value stays null, getModifier adds no padding.
    val padding = transition.animateValue(
        typeConverter = paddingToVector,
        targetValueByState = { currentStyleState -> stateFor(currentStyleState, null) { it.getPadding() } },
        label = "padding",
        transitionSpec = { tween(animationDurationMillis) }
    )
    val margin = transition.animateValue(
        typeConverter = paddingToVector,
        targetValueByState = { currentStyleState -> stateFor(currentStyleState, null) { it.getMargin() } },
        label = "margin",
        transitionSpec = { tween(animationDurationMillis) }
    )
    // DpOffset(Hairline, Hairline) is the unset marker that getModifier checks before it applies
    // an offset.
    val animateOffset = transition.animateValue(
        typeConverter = DpOffset.VectorConverter,
        targetValueByState = { currentStyleState ->
            stateFor(currentStyleState, DpOffset(Hairline, Hairline)) { it.getOffset() }
        },
        label = "offset",
        transitionSpec = { tween(animationDurationMillis) }
    )
    // Dp size limits default to Hairline, which is 0.dp. getModifier treats that value as unset,
    // so animating from unset to 100 dp passes through nonzero widths that do get applied.
    val animateMinWidth = transition.animateDp(
        targetValueByState = { currentStyleState ->
            stateFor(currentStyleState, Hairline) { it.getMinWidth() }
        },
        label = "minWidth",
        transitionSpec = { tween(animationDurationMillis) }
    )
    val animateMinHeight = transition.animateDp(
        targetValueByState = { currentStyleState -> stateFor(currentStyleState, Hairline) { it.getMinHeight() } },
        label = "minHeight",
        transitionSpec = { tween(animationDurationMillis) }
    )
    val animateMaxWidth = transition.animateDp(
        targetValueByState = { currentStyleState -> stateFor(currentStyleState, Hairline) { it.getMaxWidth() } },
        label = "maxWidth",
        transitionSpec = { tween(animationDurationMillis) }
    )
    val animateMaxHeight = transition.animateDp(
        targetValueByState = { currentStyleState -> stateFor(currentStyleState, Hairline) { it.getMaxHeight() } },
        label = "maxHeight",
        transitionSpec = { tween(animationDurationMillis) }
    )
    val animateFixWidth = transition.animateDp(
        targetValueByState = { currentStyleState ->
            stateFor(currentStyleState, Hairline) { it.getFixedWidth() }
        },
        label = "fixWidth",
        transitionSpec = { tween(animationDurationMillis) }
    )
    val animateFixHeight = transition.animateDp(
        targetValueByState = { currentStyleState -> stateFor(currentStyleState, Hairline) { it.getFixedHeight() } },
        label = "fixHeight",
        transitionSpec = { tween(animationDurationMillis) }
    )
    // Float.MIN_VALUE, the smallest positive float, marks an unset fraction. Animating from it
    // towards 0.5 gives in-between values, and getModifier treats those as set.
    val animatePercentageWidth = transition.animateFloat(
        targetValueByState = { currentStyleState -> stateFor(currentStyleState, Float.MIN_VALUE) { it.getPercentWidth() } },
        label = "percentageWidth",
        transitionSpec = { tween(animationDurationMillis) }
    )
    val animatePercentageHeight = transition.animateFloat(
        targetValueByState = { currentStyleState -> stateFor(currentStyleState, Float.MIN_VALUE) { it.getPercentHeight() } },
        label = "percentageHeight",
        transitionSpec = { tween(animationDurationMillis) }
    )
    // The width and height values act as mode flags in getModifier: 0 wraps the content, 1 fills
    // the space, and other values are ignored.
    val animateWidth = transition.animateFloat(
        targetValueByState = { currentStyleState -> stateFor(currentStyleState, Float.MIN_VALUE) { it.getWidth() } },
        label = "width",
        transitionSpec = { tween(animationDurationMillis) }
    )
    val animateHeight = transition.animateFloat(
        targetValueByState = { currentStyleState -> stateFor(currentStyleState, Float.MIN_VALUE) { it.getHeight() } },
        label = "height",
        transitionSpec = { tween(animationDurationMillis) }
    )
    val animateRotation = transition.animateFloat(
        targetValueByState = { currentStyleState -> stateFor(currentStyleState, Float.MIN_VALUE) { it.getRotateZ() } },
        label = "rotation",
        transitionSpec = { tween(animationDurationMillis) }
    )
    // Shadow and border take the same fallback as stateFor but are not animated, so they change on
    // the frame that styleState changes.
    val shadow = when (styleState) {
        StyleState.Normal -> newPseudoStateProperties?.getShadow()
        StyleState.Transition -> newStateProperties?.getShadow()
            ?: newPseudoStateProperties?.getShadow()
    }
    val border = when (styleState) {
        StyleState.Normal -> newPseudoStateProperties?.getBorder()
        StyleState.Transition -> newStateProperties?.getBorder()
            ?: newPseudoStateProperties?.getBorder()
    }
    // The blur radius uses Float.MIN_VALUE as unset. getModifier turns a set value into either a
    // blur or an alpha, depending on the SDK level.
    val animateBlurRadius = transition.animateFloat(
        targetValueByState = { currentStyleState -> stateFor(currentStyleState, Float.MIN_VALUE) { it.getBlurRadius() } },
        label = "blurRadius",
        transitionSpec = { tween(animationDurationMillis) }
    )
    val defaultAlignment = AlignmentUiModel.Start
    // Starts as null and is set only as a side effect of alignment(). That happens when
    // animateFloat evaluates the alignment targets below, which is before the ModifierData is
    // built.
    var size: IntrinsicSize? = null

    // Reads the alignment bias for one state as a Float. It is called for both the current and the
    // target state, so a Stretch bias on either side sets size.
    fun alignment(currentStyleState: StyleState): Float {
        val bias = stateFor(currentStyleState, null) { it.getAlignmentUiModel()?.bias?.toFloat() }
        // A stretched alignment at either end of the transition sizes the container to its content
        if (bias == AlignmentUiModel.Stretch.bias) {
            size = IntrinsicSize.Min
        }
        // When neither property set gives an alignment, the Start bias is used.
        return bias ?: defaultAlignment.bias
    }

    // Alignment is animated as a raw bias value, so the layout can slide between positions rather
    // than jump.
    val animateAlignment = transition.animateFloat(
        targetValueByState = { currentStyleState -> alignment(currentStyleState) },
        label = "alignment",
        transitionSpec = { tween(animationDurationMillis) }
    )

    // Unlike stateFor, gap and arrangement have no fallback in Transition. A Transition state
    // without its own gap or arrangement gets null here, even if the pseudo-state set has one.
    val gap = when (styleState) {
        StyleState.Normal -> newPseudoStateProperties?.getGap()
        StyleState.Transition -> newStateProperties?.getGap()
    }
    val arrangementBias = when (styleState) {
        StyleState.Normal -> newPseudoStateProperties?.getArrangementUiModel()?.bias
        StyleState.Transition -> newStateProperties?.getArrangementUiModel()?.bias
    }
    // A missing arrangement falls back to the Start bias before the mapping below.
    val biasValue = arrangementBias ?: ArrangementUiModel.Start.bias
    // A gap wins over the bias. For example, a gap of 12.7 truncates to 12 dp and spaces the
    // children 12 dp apart, with the group placed at biasValue. Without a gap, a bias of exactly 1
    // maps to End, exactly 0 to Center, and any other value to Start.
    val horizontalArrangement = when {
        gap != null -> Arrangement.spacedBy(gap.toInt().dp, BiasAlignment.Horizontal(biasValue))
        biasValue == 1f -> Arrangement.End
        biasValue == 0f -> Arrangement.Center
        else -> Arrangement.Start
    }
    // Same mapping as the horizontal case: 1 becomes Bottom, 0 becomes Center, other values become
    // Top, and a gap switches to spacedBy with a vertical bias.
    val verticalArrangement = when {
        gap != null -> Arrangement.spacedBy(gap.toInt().dp, BiasAlignment.Vertical(biasValue))
        biasValue == 1f -> Arrangement.Bottom
        biasValue == 0f -> Arrangement.Center
        else -> Arrangement.Top
    }
    // Only the animated values are passed as State holders and keep updating as the transition
    // runs. Shadow, border, both arrangements and size are plain values captured here, and stay
    // fixed until styleState, newPseudoStateProperties, newStateProperties or isDarkModeEnabled change.
    return remember(styleState, newPseudoStateProperties, newStateProperties, isDarkModeEnabled) {
        ModifierData(
            margin = margin,
            offset = animateOffset,
            minWidth = animateMinWidth,
            minHeight = animateMinHeight,
            maxWidth = animateMaxWidth,
            maxHeight = animateMaxHeight,
            fixWidth = animateFixWidth,
            fixHeight = animateFixHeight,
            percentageWidth = animatePercentageWidth,
            percentageHeight = animatePercentageHeight,
            width = animateWidth,
            height = animateHeight,
            shadow = shadow,
            border = border,
            blurRadius = animateBlurRadius,
            backgroundColor = backgroundColor,
            padding = padding,
            rotation = animateRotation,
            horizontalArrangement = horizontalArrangement,
            verticalArrangement = verticalArrangement,
            alignmentBias = animateAlignment,
            intrinsicSize = size,
        )
    }
}

/**
 * Renders one UiModel by its runtime type. Column, Row, Box and When get a non-null
 * distributionContent, with an empty lambda standing in when the caller gave none. OneByOne,
 * Carousel and Grouped models are handed to distributionContent itself, so they render nothing
 * when it is null. Any other type renders nothing.
 */
@Composable
fun Component(
    uiModel: UiModel,
    breakpointIndex: Int,
    componentState: ComponentState,
    modifier: Modifier = Modifier,
    windowSize: DpSize = DpSize(0.dp, 0.dp),
    pseudoState: PseudoState = PseudoState(),
    distributionContent: @Composable ((DistributionUiModel, Modifier) -> Unit)? = null,
    onEventSent: (Event) -> Unit
) {
    // The first matching branch wins. Text models are cast to TextUiModelContract, and only the
    // rich and basic text types reach that cast.
    when (uiModel) {
        is ColumnUiModel -> ColumnComponent(
            uiModel = uiModel,
            windowSize = windowSize,
            breakpointIndex = breakpointIndex,
            componentState = componentState,
            pseudoState = pseudoState,
            onEventSent = onEventSent,
            distributionContent = distributionContent ?: { _, _ -> },
            modifier = modifier
        )

        is RowUiModel -> RowComponent(
            uiModel = uiModel,
            windowSize = windowSize,
            breakpointIndex = breakpointIndex,
            componentState = componentState,
            pseudoState = pseudoState,
            onEventSent = onEventSent,
            distributionContent = distributionContent ?: { _, _ -> },
            modifier = modifier
        )

        is RichTextUiModel, is BasicTextUiModel -> TextComponent(
            textUiModel = uiModel as TextUiModelContract,
            componentState = componentState,
            breakpointIndex = breakpointIndex,
            pseudoState = pseudoState,
            onEventSent = onEventSent,
            modifier = modifier
        )

        is ResponseButtonUiModel -> ResponseButtonComponent(
            uiModel = uiModel,
            windowSize = windowSize,
            breakpointIndex = breakpointIndex,
            componentState = componentState,
            onEventSent = onEventSent,
            modifier = modifier.testTag(
                when (uiModel.responseOption?.isPositive) {
                    // Only an isPositive that is exactly true gets the positive tag. Both false
                    // and a missing responseOption get the negative tag.
                    true -> "positive_button"
                    else -> "negative_button"
                }
            )
        )

        is CloseButtonUiModel -> CloseButtonComponent(
            uiModel = uiModel,
            windowSize = windowSize,
            breakpointIndex = breakpointIndex,
            componentState = componentState,
            onEventSent = onEventSent,
            modifier = modifier
        )

        is ProgressControlUiModel -> ProgressControlButtonComponent(
            uiModel = uiModel,
            windowSize = windowSize,
            breakpointIndex = breakpointIndex,
            componentState = componentState,
            modifier = modifier,
            onEventSent = onEventSent
        )

        is StaticLinkUiModel -> StaticLinkComponent(
            uiModel = uiModel,
            windowSize = windowSize,
            breakpointIndex = breakpointIndex,
            componentState = componentState,
            onEventSent = onEventSent,
            modifier = modifier
        )

        is ProgressIndicatorUiModel -> ProgressIndicatorComponent(
            progressIndicatorUiModel = uiModel,
            componentState = componentState,
            onEventSent = onEventSent,
            breakpointIndex = breakpointIndex,
            modifier = modifier
        )

        is ImageUiModel -> ImageComponent(
            uiModel = uiModel,
            breakpointIndex = breakpointIndex,
            pseudoState = pseudoState,
            modifier = modifier
        )

        is BoxUiModel -> BoxComponent(
            uiModel = uiModel,
            breakpointIndex = breakpointIndex,
            componentState = componentState,
            pseudoState = pseudoState,
            distributionContent = distributionContent ?: { _, _ -> },
            onEventSent = onEventSent,
            modifier = modifier
        )

        is WhenUiModel -> WhenComponent(
            model = uiModel,
            breakpointIndex = breakpointIndex,
            windowSize = windowSize,
            componentState = componentState,
            pseudoState = pseudoState,
            distributionContent = distributionContent ?: { _, _ -> },
            onEventSent = onEventSent,
            modifier = modifier
        )

        is IconUiModel -> IconComponent(
            uiModel = uiModel,
            breakpointIndex = breakpointIndex,
            pseudoState = pseudoState,
            onEventSent = onEventSent,
            modifier = modifier
        )

        is OneByOneUiModel -> distributionContent?.invoke(uiModel, modifier)

        is CarouselUiModel -> distributionContent?.invoke(uiModel, modifier)

        is GroupedUiModel -> distributionContent?.invoke(uiModel, modifier)

        else -> {
            // no implementation
        }
    }
}

/**
 * Folds ModifierData into a single Modifier chain in a fixed order. The order is margin, offset,
 * min and max size, fixed size, wrap or fill, fractions, shadow, background, border, blur, then
 * padding. Compose applies modifiers from the outside in. Margin therefore stays outside the
 * painted background, and the trailing padding insets content within the background and border.
 * Each property is skipped when it holds its unset marker.
 */
@Composable
fun getModifier(modifierData: ModifierData, isDarkModeEnabled: Boolean): Modifier {
    // Margin and padding resolve start and end against the real layout direction, unlike
    // paddingToVector, which always uses Ltr.
    val direction = LocalLayoutDirection.current
    var modifier: Modifier = Modifier
    modifierData.margin?.let { padding ->
        modifier = modifier.then(
            Modifier.padding(
                start = padding.calculateStartPadding(direction),
                top = padding.calculateTopPadding(),
                end = padding.calculateEndPadding(direction),
                bottom = padding.calculateBottomPadding()
            )
        )
    }
    // The offset is added only when at least one axis differs from Hairline, so a zero offset adds
    // nothing.
    if (modifierData.offset.x != Hairline || modifierData.offset.y != Hairline) {
        modifier = modifier.then(
            Modifier.offset(
                x = modifierData.offset.x,
                y = modifierData.offset.y
            )
        )
    }
    // Size modifiers respect the constraints coming in from earlier modifiers. A fixed width added
    // later is therefore coerced into any min and max range set here.
    if (modifierData.minWidth != Hairline) {
        modifier = modifier.then(
            Modifier.widthIn(min = modifierData.minWidth)
        )
    }
    if (modifierData.minHeight != Hairline) {
        modifier = modifier.then(
            Modifier.heightIn(min = modifierData.minHeight)
        )
    }
    if (modifierData.maxWidth != Hairline) {
        modifier = modifier.then(
            Modifier.widthIn(max = modifierData.maxWidth)
        )
    }
    if (modifierData.maxHeight != Hairline) {
        modifier = modifier.then(
            Modifier.heightIn(max = modifierData.maxHeight)
        )
    }
    // Fixed width and height come after min and max. For example, a min width of 200 dp followed
    // by a fixed width of 100 dp measures at 200 dp.
    if (modifierData.fixWidth != Hairline) {
        modifier = modifier.then(
            Modifier.width(modifierData.fixWidth)
        )
    }
    if (modifierData.fixHeight != Hairline) {
        modifier = modifier.then(
            Modifier.height(modifierData.fixHeight)
        )
    }
    // Float.MIN_VALUE marks an unset value
    if (modifierData.width != Float.MIN_VALUE) {
        // Only exact 0 and 1 do anything. A mid-animation value such as 0.4 adds no width modifier
        // for that frame.
        when (modifierData.width) {
            0f -> {
                modifier = modifier.then(
                    Modifier.wrapContentWidth(Alignment.Start)
                )
            }

            1f -> {
                modifier = modifier.then(
                    Modifier.fillMaxWidth()
                )
            }
        }
    }
    if (modifierData.height != Float.MIN_VALUE) {
        when (modifierData.height) {
            0f -> {
                modifier = modifier.then(
                    Modifier.wrapContentHeight(Alignment.Top)
                )
            }

            1f -> {
                modifier = modifier.then(
                    Modifier.fillMaxHeight()
                )
            }
        }
    }
    // The value is the fraction of available space, so 0.5 takes half the width the parent offers.
    if (modifierData.percentageWidth != Float.MIN_VALUE) {
        modifier = modifier.then(
            Modifier.fillMaxWidth(modifierData.percentageWidth)
        )
    }
    if (modifierData.percentageHeight != Float.MIN_VALUE) {
        modifier = modifier.then(
            Modifier.fillMaxHeight(modifierData.percentageHeight)
        )
    }
    // A shadow with no colour for the current theme is drawn with Color.Unspecified.
    modifierData.shadow?.let { shadowUiModel ->
        modifier = modifier.then(
            Modifier.coloredShadow(
                color = shadowUiModel.color?.getUiThemeColor(isDarkModeEnabled)?.getColor()
                    ?: Color.Unspecified,
                blurRadius = shadowUiModel.blurRadius,
                offsetY = shadowUiModel.offset.y,
                offsetX = shadowUiModel.offset.x,
                spreadRadius = shadowUiModel.spreadRadius,
            )
        )
    }
    val borderRadiusUiModel = modifierData.border
    // The background and border share one shape so their edges match. A radius above zero rounds
    // all four corners, or only the top two when useTopCornerRadius is set. A zero radius or a
    // missing border gives a plain rectangle.
    val shape = if (borderRadiusUiModel != null && borderRadiusUiModel.borderRadius > 0.dp) {
        if (!borderRadiusUiModel.useTopCornerRadius) {
            RoundedCornerShape(size = borderRadiusUiModel.borderRadius)
        } else {
            RoundedCornerShape(
                topStart = borderRadiusUiModel.borderRadius,
                topEnd = borderRadiusUiModel.borderRadius,
                bottomEnd = 0.dp,
                bottomStart = 0.dp
            )
        }
    } else {
        RectangleShape
    }
    // The background is drawn only when a colour resolved. It uses the border's shape even when
    // there is no border to draw.
    if (modifierData.backgroundColor != Color.Unspecified) {
        modifier = modifier.then(
            Modifier.background(
                color =
                modifierData.backgroundColor,
                shape = shape
            )
        )
    }
    // Chained after the background, so the border is painted over it.
    modifierData.border?.let { borderRadiusUiModel ->
        modifier = modifier.then(
            Modifier.multiDimensionalBorder(
                borderWidth = borderRadiusUiModel.borderWidth,
                borderColor = borderRadiusUiModel.borderColor?.getUiThemeColor(isDarkModeEnabled)
                    ?.getColor() ?: Color.Unspecified,
                borderRadius = borderRadiusUiModel.borderRadius,
                borderStyle = borderRadiusUiModel.borderStyle,
                shape = shape
            )
        )
    }
    if (modifierData.blurRadius != Float.MIN_VALUE) {
        // Modifier.blur has no effect before Android 12 (API level S). On older devices the radius
        // is mapped to an alpha through blurRadiusToAlpha instead.
        modifier = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            modifier.then(Modifier.alpha(blurRadiusToAlpha(modifierData.blurRadius)))
        } else {
            modifier.then(Modifier.blur(radius = modifierData.blurRadius.dp))
        }
    }
    // Padding is added last, so it insets the content inside the background, border and blur.
    modifierData.padding?.let { padding ->
        modifier = modifier.then(
            Modifier.padding(
                start = padding.calculateStartPadding(direction),
                top = padding.calculateTopPadding(),
                end = padding.calculateEndPadding(direction),
                bottom = padding.calculateBottomPadding()
            )
        )
    }
    return modifier
}

/**
 * Follows the first child down through nested WhenUiModel wrappers without evaluating their
 * conditions. It stops at a non-When model or an empty When. For example, a When holding a When
 * that holds Text and Image returns the Text.
 */
fun findWrappedChild(child: UiModel): UiModel = if (child is WhenUiModel && child.children.isNotEmpty()) {
    findWrappedChild(child.children.first())
} else {
    child
}

/**
 * Expands a WhenUiModel whose condition holds into its children, flattening nested Whens through
 * recursion. A When whose condition fails is returned as itself, and so is any model that is not a
 * When. The result is never empty.
 */
fun findWrappedChildren(
    uiModel: UiModel,
    breakpointIndex: Int,
    windowSize: DpSize,
    componentState: ComponentState
): List<UiModel> {
    val list = mutableListOf<UiModel>()
    // The condition is checked against the window size, the current and total offer, the items
    // viewable at this breakpoint, the model's dark-mode flag, the custom state map and the
    // creative copy.
    if (uiModel is WhenUiModel &&
        uiModel.evaluate(
            windowSize,
            componentState.getCurrentOffer(),
            componentState.getTotalOffer(),
            getViewableItems(breakpointIndex, componentState.getViewableItems()),
            uiModel.isDarkModeEnabled,
            componentState.getCustomStateMap(),
            componentState.getCreativeCopy(),
        )
    ) {
        // Children keep their order. A nested When adds either its own expanded children or, if
        // its condition fails, the When itself.
        uiModel.children.forEach { child ->
            if (child is WhenUiModel) {
                list.addAll(findWrappedChildren(child, breakpointIndex, windowSize, componentState))
            } else {
                list.add(child)
            }
        }
    } else {
        // A failing When lands here too, so the caller gets the wrapper back rather than an empty
        // list.
        list.add(uiModel)
    }
    return list
}

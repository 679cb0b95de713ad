/*
 * Renders a vertical container whose style comes from a column UI model for the current breakpoint
 * and pseudo-state, and lays out each child through Component with its own alignment, weight and
 * width modifiers. The breakpoint is first clamped to the column's property list and then used to
 * pick container properties. updateTransitionData turns those properties into the style applied to
 * the Column. A LaunchedEffect scans the wrapped children for horizontal stretch alignment and
 * stores the result in state. That flag, or an intrinsic size in the style, makes the Column take
 * its minimum intrinsic width, and children are rendered in model order.
 */
package com.raltetia.core.uicomponent

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.semantics.semantics

import com.raltetia.core.ui.BaseContract
import com.raltetia.core.uimodel.AlignmentUiModel
import com.raltetia.core.uimodel.BlockStateUiModel
import com.raltetia.core.uimodel.ColumnUiModel
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.ContainerPropertiesUiModel
import com.raltetia.core.uimodel.DistributionUiModel
import com.raltetia.core.uimodel.GeneralPropertiesUiModel
import com.raltetia.core.uimodel.PseudoState
import com.raltetia.core.uimodel.StatelessUiModel
import com.raltetia.core.uimodel.getStateBlockElement
import com.raltetia.core.uimodel.overflow
import com.raltetia.core.uimodel.toHorizontalAlignment

@Suppress("LongMethod")
@Composable
fun ColumnComponent(
    uiModel: ColumnUiModel,
    windowSize: DpSize,
    breakpointIndex: Int,
    componentState: ComponentState,
    pseudoState: PseudoState,
    onEventSent: (event: BaseContract.Event) -> Unit,
    distributionContent: (@Composable (DistributionUiModel, Modifier) -> Unit)?,
    modifier: Modifier = Modifier
) {
    // Clamps the breakpoint to the column's property list: an index past the end falls back to the
    // last entry, and a null or empty list gives 0. For example, breakpoint 3 with two entries
    // yields 1. The value is recomputed only when breakpointIndex changes.
    val breakpointIndexToAccess = remember(breakpointIndex) {
        if (breakpointIndex <= (uiModel.getColumnProperties()?.size ?: 0) - 1) {
            breakpointIndex
        } else {
            uiModel.getColumnProperties()?.takeIf { it.isNotEmpty() }?.let {
                it.size - 1
            } ?: 0
        }
    }

    // Picks the container properties for the current pseudo-state at the clamped breakpoint, and
    // keeps them until either key changes.
    val columnProperties = remember(pseudoState, breakpointIndexToAccess) {
        getStateBlockElement<ContainerPropertiesUiModel>(
            pseudoState,
            breakpointIndexToAccess,
            uiModel.getColumnProperties()
        )
    }

    // When the model groups descendants, merging their semantics lets accessibility services treat
    // the column and its children as one node.
    var accessibilityModifier: Modifier = Modifier
    if (uiModel.getGroupDescendants()) {
        accessibilityModifier = accessibilityModifier.semantics(
            mergeDescendants = true
        ) {}
    }

    // Remembered so the style state survives recomposition; it starts as Normal.
    val styleState: MutableState<StyleState> = remember { mutableStateOf(StyleState.Normal) }

    // Combines the pseudo-state properties with the model's transition settings into the style
    // that drives the Column's modifier, arrangement and alignment.
    val updatedStyle = updateTransitionData(
        styleState = styleState.value,
        newPseudoStateProperties = columnProperties,
        newStateProperties = uiModel.getTransitionProperty(),
        isDarkModeEnabled = componentState.isDarkModeEnabled,
        animationDurationMillis = uiModel.getTransitionDuration()
    )

    // Written by the effect below and read during layout, so a change to it recomposes the Column.
    val anyStretchItem = remember { mutableStateOf(false) }

    // Determine if any item has align-self: stretch;
    // if true, the column's container width should be set to fit-content
    LaunchedEffect(pseudoState, breakpointIndexToAccess) {
        // Reset first, so that a breakpoint or pseudo-state change that leaves no stretch child
        // clears the flag.
        anyStretchItem.value = false
        // Each child is resolved into its wrapped models. Each wrapped model's properties become
        // one GeneralPropertiesUiModel list per breakpoint, taken from the default entries. The
        // cast fails at runtime if a default entry is of another type.
        uiModel.getChildren().forEach { component ->
            val targets = findWrappedChildren(
                component,
                breakpointIndexToAccess,
                windowSize,
                componentState
            ).map { children ->
                when (children) {
                    is BlockStateUiModel -> {
                        children.properties?.map {
                            it.default as GeneralPropertiesUiModel
                        }
                    }
                    is StatelessUiModel -> {
                        children.properties?.map {
                            it.default as GeneralPropertiesUiModel
                        }
                    }
                }
            }

            targets.forEach {
                // Use the breakpoint if this child has an entry for it. Otherwise use the child's
                // last entry, else 0. For example, breakpoint 2 with two entries gives 1. If the
                // child's list is null or empty, getOrNull yields null.
                val index = if (breakpointIndex <= (it?.size ?: 0) - 1) {
                    breakpointIndex
                } else if (!it.isNullOrEmpty()) {
                    (it?.size ?: 0) - 1
                } else {
                    0
                }
                val target = it?.getOrNull(index)?.alignSelfHorizontal
                // A single stretched child in any child's list is enough to set the flag.
                if (target == AlignmentUiModel.Stretch) {
                    anyStretchItem.value = true
                    return@forEach
                }
            }
        }
    }

    Column(
        modifier = modifier
            .then(accessibilityModifier)
            .then(getModifier(updatedStyle, componentState.isDarkModeEnabled))
            .then(
                if (updatedStyle.intrinsicSize != null || anyStretchItem.value) {
                    // At its minimum intrinsic width the column is as wide as its widest child, so
                    // fillMaxWidth on children fills that width rather than the parent's.
                    Modifier.width(IntrinsicSize.Min)
                } else {
                    Modifier
                }
            )
            .overflow(overflow = uiModel.getOverflow()[breakpointIndexToAccess], Orientation.Vertical),
        verticalArrangement = updatedStyle.verticalArrangement,
        horizontalAlignment = BiasAlignment.Horizontal(updatedStyle.alignment)
    ) {
        // Each child's modifier is built from its wrapped model's properties, clamped to the
        // breakpoint in the same way as in the stretch scan.
        uiModel.getChildren().forEach { component ->
            val wrappedChild = findWrappedChild(component)
            val target: List<GeneralPropertiesUiModel>? = when (wrappedChild) {
                is BlockStateUiModel -> {
                    wrappedChild.properties?.map {
                        it.default as GeneralPropertiesUiModel
                    }
                }
                is StatelessUiModel -> {
                    wrappedChild.properties?.map {
                        it.default as GeneralPropertiesUiModel
                    }
                }
            }

            val index = if (breakpointIndex <= (target?.size ?: 0) - 1) {
                breakpointIndex
            } else if (!target.isNullOrEmpty()) {
                (target?.size ?: 0) - 1
            } else {
                0
            }

            // Modifiers are stacked in this order: alignment, then weight, then width.
            var targetModifier: Modifier = Modifier
            val alignSelf = target?.getOrNull(index)?.alignSelfHorizontal
            if (alignSelf != null && target?.getOrNull(index) != null) {
                targetModifier = targetModifier.align(alignSelf.toHorizontalAlignment())
            }
            // A weight with fill set to false gives the child a share of the remaining height but
            // lets it be shorter than that share.
            target?.getOrNull(index)?.weight?.let {
                targetModifier = targetModifier.weight(it, false)
            }
            // With an intrinsic size in the style, every child fills the column's width; otherwise
            // only children aligned Stretch do, which matches the children counted by the stretch
            // flag.
            targetModifier = if (updatedStyle.intrinsicSize != null) {
                targetModifier.fillMaxWidth()
            } else {
                if (target?.getOrNull(index)?.alignSelfHorizontal.run { this == AlignmentUiModel.Stretch }) {
                    targetModifier.fillMaxWidth()
                } else {
                    targetModifier
                }
            }

            // Children receive the unclamped breakpointIndex, not the column's clamped index.
            Component(
                uiModel = component,
                breakpointIndex = breakpointIndex,
                componentState = componentState,
                modifier = targetModifier,
                windowSize = windowSize,
                pseudoState = pseudoState,
                distributionContent = distributionContent,
                onEventSent = onEventSent
            )
        }
    }
}

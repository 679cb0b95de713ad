/*
 * Draws a box container whose container properties, content alignment and overflow are picked for
 * the current breakpoint and pseudo-state, then places each child through Component. The
 * breakpoint index is clamped first, and the clamped index drives the lookups of properties,
 * alignment and overflow. A transition is built from the resolved properties, and getModifier
 * turns it into the box's styling. For each child, a second index is clamped against that child's
 * own properties, which sets its vertical self-alignment and parent-size matching.
 * getBoxContentAlignment merges the box's horizontal alignment with the child's vertical choice.
 */
package com.raltetia.core.uicomponent

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.uimodel.AlignmentUiModel
import com.raltetia.core.uimodel.BlockStateUiModel
import com.raltetia.core.uimodel.BoxUiModel
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.ContainerPropertiesUiModel
import com.raltetia.core.uimodel.DistributionUiModel
import com.raltetia.core.uimodel.GeneralPropertiesUiModel
import com.raltetia.core.uimodel.PseudoState
import com.raltetia.core.uimodel.StatelessUiModel
import com.raltetia.core.uimodel.getStateBlockElement
import com.raltetia.core.uimodel.overflow

@Composable
fun BoxComponent(
    uiModel: BoxUiModel,
    breakpointIndex: Int,
    componentState: ComponentState,
    pseudoState: PseudoState,
    onEventSent: (BaseContract.Event) -> Unit,
    modifier: Modifier = Modifier,
    distributionContent: (@Composable (uiModel: DistributionUiModel, modifier: Modifier) -> Unit)? = null
) {
    // Clamp the breakpoint index to the last available properties entry
    val index = if (breakpointIndex <= (uiModel.properties?.size ?: 0) - 1) {
        breakpointIndex
    } else if (!uiModel.properties.isNullOrEmpty()) {
        (uiModel.properties?.size ?: 0) - 1
    } else {
        // With null or empty properties the index falls back to 0; for example, three entries and
        // breakpointIndex 5 give index 2.
        0
    }
    // The cache is keyed only on pseudoState and index, and the cast throws if the resolved
    // element is null or of another type.
    val boxProperty = remember(pseudoState, index) {
        getStateBlockElement(
            pseudoState = pseudoState,
            breakpointIndex = index,
            list = uiModel.boxProperties
        ) as ContainerPropertiesUiModel
    }
    // Falls back to Alignment.TopStart when no alignment entry exists for this state and
    // breakpoint.
    val boxAlignment = remember(pseudoState, index) {
        getStateBlockElement(
            pseudoState = pseudoState,
            breakpointIndex = index,
            list = uiModel.alignments
        ) ?: Alignment.TopStart
    }
    // Merging descendants makes accessibility services read the box and its children as one node.
    val semantics = if (uiModel.groupDescendants) {
        Modifier.semantics(mergeDescendants = true) {}
    } else {
        Modifier
    }

    // The remembered state survives recomposition and starts as StyleState.Normal, which
    // updateTransitionData receives as the current style.
    val styleState by remember {
        mutableStateOf(
            StyleState.Normal
        )
    }
    val data = updateTransitionData(styleState, boxProperty, uiModel.transitionProperty, componentState.isDarkModeEnabled, uiModel.transitionDuration)
    // The overflow list must have an entry at the clamped index, or the lookup throws.
    Box(
        modifier = modifier
            .then(semantics)
            .then(
                getModifier(
                    data,
                    componentState.isDarkModeEnabled
                )
            ).overflow(
                overflow = uiModel.overflow[index],
                orientation = Orientation.Vertical
            ),
        contentAlignment = boxAlignment,
    ) {
        // Box stacks children in list order, so later children are drawn above earlier ones.
        for (child in uiModel.children) {
            val wrappedChild = findWrappedChild(child)
            // Only each entry's default value is read, so a child's layout here does not follow
            // pseudo-state, and it covers only the two wrapped model types.
            val propertiesList =
                when (wrappedChild) {
                    is BlockStateUiModel -> wrappedChild.properties?.map { it.default as GeneralPropertiesUiModel }
                    is StatelessUiModel -> wrappedChild.properties?.map { it.default as GeneralPropertiesUiModel }
                }
            // The clamp runs against the child's own list, so a child with fewer breakpoints than
            // the box uses its last entry.
            val boxIndex = if (breakpointIndex <= (propertiesList?.size ?: 0) - 1) {
                breakpointIndex
            } else if (!propertiesList.isNullOrEmpty()) {
                (propertiesList?.size ?: 0) - 1
            } else {
                0
            }
            var rModifier: Modifier = Modifier
            // Only the vertical part comes from the child; for example, a BottomEnd box with a
            // Center child yields CenterEnd.
            propertiesList?.getOrNull(boxIndex)?.alignSelfVertical?.let { alignSelfVertical ->
                rModifier = rModifier.align(getBoxContentAlignment(boxAlignment, alignSelfVertical))
            }
            propertiesList?.getOrNull(boxIndex)?.matchParentSize?.let {
                // matchParentSize is applied only when the flag is true, and it sizes the child to
                // the box.
                if (it) {
                    rModifier = rModifier.matchParentSize()
                }
            }
            // The child receives the unclamped breakpointIndex rather than boxIndex.
            Component(
                uiModel = child,
                breakpointIndex = breakpointIndex,
                componentState = componentState,
                modifier = rModifier,
                distributionContent = distributionContent,
                onEventSent = onEventSent
            )
        }
    }
}

// Keeps the parent's horizontal alignment and applies the child's vertical alignment
private fun getBoxContentAlignment(parentArrangement: Alignment, childAlignment: AlignmentUiModel): Alignment =
    if (parentArrangement == Alignment.TopCenter ||
        parentArrangement == Alignment.Center ||
        parentArrangement == Alignment.BottomCenter
    ) {
        // Any child alignment other than Center or End falls through to the top of the column.
        when (childAlignment) {
            AlignmentUiModel.Center -> Alignment.Center
            AlignmentUiModel.End -> Alignment.BottomCenter
            else -> Alignment.TopCenter
        }
    } else if (parentArrangement == Alignment.TopEnd ||
        parentArrangement == Alignment.CenterEnd ||
        parentArrangement == Alignment.BottomEnd
    ) {
        when (childAlignment) {
            AlignmentUiModel.Center -> Alignment.CenterEnd
            AlignmentUiModel.End -> Alignment.BottomEnd
            else -> Alignment.TopEnd
        }
    } else {
        // This branch also catches any parent alignment not listed above, such as TopStart.
        when (childAlignment) {
            AlignmentUiModel.Center -> Alignment.CenterStart
            AlignmentUiModel.End -> Alignment.BottomStart
            else -> Alignment.TopStart
        }
    }

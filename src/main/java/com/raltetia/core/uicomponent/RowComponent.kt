/*
 * Renders a horizontal row for a RowUiModel by picking the row's property set for the current
 * breakpoint and passing it through a transition that supplies the arrangement, vertical alignment
 * and intrinsic-size flag. A launched effect checks the children's breakpoint properties for a
 * Stretch vertical alignment and stores the result in a shared flag. That flag, or an intrinsic
 * size from the transition, gives the row intrinsic minimum height. Each child then gets its own
 * align, weight and fill-height modifiers from its wrapped model's properties before being drawn
 * through Component.
 */
package com.raltetia.core.uicomponent

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.semantics.semantics
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.uimodel.AlignmentUiModel
import com.raltetia.core.uimodel.BlockStateUiModel
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.DistributionUiModel
import com.raltetia.core.uimodel.GeneralPropertiesUiModel
import com.raltetia.core.uimodel.PseudoState
import com.raltetia.core.uimodel.RowUiModel
import com.raltetia.core.uimodel.StatelessUiModel
import com.raltetia.core.uimodel.getStateBlockElement
import com.raltetia.core.uimodel.overflow
import com.raltetia.core.uimodel.toVerticalAlignment

@Composable
internal fun RowComponent(
    uiModel: RowUiModel,
    windowSize: DpSize,
    breakpointIndex: Int,
    componentState: ComponentState,
    pseudoState: PseudoState,
    onEventSent: (BaseContract.Event) -> Unit,
    distributionContent: @Composable (
        distributionModel: DistributionUiModel,
        modifier: Modifier,
    ) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clamps breakpointIndex into the row's properties list: size 3 with index 5 gives 2, index 1
    // stays 1, and a null or empty list gives 0.
    val propertiesAccessor = breakpointIndex.takeIf{it <= (uiModel.properties?.size ?: 0)-1} ?: (if (uiModel.properties.isNullOrEmpty()) 0 else (uiModel.properties?.size ?: 0) -1)

    // Recomputed only when pseudoState or the clamped index changes, so the same block element is
    // reused on other recompositions.
    val modifierData = remember(pseudoState, propertiesAccessor) {
        getStateBlockElement(pseudoState, propertiesAccessor, uiModel.rowProperties)
    }

    // When groupDescendants is true, the children's semantics are merged into one node; false or
    // null leaves the modifier empty.
    val semanticModifier = if (uiModel.groupDescendants == true) {
        Modifier.semantics(mergeDescendants = true) {}
    } else {
        Modifier
    }

    // Starts at Normal and is never reassigned in this function, so the transition always targets
    // the Normal style.
    val styleState = remember { mutableStateOf(StyleState.Normal) }
    // The result supplies the arrangement, alignment bias and intrinsicSize read by the Row below.
    val transition = updateTransitionData(
        styleState.value,
        modifierData,
        uiModel.transitionProperty,
        componentState.isDarkModeEnabled,
        uiModel.transitionDuration,
    )

    // Pre-scan children to detect Stretch vertical alignment
    val anyStretchItem = remember { mutableStateOf(false) }
    // Reruns when pseudoState or the clamped index changes. It clears the flag first, then one
    // Stretch child is enough to switch the row to intrinsic height.
    LaunchedEffect(pseudoState, propertiesAccessor) {
        anyStretchItem.value = false
        for (child in uiModel.children) {
            // Each child can yield several wrapped models, and any one of them with Stretch sets
            // the flag.
            val generalPropertiesList = findWrappedChildren(child, propertiesAccessor, windowSize, componentState)
            val generalProperties = generalPropertiesList.map { c ->
                when (c) {
                    is BlockStateUiModel -> {
                        // The cast throws ClassCastException if a default is not a
                        // GeneralPropertiesUiModel.
                        c.properties?.map { it.default as GeneralPropertiesUiModel }
                    }
                    is StatelessUiModel -> {
                        c.properties?.map { it.default as GeneralPropertiesUiModel }
                    }
                }
            }
            for (props in generalProperties) {
                val propsList = props
                // Clamped against this child's own list, so a child with fewer breakpoints than
                // the row uses its last entry.
                val i = breakpointIndex.takeIf { it <= (propsList?.size ?: 0) - 1 } ?: (if (propsList.isNullOrEmpty()) 0 else (propsList?.size ?: 0) - 1)
                if (propsList?.getOrNull(i)?.alignSelfVertical == AlignmentUiModel.Stretch) {
                    anyStretchItem.value = true
                    // Only leaves the loop over this child's models; the outer loop still visits
                    // the remaining children.
                    break
                }
            }
        }
    }

    Row(
        modifier = modifier
            .then(semanticModifier)
            .then(getModifier(transition, componentState.isDarkModeEnabled))
            .then(
                if (transition.intrinsicSize != null || anyStretchItem.value) {
                    // Intrinsic minimum height fixes the row's height to its tallest child, so
                    // fillMaxHeight children stretch to that height instead of the full incoming
                    // constraint.
                    Modifier.height(IntrinsicSize.Min)
                } else {
                    Modifier
                },
            )
            .overflow(uiModel.overflow[propertiesAccessor], Orientation.Horizontal),
        horizontalArrangement = transition.horizontalArrangement,
        verticalAlignment = BiasAlignment.Vertical(transition.alignment),
    ) {
        uiModel.children.forEach { child ->
            // Resolve the wrapped child's general properties for the current breakpoint
            val properties = when (val innerChild = findWrappedChild(child)) {
                is BlockStateUiModel -> innerChild.properties?.map { it.default as GeneralPropertiesUiModel }
                is StatelessUiModel -> innerChild.properties?.map { it.default as GeneralPropertiesUiModel }
            }
            val componentPropertiesAccessor = breakpointIndex.takeIf { it <= (properties?.size ?: 0) - 1 } ?: (if (properties.isNullOrEmpty()) 0 else (properties?.size ?: 0) - 1)

            // The cast widens the type so the chained results can be reassigned to this variable.
            var childModifier = Modifier as Modifier

            properties?.getOrNull(componentPropertiesAccessor)?.alignSelfVertical?.let {
                // A child's own vertical alignment overrides the row's verticalAlignment for that
                // child only.
                childModifier = childModifier.then(Modifier.align(alignment = it.toVerticalAlignment()))
            }

            properties?.getOrNull(componentPropertiesAccessor)?.weight?.let {
                // Weighted children share the width left after unweighted children are measured,
                // in proportion to their weights.
                childModifier = childModifier.then(Modifier.weight(it.toFloat()))
            }

            if (transition.intrinsicSize != null) {
                // Together with the row's intrinsic height, this makes the child fill the row's
                // full height.
                childModifier = childModifier.then(Modifier.fillMaxHeight())
            } else if (properties?.getOrNull(componentPropertiesAccessor)?.alignSelfVertical == AlignmentUiModel.Stretch) {
                childModifier = childModifier.then(Modifier.fillMaxHeight())
            }

            // Passes the unclamped breakpointIndex, leaving each child to resolve its own index.
            Component(
                uiModel = child,
                breakpointIndex = breakpointIndex,
                componentState = componentState,
                modifier = childModifier,
                windowSize = windowSize,
                pseudoState = pseudoState,
                distributionContent = distributionContent,
                onEventSent = onEventSent,
            )
        }
    }
}

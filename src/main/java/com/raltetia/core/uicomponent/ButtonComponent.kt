/*
 * Renders a button as a clickable Row driven by a button UI model, with per-breakpoint layout and
 * styling that reacts to press, focus and hover. One interaction source is shared by the click,
 * hover and focus modifiers, and its three flags form a PseudoState. That state, with the clamped
 * breakpoint index, selects the button's container properties, which feed updateTransitionData and
 * then getModifier for the animated style. Each child is unwrapped, and its per-breakpoint state
 * lists are built. The first matching state, in the order pressed, focused, hovered, then default,
 * supplies the child's alignment and weight before Component draws it.
 */
package com.raltetia.core.uicomponent

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics

import com.raltetia.core.ui.BaseContract
import com.raltetia.core.uimodel.BlockStateUiModel
import com.raltetia.core.uimodel.ButtonUiModelContract
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.ContainerPropertiesUiModel
import com.raltetia.core.uimodel.GeneralPropertiesUiModel
import com.raltetia.core.uimodel.PseudoState
import com.raltetia.core.uimodel.StatelessUiModel
import com.raltetia.core.uimodel.UiModel
import com.raltetia.core.uimodel.getStateBlockElement
import com.raltetia.core.uimodel.toVerticalAlignment

/**
 * Clicks go only to onClicked, and onEventSent is only handed down to children. When
 * ignoreChildrenForAccessibility is true, every child is hidden from accessibility services while
 * the Row itself keeps the Button role.
 */
@Composable
internal fun ButtonComponent(
    uiModel: ButtonUiModelContract,
    windowSize: DpSize,
    breakpointIndex: Int,
    componentState: ComponentState,
    onEventSent: (BaseContract.Event) -> Unit,
    onClicked: () -> Unit,
    modifier: Modifier = Modifier,
    ignoreChildrenForAccessibility: Boolean = false,
) {
    // Clamp the breakpoint index to the last available properties entry
    val responsiveIndex = if (breakpointIndex <= (uiModel.properties?.size ?: 0) - 1) {
        // The index lies within the properties list, so it is used as given; with 3 entries and
        // breakpointIndex 1, the result is 1.
        breakpointIndex
    } else {
        // The breakpoint is past the end, so the last entry is used; with 3 entries and
        // breakpointIndex 5, the result is 2.
        if (!uiModel.properties.isNullOrEmpty()) {
            (uiModel.properties?.size ?: 0) - 1
        } else {
            // With null or empty properties the size check yields -1, so any non-negative
            // breakpoint falls through to 0.
            0
        }
    }

    // It is remembered so the same source survives recomposition, which lets the clickable,
    // hoverable and focusable modifiers below report into it.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val isFocussed by interactionSource.collectIsFocusedAsState()
    val isHovered by interactionSource.collectIsHoveredAsState()

    // Keyed on the three flags, so a new PseudoState, and with it a fresh properties lookup,
    // happens only when one of them changes.
    val pseudoState = remember(isPressed, isFocussed, isHovered) {
        PseudoState(
            isPressed = isPressed,
            isFocused = isFocussed,
            isHovered = isHovered
        )
    }
    val properties = remember(pseudoState, responsiveIndex) {
        // The lookup result is cast to ContainerPropertiesUiModel, so getStateBlockElement must
        // return that type for button properties.
        getStateBlockElement(pseudoState, responsiveIndex, uiModel.buttonProperties) as ContainerPropertiesUiModel
    }
    // It starts at StyleState.Normal and is passed to updateTransitionData together with the newly
    // chosen properties.
    var transitionState by remember { mutableStateOf(StyleState.Normal) }
    val transitionData = updateTransitionData(
        styleState = transitionState,
        newPseudoStateProperties = properties,
        newStateProperties = uiModel.transitionProperty,
        isDarkModeEnabled = componentState.isDarkModeEnabled,
        animationDurationMillis = uiModel.transitionDuration
    )

    // indication = null removes the default press ripple, so visual feedback comes only from the
    // transition modifier chained last.
    Row(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = true,
                role = Role.Button,
                onClick = onClicked
            )
            .hoverable(interactionSource = interactionSource)
            .focusable(interactionSource = interactionSource)
            .then(getModifier(transitionData, componentState.isDarkModeEnabled)),
        horizontalArrangement = uiModel.horizontalArrangements[responsiveIndex].default as Arrangement.Horizontal,
        verticalAlignment = uiModel.verticalAlignments[responsiveIndex].default as Alignment.Vertical,
    ) {
        // Each child resolves its own properties from its own lists rather than from the button's.
        uiModel.children.forEach { childUiModel ->
            val (pressedList, focussedList, hoveredList, defaultList) = when (val unwrappedComponent =
                findWrappedChild(childUiModel)) {
                is BlockStateUiModel -> {
                    // defaultList keeps one entry per breakpoint, nulls included. The state lists
                    // add only non-null entries, so they can be shorter, and an entry's position
                    // in them then differs from its breakpoint position.
                    val defaultList = mutableListOf<GeneralPropertiesUiModel?>()
                    val pressedList = mutableListOf<GeneralPropertiesUiModel>()
                    val focussedList = mutableListOf<GeneralPropertiesUiModel>()
                    val hoveredList = mutableListOf<GeneralPropertiesUiModel>()

                    unwrappedComponent.properties?.forEach { childProperties ->
                        childProperties.pressed?.let {
                            pressedList.add(it)
                        }
                        childProperties.focussed?.let {
                            focussedList.add(it)
                        }
                        childProperties.hovered?.let {
                            hoveredList.add(it)
                        }
                        defaultList.add(childProperties.default)
                    }

                    listOf<List<GeneralPropertiesUiModel?>>(pressedList, focussedList, hoveredList, defaultList)
                }

                is StatelessUiModel -> {
                    val defaultList = mutableListOf<GeneralPropertiesUiModel>()

                    unwrappedComponent.properties?.forEach { childProperties ->
                        defaultList.add(childProperties.default)
                    }

                    // Stateless children give empty state lists, so every getOrNull below returns
                    // null and the default entry is always chosen.
                    listOf(emptyList(), emptyList(), emptyList(), defaultList)
                }
            }
            // The same clamp is applied, this time against the child's own default list length; a
            // child with 2 defaults and breakpointIndex 4 uses index 1.
            val responsiveIndex = if (breakpointIndex <= (defaultList?.size ?: 0) - 1) {
                breakpointIndex
            } else {
                if (!defaultList.isNullOrEmpty()) {
                    (defaultList?.size ?: 0) - 1
                } else {
                    0
                }
            }
            val childProperties = run {
                val pressed = if (isPressed) {
                    pressedList?.getOrNull(responsiveIndex) as GeneralPropertiesUiModel?
                } else null
                val focussed = if (isFocussed) {
                    focussedList?.getOrNull(responsiveIndex) as GeneralPropertiesUiModel?
                } else null
                val hovered = if (isHovered) {
                    hoveredList?.getOrNull(responsiveIndex) as GeneralPropertiesUiModel?
                } else null

                // With pressed and hovered both active and both having an entry, pressed wins. If
                // the pressed list has no entry at that index, the choice falls through to
                // focused, then hovered, then default.
                pressed
                    ?: focussed
                    ?: hovered
                    ?: defaultList?.getOrNull(responsiveIndex) as GeneralPropertiesUiModel?
            }

            // The unclamped breakpointIndex is passed on, so the child does its own clamping, and
            // it receives the same three flags as the button.
            Component(
                uiModel = childUiModel,
                windowSize = windowSize,
                breakpointIndex = breakpointIndex,
                componentState = componentState,
                modifier = Modifier.then(
                    childProperties?.alignSelfVertical?.let {
                        // Row scope alignment overrides the Row's verticalAlignment for this child
                        // only.
                        Modifier.align(
                            alignment = it.toVerticalAlignment()
                        )
                    } ?: Modifier
                ).then(
                    childProperties?.weight?.let {
                        // A weight makes the child share the Row's remaining width in proportion
                        // to that weight.
                        Modifier.weight(it.toFloat())
                    } ?: Modifier
                ).run {
                    if (ignoreChildrenForAccessibility) {
                        // This applies to the child's whole subtree.
                        semantics {
                            invisibleToUser()
                        }
                    } else this
                },
                pseudoState = PseudoState(
                    isPressed = isPressed,
                    isFocused = isFocussed,
                    isHovered = isHovered,
                ),
                onEventSent = onEventSent
            )
        }
    }
}

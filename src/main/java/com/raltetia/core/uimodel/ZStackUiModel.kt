/*
 * Converts a ZStackModel into a BoxUiModel, pairing each entry of properties with the
 * containerProperties entry at the same index to build per-state container styling, box
 * properties, alignments and overflow. Children are converted recursively with the same dark mode
 * flag. When the first state's default background carries a background image, every state's
 * background is stripped and the result is passed through toBoxUiModel together with that
 * background. Alignments come from getAlignment, which combines a horizontal justification and a
 * vertical alignment into one Compose Alignment per interaction state.
 */
package com.raltetia.core.uimodel

import androidx.compose.ui.Alignment

import com.raltetia.core.model.layout.BackgroundPropertiesModel
import com.raltetia.core.model.layout.BasicStateBlockModel
import com.raltetia.core.model.layout.ConditionalStyleTransitionModel
import com.raltetia.core.model.layout.FlexAlignmentModel
import com.raltetia.core.model.layout.FlexJustificationModel
import com.raltetia.core.model.layout.ZStackModel

/**
 * The elvis picks the branch: the image path runs only when properties is non-null and non-empty
 * and its first default background has a backgroundImage, otherwise the plain BoxUiModel below is
 * built with backgrounds intact. A containerProperties list shorter than properties yields null
 * shadows, borders, blurs and container entries for the unmatched indices through getOrNull.
 */
internal fun ZStackModel.toZStackUiModel(isDarkModeEnabled: Boolean): BoxUiModel =
    properties?.firstOrNull()?.default?.background?.backgroundImage?.let {
        // With a background image the background is cleared from every state and handed to toBoxUiModel
        val containerUiProperties = properties
            ?.mapIndexed { index, blockState ->
                transformBlockStateContainerProperties(
                    blockState.copy(
                        default = blockState.default?.copy(background = null),
                        pressed = blockState.pressed?.copy(background = null),
                        hovered = blockState.hovered?.copy(background = null),
                        focussed = blockState.focussed?.copy(background = null),
                        disabled = blockState.disabled?.copy(background = null),
                    ),
                        containerProperties?.getOrNull(index)?.shadows,
                        containerProperties?.getOrNull(index)?.borderPropertiesModels,
                        containerProperties?.getOrNull(index)?.blurs,
                        isDarkModeEnabled,
                    )
            }
        // Inside this block the first state's default background is known to be non-null, because
        // its backgroundImage was found, and the cast of that background in the toBoxUiModel call
        // relies on this. The first transformed state's default is passed as the general
        // properties.
        BoxUiModel(
            properties = containerUiProperties,
            alignments = containerProperties?.map { transformBlockStateAlignments(it.arrangements, it.alignments) }
                ?: listOf(BasicStateBlockUiModel(Alignment.TopStart)),
            overflow = containerProperties?.map {
                // Only each container's default overflow state is read. A null or empty
                // containerProperties gives a single Auto, while alignments fall back to TopStart
                // only on null, so an empty list leaves alignments empty.
                transformOverflow(it.overflow?.default)
            }?.takeIf { it.isNotEmpty() } ?: listOf(OverflowUiModel.Auto),
            groupDescendants = groupDescendants,
            children = children.map { it.toUiModel(isDarkModeEnabled) },
            boxProperties = properties?.mapIndexed { index, blockState ->
                transformBlockStateColumnPropertiesNew(
                    blockState,
                    containerProperties?.getOrNull(
                        index,
                    ),
                )
            },
            transitionProperty = (
                propertiesTransition as? ConditionalStyleTransitionModel
                )?.style?.let { style ->
                transformColumnPropertiesNew(style.property, style.containerProperty)
            },
            transitionDuration = (
                propertiesTransition as? ConditionalStyleTransitionModel
                )?.duration ?: 0,
        ).toBoxUiModel(
            generalPropertiesUiModel = containerUiProperties!![0].default!!,
            backgroundPropertiesModel = properties?.firstOrNull()
                ?.default?.background as BackgroundPropertiesModel,
            isDarkModeEnabled = isDarkModeEnabled,
        )
    }
        ?: BoxUiModel(
            properties = properties
                ?.mapIndexed { index, blockState ->
                    transformBlockStateContainerProperties(
                        blockState,
                        containerProperties?.getOrNull(index)?.shadows,
                        containerProperties?.getOrNull(index)?.borderPropertiesModels,
                        containerProperties?.getOrNull(index)?.blurs,
                        isDarkModeEnabled,
                    )
                },
            alignments = containerProperties?.map { transformBlockStateAlignments(it.arrangements, it.alignments) }
                ?: listOf(BasicStateBlockUiModel(Alignment.TopStart)),
            overflow = containerProperties?.map {
                // Same fallbacks as the image branch. The transition fields are filled only when
                // propertiesTransition is a ConditionalStyleTransitionModel; any other value gives
                // a null transitionProperty and a duration of 0.
                transformOverflow(it.overflow?.default)
            }?.takeIf { it.isNotEmpty() } ?: listOf(OverflowUiModel.Auto),
            groupDescendants = groupDescendants,
            children = children.map { it.toUiModel(isDarkModeEnabled) },
            boxProperties = properties?.mapIndexed { index, blockState ->
                transformBlockStateColumnPropertiesNew(
                    blockState,
                    containerProperties?.getOrNull(
                        index,
                    ),
                )
            },
            transitionProperty = (
                propertiesTransition as? ConditionalStyleTransitionModel
                )?.style?.let { style ->
                transformColumnPropertiesNew(style.property, style.containerProperty)
            },
            transitionDuration = (
                propertiesTransition as? ConditionalStyleTransitionModel
                )?.duration ?: 0,
        )

/**
 * Each of the five states is resolved independently from the matching horizontal and vertical
 * entries. A state where both are null, or where either block is null, still gets an Alignment
 * because getAlignment defaults, for example a null vertical block and a Center default
 * justification gives TopCenter for default.
 */
fun transformBlockStateAlignments(
    horizontal: BasicStateBlockModel<FlexJustificationModel>?,
    vertical: BasicStateBlockModel<FlexAlignmentModel>?,
): BasicStateBlockUiModel<Alignment> =
    BasicStateBlockUiModel(
        default = getAlignment(horizontal?.default, vertical?.default),
        pressed = getAlignment(horizontal?.pressed, vertical?.pressed),
        hovered = getAlignment(horizontal?.hovered, vertical?.hovered),
        focussed = getAlignment(horizontal?.focussed, vertical?.focussed),
        disabled = getAlignment(horizontal?.disabled, vertical?.disabled),
    )

/**
 * The horizontal justification chooses the column (start, centre or end) and the vertical
 * alignment chooses the row. A null vertical counts as FlexStart, meaning top, and a null
 * horizontal or any value other than Center and FlexEnd falls to the start column.
 */
fun getAlignment(
    horizontal: FlexJustificationModel?,
    vertical: FlexAlignmentModel?,
): Alignment = when (horizontal) {
    FlexJustificationModel.Center -> {
        when (vertical ?: FlexAlignmentModel.FlexStart) {
            FlexAlignmentModel.FlexStart -> Alignment.TopCenter
            FlexAlignmentModel.Center -> Alignment.Center
            FlexAlignmentModel.FlexEnd -> Alignment.BottomCenter
            // Stretch has no separate Alignment here and resolves to the vertical centre, the same
            // as Center, so Center with Stretch gives Alignment.Center.
            FlexAlignmentModel.Stretch -> Alignment.Center
        }
    }

    FlexJustificationModel.FlexEnd -> {
        when (vertical ?: FlexAlignmentModel.FlexStart) {
            FlexAlignmentModel.FlexStart -> Alignment.TopEnd
            FlexAlignmentModel.Center -> Alignment.CenterEnd
            FlexAlignmentModel.FlexEnd -> Alignment.BottomEnd
            // FlexEnd with Stretch gives CenterEnd, matching the Center row of this column.
            FlexAlignmentModel.Stretch -> Alignment.CenterEnd
        }
    }

    else -> {
        when (vertical ?: FlexAlignmentModel.FlexStart) {
            FlexAlignmentModel.FlexStart -> Alignment.TopStart
            FlexAlignmentModel.Center -> Alignment.CenterStart
            FlexAlignmentModel.FlexEnd -> Alignment.BottomStart
            // For example, a null horizontal with Stretch gives CenterStart, and null for both
            // gives TopStart.
            FlexAlignmentModel.Stretch -> Alignment.CenterStart
        }
    }
}

/*
 * Converts a layout RowModel into a RowUiModel and maps flex justification, gap and alignment to
 * Compose arrangements per interaction state. toRowUiModel checks whether the first block's
 * default background has an image; if so it strips backgrounds, builds the row and wraps it with
 * toBoxUiModel, falling back to an unstripped row when that returns null. Otherwise it builds the
 * row directly. In every path, properties entry i pairs with containerProperties entry i, and
 * children convert recursively with the same dark-mode flag.
 */
package com.raltetia.core.uimodel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import com.raltetia.core.model.layout.BackgroundPropertiesModel
import com.raltetia.core.model.layout.BasicStateBlockModel
import com.raltetia.core.model.layout.ConditionalStyleTransitionModel
import com.raltetia.core.model.layout.FlexAlignmentModel
import com.raltetia.core.model.layout.FlexJustificationModel
import com.raltetia.core.model.layout.RowModel

/**
 * Entries at the same index across the per-state lists describe the same style block. As built by
 * toRowUiModel, overflow is never empty. transitionProperty is null and transitionDuration is 0
 * unless the model's transition is a ConditionalStyleTransitionModel, and transitionProperty is
 * also null when that transition has no style.
 */
data class RowUiModel(
    override val properties: List<BasicStateBlockUiModel<GeneralPropertiesUiModel>>?,
    private val horizontalArrangements: List<BasicStateBlockUiModel<Arrangement.Horizontal>>,
    private val verticalAlignments: List<BasicStateBlockUiModel<Alignment.Vertical>>,
    val overflow: List<OverflowUiModel>,
    val groupDescendants: Boolean,
    val children: List<UiModel>,
    val rowProperties: List<BasicStateBlockUiModel<ContainerPropertiesUiModel>>?,
    val transitionProperty: ContainerPropertiesUiModel?,
    val transitionDuration: Int
) : BlockStateUiModel

/**
 * Returns UiModel because the image path may return what toBoxUiModel produces. Missing container
 * entries read as null: with two properties entries and one container entry, the second block gets
 * null shadows, borders and blurs. A null containerProperties gives one Start arrangement, one Top
 * alignment and one Auto overflow.
 */
fun RowModel.toRowUiModel(isDarkModeEnabled: Boolean): UiModel =
    when (
        properties?.firstOrNull()?.default?.background?.backgroundImage != null
    ) {
        // Only the first block's default state decides this branch, yet all five states of every
        // block lose their background. The condition also ensures properties is non-null and
        // non-empty, which the index 0 access below relies on.
        true -> {
            // The background is drawn by the wrapping box, so the row itself drops it
            val rowProperties = properties?.mapIndexed { index, generalProperties ->
                transformBlockStateContainerProperties(
                    properties = generalProperties.copy(
                        default = generalProperties.default?.copy(background = null),
                        pressed = generalProperties.pressed?.copy(background = null),
                        hovered = generalProperties.hovered?.copy(background = null),
                        focussed = generalProperties.focussed?.copy(background = null),
                        disabled = generalProperties.disabled?.copy(background = null),
                    ),
                    shadows = containerProperties?.getOrNull(index)?.shadows,
                    borderPropertiesModel = containerProperties?.getOrNull(index)?.borderPropertiesModels,
                    blurs = containerProperties?.getOrNull(index)?.blurs,
                    isDarkModeEnabled = isDarkModeEnabled,
                )
            }
            // toBoxUiModel gets the first block's stripped default properties and the original
            // background, which is non-null here because its image was. If it returns null, the
            // elvis builds a row from the unstripped properties, matching the false branch, so the
            // background stays on the row.
            RowUiModel(
                properties = rowProperties,
                horizontalArrangements = containerProperties?.map { containerPropertiesModel ->
                    transformBlockStateHorizontalArrangements(
                        arrangements = containerPropertiesModel.arrangements,
                        gap = containerPropertiesModel.gaps
                    )
                } ?: listOf(BasicStateBlockUiModel(Arrangement.Start)),
                verticalAlignments = containerProperties?.map { containerPropertiesModel ->
                    transformBlockStateVerticalAlignments(containerPropertiesModel.alignments)
                } ?: listOf(BasicStateBlockUiModel(Alignment.Top)),
                overflow = containerProperties?.map { 
                    // Only the default overflow state of each block is read, giving one overflow
                    // value per block.
                    transformOverflow(it.overflow?.default) 
                }?.takeIf { it.isNotEmpty() } ?: listOf(OverflowUiModel.Auto),
                groupDescendants = groupDescendants,
                children = children.map { it.toUiModel(isDarkModeEnabled) },
                rowProperties = properties?.mapIndexed { index, props ->
                    transformBlockStateColumnPropertiesNew(props, containerProperties?.getOrNull(index))
                },
                transitionProperty = (propertiesTransition as? ConditionalStyleTransitionModel)?.let { transition ->
                    transition.style?.let { style ->
                        transformColumnPropertiesNew(style.property, style.containerProperty)
                    }
                },
                transitionDuration = (propertiesTransition as? ConditionalStyleTransitionModel)?.duration ?: 0
            ).toBoxUiModel(
                generalPropertiesUiModel = rowProperties!![0].default!!,
                backgroundPropertiesModel = properties?.firstOrNull()?.default?.background as BackgroundPropertiesModel,
                isDarkModeEnabled = isDarkModeEnabled
            ) ?: RowUiModel(
                properties = properties?.mapIndexed { index, generalProperties ->
                    transformBlockStateContainerProperties(
                        properties = generalProperties,
                        shadows = containerProperties?.getOrNull(index)?.shadows,
                        borderPropertiesModel = containerProperties?.getOrNull(index)?.borderPropertiesModels,
                        blurs = containerProperties?.getOrNull(index)?.blurs,
                        isDarkModeEnabled = isDarkModeEnabled,
                    )
                },
                horizontalArrangements = containerProperties?.map { containerPropertiesModel ->
                    transformBlockStateHorizontalArrangements(
                        arrangements = containerPropertiesModel.arrangements,
                        gap = containerPropertiesModel.gaps
                    )
                } ?: listOf(BasicStateBlockUiModel(Arrangement.Start)),
                verticalAlignments = containerProperties?.map { containerPropertiesModel ->
                    transformBlockStateVerticalAlignments(containerPropertiesModel.alignments)
                } ?: listOf(BasicStateBlockUiModel(Alignment.Top)),
                overflow = containerProperties?.map { 
                    transformOverflow(it.overflow?.default) 
                }?.takeIf { it.isNotEmpty() } ?: listOf(OverflowUiModel.Auto),
                groupDescendants = groupDescendants,
                children = children.map { it.toUiModel(isDarkModeEnabled) },
                rowProperties = properties?.mapIndexed { index, props ->
                    transformBlockStateColumnPropertiesNew(props, containerProperties?.getOrNull(index))
                },
                transitionProperty = (propertiesTransition as? ConditionalStyleTransitionModel)?.let { transition ->
                    transition.style?.let { style ->
                        transformColumnPropertiesNew(style.property, style.containerProperty)
                    }
                },
                transitionDuration = (propertiesTransition as? ConditionalStyleTransitionModel)?.duration ?: 0
            )
        }

        // With no image on the first default background, backgrounds stay in the converted
        // properties and the result is always a plain RowUiModel.
        false -> RowUiModel(
            properties = properties?.mapIndexed { index, props ->
                transformBlockStateContainerProperties(
                    shadows = containerProperties?.getOrNull(index)?.shadows,
                    borderPropertiesModel = containerProperties?.getOrNull(index)?.borderPropertiesModels,
                    blurs = containerProperties?.getOrNull(index)?.blurs,
                    properties = props,
                    isDarkModeEnabled = isDarkModeEnabled,
                )
            },
            horizontalArrangements = containerProperties?.map {
                // Justification and gap combine state by state; a default of Center with a gap of
                // 8f becomes Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally).
                transformBlockStateHorizontalArrangements(
                    it.arrangements,
                    it.gaps
                )
            } ?: listOf(BasicStateBlockUiModel(Arrangement.Start)),
            verticalAlignments = containerProperties?.map {
                // A block with null alignments gets CenterVertically, while a null
                // containerProperties list gets Top from the fallback below.
                transformBlockStateVerticalAlignments(it.alignments)
            } ?: listOf(BasicStateBlockUiModel(Alignment.Top)),
            overflow = containerProperties?.map { 
                // Here an empty container list also falls back to Auto, so overflow always has
                // at least one entry. For arrangements and alignments, only a null list gets the
                // single default, and an empty list stays empty.
                transformOverflow(it.overflow?.default) 
            }?.takeIf { it.isNotEmpty() } ?: listOf(OverflowUiModel.Auto),
            groupDescendants = groupDescendants,
            children = children.map { it.toUiModel(isDarkModeEnabled) },
            rowProperties = properties?.mapIndexed { index, props ->
                transformBlockStateColumnPropertiesNew(props, containerProperties?.getOrNull(index))
            },
            transitionProperty = (propertiesTransition as? ConditionalStyleTransitionModel)?.let { transition ->
                transition.style?.let { style ->
                    transformColumnPropertiesNew(style.property, style.containerProperty)
                }
            },
            transitionDuration = (propertiesTransition as? ConditionalStyleTransitionModel)?.duration ?: 0
        )
    }

/**
 * A non-null gap wins: children are spaced by it and the justification only positions the group.
 * Without a gap the justification maps to the plain arrangement. A null justification acts as
 * FlexStart either way.
 */
fun getHorizontalArrangement(
    flexJustificationModel: FlexJustificationModel?,
    gap: Float?,
): Arrangement.Horizontal =
    gap?.let {
        // toInt truncates, so a gap of 12.7f gives 12.dp and 0.9f gives 0.dp.
        Arrangement.spacedBy(
            gap.toInt().dp,
            alignment = when (flexJustificationModel) {
                // Neither when has an else, so a new FlexJustificationModel value stops
                // compilation until both get a branch.
                FlexJustificationModel.Center -> Alignment.CenterHorizontally
                FlexJustificationModel.FlexEnd -> Alignment.End
                FlexJustificationModel.FlexStart, null -> Alignment.Start
            }
        )
    } ?: when (flexJustificationModel) {
        // These arrangements leave no space between children.
        FlexJustificationModel.Center -> Arrangement.Center
        FlexJustificationModel.FlexEnd -> Arrangement.End
        FlexJustificationModel.FlexStart, null -> Arrangement.Start
    }

/**
 * default is always set, falling back to Start alignment. Other states are set only when
 * arrangements defines them, each using the same state's gap; arrangements null with a default gap
 * of 8f gives default spacedBy(8.dp, Start) and null for every other state.
 */
fun transformBlockStateHorizontalArrangements(
    arrangements: BasicStateBlockModel<FlexJustificationModel>?,
    gap: BasicStateBlockModel<Float>?
): BasicStateBlockUiModel<Arrangement.Horizontal> = BasicStateBlockUiModel(
    default = getHorizontalArrangement(
        flexJustificationModel = arrangements?.default,
        gap = gap?.default,
    ),
    pressed = arrangements?.pressed?.let {
        // A null pressed gap means no spacing when pressed, even if default has a gap.
        getHorizontalArrangement(
            flexJustificationModel = it,
            gap = gap?.pressed,
        )
    },
    hovered = arrangements?.hovered?.let {
        getHorizontalArrangement(
            flexJustificationModel = it,
            gap = gap?.hovered,
        )
    },
    focussed = arrangements?.focussed?.let {
        getHorizontalArrangement(
            flexJustificationModel = it,
            gap = gap?.focussed,
        )
    },
    disabled = arrangements?.disabled?.let {
        getHorizontalArrangement(
            flexJustificationModel = it,
            gap = gap?.disabled,
        )
    }
)

/**
 * Null and any other value fall to CenterVertically, so a missing alignment centers children.
 */
fun getVerticalAlignment(flexJAlignmentModel: FlexAlignmentModel?): Alignment.Vertical =
    when (flexJAlignmentModel) {
        FlexAlignmentModel.FlexEnd -> Alignment.Bottom
        FlexAlignmentModel.Center -> Alignment.CenterVertically
        FlexAlignmentModel.FlexStart -> Alignment.Top
        else -> Alignment.CenterVertically
    }

/**
 * default is always present; other states stay null unless alignments sets them.
 */
fun transformBlockStateVerticalAlignments(
    alignments: BasicStateBlockModel<FlexAlignmentModel>?
): BasicStateBlockUiModel<Alignment.Vertical> = BasicStateBlockUiModel(
    default = getVerticalAlignment(alignments?.default),
    pressed = alignments?.pressed?.let { getVerticalAlignment(it) },
    hovered = alignments?.hovered?.let { getVerticalAlignment(it) },
    focussed = alignments?.focussed?.let { getVerticalAlignment(it) },
    disabled = alignments?.disabled?.let { getVerticalAlignment(it) },
)

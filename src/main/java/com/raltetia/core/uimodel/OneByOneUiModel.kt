/*
 * Converts a OneByOneModel layout into a OneByOneUiModel for rendering, resolving styles for dark
 * mode and converting every child recursively. It builds the content alignments first. If the
 * first block's default general properties carry a background image, it tries to wrap the
 * container in a box that holds that background. Otherwise, or when wrapping yields null, it
 * returns the plain OneByOneUiModel.
 */
package com.raltetia.core.uimodel

import androidx.compose.ui.Alignment
import com.raltetia.core.model.layout.BackgroundPropertiesModel
import com.raltetia.core.model.layout.ConditionalStyleTransitionModel
import com.raltetia.core.model.layout.FlexAlignmentModel
import com.raltetia.core.model.layout.FlexJustificationModel
import com.raltetia.core.model.layout.OneByOneModel

/**
 * Every instance built in this file gets viewableItems of listOf(1). The oneByOneProperties list
 * is built index by index from the same source blocks as properties.
 */
data class OneByOneUiModel(
    override val properties: List<StatelessStyleUiModel<GeneralPropertiesUiModel>>?,
    override val children: List<UiModel>,
    override val viewableItems: List<Int>,
    val contentAlignments: List<StatelessStyleUiModel<Alignment>>,
    val transitionUiModel: TransitionUiModel,
    val oneByOneProperties: List<StatelessStyleUiModel<ContainerPropertiesUiModel>>?,
    val transitionProperty: ContainerPropertiesUiModel?,
    val transitionDuration: Int
) : DistributionUiModel

/**
 * Returns either a box wrapping a OneByOneUiModel or the OneByOneUiModel itself. isDarkModeEnabled
 * reaches each child conversion and the shadow, border and blur transform.
 */
internal fun OneByOneModel.toOneByOneUiModel(
    isDarkModeEnabled: Boolean,
): UiModel {
    // One alignment per containerProperties block. Without containerProperties it falls back to a
    // single TopStart entry. A missing justification or alignment counts as flex start.
    val arrangementsList = containerProperties?.map {
        // For example, a block whose arrangements and alignments are both null becomes
        // getBoxContentAlignment(FlexStart, FlexStart).
        StatelessStyleUiModel(
            getBoxContentAlignment(
                horizontalArrangement = it.arrangements?.default ?: FlexJustificationModel.FlexStart,
                verticalAlignment = it.alignments?.default ?: FlexAlignmentModel.FlexStart,
            ),
        )
    } ?: listOf(StatelessStyleUiModel(Alignment.TopStart))

    // Only the first block's default is checked for a background image, so a background image on
    // any other block never triggers the box path.
    properties?.firstOrNull()?.default?.let { generalProperties ->
        if (generalProperties.background?.backgroundImage != null) {
            // The background is handed to the wrapping box, so the container's own properties drop it
            val propertiesList = properties?.mapIndexed { index, block ->
                block.copy(default = block.default?.copy(background = null)).transformStatelessStyleContainerProperties(
                    containerProperties?.getOrNull(index)?.shadows,
                    containerProperties?.getOrNull(index)?.borderPropertiesModels,
                    containerProperties?.getOrNull(index)?.blurs,
                    isDarkModeEnabled,
                )
            }

            // This is built the same way as the fallback below, except properties uses the
            // background-free propertiesList. oneByOneProperties still uses the unmodified blocks.
            val oneByOneUiModel = OneByOneUiModel(
                propertiesList,
                children.map { it.toUiModel(isDarkModeEnabled = isDarkModeEnabled) },
                listOf(1),
                arrangementsList,
                transition.toTransitionUiModel(),
                properties?.mapIndexed { index, block ->
                    block.transformStatelessStyleContainerProperties(
                        containerProperties?.getOrNull(index),
                    )
                },
                (propertiesTransition as? ConditionalStyleTransitionModel)?.style?.let {
                    // The transition style is resolved only when propertiesTransition is a
                    // ConditionalStyleTransitionModel with a non-null style. Otherwise
                    // transitionProperty is null.
                    transformColumnPropertiesNew(it.property, it.containerProperty)
                },
                (propertiesTransition as? ConditionalStyleTransitionModel)?.duration ?: 0,
            )

            // propertiesList cannot be null here because properties had a first element, and index
            // 0 hands the background-free default to the box. If toBoxUiModel returns null,
            // control falls through to the unwrapped model.
            oneByOneUiModel.toBoxUiModel(
                propertiesList!![0].default,
                generalProperties.background as BackgroundPropertiesModel,
                isDarkModeEnabled,
            )?.let { return it }
        }
    }

    // This is reached when there is no background image or when boxing returned null. Block
    // backgrounds are kept in both property lists.
    return OneByOneUiModel(
        properties?.mapIndexed { index, block ->
            block.transformStatelessStyleContainerProperties(
                containerProperties?.getOrNull(index)?.shadows,
                containerProperties?.getOrNull(index)?.borderPropertiesModels,
                containerProperties?.getOrNull(index)?.blurs,
                isDarkModeEnabled,
            )
        },
        children.map { it.toUiModel(isDarkModeEnabled = isDarkModeEnabled) },
        listOf(1),
        arrangementsList,
        transition.toTransitionUiModel(),
        properties?.mapIndexed { index, block ->
            block.transformStatelessStyleContainerProperties(
                containerProperties?.getOrNull(index),
            )
        },
        (propertiesTransition as? ConditionalStyleTransitionModel)?.style?.let {
            // For example, a ConditionalStyleTransitionModel with duration 300 and a null style
            // gives transitionProperty null and transitionDuration 300.
            transformColumnPropertiesNew(it.property, it.containerProperty)
        },
        (propertiesTransition as? ConditionalStyleTransitionModel)?.duration ?: 0,
    )
}

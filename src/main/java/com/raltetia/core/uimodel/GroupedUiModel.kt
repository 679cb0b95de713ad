/*
 * Turns a GroupedModel into a GroupedUiModel for one dark-mode setting. It derives a content
 * alignment per container-properties entry and converts each style entry, paired by index with its
 * container entry. It converts children recursively with the same flag and picks up any
 * conditional style transition. When the first style's default background holds an image, that
 * background is removed from the general properties and the result is passed through toBoxUiModel
 * with the original background. Otherwise the GroupedUiModel is returned as is.
 */
package com.raltetia.core.uimodel

import androidx.compose.ui.Alignment
import com.raltetia.core.model.layout.BackgroundPropertiesModel
import com.raltetia.core.model.layout.ConditionalStyleTransitionModel
import com.raltetia.core.model.layout.FlexAlignmentModel
import com.raltetia.core.model.layout.FlexJustificationModel
import com.raltetia.core.model.layout.GroupedModel

/**
 * The same source properties list feeds two fields: properties carry shadows, borders, blurs and
 * the dark-mode flag, and groupedProperties are built from each entry's container properties.
 */
data class GroupedUiModel(
    override val properties: List<StatelessStyleUiModel<GeneralPropertiesUiModel>>?,
    override val children: List<UiModel>,
    val contentAlignments: List<StatelessStyleUiModel<Alignment>>,
    override val viewableItems: List<Int>,
    val transitionUiModel: TransitionUiModel,
    val groupedProperties: List<StatelessStyleUiModel<ContainerPropertiesUiModel>>?,
    val transitionProperty: ContainerPropertiesUiModel?,
    val transitionDuration: Int
) : DistributionUiModel

internal fun GroupedModel.toGroupedUiModel(isDarkModeEnabled: Boolean): UiModel {
    // Each containerProperties entry yields one alignment from its default arrangement and
    // alignment, each falling back to FlexStart when missing; with arrangements null and
    // alignments Center the call is getBoxContentAlignment(FlexStart, Center). A null
    // containerProperties gives one TopStart entry.
    val boxContentAlignment = containerProperties?.map {
        StatelessStyleUiModel(
            getBoxContentAlignment(
                it.arrangements?.default ?: FlexJustificationModel.FlexStart,
                it.alignments?.default ?: FlexAlignmentModel.FlexStart,
            ),
        )
    } ?: listOf(
        StatelessStyleUiModel(Alignment.TopStart),
    )

    // Only the default background of the first properties entry is checked, so an image on a later
    // entry does not lead to the box path.
    val bgImageUIModel = properties?.firstOrNull()?.default?.background?.backgroundImage
    // The return inside let leaves toGroupedUiModel, so the code after this block runs only when
    // no background image was found.
    bgImageUIModel?.let {
        // The background is left out here; it is handed to toBoxUiModel instead.
        val generalProperties = this.properties?.mapIndexed { i, prop ->
            prop.copy(prop.default?.copy(background = null)).transformStatelessStyleContainerProperties(
                this.containerProperties?.getOrNull(i)?.shadows,
                this.containerProperties?.getOrNull(i)?.borderPropertiesModels,
                this.containerProperties?.getOrNull(i)?.blurs,
                isDarkModeEnabled,
            )
        }

        // properties is non-null here, because the image was reached through it, so
        // generalProperties!! holds; index 0 is the entry whose background supplied the image.
        return GroupedUiModel(
            properties = generalProperties,
            children = children.map { it.toUiModel(isDarkModeEnabled = isDarkModeEnabled) },
            contentAlignments = boxContentAlignment,
            viewableItems = this.settings.viewableItems,
            transitionUiModel = this.settings.transition.toTransitionUiModel(),
            groupedProperties = this.properties?.mapIndexed { i, property ->
                property.transformStatelessStyleContainerProperties(
                    this.containerProperties?.getOrNull(
                        i,
                    ),
                )
            },
            transitionProperty = when (val transition = this@toGroupedUiModel.propertiesTransition) {
                is ConditionalStyleTransitionModel -> transition.style?.let {
                    // transitionProperty is set only for a ConditionalStyleTransitionModel with a
                    // non-null style; any other transition gives null, and its duration becomes 0.
                    transformColumnPropertiesNew(it.property, it.containerProperty)
                }
                else -> null
            },
            transitionDuration = when (val transition = this@toGroupedUiModel.propertiesTransition) {
                is ConditionalStyleTransitionModel -> transition.duration
                else -> 0
            },
        ).toBoxUiModel(
            generalPropertiesUiModel = generalProperties!![0].default as GeneralPropertiesUiModel,
            backgroundPropertiesModel = (
                this.properties?.firstOrNull()?.default?.background as BackgroundPropertiesModel
                ),
            isDarkModeEnabled = isDarkModeEnabled,
        )
    }
    // Same index pairing as the image path, but the background stays in place; getOrNull gives
    // null for entries beyond containerProperties' size.
    val generalProperties = this.properties?.mapIndexed { i, prop ->
        prop.transformStatelessStyleContainerProperties(
            this.containerProperties?.getOrNull(i)?.shadows,
            this.containerProperties?.getOrNull(i)?.borderPropertiesModels,
            this.containerProperties?.getOrNull(i)?.blurs,
            isDarkModeEnabled,
        )
    }
    // Returned without the toBoxUiModel wrapping, since there is no background image to hand over.
    return GroupedUiModel(
        properties = generalProperties,
        children = children.map { it.toUiModel(isDarkModeEnabled = isDarkModeEnabled) },
        contentAlignments = boxContentAlignment,
        viewableItems = this.settings.viewableItems,
        transitionUiModel = this.settings.transition.toTransitionUiModel(),
        groupedProperties = this.properties?.mapIndexed { i, property ->
            property.transformStatelessStyleContainerProperties(
                this.containerProperties?.getOrNull(
                    i,
                ),
            )
        },
        transitionProperty = when (val transition = this@toGroupedUiModel.propertiesTransition) {
            is ConditionalStyleTransitionModel -> transition.style?.let {
                transformColumnPropertiesNew(it.property, it.containerProperty)
            }
            else -> null
        },
        transitionDuration = when (val transition = this@toGroupedUiModel.propertiesTransition) {
            is ConditionalStyleTransitionModel -> transition.duration
            else -> 0
        },
    )
}

/*
 * Converts a carousel layout model into a CarouselUiModel. When the first style entry's default
 * background has an image, it wraps that carousel in a BoxUiModel so the image is drawn behind it.
 * Both paths build the same alignments, peek-through sizes, gaps, per-index container styles and
 * transition, and they differ only in the final wrapping. Children are converted recursively with
 * the same dark-mode flag.
 */
package com.raltetia.core.uimodel

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.raltetia.core.model.layout.BackgroundPropertiesModel
import com.raltetia.core.model.layout.CarouselModel
import com.raltetia.core.model.layout.ConditionalStyleTransitionModel
import com.raltetia.core.model.layout.PeekThroughSizeModel

/**
 * Carousel view data held as stateless style lists. Properties, children and viewableItems
 * override DistributionUiModel, and transitionProperty with transitionDuration describe the target
 * style of a conditional transition.
 */
data class CarouselUiModel(
    override val properties: List<StatelessStyleUiModel<GeneralPropertiesUiModel>>?,
    override val children: List<UiModel>,
    override val viewableItems: List<Int>,
    val contentAlignments: List<StatelessStyleUiModel<Alignment.Vertical>>,
    val peekThroughSize: List<PeekThroughSizeUiModel>,
    val gaps: List<StatelessStyleUiModel<Dp>>?,
    val carouselProperties: List<StatelessStyleUiModel<ContainerPropertiesUiModel>>?,
    val transitionProperty: ContainerPropertiesUiModel?,
    val transitionDuration: Int,
) : DistributionUiModel

/**
 * Each style entry is paired with the container properties at the same index, and getOrNull gives
 * null shadows, borders and blurs when the container list is shorter or absent. This local list
 * shadows the receiver's properties, so later plain uses of properties see the stripped styles
 * while this.properties still holds the originals.
 */
fun CarouselModel.toCarouselUiModel(isDarkModeEnabled: Boolean): UiModel {
    // The background is left out here; a background image is drawn by the surrounding box instead.
    val properties = properties?.mapIndexed { index, stateFlexStyle ->
        stateFlexStyle.copy(
            default = stateFlexStyle.default?.copy(background = null)
        ).transformStatelessStyleContainerProperties(
            containerShadow = containerProperties?.getOrNull(index)?.shadows,
            borderProperties = containerProperties?.getOrNull(index)?.borderPropertiesModels,
            blurProperties = containerProperties?.getOrNull(index)?.blurs,
            isDarkThemeEnabled = isDarkModeEnabled
        )
    }
    // Evaluates to null unless the first style entry's default has a background with an image. A
    // background colour alone, for example, falls through to the unwrapped path below.
    val carouselUiModel =
        this.properties?.firstOrNull()?.default?.let { background ->
            background.background?.let {
                if (it.backgroundImage != null) {
                    // There is one vertical alignment per container-properties entry. A null
                    // container list gives a single Top entry, while an empty list gives none.
                    val alignments = containerProperties?.map { containerProperties ->
                        StatelessStyleUiModel(getVerticalAlignment(containerProperties.alignments?.default))
                    } ?: listOf(StatelessStyleUiModel(Alignment.Top))
                    val viewableItems = settings.viewableItems
                    val peekThroughSize = settings.peekThroughSize.map { peekThroughSize ->
                        peekThroughSize.toModel()
                    }
                    // mapNotNull drops entries without gaps, so gap indices can drift from style
                    // indices; a gaps block with a null default becomes 0.dp.
                    val gaps = containerProperties?.mapNotNull {
                        it.gaps?.let { gaps ->
                            StatelessStyleUiModel((gaps.default ?: 0f).dp)
                        }
                    }
                    // Built from this.properties, the styles that still carry their background,
                    // and given only the container properties rather than separate shadow, border
                    // and blur values.
                    val buttonStyles = this.properties?.mapIndexed { index, item ->
                        item.transformStatelessStyleContainerProperties(
                            containerProperties = this.containerProperties?.getOrNull(
                                index
                            )
                        )
                    }
                    val transition = propertiesTransition
                    // Only a ConditionalStyleTransitionModel yields a transition target and
                    // duration; any other transition gives null and 0.
                    val buttonTransitionPlaceholders =
                        (transition as? ConditionalStyleTransitionModel)?.style?.let {
                            transformColumnPropertiesNew(
                                property = it.property,
                                containerProperty = it.containerProperty,
                            )
                        }
                    val duration = (transition as? ConditionalStyleTransitionModel)?.duration ?: 0
                    val carouselUiModel = CarouselUiModel(
                        properties = properties,
                        children = children.map { it.toUiModel(isDarkModeEnabled) },
                        viewableItems = viewableItems,
                        contentAlignments = alignments,
                        peekThroughSize = peekThroughSize,
                        gaps = gaps,
                        carouselProperties = buttonStyles,
                        transitionProperty = buttonTransitionPlaceholders,
                        transitionDuration = duration
                    )
                    // The non-null assertion holds because this branch runs only when
                    // this.properties has a first element, so the mapped list exists and is not
                    // empty. The box takes the stripped default's general properties and the
                    // original background.
                    carouselUiModel.toBoxUiModel(
                        generalPropertiesUiModel = properties!![0].default,
                        backgroundPropertiesModel = this.properties?.firstOrNull()?.default?.background as BackgroundPropertiesModel,
                        isDarkModeEnabled = isDarkModeEnabled
                    )
                } else {
                    null
                }
            }
        }
    // Fallback when no background image is present: the same values are built again and the
    // carousel is returned without a box.
    return carouselUiModel ?: run {
        val alignments = containerProperties?.map { containerProperties ->
            StatelessStyleUiModel(getVerticalAlignment(containerProperties.alignments?.default))
        } ?: listOf(StatelessStyleUiModel(Alignment.Top))
        val viewableItems = settings.viewableItems
        val peekThroughSize = settings.peekThroughSize.map { peekThroughSize ->
            peekThroughSize.toModel()
        }
        val gaps = containerProperties?.mapNotNull {
            it.gaps?.let { gaps ->
                StatelessStyleUiModel((gaps.default ?: 0f).dp)
            }
        }
        val buttonStyles = this.properties?.mapIndexed { index, statelessStylingBlock ->
            statelessStylingBlock.transformStatelessStyleContainerProperties(
                containerProperties = containerProperties?.getOrNull(
                    index
                )
            )
        }
        val transition = propertiesTransition
        val buttonTransitionPlaceholders =
            (transition as? ConditionalStyleTransitionModel)?.style?.let {
                transformColumnPropertiesNew(
                    property = it.property,
                    containerProperty = it.containerProperty,
                )
            }
        val duration = (transition as? ConditionalStyleTransitionModel)?.duration ?: 0
        CarouselUiModel(
            properties = properties,
            children = children.map { it.toUiModel(isDarkModeEnabled) },
            viewableItems = viewableItems,
            contentAlignments = alignments,
            peekThroughSize = peekThroughSize,
            gaps = gaps,
            carouselProperties = buttonStyles,
            transitionProperty = buttonTransitionPlaceholders,
            transitionDuration = duration
        )
    }
}

/**
 * Carries the value over unchanged and keeps the fixed versus percentage distinction.
 */
private fun PeekThroughSizeModel.toModel(): PeekThroughSizeUiModel {
    return when (this) {
        is PeekThroughSizeModel.Fixed -> PeekThroughSizeUiModel.Fixed(value)
        is PeekThroughSizeModel.Percentage -> PeekThroughSizeUiModel.Percentage(value)
    }
}

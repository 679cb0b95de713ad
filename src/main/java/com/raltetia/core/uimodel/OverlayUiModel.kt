/*
 * Converts an OverlayModel layout description into an OverlayUiModel for Compose, resolving theme
 * colors and URLs for the given dark-mode flag. Data comes from three places: the overlay's own
 * styling blocks, its containerProperties matched to those blocks by list index, and the first
 * background and container entry of overlayWrapper, which describes the backdrop. The overlay
 * position is taken from the overlay's own horizontalAlignSelf first. Only when that gives nothing
 * does it come from the wrapper's flex alignment and justification. Most missing values fall back
 * to fixed defaults rather than staying null.
 */
package com.raltetia.core.uimodel

import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import com.raltetia.core.model.layout.ConditionalStyleTransitionModel
import com.raltetia.core.model.layout.FlexAlignmentModel
import com.raltetia.core.model.layout.FlexJustificationModel
import com.raltetia.core.model.layout.GeneralPropertiesModel
import com.raltetia.core.model.layout.HorizontalAlignSelf
import com.raltetia.core.model.layout.OverlayModel
import com.raltetia.core.model.layout.StatelessStylingBlock
import com.raltetia.core.model.layout.getUiThemeColor
import com.raltetia.core.model.layout.getUiThemeUrl

/**
 * The properties list carries border and blur data from the matching container entries. The
 * overlayProperties list is built from whole container entries instead. Both lists have one
 * element per styling block of the source model.
 */
data class OverlayUiModel(
    override val properties: List<StatelessStyleUiModel<GeneralPropertiesUiModel>>?,
    val overlayAlignment: Alignment,
    val backdropImageUrl: ThemeUrlUiModel?,
    val backdropImagePosition: Alignment,
    val backdropImageScale: ContentScale,
    val allowBackdropToClose: Boolean,
    val backDropBackgroundColor: Color,
    val overlayProperties: List<StatelessStyleUiModel<ContainerPropertiesUiModel>>?,
    val children: List<UiModel>,
    val backgroundImageUiModel: ImageUiModel?,
    val backgroundColor: Color?,
    val overflow: List<OverflowUiModel>,
    val transitionProperty: ContainerPropertiesUiModel?,
    val transitionDuration: Int,
) : StatelessUiModel

internal fun OverlayModel.toOverlayUiModel(
    isDarkModeEnabled: Boolean,
): OverlayUiModel {
    // Pairs each styling block with the containerProperties entry at the same index. If
    // containerProperties is null or shorter than the styling list, the later blocks get null
    // borders and blurs.
    val containerProperties = properties?.mapIndexed { index, design ->
        val borders =
            this.containerProperties
                ?.getOrNull(index)
                ?.borderPropertiesModels
        val blurs =
            this.containerProperties
                ?.getOrNull(index)
                ?.blurs

        design.transformStatelessStyleContainerProperties(
            null,
            borderProperties = borders,
            blurProperties = blurs,
            isDarkThemeEnabled = isDarkModeEnabled,
        )
    }

    // Wrapper alignment is consulted only when the overlay's own horizontalAlignSelf is absent or
    // is not Start, Center or End. Only the wrapper's first container entry is read.
    val overlayAlignment = getOverlayAlignmentFromSelf(properties?.firstOrNull())
        ?: getOverlayAlignmentFromWrapper(
            overlayWrapper?.containerProperties?.getOrNull(0)?.alignments,
            overlayWrapper?.containerProperties?.getOrNull(0)?.arrangements,
        )
    // A missing settings object means tapping the backdrop does not close the overlay.
    val allowBackdropToClose = settings?.allowBackdropToClose ?: false
    // A backdrop image is produced only when a light URL exists. The dark URL may stay null.
    val backdropBackgroundImage =
        overlayWrapper
            ?.background
            ?.getOrNull(0)
            ?.default
            ?.backgroundImage
            ?.url
            ?.let { url ->
                url.light?.let { light ->
                    ThemeUrlUiModel(
                        urlLight = light,
                        urlDark = url.dark,
                    )
                }
            }
    val backdropImageScaleType =
        overlayWrapper
            ?.background
            ?.getOrNull(0)
            ?.default
            ?.backgroundImage
            ?.scaleType
            ?.toContentScale() ?: ContentScale.Fit
    val backdropImagePosition =
        overlayWrapper
            ?.background
            ?.getOrNull(0)
            ?.default
            ?.backgroundImage
            ?.position
            ?.toAlignment() ?: Alignment.Center
    // Unspecified, not Transparent, is used when the wrapper has no background color. This differs
    // from the overlay's own backgroundColor below.
    val backdropBackgroundColor =
        overlayWrapper
            ?.background
            ?.getOrNull(0)
            ?.default
            ?.backgroundColor
            ?.getUiThemeColor(isDarkModeEnabled)
            ?.getColor() ?: Color.Unspecified
    // This local shadows the receiver's properties. From here on the model's styling list must be
    // reached through this.properties.
    val properties = properties?.mapIndexed { index, design ->
        design.transformStatelessStyleContainerProperties(
            this.containerProperties?.getOrNull(index),
        )
    }

    val children =
        children.map {
            // Each child is converted recursively with the same dark-mode flag, keeping the
            // original order.
            it.toUiModel(isDarkModeEnabled)
        }
    // Only the default state of the first styling block supplies the background image. Its
    // alignment falls back to TopStart, whereas the backdrop image falls back to Center.
    val backgroundImage =
        this.properties
            ?.firstOrNull()
            ?.default
            ?.background
            ?.backgroundImage
            ?.let {
                ImageUiModel(
                    null,
                    url = it.url.getUiThemeUrl(isDarkModeEnabled),
                    scale = it.scaleType?.toContentScale() ?: ContentScale.Fit,
                    alignment = it.position?.toAlignment() ?: Alignment.TopStart,
                )
            }
    val backgroundColor =
        this.properties
            ?.firstOrNull()
            ?.default
            ?.background
            ?.backgroundColor
            ?.getUiThemeColor(isDarkModeEnabled)
            ?.getColor() ?: Color.Transparent
    // Yields one overflow value per container entry. A null or empty containerProperties list
    // yields a single Auto entry.
    val overflow =
        this.containerProperties
            ?.map {
                transformOverflow(it.overflow?.default)
            }
            ?.takeIf { it.isNotEmpty() }
            ?: listOf(OverflowUiModel.Auto)
    // Only a ConditionalStyleTransitionModel is read. Any other transition type, or none, leaves
    // transitionProperty null, and the next step then gives a transitionDuration of 0.
    val propertyChange =
        propertiesTransition
            ?.let { it as? ConditionalStyleTransitionModel }
            ?.style
            ?.let {
                transformColumnPropertiesNew(
                    property = it.property,
                    containerProperty = it.containerProperty,
                )
            }
    val transitionDuration = propertiesTransition
        ?.let { it as? ConditionalStyleTransitionModel }
        ?.duration
        ?: 0

    return OverlayUiModel(
        properties = containerProperties,
        overlayAlignment = overlayAlignment,
        backdropImageUrl = backdropBackgroundImage,
        backdropImagePosition = backdropImagePosition,
        backdropImageScale = backdropImageScaleType,
        allowBackdropToClose = allowBackdropToClose,
        backDropBackgroundColor = backdropBackgroundColor,
        overlayProperties = properties,
        children = children,
        backgroundImageUiModel = backgroundImage,
        backgroundColor = backgroundColor,
        overflow = overflow,
        transitionProperty = propertyChange,
        transitionDuration = transitionDuration,
    )
}

/**
 * Maps the horizontal self-alignment onto vertical screen positions, all horizontally centered.
 * For example, End places the overlay at BottomCenter. Any other value, or a missing block,
 * returns null so the caller falls back to the wrapper.
 */
private fun getOverlayAlignmentFromSelf(properties: StatelessStylingBlock<GeneralPropertiesModel>?): Alignment? =
    when (properties?.default?.childPropertiesModel?.horizontalAlignSelf) {
        HorizontalAlignSelf.Start -> Alignment.TopCenter
        HorizontalAlignSelf.Center -> Alignment.Center
        HorizontalAlignSelf.End -> Alignment.BottomCenter
        else -> null
    }

/**
 * The flex alignment chooses the row (top, center or bottom) and the justification chooses the
 * column; a missing justification counts as Center. For example, FlexEnd with no justification
 * gives BottomCenter. Without an alignment, the justification alone picks a position on the center
 * row. When both are missing, the result is TopCenter.
 */
private fun getOverlayAlignmentFromWrapper(wrapperVerticalAlignments: StatelessStylingBlock<FlexAlignmentModel>?, wrapperHorizontalArrangements: StatelessStylingBlock<FlexJustificationModel>?) =
    wrapperVerticalAlignments?.default?.let { wrapperRow ->
        val wrapperColumn = wrapperHorizontalArrangements?.default ?: FlexJustificationModel.Center
        when (wrapperRow) {
            FlexAlignmentModel.FlexStart -> when (wrapperColumn) {
                FlexJustificationModel.FlexStart -> Alignment.TopStart
                FlexJustificationModel.Center -> Alignment.TopCenter
                FlexJustificationModel.FlexEnd -> Alignment.TopEnd
                else -> Alignment.TopCenter
            }

            FlexAlignmentModel.Center -> when (wrapperColumn) {
                FlexJustificationModel.FlexStart -> Alignment.CenterStart
                FlexJustificationModel.Center -> Alignment.Center
                FlexJustificationModel.FlexEnd -> Alignment.CenterEnd
                else -> Alignment.Center
            }

            FlexAlignmentModel.FlexEnd -> when (wrapperColumn) {
                FlexJustificationModel.FlexStart -> Alignment.BottomStart
                FlexJustificationModel.Center -> Alignment.BottomCenter
                FlexJustificationModel.FlexEnd -> Alignment.BottomEnd
                else -> Alignment.BottomCenter
            }

            else -> Alignment.Center
        }
    } ?: wrapperHorizontalArrangements?.default?.let { arrangement ->
        when (arrangement) {
            FlexJustificationModel.FlexStart -> Alignment.CenterStart
            FlexJustificationModel.Center -> Alignment.Center
            FlexJustificationModel.FlexEnd -> Alignment.CenterEnd
            else -> Alignment.Center
        }
    } ?: Alignment.TopCenter

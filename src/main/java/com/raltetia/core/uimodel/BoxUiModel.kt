/*
 * Wraps a UI model in a box that stacks a background image layer beneath it, and turns layout
 * model values into Compose types. toBoxUiModel reuses the wrapped model's general properties for
 * both the box and the image layer, so the two share a modifier and self-alignment. toContentScale
 * and getBoxContentAlignment are pure mappings from the layout model's enums to ContentScale and
 * Alignment.
 */
package com.raltetia.core.uimodel

import androidx.compose.foundation.background
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale

import com.raltetia.core.model.layout.BackgroundImageScaleTypeModel
import com.raltetia.core.model.layout.BackgroundPropertiesModel
import com.raltetia.core.model.layout.FlexAlignmentModel
import com.raltetia.core.model.layout.FlexJustificationModel
import com.raltetia.core.model.layout.getUiThemeColor
import com.raltetia.core.model.layout.getUiThemeUrl

/**
 * Property, alignment and container-property lists are keyed by block state and may be null.
 * Overflow and children must always be given, while the container properties, transition target
 * and duration default to null, null and 0.
 */
data class BoxUiModel(
    override val properties: List<BasicStateBlockUiModel<GeneralPropertiesUiModel>>?,
    val alignments: List<BasicStateBlockUiModel<Alignment>>?,
    val overflow: List<OverflowUiModel>,
    val groupDescendants: Boolean,
    val children: List<UiModel>,
    val boxProperties: List<BasicStateBlockUiModel<ContainerPropertiesUiModel>>? = null,
    val transitionProperty: ContainerPropertiesUiModel? = null,
    val transitionDuration: Int = 0,
) : BlockStateUiModel

/**
 * Children are ordered image first, then the receiver, so the receiver draws over the background
 * layer. The colour is appended to the receiver's own modifier through Modifier.background, and a
 * missing colour becomes Color.Unspecified. Missing image fields fall back to an empty url,
 * ContentScale.Fit and Alignment.TopStart. The box itself gets Auto overflow, no alignments and a
 * zero transition duration.
 */
fun UiModel.toBoxUiModel(
    generalPropertiesUiModel: GeneralPropertiesUiModel,
    backgroundPropertiesModel: BackgroundPropertiesModel,
    isDarkModeEnabled: Boolean,
): BoxUiModel = BoxUiModel(
    properties = listOf(BasicStateBlockUiModel(generalPropertiesUiModel)),
    alignments = null,
    overflow = listOf(OverflowUiModel.Auto),
    groupDescendants = false,
    children = listOf(
        ImageUiModel(
            // The background image carries the background colour and sits behind this model
            properties = listOf(
                BasicStateBlockUiModel(
                    GeneralPropertiesUiModel(
                        0f,
                        generalPropertiesUiModel.modifier.then(
                            Modifier.background(
                                color = (backgroundPropertiesModel.backgroundColor?.getUiThemeColor(isDarkModeEnabled))?.getColor()
                                    ?: Color.Unspecified,
                            ),
                        ),
                        generalPropertiesUiModel.alignSelfVertical,
                        generalPropertiesUiModel.alignSelfHorizontal,
                        true,
                    ),
                ),
            ),
            url = backgroundPropertiesModel.backgroundImage?.url?.getUiThemeUrl(isDarkModeEnabled) ?: "",
            scale = backgroundPropertiesModel.backgroundImage?.scaleType?.toContentScale() ?: ContentScale.Fit,
            alignment = backgroundPropertiesModel.backgroundImage?.position?.toAlignment()
                ?: Alignment.TopStart,
        ),
        this,
    ),
    transitionDuration = 0,
)

/**
 * The names do not line up one to one. Crop yields ContentScale.None, which keeps the image at its
 * intrinsic size, while Fill yields ContentScale.Crop, which scales to cover the bounds and keeps
 * the aspect ratio.
 */
internal fun BackgroundImageScaleTypeModel.toContentScale(): ContentScale {
    return when (this) {
        BackgroundImageScaleTypeModel.Crop -> ContentScale.None
        BackgroundImageScaleTypeModel.Fill -> ContentScale.Crop
        BackgroundImageScaleTypeModel.Fit -> ContentScale.Fit
    }
}

/**
 * Returns a [Alignment] which is derived from the [horizontalArrangement] and [verticalAlignment]
 * @param horizontalArrangement the [FlexJustificationModel] which is the current flex justification
 * @param verticalAlignment the [FlexAlignmentModel] which is the current flex alignment
 * @return [Alignment] which is derived from the [horizontalArrangement] and [verticalAlignment]
 */
fun getBoxContentAlignment(
    horizontalArrangement: FlexJustificationModel,
    verticalAlignment: FlexAlignmentModel,
): Alignment =
    when (verticalAlignment) {
        // Vertical alignment picks the row (FlexEnd is bottom, Center is middle, FlexStart is top)
        // and justification picks the position within it. Any other justification falls back to
        // the row's centre, and Center with FlexEnd, for example, gives CenterEnd.
        FlexAlignmentModel.FlexEnd -> when (horizontalArrangement) {
            FlexJustificationModel.Center -> Alignment.BottomCenter
            FlexJustificationModel.FlexEnd -> Alignment.BottomEnd
            FlexJustificationModel.FlexStart -> Alignment.BottomStart
            else -> Alignment.BottomCenter
        }
        FlexAlignmentModel.Center -> when (horizontalArrangement) {
            FlexJustificationModel.Center -> Alignment.Center
            FlexJustificationModel.FlexEnd -> Alignment.CenterEnd
            FlexJustificationModel.FlexStart -> Alignment.CenterStart
            else -> Alignment.Center
        }
        FlexAlignmentModel.FlexStart -> when (horizontalArrangement) {
            FlexJustificationModel.Center -> Alignment.TopCenter
            FlexJustificationModel.FlexEnd -> Alignment.TopEnd
            FlexJustificationModel.FlexStart -> Alignment.TopStart
            else -> Alignment.TopCenter
        }
        // Stretch ignores the justification and always centres the content.
        FlexAlignmentModel.Stretch -> Alignment.Center
    }

/*
 * Converts an image layout model into a UI model for the light or dark theme, and maps scale-type
 * and position enums to Compose values. When the first state's default background has an image,
 * backgrounds are removed from the image's own states. The image is then wrapped in a box that
 * draws the original background. Otherwise the states are converted as they are.
 */
package com.raltetia.core.uimodel

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ContentScale

import com.raltetia.core.model.layout.BackgroundImagePositionModel
import com.raltetia.core.model.layout.BackgroundPropertiesModel
import com.raltetia.core.model.layout.ImageModel
import com.raltetia.core.model.layout.ImageScaleTypeModel
import com.raltetia.core.model.layout.getUiThemeUrl

internal fun ImageModel.toImageUiModel(
    isDarkModeEnabled: Boolean
): UiModel = properties?.firstOrNull()?.default?.background?.backgroundImage?.let {
    // The background is cleared from every state; it is drawn by the wrapping box instead
    val contentProperties = properties?.map { blockStateContainer ->
        transformBlockStateGeneralProperties(
            blockStateContainerModel = blockStateContainer.copy(
                default = blockStateContainer.default?.copy(background = null),
                pressed = blockStateContainer.pressed?.copy(background = null),
                hovered = blockStateContainer.hovered?.copy(background = null),
                focussed = blockStateContainer.focussed?.copy(background = null),
                disabled = blockStateContainer.disabled?.copy(background = null)
            ),
            isDarkModeEnabled = isDarkModeEnabled
        )
    }
    val imageUiModel = ImageUiModel(
        properties = contentProperties,
        url = url.getUiThemeUrl(isDarkModeEnabled),
        alt = alt.takeIf { !it.isNullOrBlank() },
        scale = getContentScale(scaleType)
    )
    // contentProperties is non-null here because the first state exists. The box receives the
    // first converted default and the background that was not cleared.
    imageUiModel.toBoxUiModel(
        contentProperties!![0].default!!,
        properties?.firstOrNull()?.default?.background as BackgroundPropertiesModel,
        isDarkModeEnabled
    )
} ?: ImageUiModel(
    properties = properties?.map {
        transformBlockStateGeneralProperties(it, isDarkModeEnabled)
    },
    url = url.getUiThemeUrl(isDarkModeEnabled),
    alt = alt.takeIf { !it.isNullOrBlank() },
    scale = getContentScale(scaleType)
)

internal fun getContentScale(
    scaleType: ImageScaleTypeModel
) = when (scaleType) {
    ImageScaleTypeModel.Crop -> ContentScale.Crop
    // Fill stretches the image to the bounds without keeping its aspect ratio, unlike Crop and
    // Fit.
    ImageScaleTypeModel.Fill -> ContentScale.FillBounds
    ImageScaleTypeModel.Fit -> ContentScale.Fit
}

/**
 * Left and Right map to Start and End, which Compose mirrors in right-to-left layouts, so Left
 * lands on the right side there.
 */
internal fun BackgroundImagePositionModel.toAlignment() = when (this) {
    BackgroundImagePositionModel.Top -> Alignment.TopCenter
    BackgroundImagePositionModel.Center -> Alignment.Center
    BackgroundImagePositionModel.Bottom -> Alignment.BottomCenter
    BackgroundImagePositionModel.Left -> Alignment.CenterStart
    BackgroundImagePositionModel.Right -> Alignment.CenterEnd
    BackgroundImagePositionModel.BottomLeft -> Alignment.BottomStart
    BackgroundImagePositionModel.BottomRight -> Alignment.BottomEnd
    BackgroundImagePositionModel.TopLeft -> Alignment.TopStart
    BackgroundImagePositionModel.TopRight -> Alignment.TopEnd
}

/*
 * A closed set of three singleton scale modes for a background image: Fit, Fill and Crop.
 */
package com.raltetia.core.model.layout

sealed interface BackgroundImageScaleTypeModel {
    object Fit : BackgroundImageScaleTypeModel
    object Fill : BackgroundImageScaleTypeModel
    object Crop : BackgroundImageScaleTypeModel
}

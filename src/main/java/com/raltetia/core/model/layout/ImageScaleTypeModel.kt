/*
 * Closed set of the three scale modes an image element can use.
 */
package com.raltetia.core.model.layout

sealed interface ImageScaleTypeModel {
    object Fit : ImageScaleTypeModel
    object Crop : ImageScaleTypeModel
    object Fill : ImageScaleTypeModel
}

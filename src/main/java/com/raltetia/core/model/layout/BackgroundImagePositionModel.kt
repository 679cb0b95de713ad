/*
 * A closed set of nine singleton placements for a background image, covering the center, four
 * edges and four corners.
 */
package com.raltetia.core.model.layout

/**
 * Because the interface is sealed, a when over these objects can be exhaustive without an else
 * branch.
 */
sealed interface BackgroundImagePositionModel {
    object Center : BackgroundImagePositionModel
    object Top : BackgroundImagePositionModel
    object TopRight : BackgroundImagePositionModel
    object Right : BackgroundImagePositionModel
    object BottomRight : BackgroundImagePositionModel
    object Bottom : BackgroundImagePositionModel
    object BottomLeft : BackgroundImagePositionModel
    object Left : BackgroundImagePositionModel
    object TopLeft : BackgroundImagePositionModel
}

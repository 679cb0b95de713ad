/*
 * Closed set of four alignment singletons, so a when over it needs no else branch.
 */
package com.raltetia.core.model.layout

sealed interface FlexAlignmentModel {
    object FlexStart : FlexAlignmentModel
    object FlexEnd : FlexAlignmentModel
    object Center : FlexAlignmentModel
    object Stretch : FlexAlignmentModel
}

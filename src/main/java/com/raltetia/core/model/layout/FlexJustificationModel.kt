/*
 * Closed set of three justification singletons, matched exhaustively without an else branch.
 */
package com.raltetia.core.model.layout

sealed interface FlexJustificationModel {
    object FlexStart : FlexJustificationModel
    object FlexEnd : FlexJustificationModel
    object Center : FlexJustificationModel
}

/*
 * Closed two-value direction type, so exhaustive when-expressions need no else branch.
 */
package com.raltetia.core.uimodel

internal sealed interface ProgressionDirectionUiModel {
    object Forward : ProgressionDirectionUiModel
    object Backward : ProgressionDirectionUiModel
}

/*
 * Alignment options, each carrying a bias: Start -1, Center 0, End 1 and Stretch 2.
 */
package com.raltetia.core.uimodel

sealed class AlignmentUiModel(
    val bias: Float,
) {
    object Center : AlignmentUiModel(0f)

    object Start : AlignmentUiModel(-1f)

    object End : AlignmentUiModel(1f)

    object Stretch : AlignmentUiModel(2f)
}

/*
 * Arrangement options carrying the same biases as alignment, Start -1, Center 0 and End 1, with no
 * Stretch.
 */
package com.raltetia.core.uimodel

sealed class ArrangementUiModel(
    val bias: Float,
) {
    object Center : ArrangementUiModel(0f)

    object Start : ArrangementUiModel(-1f)

    object End : ArrangementUiModel(1f)
}

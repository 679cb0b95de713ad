/*
 * Wraps the single-button dialog column in a full-width card. The card uses the same default
 * corner shape, bottom-sheet background colour and default elevation as the left-and-right-buttons
 * card, so both dialog kinds look alike.
 */
package com.quavivia.paybyphoneparking.app.ui.composables.dialogs

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogModel
import com.quavivia.paybyphoneparking.app.ui.themes.colorBottomSheetDefault
import com.quavivia.paybyphoneparking.app.ui.themes.Dimensions
import com.quavivia.paybyphoneparking.app.ui.themes.roundedCornerShapeDefault

/**
 * Dialog card for the Single Button dialog
 *
 * @param dialogModel - Dialog Params
 */
@Composable
fun SingleButtonDialogCard(dialogModel: DialogModel) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = roundedCornerShapeDefault,
        backgroundColor = colorBottomSheetDefault(),
        elevation = Dimensions.elevationDefault,
    ) {
        // The card adds only framing; the title, body and button all come from this column.
        SingleButtonDialogColumn(dialogModel)
    }
}

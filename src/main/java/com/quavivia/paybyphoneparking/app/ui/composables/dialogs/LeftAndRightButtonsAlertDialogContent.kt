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
 * Card content for the alert dialog with left and right buttons
 *
 * @param dialogModel - Dialog Params
 * @param onDismiss - Callback to dismiss dialog
 */
@Composable
fun LeftAndRightButtonsAlertDialogContent(
    dialogModel: DialogModel,
    onDismiss: () -> Unit
) {
    // Same shape, colour and elevation as SingleButtonDialogCard, so both dialog kinds look alike.
    // onDismiss is only handed to the body; the card itself does nothing on dismiss.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = roundedCornerShapeDefault,
        backgroundColor = colorBottomSheetDefault(),
        elevation = Dimensions.elevationDefault,
    ) {
        LeftAndRightButtonsContent(dialogModel, onDismiss)()
    }
}

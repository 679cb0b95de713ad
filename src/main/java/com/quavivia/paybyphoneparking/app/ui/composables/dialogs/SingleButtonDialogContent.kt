package com.quavivia.paybyphoneparking.app.ui.composables.dialogs

import androidx.compose.runtime.Composable

import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogModel
import com.quavivia.paybyphoneparking.app.ui.themes.PbpTheme

/**
 * Content for the Single button alert dialogs
 *
 * @param dialogModel - Params of the dialog
 */
@Composable
fun SingleButtonDialogContent(dialogModel: DialogModel) {
    // Both PbpTheme arguments are fixed to false, so callers cannot change them.
    PbpTheme(false,false) {
        SingleButtonDialogCard(dialogModel)
    }
}

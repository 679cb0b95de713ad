/*
 * Lays out one dialog from the DialogModel: the title, then the body text, then a single button,
 * separated by fixed 24dp and 22dp spacers. Tapping the button goes through
 * SingleButtonDialogSecondaryClick, so it fires the model's secondary callback, not a primary one.
 */
package com.quavivia.paybyphoneparking.app.ui.composables.dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogModel
import com.quavivia.paybyphoneparking.app.ui.themes.colorPrimary

/**
 * Content for single Button dialog
 *
 * @param dialogModel - Params for dialog
 */
@Composable
fun SingleButtonDialogColumn(dialogModel: DialogModel) {
    // Alignment.End pushes the button to the right edge, while the title still spans the width
    // through its own modifier.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        DialogTitle(modifier = Modifier.fillMaxWidth(), title = dialogModel.title)
        Spacer(modifier = Modifier.height(24.dp))
        DialogContent(content = dialogModel.content)
        Spacer(modifier = Modifier.height(22.dp))
        // Padding comes before clickable, so the 8dp and 6dp margins around the text are outside
        // the tap target.
        DialogButtonText(
            modifier = Modifier
                .padding(start = 8.dp, top = 6.dp, end = 8.dp, bottom = 6.dp)
                .clickable(onClick = SingleButtonDialogSecondaryClick(dialogModel)),
            text = dialogModel.secondaryButton,
            color = colorPrimary()
        )
    }
}

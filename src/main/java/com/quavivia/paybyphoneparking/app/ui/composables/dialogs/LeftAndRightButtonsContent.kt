/*
 * Lays out a dialog with a full-width title, the content text and two clickable text labels,
 * secondary then primary, beneath them. Each label's click goes through a dismiss-action object
 * that first calls the model's callback and then the optional onDismiss, so both buttons close the
 * dialog the same way. Spacers fix the gaps: 24dp under the title, 22dp above the labels and 4dp
 * between them.
 */
package com.quavivia.paybyphoneparking.app.ui.composables.dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogModel
import com.quavivia.paybyphoneparking.app.ui.themes.colorPrimary
import com.quavivia.paybyphoneparking.app.ui.themes.colorTextSecondary

class LeftAndRightButtonsContent(
    private val dialogModel: DialogModel,
    private val onDismiss: (() -> Unit)?
) {

    @Composable
    operator fun invoke() {
        // Alignment.End pushes the button Row, which only wraps its content, to the right edge.
        // The title is unaffected because it fills the width.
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

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                // Both labels extend this one base modifier, so they get identical padding.
                // Padding comes before clickable in the chain, so the 8dp horizontal and 6dp
                // vertical padding lies outside the clickable and ripple area.
                val textModifier = Modifier.padding(8.dp, 6.dp, 8.dp, 6.dp)

                DialogButtonText(
                    modifier = textModifier
                        .clickable(
                            onClick = SecondaryButtonDismissAction(dialogModel, onDismiss)
                        ),
                    text = dialogModel.secondaryButton,
                    color = colorTextSecondary()
                )

                Spacer(modifier = Modifier.width(4.dp))

                DialogButtonText(
                    modifier = textModifier
                        .clickable(
                            onClick = PrimaryButtonDismissAction(dialogModel, onDismiss)
                        ),
                    text = dialogModel.primaryButton,
                    color = colorPrimary()
                )
            }
        }
    }
}

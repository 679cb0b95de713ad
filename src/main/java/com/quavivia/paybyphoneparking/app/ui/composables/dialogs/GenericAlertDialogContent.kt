/*
 * Renders a dialog body from a DialogModel as a vertical stack: a 50dp-high card in the primary
 * color holding the header, then the model's content text, then a row of two text buttons. The
 * class keeps the model and draws itself through invoke, so a caller writes
 * GenericAlertDialogContent(model)() from inside a composable. Each button's click handler and
 * label are built from that same model by separate objects, and the model is the only state they
 * share.
 */
package com.quavivia.paybyphoneparking.app.ui.composables.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogModel
import com.quavivia.paybyphoneparking.app.ui.themes.AlertDialogTextStyles
import com.quavivia.paybyphoneparking.app.ui.themes.colorPrimary
import com.quavivia.paybyphoneparking.app.ui.themes.colorTextPrimary

class GenericAlertDialogContent(private val dialogModel: DialogModel) {

    @Composable
    operator fun invoke() {
        // Both this Column and the button Row use fillMaxHeight; the Row is laid out last, so it
        // takes the height left below the card and text, and Alignment.Bottom puts its buttons on
        // the bottom edge.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Card(
                modifier = Modifier
                    .height(50.dp),
                backgroundColor = colorPrimary()
            ) {
                GenericDialogCardContent(dialogModel)
            }

            // Padding is 24dp on each side and 27dp above. The shared dialog text style is copied
            // with start alignment and the theme's primary text color, so the shared style itself
            // is left unchanged.
            Text(
                text = dialogModel.content,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 24.dp,
                        top = 27.dp,
                        end = 24.dp
                    ),
                style = AlertDialogTextStyles.textDialogText.copy(
                    textAlign = TextAlign.Start,
                    color = colorTextPrimary()
                )
            )

            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .padding(8.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Bottom
            ) {
                // Arrangement.End packs both buttons against the right edge in declaration order,
                // so the first button sits to the left of the second.
                TextButton(
                    onClick = GenericDialogFirstButtonClick(dialogModel)
                ) {
                    GenericDialogFirstButtonLabel(dialogModel)
                }
                TextButton(
                    onClick = GenericDialogSecondButtonClick(dialogModel)
                ) {
                    GenericDialogSecondButtonLabel(dialogModel)
                }
            }
        }
    }
}

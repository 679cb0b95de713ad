/*
 * Renders a full-width rounded card that asks the user to confirm a delete. The dialogModel's
 * title and content are stacked left-aligned, followed by a right-aligned row holding a secondary
 * button and a primary button drawn in the delete colour. A primary tap passes true to
 * onPrimaryButtonClick if one is set. A secondary tap runs whatever DeleteDialogSecondaryClick
 * builds from the same model. The card keeps no state, and all text and callbacks come from
 * dialogModel.
 */
package com.quavivia.paybyphoneparking.app.ui.composables.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogModel
import com.quavivia.paybyphoneparking.app.ui.themes.AlertDialogTextStyles
import com.quavivia.paybyphoneparking.app.ui.themes.colorDeleteAction
import com.quavivia.paybyphoneparking.app.ui.themes.colorSurface
import com.quavivia.paybyphoneparking.app.ui.themes.colorTextSecondary
import com.quavivia.paybyphoneparking.app.ui.themes.roundedCornerShapeDefault

/**
 * A detailed delete custom AlertDialog card design using [Column], [DialogTitle], [DialogContent]
 *
 * @param dialogModel The DialogModel containing dialog content.
 */
@Composable
fun DeleteAlertDialogCard(
    dialogModel: DialogModel
) {
    Card(
        modifier = Modifier
            .fillMaxWidth(),
        shape = roundedCornerShapeDefault,
        backgroundColor = colorSurface()
    ) {
        // The 15dp side padding is set once here, so the title, content and button row all share
        // the same inset.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 15.dp, end = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title and content copy the shared dialog styles with only the alignment
            // overridden, so they start-align and leave the shared styles untouched.
            DialogTitle(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 15.dp),
                title = dialogModel.title,
                style = AlertDialogTextStyles.textDialogTitle
                    .copy(textAlign = TextAlign.Start)
            )
            DialogContent(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 15.dp),
                content = dialogModel.content,
                style = AlertDialogTextStyles.textDialogText
                    .copy(textAlign = TextAlign.Start)
            )
            // End arrangement pushes both buttons to the right edge. Secondary is declared first,
            // so it sits left of primary.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 9.dp, bottom = 7.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                // Secondary Action Button
                TextButton(
                    onClick = {
                        DeleteDialogSecondaryClick(dialogModel)()
                    },
                    modifier = Modifier.testTag(dialogModel.secondaryButton)
                ) {
                    // Each button's testTag is its own label, so two identical labels would give
                    // two nodes the same tag.
                    Text(
                        text = dialogModel.secondaryButton,
                        style = AlertDialogTextStyles.textDialogButton
                            .copy(color = colorTextSecondary(), textAlign = TextAlign.Center)
                    )
                }
                // Primary Action Button
                TextButton(
                    onClick = {
                        dialogModel.onPrimaryButtonClick?.invoke(true)
                    },
                    modifier = Modifier.testTag(dialogModel.primaryButton)
                ) {
                    // If onPrimaryButtonClick is null, tapping this button does nothing and the
                    // dialog stays as it is.
                    Text(
                        text = dialogModel.primaryButton,
                        style = AlertDialogTextStyles.textDialogButton
                            .copy(color = colorDeleteAction(), textAlign = TextAlign.Center)
                    )
                }
            }
        }
    }
}

package com.quavivia.paybyphoneparking.app.ui.composables.dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogModel
import com.quavivia.paybyphoneparking.app.ui.themes.Dimensions
import com.quavivia.paybyphoneparking.app.ui.themes.colorBottomSheetDefault
import com.quavivia.paybyphoneparking.app.ui.themes.colorPrimary
import com.quavivia.paybyphoneparking.app.ui.themes.colorTextSecondary
import com.quavivia.paybyphoneparking.app.ui.themes.roundedCornerShapeDefault

import java.util.Locale

/**
 * Card layout: title and content aligned to the start, with the primary button stacked above the
 * secondary one at the end edge.
 */
@Composable
private fun TopAndBottomButtonsAlertDialogContent(dialogModel: DialogModel) {
    Card(
        modifier = Modifier
            .fillMaxWidth(),
        shape = roundedCornerShapeDefault,
        backgroundColor = colorBottomSheetDefault(),
        elevation = Dimensions.elevationDefault
    ) {
        // End alignment pushes the button column to the right edge. The text column below sets its
        // own Start alignment.
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.End
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                DialogTitle(text = dialogModel.title)
                Spacer(Modifier.height(20.dp))
                DialogContent(text = dialogModel.content)
            }
            Column(
                modifier = Modifier.padding(top = 10.dp, end = 16.dp, bottom = 10.dp),
                horizontalAlignment = Alignment.End
            ) {
                // Padding comes before clickable, so the tap area covers only the text and not the
                // 8dp/6dp padding around it.
                DialogButtonText(
                    modifier = Modifier
                        .padding(8.dp, 6.dp, 8.dp, 6.dp)
                        .wrapContentWidth(Alignment.End)
                        .clickable { primaryButtonAction(dialogModel) },
                    text = dialogModel.primaryButton,
                    color = colorPrimary()
                )
                // A top padding of zero leaves only the primary button's 6dp bottom padding
                // between the two buttons.
                DialogButtonText(
                    modifier = Modifier
                        .padding(8.dp, 0.dp, 8.dp, 6.dp)
                        .wrapContentWidth(Alignment.End)
                        .clickable { secondaryButtonAction(dialogModel) },
                    text = dialogModel.secondaryButton.uppercase(Locale.ROOT),
                    color = colorTextSecondary()
                )
            }
        }
    }
}

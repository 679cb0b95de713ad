package com.quavivia.paybyphoneparking.app.ui.composables.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogModel
import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogType
import com.quavivia.paybyphoneparking.app.ui.themes.PbpTheme
import com.quavivia.paybyphoneparking.app.ui.themes.roundedCornerShapeDefault
import com.quavivia.paybyphoneparking.app.ui.utilities.thirdparty.airship.AirshipUtils

object CustomAlertDialogWithButtons {
    @Composable
    fun show(
        showAlertMutableBoolean: MutableState<Boolean>? = null,
        dialogModel: DialogModel = DialogModel().setPrimaryButton(stringResource(R.string.pbp_ok_button_title_text)).setSecondaryButton(stringResource(R.string.pbp_cancel_button_title_text)),
        onDismiss: (() -> Unit)? = null
    ) {
        // With no state passed, nothing is drawn and the message pause is left as it is.
        showAlertMutableBoolean?.let { show ->
            if (show.value) {
                // This runs on every recomposition while the state is true. When the state turns
                // false, line 57 clears it, even if no dialog was ever shown.
                AirshipUtils.setAirshipMessagesPaused(true)
                // Any type not listed here falls back to the generic layout.
                when (dialogModel.dialogType) {
                    DialogType.Delete -> {
                        DeleteAlertDialog(dialogModel)
                    }

                    DialogType.SingleButton -> {
                        SingleButtonDialog(dialogModel)
                    }

                    DialogType.TopAndBottomButtons -> {
                        TopAndBottomButtonsAlertDialog(dialogModel)
                    }

                    DialogType.LeftAndRightButtons -> {
                        // Only this layout receives onDismiss. The other types never call it.
                        LeftAndRightButtonsAlertDialog(dialogModel, onDismiss)
                    }

                    else -> {
                        GenericAlertDialog(dialogModel)
                    }
                }
            } else {
                AirshipUtils.setAirshipMessagesPaused(false)
            }
        }
    }

    @Composable
    private fun DeleteAlertDialog(
        dialogModel: DialogModel
    ) {
        // This full-screen box draws a black scrim at alpha 0xB2 (178/255, about 70%) behind the
        // dialog.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(Color(0xB2000000)),
            contentAlignment = Alignment.TopStart
        ) {
            // Back press, outside taps and onDismissRequest all do nothing, so only the content's
            // buttons can close it.
            AlertDialog(
                onDismissRequest = { },
                buttons = {
                    DeleteAlertDialogContent(dialogModel)
                },
                title = null,
                text = null,
                properties = DialogProperties(
                    dismissOnBackPress = false,
                    dismissOnClickOutside = false
                ),
                shape = roundedCornerShapeDefault,
            )
        }
    }

    @Composable
    private fun GenericAlertDialog(
        dialogModel: DialogModel
    ) {
        AlertDialog(
            onDismissRequest = { },
            buttons = {
                GenericAlertDialogContent(dialogModel)
            },
            modifier = Modifier.height(234.dp),
            title = null,
            text = null,
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false
            ),
            shape = roundedCornerShapeDefault,
        )
    }

    @Composable
    fun SingleButtonDialog(
        dialogModel: DialogModel
    ) {
        PbpTheme {
            SingleButtonDialogContent(dialogModel)
        }
    }

    @Composable
    private fun TopAndBottomButtonsAlertDialog(
        dialogModel: DialogModel
    ) {
        PbpTheme {
            TopAndBottomButtonsAlertDialogContent(dialogModel)
        }
    }

    @Composable
    fun LeftAndRightButtonsAlertDialog(
        dialogModel: DialogModel,
        onDismiss: (() -> Unit)? = null
    ) {
        PbpTheme {
            LeftAndRightButtonsAlertDialogContent(dialogModel, onDismiss)
        }
    }
}

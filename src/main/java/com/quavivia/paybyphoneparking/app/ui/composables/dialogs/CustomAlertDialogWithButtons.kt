/*
 * Renders the app's alert dialogs from a DialogModel. The entry point is
 * CustomAlertDialogWithButtons.show, which reads a MutableState flag. While the flag is true it
 * pauses Airship in-app messages and picks one dialog composable by the model's dialogType; when
 * the flag is false it resumes them. The top-and-bottom layout is built here as a Card holding the
 * title, the content and two stacked buttons. DialogTitle, DialogContent and DialogButtonText wrap
 * Text with the dialog text styles, so every dialog shares the same typography.
 */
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
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material.AlertDialog
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogType
import com.quavivia.paybyphoneparking.app.ui.themes.PbpTheme
import com.quavivia.paybyphoneparking.app.ui.utilities.thirdparty.airship.AirshipUtils
import androidx.compose.material.Text
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.quavivia.paybyphoneparking.app.ui.themes.AlertDialogTextStyles
import com.quavivia.paybyphoneparking.app.ui.themes.colorTextPrimary

/**
 * Draws a plain Card in the current layout rather than a dialog window. The outer Column aligns
 * End, which pushes the button column to the right edge while the text column keeps its own Start
 * alignment.
 */
@Composable
internal fun TopAndBottomButtonsAlertDialogContent(dialogModel: DialogModel) {
    Card(
        modifier = Modifier
            .fillMaxWidth(),
        shape = roundedCornerShapeDefault,
        backgroundColor = colorBottomSheetDefault(),
        elevation = Dimensions.elevationDefault
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.End
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                DialogTitle(title = dialogModel.title)
                Spacer(Modifier.height(20.dp))
                DialogContent(content = dialogModel.content)
            }
            Column(
                modifier = Modifier.padding(top = 10.dp, end = 16.dp, bottom = 10.dp),
                horizontalAlignment = Alignment.End
            ) {
                // The click handler factory is called with the model each time the button is
                // clicked, and the function it returns is invoked at once. The top padding of 6dp
                // here, against 0dp on the secondary button, keeps the two labels close together.
                DialogButtonText(
                    modifier = Modifier
                        .padding(8.dp, 6.dp, 8.dp, 6.dp)
                        .wrapContentWidth(Alignment.End)
                        .clickable { TopAndBottomButtonsPrimaryClick(dialogModel)() },
                    text = dialogModel.primaryButton,
                    color = colorPrimary()
                )
                // Only the secondary label is uppercased, and Locale.ROOT makes the result the
                // same on every device locale. For example, "cancel" always becomes "CANCEL", even
                // under Turkish rules, which would otherwise produce a dotted capital I.
                DialogButtonText(
                    modifier = Modifier
                        .padding(8.dp, 0.dp, 8.dp, 6.dp)
                        .wrapContentWidth(Alignment.End)
                        .clickable { TopAndBottomButtonsSecondaryClick(dialogModel)() },
                    text = dialogModel.secondaryButton.uppercase(Locale.ROOT),
                    color = colorTextSecondary()
                )
            }
        }
    }
}

/**
 * Groups the dialog variants behind one show call, so callers choose a layout only through
 * DialogModel.dialogType.
 */
object CustomAlertDialogWithButtons {
    /**
     * The default model is built with stringResource, so it resolves the localized OK and Cancel
     * labels during composition. It sets nothing but the two button labels, so its dialogType is
     * whatever DialogModel() starts with.
     */
    @Composable
    fun show(
        showAlertMutableBoolean: MutableState<Boolean>? = null,
        dialogModel: DialogModel = DialogModel().setPrimaryButton(stringResource(R.string.pbp_ok_button_title_text)).setSecondaryButton(stringResource(R.string.pbp_cancel_button_title_text)),
        onDismiss: (() -> Unit)? = null
    ) {
        // A null state renders nothing and leaves the Airship pause flag untouched.
        showAlertMutableBoolean?.let { show ->
            if (show.value) {
                // This runs on every recomposition while the flag is true. The pause is cleared
                // only in the else branch, when show recomposes with the flag false.
                AirshipUtils.setAirshipMessagesPaused(true)
                // Only the LeftAndRightButtons branch receives onDismiss; the other variants
                // ignore it. Any dialogType not listed falls through to the generic dialog.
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
        // The Box fills the whole window with the given background colour, so the area behind the
        // delete dialog is tinted.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(Color(0xB2000000)),
            contentAlignment = Alignment.TopStart
        ) {
            // An empty onDismissRequest, together with turning off back-press and outside-click
            // dismissal, means the system never closes this dialog. It stays on screen as long as
            // show is called with the flag true.
            AlertDialog(
                onDismissRequest = { },
                buttons = {
                    DeleteAlertDialogCard(dialogModel)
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
        // This dialog has a fixed height of 234dp and is not wrapped in PbpTheme, unlike the
        // single-button and two-button variants. GenericAlertDialogContent returns a composable,
        // which is invoked at once inside buttons.
        AlertDialog(
            onDismissRequest = { },
            buttons = {
                GenericAlertDialogContent(dialogModel)()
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

    /**
     * Public, so callers can draw the single-button layout directly without going through show or
     * its Airship pause.
     */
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
            // A missing onDismiss is replaced with GenericAlertDialogEmptyAction, so the content
            // always receives a non-null callback.
            LeftAndRightButtonsAlertDialogContent(dialogModel, onDismiss ?: GenericAlertDialogEmptyAction)
        }
    }
}

/**
 * The default letterSpacing takes the raw number of a dp dimension resource and reuses it as sp.
 * For example, a resource of 0dp becomes 0.sp. Passing textColor and letterSpacing explicitly to
 * Text overrides the same values in the style.
 */
@Composable
fun DialogTitle(
    modifier: Modifier = Modifier,
    title: String = "",
    textColor: Color = colorTextPrimary(),
    style: TextStyle = AlertDialogTextStyles.textDialogTitle,
    letterSpacing: TextUnit = dimensionResource(R.dimen.text_letter_spacing_0sp).value.sp
) {
    Text(
        text = title,
        modifier = modifier,
        color = textColor,
        letterSpacing = letterSpacing,
        style = style
    )
}

/**
 * Same as DialogTitle, but it uses the secondary text colour and passes an overflow mode, which
 * defaults to ellipsis.
 */
@Composable
fun DialogContent(
    modifier: Modifier = Modifier,
    content: String = "",
    textColor: Color = colorTextSecondary(),
    style: TextStyle = AlertDialogTextStyles.textDialogText,
    letterSpacing: TextUnit = dimensionResource(R.dimen.text_letter_spacing_0sp).value.sp,
    overflow: TextOverflow = TextOverflow.Ellipsis
) {
    Text(
        text = content,
        modifier = modifier,
        color = textColor,
        letterSpacing = letterSpacing,
        overflow = overflow,
        style = style
    )
}

/**
 * The default Color.Transparent is a specified color, so it overrides the style's color. Callers
 * must pass color or the label is invisible.
 */
@Composable
fun DialogButtonText(
    modifier: Modifier = Modifier,
    text: String = "",
    color: Color = Color.Transparent,
    style: TextStyle = AlertDialogTextStyles.textDialogButton,
    letterSpacing: TextUnit = dimensionResource(R.dimen.text_letter_spacing_0sp).value.sp
) {
    // Both callers in this file pass colorPrimary or colorTextSecondary, so the transparent
    // default never reaches these buttons.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        letterSpacing = letterSpacing,
        style = style
    )
}

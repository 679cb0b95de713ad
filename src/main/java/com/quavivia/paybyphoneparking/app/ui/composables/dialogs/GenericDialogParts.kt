package com.quavivia.paybyphoneparking.app.ui.composables.dialogs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogModel
import com.quavivia.paybyphoneparking.app.ui.themes.colorOnPrimary
import com.quavivia.paybyphoneparking.app.ui.themes.colorPrimary
import com.quavivia.paybyphoneparking.app.ui.themes.colorTextSecondary

// Written from GenericAlertDialogContent, their caller: the header and the two buttons of the
// generic dialog. As in the other layouts, the secondary button sits left of the primary one.

/** The header card's content: the title, on the primary colour. */
@Composable
internal fun GenericDialogCardContent(dialogModel: DialogModel) {
    Box(modifier = Modifier.fillMaxSize().padding(horizontal = 24.dp), contentAlignment = Alignment.CenterStart) {
        DialogTitle(title = dialogModel.title, textColor = colorOnPrimary())
    }
}

/** The first (left) button: the secondary callback, with true; nothing when it is null. */
internal class GenericDialogFirstButtonClick(private val dialogModel: DialogModel) : () -> Unit {
    override fun invoke() {
        dialogModel.onSecondaryButtonClick?.invoke(true)
    }
}

/** The second (right) button: the primary callback, with true; nothing when it is null. */
internal class GenericDialogSecondButtonClick(private val dialogModel: DialogModel) : () -> Unit {
    override fun invoke() {
        dialogModel.onPrimaryButtonClick?.invoke(true)
    }
}

@Composable
internal fun GenericDialogFirstButtonLabel(dialogModel: DialogModel) =
    DialogButtonText(text = dialogModel.secondaryButton, color = colorTextSecondary())

@Composable
internal fun GenericDialogSecondButtonLabel(dialogModel: DialogModel) =
    DialogButtonText(text = dialogModel.primaryButton, color = colorPrimary())

package com.quavivia.paybyphoneparking.app.ui.fragments.modals

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.quavivia.paybyphoneparking.app.ui.extensions.dialogModelFromParcel
import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * A plain alert built from a [DialogModel]: title, content and up to two buttons. Each button
 * passes true (primary) or false (secondary) to its click handler, then the dialog closes.
 */
@AndroidEntryPoint
class GeneralDialogFragment : Hilt_GeneralDialogFragment() {

    companion object {
        fun newInstance(dialogModel: DialogModel): GeneralDialogFragment =
            GeneralDialogFragment().apply { arguments = bundleOf("ARGS_DIALOG_MODEL" to dialogModel) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val model = dialogModelFromParcel(this)
        isCancelable = !model.modal
        return AlertDialog.Builder(requireContext())
            .setTitle(model.title)
            .setMessage(model.content)
            .apply {
                if (model.primaryButton.isNotEmpty())
                    setPositiveButton(model.primaryButton) { _, _ -> model.onPrimaryButtonClick?.invoke(true) }
                if (model.secondaryButton.isNotEmpty())
                    setNegativeButton(model.secondaryButton) { _, _ -> model.onSecondaryButtonClick?.invoke(false) }
            }
            .create()
    }
}

/*
 * Shows a progress layout in a dialog with the default modal style and a transparent background.
 * It is built through newInstance with a DialogModel in its arguments, and only the model's modal
 * flag is read here, to decide whether the user can cancel it. Callers hide it again through
 * close.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.extensions.closeDialog
import com.quavivia.paybyphoneparking.app.ui.extensions.dialogModelFromParcel
import com.quavivia.paybyphoneparking.app.ui.extensions.setBgTransparent
import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogModel
import com.quavivia.paybyphoneparking.app.ui.utilities.UiUtils

class GenericProgressDialog: DialogFragment() {
    companion object {
        fun newInstance(dialogModel: DialogModel): GenericProgressDialog {
            return GenericProgressDialog().apply {
                arguments = Bundle().apply {
                    putParcelable("ARGS_DIALOG_MODEL", dialogModel)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.dialog_generic_progress,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UiUtils.setDefaultModalDialogStyle(this)
        // Applied after the shared modal style, so the transparent background is the last change
        // made to the window.
        setBgTransparent()

        val dialogModel = dialogModelFromParcel(this)

        fun setCancelableIfNotModal() {
            isCancelable = !dialogModel.modal
        }
        setCancelableIfNotModal()
    }

    /**
     * Delegates to the closeDialog extension; this is how whoever holds the instance ends the
     * progress display, since the dialog has no buttons.
     */
    fun close() {
        closeDialog()
    }
}

/*
 * showDialog puts a DialogModel into the fragment's arguments, and onCreateView reads it back to
 * fill the name and message views. Each button dismisses the dialog first and then calls the
 * model's matching callback with true.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.modals

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.quavivia.databinding.FragmentModalRateOptionUserMessageBinding
import com.quavivia.paybyphoneparking.app.ui.extensions.dialogModelFromParcel
import com.quavivia.paybyphoneparking.app.ui.extensions.showDialog
import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogModel

/** Shows a rate option's eligibility name and message; continue or cancel answer the model's buttons. */
class RateOptionProfileDialogFragment : DialogFragment() {
    companion object {
        private const val TAG = "RateOptionProfileDialogFragment"

        fun showDialog(activity: FragmentActivity, dialogModel: DialogModel) =
            activity.showDialog(RateOptionProfileDialogFragment().apply {
                // The model is kept in arguments rather than in a field, so it is restored with
                // the fragment when the fragment is recreated.
                arguments = Bundle().apply { putParcelable("ARGS_DIALOG_MODEL", dialogModel) }
            }, TAG)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentModalRateOptionUserMessageBinding.inflate(inflater, container, false)
        // Reads back the model that showDialog placed in arguments.
        val dialogModel = dialogModelFromParcel(this)
        binding.textviewRateOptionName.text = dialogModel.title
        binding.textviewRateOptionUserMessage.text = dialogModel.content
        // If the primary callback is null, this button only closes the dialog.
        binding.textviewButtonContinue.setOnClickListener {
            dismiss()
            dialogModel.onPrimaryButtonClick?.invoke(true)
        }
        binding.textviewButtonCancel.setOnClickListener {
            dismiss()
            // Cancel passes true as well, the same value continue passes.
            dialogModel.onSecondaryButtonClick?.invoke(true)
        }
        return binding.root
    }
}

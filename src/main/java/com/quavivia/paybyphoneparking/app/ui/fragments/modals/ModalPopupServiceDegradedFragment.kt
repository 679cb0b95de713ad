/*
 * The description travels in the fragment's arguments Bundle, so it survives the system recreating
 * the dialog; newInstance is where it gets set.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.modals

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.quavivia.R

/**
 * Tells the user that the service is degraded. Hosts watch for its detach to leave the screen.
 */
class ModalPopupServiceDegradedFragment : DialogFragment() {
    companion object {
        private const val ARG_DESCRIPTION = "ARG_DESCRIPTION"

        fun newInstance(description: String): ModalPopupServiceDegradedFragment =
            ModalPopupServiceDegradedFragment().apply {
                arguments = Bundle().apply { putString(ARG_DESCRIPTION, description) }
            }
    }

    /**
     * requireArguments throws if the fragment was made without newInstance; the OK button has a
     * null listener and only closes the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.pbp_error_full_outage_title)
            .setMessage(requireArguments().getString(ARG_DESCRIPTION))
            .setPositiveButton(R.string.pbp_ok_button_title_text, null)
            .create()
}

/*
 * newInstance stores the location number and name in arguments, and onCreateDialog reads them back
 * to build the message and to pass the number on confirm. The answer goes to the parent fragment
 * when it implements the listener, otherwise to the host activity.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.modals

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.quavivia.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * Asks the user to confirm a location that lies far from where they are, before parking there.
 * The host, or the parent fragment, implements [OnFragmentInteractionListener].
 */
@AndroidEntryPoint
class UserSelectFarLocationDialogFragment : Hilt_UserSelectFarLocationDialogFragment() {

    interface OnFragmentInteractionListener {
        /**
         * Receives the number given to newInstance, or an empty string if that argument was
         * missing.
         */
        fun onFarLocationConfirmed(locationNumber: String)
        fun onFarLocationDeclined()
    }

    companion object {
        const val FRAG_TAG = "UserSelectFarLocationDialogFragment"
        private const val ARG_LOCATION_NUMBER = "ARG_LOCATION_NUMBER"
        private const val ARG_LOCATION_NAME = "ARG_LOCATION_NAME"

        fun newInstance(locationNumber: String, locationName: String) = UserSelectFarLocationDialogFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_LOCATION_NUMBER, locationNumber)
                putString(ARG_LOCATION_NAME, locationName)
            }
        }
    }

    private var listener: OnFragmentInteractionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked first, so a dialog shown from a fragment's child manager
        // reports there even if the activity also implements the listener.
        listener = parentFragment as? OnFragmentInteractionListener ?: context as? OnFragmentInteractionListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws when no arguments were set, while a missing key becomes an empty
        // string.
        val locationNumber = requireArguments().getString(ARG_LOCATION_NUMBER).orEmpty()
        val locationName = requireArguments().getString(ARG_LOCATION_NAME).orEmpty()
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.pbp_far_location_title)
            .setMessage(getString(R.string.pbp_far_location_message, locationNumber, locationName))
            .setPositiveButton(R.string.pbp_far_location_continue) { _, _ -> listener?.onFarLocationConfirmed(locationNumber) }
            .setNegativeButton(R.string.pbp_far_location_change) { _, _ -> listener?.onFarLocationDeclined() }
            .create()
    }
}

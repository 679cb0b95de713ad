/*
 * Builds an AlertDialog with a fixed title, message and two buttons, shown through
 * startVehicleRequiredModal. Only the positive button reaches the host, through
 * OnFragmentInteractionListener.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.modals

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.quavivia.R

/**
 * Written from its caller (pay on exit): a vehicle is needed before paying at an off-street car
 * park; the host is asked to add one.
 */
class ModalPopupVehicleRequired : DialogFragment() {

    interface OnFragmentInteractionListener {
        fun onAddNewOffStreetVehicle()
    }

    private var listener: OnFragmentInteractionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null if the host activity does not implement the listener, so Add vehicle then
        // only closes the dialog.
        listener = context as? OnFragmentInteractionListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.pbp_offStreet_vehicleRequired_title)
            .setMessage(R.string.pbp_offStreet_vehicleRequired_message)
            .setPositiveButton(R.string.pbp_offStreet_vehicleRequired_addVehicle) { _, _ -> listener?.onAddNewOffStreetVehicle() }
            .setNegativeButton(R.string.pbp_cancel, null)
            .create()

    companion object {
        const val TAG = "ModalPopupVehicleRequired"

        // Shows the dialog under TAG, so the fragment manager can find it again by that tag.
        fun startVehicleRequiredModal(activity: FragmentActivity) {
            ModalPopupVehicleRequired().show(activity.supportFragmentManager, TAG)
        }
    }
}

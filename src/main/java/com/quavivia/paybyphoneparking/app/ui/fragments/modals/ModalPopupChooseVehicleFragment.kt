/*
 * Builds an AlertDialog listing the listener's vehicles by licence plate, with an add-vehicle
 * button and a button that toggles whether the chooser keeps asking. The static starter sets the
 * listener and workflow type on a new instance and shows it under a fixed tag, and each dialog
 * answer is passed straight to the listener.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.modals

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.quavivia.R
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.enumerations.ParkingWorkflowTypeEnum

/**
 * Lists the user's vehicles to park with. The listener gives the vehicles and the "always show"
 * choice and hears the selection, the toggle, an add request and a cancel.
 */
class ModalPopupChooseVehicleFragment : DialogFragment() {

    interface OnFragmentInteractionListener {
        val vehicleList: List<Vehicle>
        val isAlwaysShowChooseVehicle: Boolean
        fun onVehicleSelection(selectedVehicle: Vehicle)
        fun onVehicleSelectionToggle(alwaysHide: Boolean)
        fun showAddVehicle()
        fun onVehicleChooserDismissed()
        fun onVehicleChooserCancelled()
    }

    companion object {
        private const val TAG = "ModalPopupChooseVehicleFragment"

        fun startChooseVehicleDialogFragment(
            context: FragmentActivity,
            listener: OnFragmentInteractionListener,
            parkingWorkflowType: ParkingWorkflowTypeEnum
        ) {
            // If a fragment is already registered under TAG, the call returns without showing a
            // second chooser.
            if (context.supportFragmentManager.findFragmentByTag(TAG) != null) return
            ModalPopupChooseVehicleFragment().apply {
                this.listener = listener
                this.parkingWorkflowType = parkingWorkflowType
            }.show(context.supportFragmentManager, TAG)
        }
    }

    private var listener: OnFragmentInteractionListener? = null
    var parkingWorkflowType: ParkingWorkflowTypeEnum? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made again by the system, the chooser has no listener: it closes, and the screen shows it again.
        if (listener == null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val vehicles = listener?.vehicleList.orEmpty()
        // Read once when the dialog is built; with no listener it counts as true, so the neutral
        // button offers to stop asking and its click reports that same value.
        val alwaysShow = booleanArrayOf(listener?.isAlwaysShowChooseVehicle ?: true)
        // Item positions match the vehicles list, so which indexes straight into it: tapping the
        // second plate passes vehicles[1]. AlertDialog closes itself after an item or button tap.
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.pbp_choose_vehicle_title)
            .setItems(vehicles.map { it.licensePlate }.toTypedArray()) { _, which ->
                listener?.onVehicleSelection(vehicles[which])
            }
            .setPositiveButton(R.string.pbp_add_vehicle_button_title_text) { _, _ -> listener?.showAddVehicle() }
            .setNeutralButton(if (alwaysShow[0]) R.string.pbp_choose_vehicle_stop_asking else R.string.pbp_choose_vehicle_always_ask) { _, _ ->
                listener?.onVehicleSelectionToggle(alwaysShow[0])
            }
            .create()
    }

    /**
     * Back or a tap outside reports both cancel and dismiss, in that order; item and button taps
     * close the dialog without calling either.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onVehicleChooserCancelled()
        listener?.onVehicleChooserDismissed()
    }
}

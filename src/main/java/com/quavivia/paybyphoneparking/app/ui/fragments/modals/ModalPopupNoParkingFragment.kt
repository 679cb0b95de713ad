/*
 * Inflates the no-parking layout and picks its message once, in onViewCreated, from
 * isAlreadyParked. The host fills the public fields and calls setIsAlreadyParked before the view
 * is created; these live only in fields, so a recreated instance shows the default message and
 * ignores change vehicle.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.modals

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quavivia.R
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.RateOption
import com.quavivia.parking.appservices.database.entities.core.Vehicle

/** Tells the user that parking isn't allowed for the chosen vehicle and offers to change the vehicle. */
class ModalPopupNoParkingFragment : Fragment() {

    interface OnFragmentInteractionListener {
        fun onChangeVehicleButtonPressed(rateOption: RateOption, location: Location?, vehicle: Vehicle?)
        fun onHideNoParkingModal()
    }

    var fragmentInteractionListener: OnFragmentInteractionListener? = null
    var rateOption: RateOption? = null
    var vehicle: Vehicle? = null
    var fromActivity: String = ""
    private var isAlreadyParked = false

    fun setIsAlreadyParked(alreadyParked: Boolean) {
        isAlreadyParked = alreadyParked
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_modal_no_parking, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.textview_no_parking_message)?.setText(
            if (isAlreadyParked) R.string.pbp_warning_vehicleIsAlreadyParked else R.string.pbp_parking_restriction_no_parking
        )
        view.findViewById<Button>(R.id.button_no_parking_change_vehicle)?.setOnClickListener {
            // Without a rateOption the tap does nothing; the location argument is always null from
            // here, and the stored vehicle is passed as it is.
            rateOption?.let { fragmentInteractionListener?.onChangeVehicleButtonPressed(it, null, vehicle) }
        }
        view.findViewById<Button>(R.id.button_no_parking_ok)?.setOnClickListener {
            // The listener hears first, then the fragment removes itself with an asynchronous
            // commit, so it is still attached during the callback.
            fragmentInteractionListener?.onHideNoParkingModal()
            parentFragmentManager.beginTransaction().remove(this).commit()
        }
    }
}

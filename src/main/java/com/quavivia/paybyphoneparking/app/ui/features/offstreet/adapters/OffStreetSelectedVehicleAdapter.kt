package com.quavivia.paybyphoneparking.app.ui.features.offstreet.adapters

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quavivia.R
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.paybyphoneparking.appservices.enumerations.VehicleTypeEnum
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.app.ui.extensions.inflate
import com.quavivia.paybyphoneparking.app.ui.features.offstreet.fragments.OffStreetAccessStatusListFragment
import com.quavivia.paybyphoneparking.app.ui.utilities.AndroidDrawable

/**
 * This is the view controller which display the vehicles you added
 */
class OffStreetSelectedVehicleAdapter(private val listener: OffStreetAccessStatusListFragment.OnFragmentInteractionListener?) : RecyclerView.Adapter<OffStreetSelectedVehicleAdapter.VehicleViewHolder>() {

    /**
     * This list is public. Changing it directly skips notifyDataSetChanged, so use clear, add or
     * remove to keep the rows in step.
     */
    val selectedVehicles: MutableList<Vehicle> = java.util.ArrayList()

    override fun getItemCount(): Int {
        return selectedVehicles.size
    }

    /**
     * The view type is unused because one layout serves all rows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleViewHolder {
        val view = parent.inflate(R.layout.list_view_offstreet_vehicle_item, false)

        return VehicleViewHolder(parent.resources, view)
    }

    override fun onBindViewHolder(holder: VehicleViewHolder, position: Int) = holder.onBind(selectedVehicles, position, listener)

    /**
     * Clear selected vehicles
     */
    fun clear() {
        selectedVehicles.clear()

        notifyDataSetChanged()
    }

    /**
     * Add vehicle to selected vehicles and reload list
     */
    fun add(vehicle: Vehicle) {
        selectedVehicles.add(vehicle)

        notifyDataSetChanged()
    }

    /**
     * Remove vehicle from selected vehicles and reload list
     */
    fun remove(vehicle: Vehicle) {
        // Removes the first element equal to vehicle. When there is no match, the list stays the
        // same but the rows are still refreshed.
        selectedVehicles.remove(vehicle)

        notifyDataSetChanged()
    }

    /**
     * Class which manage the vehicle
     */
    class VehicleViewHolder(private val resources: Resources, view: View) : RecyclerView.ViewHolder(view) {
        // Variables
        private val icon: ImageView = view.requireViewById(R.id.vehicle_icon)
        private val title: TextView = view.requireViewById(R.id.vehicle_textview)
        private val removeButton: ImageButton = view.requireViewById(R.id.vehicle_remove_button)


        fun onBind(vehicles: List<Vehicle>?, position: Int, listener: OffStreetAccessStatusListFragment.OnFragmentInteractionListener?) {
            // A null list leaves the row unbound. An out-of-range position throws from get.
            val vehicle = vehicles?.get(position) ?: return

            // Default icon displayed if none
            icon.setImageDrawable(itemView.resources.getDrawable(R.drawable.vehicle_default_car, AndroidClientContext.appContext.theme))
            // Get the license plate
            title.text = vehicle.licensePlate
            // click on "remove" for one specific vehicle
            removeButton.setOnClickListener { listener?.removeVehicleFromSelectionList(vehicle) }

            // Manage the vehicle icon displayed
            val drawable = when (vehicle.vehicleType) {
                VehicleTypeEnum.VehicleTypeCar -> R.drawable.vehicle_default_car
                VehicleTypeEnum.VehicleTypeMotorcycle -> R.drawable.vehicle_default_motorcycle
                VehicleTypeEnum.VehicleTypeScooter -> R.drawable.vehicle_default_scooter
                VehicleTypeEnum.VehicleTypeTruck -> R.drawable.vehicle_default_truck
                else -> {
                    // A null or unrecognized vehicle type is logged and falls back to the car
                    // icon.
                    QuaviViaLogger.debugLog("Unset or invalid vehicle type")
                    R.drawable.vehicle_default_car
                }
            }
            // Display the vehicle icon according to the vehicle type
            icon.setImageDrawable(AndroidDrawable.getDrawable(itemView.context, drawable))
        }
    }
}

/*
 * Shows the user's vehicles as a selectable list, one row per vehicle, in the order of the given
 * list. The adapter inflates each row and gives every ViewHolder the same already-selected map,
 * operator and access-status list, so each row works out its own look when bound. Binding sets the
 * plate and optional description, greys the row when the vehicle is already selected or has an
 * opt-in status for the operator, picks an icon by vehicle type and sends taps to the listener.
 */
package com.quavivia.paybyphoneparking.app.ui.features.offstreet.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quavivia.R
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.paybyphoneparking.appservices.enumerations.VehicleTypeEnum
import com.quavivia.parking.appservices.services.offstreet.poa.dto.OffStreetOperatorDTO
import com.quavivia.parking.appservices.services.offstreet.poa.dto.OffStreetVehicleAccessStatusDTO
import com.quavivia.parking.appservices.services.offstreet.poa.dto.isOneOfOptInStatus
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.app.ui.utilities.AndroidColor
import com.quavivia.paybyphoneparking.app.ui.utilities.AndroidDrawable

/**
 * alreadySelectedVehicles is looked up by vehicle id, and vehicles alone sets both the number and
 * the order of rows.
 */
class OffStreetVehicleSelectionAdapter(
    private val vehicles: List<Vehicle>,
    private val alreadySelectedVehicles: Map<String, Vehicle>,
    private val selectedOperator: OffStreetOperatorDTO?,
    private val vehicleStatusList: List<OffStreetVehicleAccessStatusDTO>,
    private val context: Context,
    private val listener: (Vehicle) -> Unit
) : RecyclerView.Adapter<OffStreetVehicleSelectionAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.list_view_cell_offstreet_eligible_vehicle,
            parent, false)
        // Every holder keeps references to the same map, operator and status list, so they are
        // shared by all rows rather than held per vehicle.
        return ViewHolder(view, alreadySelectedVehicles, selectedOperator, vehicleStatusList)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Position indexes straight into vehicles, which matches getItemCount as long as that list
        // keeps the same size.
        holder.bind(vehicles[position], listener)
    }

    override fun getItemCount(): Int {
        return vehicles.size
    }

    class ViewHolder(
        itemView: View,
        private val alreadySelectedVehicles: Map<String, Vehicle>,
        private val operator: OffStreetOperatorDTO?,
        private val vehicleAccessStatuses: List<OffStreetVehicleAccessStatusDTO>
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * The lookups are force-unwrapped, so a row layout without any of these ids throws when
         * the holder is created, not later during binding.
         */
        private val iconImageView: ImageView = itemView.findViewById<ImageView>(R.id.icon_imageview)!!
        private val titleTextView: TextView = itemView.findViewById<TextView>(R.id.title_textview)!!
        private val descriptionTextView: TextView = itemView.findViewById<TextView>(R.id.description_textview)!!

        fun bind(vehicle: Vehicle, onSelected: (Vehicle) -> Unit) = with(itemView) {
            titleTextView.text = vehicle.licensePlate
            // A null or empty description is set to GONE so it takes no space, and the text is
            // only assigned when the view is shown.
            if (vehicle.vehicleDescription.isNullOrEmpty()) {
                descriptionTextView.visibility = View.GONE
            } else {
                descriptionTextView.visibility = View.VISIBLE
                descriptionTextView.text = vehicle.vehicleDescription
            }

            // check if disable text view
            val isAlreadySelected = alreadySelectedVehicles.containsKey(vehicle.vehicleId)
            // Colours are set in both branches because holders are recycled, and a row that was
            // greyed for an earlier vehicle would otherwise stay grey.
            if (vehicle.isOneOfOptInStatus(operator, vehicleAccessStatuses) || isAlreadySelected) {
                titleTextView.setTextColor(AndroidColor.getColor(itemView.resources, R.color.textColorSecondaryDisable))
                descriptionTextView.setTextColor(AndroidColor.getColor( itemView.resources, R.color.textColorSecondaryDisable))
                iconImageView.setColorFilter(AndroidColor.getColor(itemView.resources, R.color.textColorSecondaryDisable))
            } else {

                titleTextView.setTextColor( AndroidColor.getColor(itemView.resources, R.color.textColorPrimary))
                descriptionTextView.setTextColor(AndroidColor.getColor(itemView.resources, R.color.textColorSecondary))
                iconImageView.setColorFilter(AndroidColor.getColor(itemView.resources, R.color.textColorPrimary))
            }

            when (vehicle.vehicleType) {
                VehicleTypeEnum.VehicleTypeCar -> {
                    iconImageView.setImageDrawable(AndroidDrawable.getDrawable(itemView.context, R.drawable.vehicle_default_car))
                }
                VehicleTypeEnum.VehicleTypeMotorcycle -> {
                    iconImageView.setImageDrawable(AndroidDrawable.getDrawable(itemView.context, R.drawable.vehicle_default_motorcycle))
                }
                VehicleTypeEnum.VehicleTypeScooter -> {
                    iconImageView.setImageDrawable(AndroidDrawable.getDrawable(itemView.context, R.drawable.vehicle_default_scooter))
                }
                VehicleTypeEnum.VehicleTypeTruck -> {
                    iconImageView.setImageDrawable(AndroidDrawable.getDrawable(itemView.context, R.drawable.vehicle_default_truck))
                }
                else -> {
                    // Clearing the drawable stops a recycled row from keeping the last vehicle's
                    // icon when the type is null or not one of the four handled values.
                    iconImageView.setImageDrawable(null)
                    QuaviViaLogger.debugLog("Unset or invalid vehicle type")
                }
            }

            // The click listener is replaced on each bind so a recycled row reports its current
            // vehicle, and greyed rows still pass taps to the listener.
            itemView.setOnClickListener { onSelected(vehicle) }
        }
    }
}

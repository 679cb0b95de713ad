/*
 * Shows a list of Location rows and reports row taps to an OnItemClickListener. Each row has a
 * number or stall, name, vendor, an icon, optional distance text and an optional premier-bay tag.
 * updateAdapterList replaces the whole list and rebinds every row.
 * setUserWantsToUseLocationServiceAndPermission only stores a flag that onBindViewHolder reads, so
 * it affects only rows bound after the call. A tap looks up the row's current position in the list
 * held at that moment.
 */
package com.quavivia.paybyphoneparking.app.ui.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavivia.R
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.locationDistance
import com.quavivia.paybyphoneparking.app.ui.utilities.UiUtils

class DuplicateLocationsRecyclerViewAdapter(
    private var locations: List<Location>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<DuplicateLocationsRecyclerViewAdapter.LocationViewHolder>() {

    /**
     * Starts false. When true, rows show the near-me icon and distance text. When false, rows show
     * the plain location-pin icon.
     */
    private var userWantsToUseLocationServiceAndPermission = false

    /**
     * An interface for clicking on the list items of the dropdown list results.
     */
    interface OnItemClickListener {
        fun onLocationClicked(location: Location, position: Int)
    }

    /**
     * The [RecyclerView.ViewHolder] class for List View Cell: Duplicate Locations.
     *
     * @param view The View for the location cell item.
     */
    class LocationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val locationIcon: ImageView = view.requireViewById(R.id.location_item_icon)
        val locationNumber: TextView = view.requireViewById(R.id.location_item_number)
        val locationDescription: TextView = view.requireViewById(R.id.location_item_description)
        val locationVendor: TextView = view.requireViewById(R.id.location_item_vendor)
        val locationDistance: TextView = view.requireViewById(R.id.nearby_distance_textview)
        val favouriteIcon: ImageView = view.requireViewById(R.id.favorite_toggle)
        val tagsLayout: LinearLayout = view.requireViewById(R.id.tagsLayout)

        fun addPremierBayTagToLayout() {
            // The tag is inflated with a null parent, so it gets default layout params when
            // tagsLayout adds it.
            val inflatedCardLayout = View.inflate(itemView.context, R.layout.maps_cardlayout_tag_layout_grey, null)
            inflatedCardLayout.requireViewById<TextView>(R.id.taglayoutTitleTextView).text = itemView.context.getString(R.string.pbp_location_tag_premier_bay_text)
            tagsLayout.addView(inflatedCardLayout)
        }
    }

    /**
     * Creates a location cell and wires its click listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_view_cell_location_item, parent, false)

        val viewHolder = LocationViewHolder(view)
        view.setOnClickListener {
            // The position is read when the tap happens, not when the holder is created, because
            // holders are reused for different rows.
            val position = viewHolder.bindingAdapterPosition
            // make sure position is valid
            if (position != RecyclerView.NO_POSITION) {
                // For example, tapping the third row passes locations[2] and 2.
                listener.onLocationClicked(locations[position], position)
            }
        }

        return viewHolder
    }

    /**
     * Sets the components of a RecyclerView given a defined position.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: LocationViewHolder, position: Int) {
        val location: Location = locations[position]
        val contextResources = holder.itemView.resources

        // The favourite toggle is hidden on every row of this list.
        holder.favouriteIcon.visibility = View.GONE

        // For a reverse stall lookup the number field shows the stall instead of the location
        // number.
        if (location.isReverseStallLookup) {
            holder.locationNumber.text = location.stall
        } else {
            holder.locationNumber.text = location.locationNumber
        }

        holder.locationDescription.text = location.name
        holder.locationVendor.text = location.vendorName

        //if the user has allowed the location permission and is using the location service.
        if (userWantsToUseLocationServiceAndPermission) {
            UiUtils.handleDistanceToLocationTextViewDuplicateLocations(location.locationDistance, holder.locationDistance)
        }
        holder.locationIcon.apply {
            this.setImageDrawable(if (userWantsToUseLocationServiceAndPermission) {
                contextResources.getDrawable(R.drawable.ic_near_me_24_dp)
            } else {
                contextResources.getDrawable(R.drawable.ic_location_on_24dp)
            })
        }

        // Recycled holders can still carry a tag from an earlier location, so the old tags are
        // cleared first. Without this, tags would pile up when rows are reused.
        holder.tagsLayout.removeAllViews()
        if (location.isPremierBays) {
            holder.addPremierBayTagToLayout()
        }
    }

    /**
     * Returns the number of locations.
     */
    override fun getItemCount(): Int = locations.size

    fun updateAdapterList(locations: List<Location>) {
        this.locations = locations
        // Every row rebinds here, which is also when a changed location flag shows up on rows
        // already on screen.
        notifyDataSetChanged()
    }

    fun setUserWantsToUseLocationServiceAndPermission(wantsToUse: Boolean) {
        // This call does not notify the adapter, so rows already bound keep their old icon until
        // they are bound again.
        this.userWantsToUseLocationServiceAndPermission = wantsToUse
    }
}

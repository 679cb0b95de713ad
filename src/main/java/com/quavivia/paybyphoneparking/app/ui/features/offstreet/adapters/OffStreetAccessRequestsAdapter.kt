/*
 * Shows a list of vehicle access statuses, followed by one footer row that links to the
 * auto-payments page for the user's current country. The item count and the view type both come
 * from the size of the mutable status list, so the footer exists only when there is at least one
 * status, and it always sits in the last position. Each status row holds a nested list built from
 * the shared operators and that status's operator opt-ins.
 */
package com.quavivia.paybyphoneparking.app.ui.features.offstreet.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavivia.R
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.services.offstreet.poa.dto.OffStreetOperatorDTO
import com.quavivia.parking.appservices.services.offstreet.poa.dto.OffStreetVehicleAccessStatusDTO
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.app.ui.extensions.inflate
import com.quavivia.paybyphoneparking.app.ui.features.offstreet.fragments.OffStreetAccessStatusListFragment
import com.quavivia.paybyphoneparking.appservices.utilities.WebUtils

/**
 * The same operators list is handed to every nested operator-status adapter, and
 * removeSelectedAccessMedia edits vehicleAccessStatuses in place.
 */
class OffStreetAccessRequestsAdapter(
    val operators: List<OffStreetOperatorDTO>,
    private val vehicleAccessStatuses: MutableList<OffStreetVehicleAccessStatusDTO>,
    private val listener: OffStreetAccessStatusListFragment.OnFragmentInteractionListener?
) : RecyclerView.Adapter<OffStreetAccessRequestsAdapter.ViewHolder>() {

    companion object

    private var itemView: View? = null
    private val context = AndroidClientContext.appContext

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        QuaviViaLogger.debugLog("AccessRequestRecyclerViewAdapter", "onCreateViewHolder - viewType: $viewType")

        // info: Inflate the layout according to the view type
        val view = (
                if (viewType == 1)
                    parent.inflate(R.layout.list_view_cell_offstreet_request_item_footer, false)
                else
                    parent.inflate(R.layout.list_view_cell_offstreet_request_item, false))
        itemView = view
        return ViewHolder(view, listener)
    }

    override fun getItemViewType(position: Int): Int {
        // For example, with 3 statuses the item count is 4, so position 3 gets type 1 and
        // positions 0 to 2 get type 0.
        return if (!hasFooter()) 0 else { if (position == itemCount - 1) 1; else 0; }
    }

    override fun getItemCount(): Int {
        // One extra slot is kept for the footer, and an empty list returns 0 so the footer never
        // shows on its own.
        return if(statusCount < 1) 0 else statusCount + 1
    }

    /**
     * Only the first status whose id matches is removed, and the list is refreshed even when
     * nothing matches; removing the last status drops the count to 0 and hides the footer.
     */
    fun removeSelectedAccessMedia(accessMediaId: String) {
        val selectedStatus: OffStreetVehicleAccessStatusDTO?
            = vehicleAccessStatuses.firstOrNull{ it.id == accessMediaId }

        if(selectedStatus != null) {
            vehicleAccessStatuses.remove(selectedStatus)
        }

        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (isFooter(position)) {
            // Get the country where the user is
            val currentCountry =
                AndroidClientContext.currentLocationService.currentLocationDetails.countryCode
            // Get the country settings where the user is
            val supportedCountry = AndroidClientContext.supportedCountryService.getSettingsFor(
                currentCountry
            )
            // When no country settings or URL are found, the click opens an empty string.
            val autoPaymentsURL = supportedCountry?.autoPaymentsURL
            // Clickable url to auto-pay
            holder.itemView.findViewById<TextView>(R.id.line_2_view_a_list)?.setOnClickListener { WebUtils.openURL(context, autoPaymentsURL ?: "", true) }

            return
        }

        // This index is always in range, because the footer position returned early and every
        // other position is below statusCount.
        val accessStatus = vehicleAccessStatuses[position]
        // Rows whose status has null or empty opt-ins are left unbound.
        if (!accessStatus.operatorOptIns.isNullOrEmpty()) {
            holder.onBind(accessStatus)
        }
    }

    private fun isFooter(position: Int): Boolean {
        // This agrees with getItemViewType, because the footer's position equals statusCount.
        return hasFooter() && statusCount == position
    }

    fun hasFooter(): Boolean {
        return statusCount > 0
    }


    private val statusCount: Int
        get() {
            return vehicleAccessStatuses.size
        }

    inner class ViewHolder(
        itemView: View,
        private val listener: OffStreetAccessStatusListFragment.OnFragmentInteractionListener?
    ) : RecyclerView.ViewHolder(itemView) {

        fun onBind(accessMediaDTO: OffStreetVehicleAccessStatusDTO) = with(this) {
            val vehicleText = "${itemView.resources.getText(R.string.pbp_local_notification_vehicle)}: ${accessMediaDTO.value}"
            itemView.findViewById<TextView>(R.id.title_textview)!!.text = vehicleText

            // A new layout manager and operator-status adapter are made on every bind, so the
            // nested list always reflects the status being bound.
            val operatorStatusAdapter = itemView.findViewById<RecyclerView>(R.id.operator_status_listview)!!
            operatorStatusAdapter.layoutManager = LinearLayoutManager(itemView.context)
            operatorStatusAdapter.adapter =
                OffStreetAccessRequestOperatorStatusAdapter(
                    this@OffStreetAccessRequestsAdapter.operators,
                    accessMediaDTO.operatorOptIns ?: emptyList(),
                    accessMediaDTO,
                    listener)
        }
    }
}

/*
 * Shows the nearby lots that the host passes in through handleNearbyLocationSearchResults, as a
 * list with an empty-state line. The results are copied into locationStalls, which outlives the
 * view. showLocationStalls renders that list whenever results arrive and again whenever a view is
 * created, so results that arrive before the view still appear. Each render builds a new adapter
 * over the same list, so a tapped row's position indexes locationStalls directly.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.quavivia.R
import com.quavivia.parking.appservices.repositories.AppUserDefaultsRepository
import com.quavivia.paybyphoneparking.app.ui.adapters.LocationNearbyListAdapter
import com.quavivia.paybyphoneparking.appservices.dto.app.LocationStallDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.CountryEnum
import com.quavivia.paybyphoneparking.appservices.services.LocationService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The Nearby tab of the location screen: the lots the host found around the user, nearest first.
 * Tapping one hands it to the host through [OnFragmentInteractionListener].
 */
@AndroidEntryPoint
class LocationNearbyFragment : Hilt_LocationNearbyFragment() {

    interface OnFragmentInteractionListener {
        fun onNearbyLocationSelected(locationStall: LocationStallDTO)
    }

    @Inject
    lateinit var userDefaultsRepository: AppUserDefaultsRepository
    @Inject
    lateinit var locationService: LocationService

    private var listener: OnFragmentInteractionListener? = null
    private var nearbyListView: ListView? = null
    private var emptyTextView: TextView? = null
    private val locationStalls = ArrayList<LocationStallDTO>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment is preferred over the activity; if neither implements the interface,
        // taps on rows do nothing.
        listener = parentFragment as? OnFragmentInteractionListener ?: context as? OnFragmentInteractionListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_location_nearby, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emptyTextView = view.findViewById(R.id.nearby_empty_textview)
        nearbyListView = view.findViewById<ListView>(R.id.nearby_listview)?.apply {
            setOnItemClickListener { _, _, position, _ -> listener?.onNearbyLocationSelected(locationStalls[position]) }
        }
        showLocationStalls()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // With the views gone, later results only update locationStalls until the next view is
        // created.
        nearbyListView = null
        emptyTextView = null
    }

    /** Results of the host's nearby search; null or empty shows that nothing is near. */
    fun handleNearbyLocationSearchResults(someLocationStalls: List<LocationStallDTO>?) {
        // The elements are copied, so later changes to the caller's list do not show here. Null or
        // an empty list leaves this list empty and brings up the empty line.
        locationStalls.clear()
        someLocationStalls?.let { locationStalls.addAll(it) }
        showLocationStalls()
    }

    private fun showLocationStalls() {
        val listView = nearbyListView ?: return
        // Distances are shown in the units of the user's current country.
        val region = CountryEnum.fromString(locationService.currentLocationDetails.countryCode)
        // requireContext holds here, because the list view exists only while the fragment is
        // attached.
        listView.adapter = LocationNearbyListAdapter(requireContext(), R.layout.list_view_cell_location_nearby, locationStalls, region)
        emptyTextView?.visibility = if (locationStalls.isEmpty()) View.VISIBLE else View.GONE
    }
}

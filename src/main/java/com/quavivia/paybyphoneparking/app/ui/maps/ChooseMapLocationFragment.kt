/*
 * Shows the user's nearby parking locations as markers on a Google map or as lines of text, and
 * turns a tapped marker into a chosen location for the host. The list reaches nearbyLocations
 * through NearbyLocationViewModel's Complete state, and showLocations draws it. onMapReady also
 * calls showLocations, so markers appear whether the list or the map is ready first. A tap runs
 * chooseLocation, and SearchViewModel's Found state goes to the host through
 * OnFragmentInteractionListener. Both view models are scoped to the activity.
 */
package com.quavivia.paybyphoneparking.app.ui.maps

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.quavivia.R
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.location.ReverseGeocoder
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.parking.appservices.repositories.getUserConfirmedToUseLocationService
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.paybyphoneparking.app.ui.viewmodels.NearbyLocationViewModel
import com.quavivia.paybyphoneparking.app.ui.viewmodels.SearchViewModel
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The map of the parking locations around the user. A location picked on the map is looked up on
 * the server and handed to the host as the location to park at. Where Google Play services can't
 * draw the map, the same locations are listed in its place.
 */
@AndroidEntryPoint
class ChooseMapLocationFragment : Hilt_ChooseMapLocationFragment() {

    /**
     * onAttach finds this with an as? cast of the attach context, so a host that doesn't implement
     * it leaves listener null and found locations go nowhere.
     */
    interface OnFragmentInteractionListener {
        fun onMapLocationChosen(location: Location)
    }

    companion object {
        const val FRAG_TAG = "ChooseMapLocationFragment"
        /**
         * The child map fragment is looked up by this tag first, so one restored with the
         * fragment's state is reused instead of a second being added.
         */
        private const val MAP_TAG = "ChooseMapLocationFragment.map"
        private const val DEFAULT_ZOOM = 16f
    }

    @Inject
    lateinit var reverseGeocoder: ReverseGeocoder
    @Inject
    lateinit var userDefaultsRepository: IUserDefaultsRepository
    @Inject
    lateinit var locationService: ILocationService
    @Inject
    lateinit var supportedCountryService: ISupportedCountryService
    @Inject
    lateinit var analyticsService: IAnalyticsService

    private val nearbyLocationViewModel: NearbyLocationViewModel by activityViewModels()
    private val searchViewModel: SearchViewModel by activityViewModels()

    private var listener: OnFragmentInteractionListener? = null
    /**
     * Null until getMapAsync delivers the map, and null for the whole view when Play services were
     * unavailable; showLocations chooses between markers and text by this null.
     */
    private var googleMap: GoogleMap? = null
    /**
     * The last Complete list, kept so onMapReady can draw locations that arrived before the map.
     */
    private var nearbyLocations: List<Location> = emptyList()
    private var standInList: TextView? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? OnFragmentInteractionListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_choose_map_location, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        standInList = view.findViewById(R.id.map_stand_in_text)
        // Any result other than SUCCESS, such as services missing or out of date, skips the map
        // entirely and leaves googleMap null.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext()) == ConnectionResult.SUCCESS) {
            val mapFragment = childFragmentManager.findFragmentByTag(MAP_TAG) as? SupportMapFragment
                ?: SupportMapFragment.newInstance().also {
                    childFragmentManager.beginTransaction().replace(R.id.map_container, it, MAP_TAG).commitNow()
                }
            mapFragment.getMapAsync { map -> onMapReady(map) }
        }

        // Only Complete states are handled; any other state leaves the previous list on screen.
        nearbyLocationViewModel.uiState.observe(viewLifecycleOwner) { state ->
            if (state is NearbyLocationViewModel.UiState.Complete) {
                nearbyLocations = state.locations
                showLocations()
            }
        }
        searchViewModel.uiState.observe(viewLifecycleOwner) { state ->
            if (state is SearchViewModel.UiState.Found) listener?.onMapLocationChosen(state.location)
        }
        // The user's position is used only once they agreed to location services.
        if (userDefaultsRepository.getUserConfirmedToUseLocationService()) {
            nearbyLocationViewModel.loadNearbyLocations()
        }
    }

    private fun onMapReady(map: GoogleMap) {
        googleMap = map
        // Marker tags hold the Location set in showLocations; returning true consumes the tap, so
        // the map's default marker behaviour doesn't run.
        map.setOnMarkerClickListener { marker ->
            (marker.tag as? Location)?.let { chooseLocation(it) }
            true
        }
        locationService.currentLocationDTO?.let {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(it.latitude, it.longitude), DEFAULT_ZOOM))
        }
        showLocations()
    }

    private fun showLocations() {
        val map = googleMap
        if (map == null) {
            // One line per location, with number and name separated by two spaces, e.g. 12345 and
            // "Main St" give "12345  Main St"; an empty list gives empty text.
            standInList?.text = nearbyLocations.joinToString("\n") { "${it.locationNumber}  ${it.name}" }
            return
        }
        // Clearing first keeps repeated Complete states from stacking duplicate markers.
        map.clear()
        nearbyLocations.forEach { location ->
            map.addMarker(MarkerOptions().position(LatLng(location.latitude, location.longitude)).title(location.name))?.tag = location
        }
    }

    /** A location picked on the map (or in the stand-in list) is looked up again for its full details. */
    fun chooseLocation(location: Location) {
        // An empty stall becomes null, so the search goes by location number alone; the result
        // comes back through the searchViewModel observer.
        searchViewModel.searchLocation(location.locationNumber, location.stall.ifEmpty { null })
    }
}

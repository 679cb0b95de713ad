/*
 * Draws on-street parking blocks for the visible map area. On construction it configures a
 * renderer and gets an activity-scoped view model, then subscribes the renderer to that model's
 * blocks. Fetch results reach the map only through that subscription, not as return values. Each
 * fetch sends the current visible bounds to the view model, and an availability change
 * reconfigures the renderer before fetching again.
 */
package com.quavivia.paybyphoneparking.appservices.availability.thirdparty.jalteren

import android.arch.lifecycle.ViewModelProvider
import android.support.v4.app.FragmentActivity

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.quavivia.paybyphoneparking.app.ui.maps.thirdparty.jalteren.Renderer
import com.quavivia.paybyphoneparking.app.ui.maps.thirdparty.jalteren.RendererFactory
import com.quavivia.paybyphoneparking.app.ui.viewmodels.thirdparty.jalteren.OnStreetParkingViewModel
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger

class OnStreetParking(googleMap:GoogleMap, val activity: FragmentActivity): OnStreetParkingApi {
    private val renderer: Renderer<LineSegment> =
            RendererFactory.createRenderer(RendererFactory.RendererType.Point, googleMap, this.activity)
    private lateinit var viewModel: OnStreetParkingViewModel

    init {
        renderer.configure(13F, 0.6F, 0.8F)
        // ViewModelProvider returns the same view model for the same activity, so every instance
        // built with that activity shares one blocks stream.
        viewModel = ViewModelProvider(this.activity, ViewModelProvider.NewInstanceFactory()).get(OnStreetParkingViewModel::class.java)
        // Tied to the activity lifecycle, so updates reach the renderer only while the activity is
        // started.
        viewModel.blocks.observe(this.activity, renderer.changeObserver)

        // Comes after the observer is registered so the first results are not missed.
        if(AvailabilityState.isActive){
            retrieveBlocksForRegion()
        }
    }

    override fun retrieveBlocksForRegion() {
        QuaviViaLogger.debugLog("<<<<<<<<<<<<< retrieveBlocksForRegion ------->>>>>>>>>>>")
        val region = renderer.visibleRegion()

        val northeast = region.latLngBounds.northeast
        val southwest = region.latLngBounds.southwest

        // Upper corner first, then lower corner
        val coordinates: MutableList<LatLng> = mutableListOf<LatLng>().apply {
            // Per-axis max then min, so latitudes 10 and 5 with longitudes 20 and 25 give (10, 25)
            // here and (5, 20) next.
            add(LatLng(northeast.latitude.coerceAtLeast(southwest.latitude), northeast.longitude.coerceAtLeast(southwest.longitude)))
            add(LatLng(northeast.latitude.coerceAtMost(southwest.latitude), northeast.longitude.coerceAtMost(southwest.longitude)))
        }
        val packageName = activity.packageName
        viewModel.blocksForCoordinates(coordinates, packageName)
    }

    fun onAvailabilityChange(availabilityLevel: AvailabilityState.Level, isOn: Boolean){
        QuaviViaLogger.debugLog("<<<<<<<<<<<<< onAvailiabilityChange: $availabilityLevel")
        // Reconfigure first so the refetched blocks render with the new level.
        renderer.onConfigurationChange(availabilityLevel, isOn)
        if(AvailabilityState.isActive){
            QuaviViaLogger.debugLog("<<<<<<<<<<<<< onAvailiabilityChange - retrieveBlocksForRegion()")
            retrieveBlocksForRegion()
        }
    }
}

/*
 * Draws availability levels on a Google map as ground overlays, keeping one overlay list and one
 * set of drawn positions for each of three levels, each indexed by the Level's ordinal. A subclass
 * supplies render, which changeObserver calls with each non-empty list of incoming points. prune
 * and clear work on the same per-level state that render fills. pruneAll trims every level to a
 * slightly enlarged copy of the camera's visible region and resizes the overlays it keeps.
 * onConfigurationChange wipes a level whose toggle was switched off.
 */
package com.quavivia.paybyphoneparking.appservices.availability

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.VisibleRegion
import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.extensions.BitmapFactory
import com.quavivia.paybyphoneparking.appservices.availability.AvailabilityState.Level
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger

abstract class Renderer<T>(val googleMap: GoogleMap, private val fragment: FragmentActivity) {
    /**
     * Degrees added on every side of the visible region before pruning, so overlays just past the
     * screen edge survive small pans.
     */
    private val expandDelta: Double = .005
    protected val probabilityMin = 1
    protected val probabilityLow = 34
    protected val probabilityMed = 67
    protected val probabilityMax = 100
    protected var zIndexLow: Float = .7f
        private set
    protected var zIndexMed: Float = .8f
        private set
    protected var zIndexHigh: Float = .9f
        private set
    protected var radius: Float = 13f
        private set
    protected var transparency: Float = .6f
        private set
    /**
     * Decoded once in the constructor, so the fragment's resources must be usable when the
     * renderer is created.
     */
    protected val bitmapDescriptors: ArrayList<BitmapDescriptor> = arrayListOf(
            BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeVectorResource(
                    fragment.resources, R.drawable.map_availability_red_low)),
            BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeVectorResource(
            fragment.resources, R.drawable.map_availability_yellow_medium)),
            BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeVectorResource(
            fragment.resources, R.drawable.map_availability_green_high)))
    /**
     * One list per level, holding the overlays currently on the map; prune replaces a level's list
     * with its survivors.
     */
    protected val groundOverlays: ArrayList<ArrayList<GroundOverlay>> = arrayListOf(ArrayList(), ArrayList(), ArrayList())
    /**
     * Positions that currently have an overlay, per level; prune and clear drop entries in step
     * with groundOverlays.
     */
    protected var renderPoints: ArrayList<HashSet<LatLng>> = arrayListOf(HashSet<LatLng>(), HashSet(), HashSet())
        private set

    abstract fun render(points: ArrayList<T>)

    // sets the radius, transparency and z-indices used for rendering
    fun configure(radius: Float, transparency: Float, zIndexMed: Float) {
        this.radius = radius
        this.transparency = transparency
        this.zIndexMed = zIndexMed
        // The low and high z-indices follow the medium one, so a zIndexMed of 0.8 gives 0.7 and
        // 0.9, matching the defaults.
        this.zIndexLow = this.zIndexMed - 0.1F
        this.zIndexHigh = this.zIndexMed + 0.1F
    }

    /**
     * A false toggle removes that level's overlays from the map. A true toggle does nothing here,
     * and other levels are ignored.
     */
    fun onConfigurationChange(level: Level, mapToggleValue: Boolean) {
        when (level) {
            Level.Low -> if (!mapToggleValue) clear(Level.Low.ordinal)
            Level.Medium -> if (!mapToggleValue) clear(Level.Medium.ordinal)
            Level.High -> if (!mapToggleValue) clear(Level.High.ordinal)
            else -> { }
        }
    }

    val changeObserver: Observer<ArrayList<T>> = object: Observer<ArrayList<T>> {
        override fun onChanged(incomingPoints: ArrayList<T>) {
            if (incomingPoints != null) {
                // An empty list is not forwarded, so the overlays already drawn stay on the map.
                if (incomingPoints.size > 0) {
                    render(incomingPoints)
                }
            }
        }
    }

    protected fun pruneAll(width: Float) {
        val projection = googleMap.projection
        val visibleRegion = projection.visibleRegion
        // make the visible region slightly larger and work off that for rendering vs projection
        val visibleRegionDelta = expandVisibleRegion(visibleRegion, expandDelta)
        // All three levels are pruned against the same expanded bounds, computed once from the
        // current projection.
        prune(Level.Low.ordinal, width, visibleRegionDelta.latLngBounds)
        prune(Level.Medium.ordinal, width, visibleRegionDelta.latLngBounds)
        prune(Level.High.ordinal, width, visibleRegionDelta.latLngBounds)
    }

    /**
     * Returns the camera's region grown by expandDelta, for example a north-east corner at
     * latitude 49.30 moving to 49.305.
     */
    fun visibleRegion(): VisibleRegion {
        // projection will take map motion into consideration
        val projection = googleMap.projection
        val visibleRegion = projection.visibleRegion
        // make the visible region slightly larger and work off that for rendering vs projection
        return expandVisibleRegion(visibleRegion, expandDelta)
    }

    /**
     * Keeps overlays whose anchor lies inside latLngBounds and removes the rest from both the map
     * and renderPoints, so a point that returns into view can be drawn again.
     */
    private fun prune(level: Int, width: Float, latLngBounds: LatLngBounds) {
        val prunedOverlays:ArrayList<GroundOverlay> = ArrayList()
        val removeOverlays:ArrayList<GroundOverlay> = ArrayList()

        QuaviViaLogger.debugLog("<<<<<<<<<<<<< CLEAR PRUNE: $level - width: $width")
        for (groundOverlay in groundOverlays[level]) {
            if (latLngBounds.contains(groundOverlay.position)) {
                val ovelayWidth = groundOverlay.width
                // Resizes only when the width is off by more than 10. A target of 50 leaves an
                // overlay of width 45 unchanged but resizes one of width 30.
                if (Math.abs(ovelayWidth - width) > 10) {
                    groundOverlay.setDimensions(width)
                }
                prunedOverlays.add(groundOverlay)
            } else {
                // not visible - remove from list and remove overlay from map
                removeOverlays.add(groundOverlay)
                renderPoints[level].remove(groundOverlay.position)
            }
        }

        // The map overlays are removed only after the loop has sorted every overlay into kept or
        // removed.
        for (overlay in removeOverlays) {
            overlay.remove()
        }

        groundOverlays[level].clear()
        groundOverlays[level] = prunedOverlays
        removeOverlays.clear()

    }

    /**
     * Removes every overlay of the level from the map and forgets its positions, leaving the level
     * empty for the next render.
     */
    private fun clear(level: Int) {
        QuaviViaLogger.debugLog("<<<<<<<<<<<<< CLEAR ${groundOverlays.size}")
        for (groundOverlay in groundOverlays[level]) {
            groundOverlay.remove()
            QuaviViaLogger.debugLog("<<<<<<<<<<<<< CLEAR REMOVE")
        }
        groundOverlays[level].clear()
        renderPoints[level].clear()
        QuaviViaLogger.debugLog("<<<<<<<<<<<<< CLEAR ${groundOverlays.size}")
    }

    /**
     * Shifts north-east outward by adding the delta and south-west by subtracting it. With a delta
     * of 0.005, bounds from (10.0, 20.0) to (10.1, 20.1) become (9.995, 19.995) to (10.105,
     * 20.105).
     */
    private fun expandVisibleRegion(visibleRegion: VisibleRegion, expandDelta: Double): VisibleRegion {
        val latLngBounds = visibleRegion.latLngBounds

        val northEastLatitudeDelta = latLngBounds.northeast.latitude + expandDelta
        val northEastLongitidueDelta = latLngBounds.northeast.longitude + expandDelta
        val southWestLatitudeDelta = latLngBounds.southwest.latitude - expandDelta
        val southWestLongitudeDelta = latLngBounds.southwest.longitude - expandDelta

        // Constructor order is nearLeft, nearRight, farLeft, farRight, so the four corners are SW,
        // SE, NW and NE, followed by the bounds built from SW and NE.
        val expandedVisibleRegion = VisibleRegion(
                LatLng(southWestLatitudeDelta, southWestLongitudeDelta),
                LatLng(southWestLatitudeDelta, northEastLongitidueDelta),
                LatLng(northEastLatitudeDelta, southWestLongitudeDelta),
                LatLng(northEastLatitudeDelta, northEastLongitidueDelta),
                LatLngBounds(LatLng(southWestLatitudeDelta, southWestLongitudeDelta),
                        LatLng(northEastLatitudeDelta, northEastLongitidueDelta))
        )

        QuaviViaLogger.debugLog("<<<<<<<<<<<<< NE: ${expandedVisibleRegion.latLngBounds.northeast} , SW: ${expandedVisibleRegion.latLngBounds.southwest} - farleft: ${expandedVisibleRegion.farLeft} nearLeft: ${expandedVisibleRegion.nearLeft} - farRight: ${expandedVisibleRegion.farRight} nearRight: ${expandedVisibleRegion.nearRight}")

        return expandedVisibleRegion
    }


}

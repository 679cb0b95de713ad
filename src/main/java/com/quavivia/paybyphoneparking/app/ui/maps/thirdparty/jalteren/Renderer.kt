/*
 * Provides the shared state and housekeeping for map availability renderers. Segment lists arrive
 * through changeObserver and go to the subclass's render. For each of the three availability
 * levels, the class keeps a bitmap, a list of live ground overlays and a set of points already
 * drawn, all indexed by the level's ordinal. pruneAll removes overlays outside a slightly enlarged
 * view and resizes the ones that stay. onConfigurationChange wipes a level when it is switched
 * off, and configure sets size, transparency and stacking.
 */
package com.quavivia.paybyphoneparking.app.ui.maps.thirdparty.jalteren

import android.arch.lifecycle.Observer
import android.support.v4.app.FragmentActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.VisibleRegion
import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.extensions.BitmapFactory
import com.quavivia.paybyphoneparking.appservices.availability.thirdparty.jalteren.AvailabilityState
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger

abstract class Renderer<T>(val googleMap: GoogleMap, val fragment: FragmentActivity) {

    // determines the size of the visible region to use when clearing overlays
    private val expandDelta: Double = 0.005

    /**
     * These values derive the probability band edges used by subclasses: Low starts at 1, Medium
     * at 34, High at 67, and the top is 100.
     */
    protected val probabilityMin: Int = 1
    protected val probabilityLow: Int = probabilityMin + 33
    protected val probabilityMed: Int = probabilityLow + 33
    protected val probabilityMax: Int = 100

    /**
     * These z-indices stack the higher-availability overlays above the lower ones, and configure
     * overwrites them.
     */
    protected var zIndexLow: Float = 0.7f
    protected var zIndexMed: Float = 0.8f
    protected var zIndexHigh: Float = 0.9f

    /**
     * This is the size per zoom step below the maximum zoom, not a fixed overlay size.
     */
    protected var radius: Float = 13.0f
    protected var transparency: Float = 0.6f

    /**
     * The order must be Low, Medium, High so that the list index matches the level ordinal used
     * throughout.
     */
    protected val bitmapDescriptors: ArrayList<BitmapDescriptor> = arrayListOf(

            BitmapDescriptorFactory.fromBitmap(

                    BitmapFactory.decodeVectorResource(fragment.resources,
                            R.drawable.map_availability_red_low)),

            BitmapDescriptorFactory.fromBitmap(

                    BitmapFactory.decodeVectorResource(fragment.resources,
                            R.drawable.map_availability_yellow_medium)),

            BitmapDescriptorFactory.fromBitmap(

                    BitmapFactory.decodeVectorResource(fragment.resources,
                            R.drawable.map_availability_green_high))
    )

    /**
     * There is one list per level. prune replaces the inner list with a new one instead of editing
     * it in place.
     */
    protected val groundOverlays: ArrayList<ArrayList<GroundOverlay>>
        = arrayListOf(ArrayList(), ArrayList(), ArrayList())

    /**
     * Renderers check these points to avoid adding a duplicate overlay at the same spot, and
     * entries leave through prune or clear.
     */
    protected var renderPoints: ArrayList<HashSet<LatLng>>
            = arrayListOf(HashSet(), HashSet(), HashSet())


    abstract fun render(segments: ArrayList<T>)


    /**
     * Null or empty updates are ignored, so an empty list never prunes or clears existing
     * overlays.
     */
    val changeObserver = object : Observer<ArrayList<T>> {
        override fun onChanged(segments: ArrayList<T>?) {
            if (segments != null && segments.size > 0)
            render(segments)
        }
    }


    /**
     * The given zIndex becomes Medium's, and Low and High sit 0.1 below and above it. For example,
     * 0.8 gives 0.7, 0.8 and 0.9.
     */
    fun configure(radius: Float, transparency: Float, zIndex: Float) {
        this.radius = radius
        this.transparency = transparency
        zIndexMed = zIndex
        zIndexLow = zIndex - 0.1f
        zIndexHigh = zIndex + 0.1f
    }


    /**
     * Only deactivation acts here, by clearing that level. Reactivation draws nothing until the
     * next render call.
     */
    fun onConfigurationChange(level: AvailabilityState.Level, isActive: Boolean) {
        when (level) {
            AvailabilityState.Level.Low -> {
                if (!isActive)
                    clear(AvailabilityState.Level.Low.ordinal)
            }
            AvailabilityState.Level.Medium -> {
                if (!isActive)
                    clear(AvailabilityState.Level.Medium.ordinal)
            }
            AvailabilityState.Level.High -> {
                if (!isActive)
                    clear(AvailabilityState.Level.High.ordinal)
            }
        }
    }


    /**
     * The region is grown by expandDelta degrees on every side, so overlays just off screen are
     * neither pruned nor redrawn.
     */
    fun visibleRegion(): VisibleRegion {
        val projection = googleMap.projection
        val visibleRegion = projection.visibleRegion
        return expandVisibleRegion(visibleRegion, expandDelta)
    }


    /**
     * All three levels are checked against the same bounds, computed once.
     */
    protected fun pruneAll(width: Float) {
        val visibleRegion = visibleRegion()
        val latLngBounds = visibleRegion.latLngBounds
        prune(AvailabilityState.Level.Low.ordinal, width, latLngBounds)
        prune(AvailabilityState.Level.Medium.ordinal, width, latLngBounds)
        prune(AvailabilityState.Level.High.ordinal, width, latLngBounds)
    }


    /**
     * Overlays inside the bounds are kept. If a kept overlay's width differs from the reference by
     * more than 10, it is resized; for example, 91 against 78 differs by 13, so it becomes 78.
     * Overlays outside the bounds are removed from the map, and their positions are dropped from
     * the render point cache so they can be drawn again later.
     */
    private fun prune(level: Int, width: Float, bounds: LatLngBounds) {
        val pruned: ArrayList<GroundOverlay> = ArrayList()
        val toBeRemoved: ArrayList<GroundOverlay> = ArrayList()

        QuaviViaLogger.debugLog("<<<<<<<<<<<<< CLEAR PRUNE: $level - width: $width")

        for (overlay in groundOverlays[level]) {
            if (bounds.contains(overlay.position)) {
                if (Math.abs(overlay.width - width) > 10.0f)
                    overlay.setDimensions(width)
                pruned.add(overlay)
            } else {
                toBeRemoved.add(overlay)
                renderPoints[level].remove(overlay.position)
            }
        }
        for (overlay in toBeRemoved)
            overlay.remove()
        // The old list is emptied and swapped for the survivors, because removing items while
        // iterating groundOverlays would fail.
        groundOverlays[level].clear()
        groundOverlays[level] = pruned
        toBeRemoved.clear()
    }


    /**
     * This removes every overlay of the level from the map and empties both its overlay list and
     * its point cache, so the next render redraws the level from scratch.
     */
    private fun clear(level: Int) {
        QuaviViaLogger.debugLog("<<<<<<<<<<<<< CLEAR ${groundOverlays.size}")
        for (overlay in groundOverlays[level]) {
            overlay.remove()
            QuaviViaLogger.debugLog("<<<<<<<<<<<<< CLEAR REMOVE")
        }
        groundOverlays[level].clear()
        renderPoints[level].clear()
        QuaviViaLogger.debugLog("<<<<<<<<<<<<< CLEAR ${groundOverlays.size}")
    }


    /**
     * This pushes the northeast corner up and right by inc and the southwest corner down and left.
     * For example, with inc 0.005, a northeast of (49.300, -123.100) becomes (49.305, -123.095).
     * The other two corners are built from these, so the result is an axis-aligned box even if the
     * camera is tilted.
     */
    private fun expandVisibleRegion(visibleRegion: VisibleRegion, inc: Double): VisibleRegion {
        val expandedNE: LatLng = LatLng(visibleRegion.latLngBounds.northeast.latitude + inc,
                visibleRegion.latLngBounds.northeast.longitude + inc)

        val expandedSW: LatLng = LatLng(visibleRegion.latLngBounds.southwest.latitude - inc,
                visibleRegion.latLngBounds.southwest.longitude - inc)

        val expandedNW: LatLng = LatLng(expandedNE.latitude, expandedSW.longitude)

        val expandedSE: LatLng = LatLng(expandedSW.latitude, expandedNE.longitude)

        val expandedLatLngBounds: LatLngBounds = LatLngBounds(expandedSW, expandedNE)

        // The VisibleRegion constructor takes nearLeft, nearRight, farLeft, farRight and then the
        // bounds, so south is near and north is far.
        val expandedRegion: VisibleRegion = VisibleRegion(
                expandedSW,
                expandedSE,
                expandedNW,
                expandedNE,
                expandedLatLngBounds)

        QuaviViaLogger.debugLog("<<<<<<<<<<<<< NE: ${expandedRegion.latLngBounds.northeast} , SW: ${expandedRegion.latLngBounds.southwest}"
                + " - farleft: ${expandedRegion.farLeft} nearLeft: ${expandedRegion.nearLeft} - farRight: ${expandedRegion.farRight} nearRight: ${expandedRegion.nearRight}")

        return expandedRegion
    }
}

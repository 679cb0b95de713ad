/*
 * Draws each availability segment as one colored ground overlay at the segment's interpolated
 * point. The color and z-index come from the segment's probability band. render skips the whole
 * pass when zoomed out, and skips segments with no points or whose band is switched off. It also
 * skips points already cached and on screen. New overlays and points go into the base class's
 * per-level lists, and pruneAll then drops off-screen overlays, using the width of the first
 * overlay added.
 */
package com.quavivia.paybyphoneparking.app.ui.maps.thirdparty.jalteren

import android.support.v4.app.FragmentActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.quavivia.paybyphoneparking.appservices.availability.thirdparty.jalteren.AvailabilityState
import com.quavivia.paybyphoneparking.appservices.availability.thirdparty.jalteren.LineSegment
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger

class PointRenderer<T>(googleMap: GoogleMap, fragment: FragmentActivity) : Renderer<T>(googleMap, fragment) {

    override fun render(segments: ArrayList<T>) {
        QuaviViaLogger.debugLog("<<<<<<<<<<<<< SEGMENTS: ${segments.size}")

        // if zoom is too far out don't render the overlays
        val currentZoomLevel = googleMap.cameraPosition.zoom
        if (currentZoomLevel <= 11f) return

        val visibleRegion = visibleRegion()
        var currentWidth: Float = 0.0f
        for (segment in segments) {
            // The cast throws ClassCastException if T is anything other than LineSegment.
            segment as LineSegment

            val points = segment.latLngs
            if (points == null || points.isEmpty()) {
                continue
            }

            val probability = segment.probability
            // A result of -1 means the probability is outside 1..100 or that band's availability
            // display is turned off.
            val level = probabilityLevel(probability)
            if (level == -1) {
                continue
            }

            // The level index is used directly into bitmapDescriptors, groundOverlays and
            // renderPoints, so all three must keep the same Low, Medium, High order.
            val bitmap = bitmapDescriptors[level]
            val renderPoint = segment.interpolatedRenderPoint()

            // if the render points cache contains the point, then skip adding the overlay
            // if the point is visible in the current screen
            if (renderPoints[level].contains(renderPoint) && visibleRegion.latLngBounds.contains(renderPoint)) {
                QuaviViaLogger.debugLog("<<<<<<<<<<<<< RENDERPOINT: $renderPoint")
                continue
            }

            val options = GroundOverlayOptions()
                    .position(renderPoint, overlayRadius(currentZoomLevel))
                    .image(bitmap)
                    .transparency(transparency)
                    .zIndex(zIndexForAvailability(level))
            // If no overlay comes back, the segment is skipped without being cached, so the next
            // render tries it again.
            val overlay = googleMap.addGroundOverlay(options) ?: continue
            // Only the first overlay added in this pass sets the reference width that prune
            // resizes the other kept overlays to.
            if (currentWidth == 0.0f) {
                currentWidth = overlay.width
            }
            QuaviViaLogger.debugLog("<<<<<<<<<<<<< Current Width: $currentWidth")
            groundOverlays[level].add(overlay)

            // Caching the point lets later renders skip it while it stays inside the expanded
            // visible region.
            renderPoints[level].add(renderPoint)
        }

        // clean up old overlays that aren't visible anymore
        if (currentWidth > 0.0f)
            pruneAll(currentWidth)
    }

    private fun overlayRadius(currentZoomLevel: Float): Float {

        // determine radius based on the current zoom level
        val radius = (googleMap.maxZoomLevel + 1 - currentZoomLevel) * this.radius
        QuaviViaLogger.debugLog("<<<<<<<<<<-----------  overlay radius: $radius - current zoom level: $currentZoomLevel")
        return radius
    }

    /**
     * The bands are 1..33 Low, 34..66 Medium and 67..100 High. For example, 50 falls in Medium and
     * returns Medium's ordinal only if medium availability is enabled. Values such as 0 or 101
     * match no band and return -1.
     */
    private fun probabilityLevel(probability: Int): Int {

        when (probability) {
        // -1 == illegal probability, don't show anything on the map
            in probabilityMin..(probabilityLow - 1) -> {
                if (AvailabilityState.lowAvailability())
                    return AvailabilityState.Level.Low.ordinal
            }
            in probabilityLow..(probabilityMed - 1) -> {
                if (AvailabilityState.mediumAvailability())
                    return AvailabilityState.Level.Medium.ordinal
            }
            in probabilityMed..probabilityMax -> {
                if (AvailabilityState.highAvailability())
                    return AvailabilityState.Level.High.ordinal
            }
        }
        return -1
    }

    private fun zIndexForAvailability(probabilityLevel: Int): Float {
        // Any level other than Low or Medium, High included, gets zIndexHigh.
        return when (probabilityLevel) {
            AvailabilityState.Level.Low.ordinal -> zIndexLow
            AvailabilityState.Level.Medium.ordinal -> zIndexMed
            else -> zIndexHigh
        }
    }
}

/*
 * Draws availability points on the Google map as ground overlays, using one bitmap per enabled
 * level and a size set by zoom. render does nothing at zoom 11 or below. Otherwise it maps each
 * point's probability to a level and adds an overlay unless that point is already recorded for the
 * level and lies in the visible region. Added overlays and coordinates go into the per-level lists
 * groundOverlays and renderPoints. The width of the first overlay added is then passed to
 * pruneAll.
 */
package com.quavivia.paybyphoneparking.appservices.availability

import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger

class PointRenderer<T>(googleMap: GoogleMap, fragment : FragmentActivity) : Renderer<T>(googleMap, fragment) {

    override fun render(blocks: ArrayList<T>) {
        QuaviViaLogger.debugLog("<<<<<<<<<<<<< Availability Points: ${blocks.size}")

        var currentWidth = 0.0f
        val cameraPosition = googleMap.cameraPosition
        var currentZoom = cameraPosition.zoom

        // Returning here skips both drawing and pruning, so overlays already on the map stay as
        // they are.
        if (currentZoom <= 11.0) return

        val visibleRegion = visibleRegion()

        for(item in blocks) {
            // Unchecked cast: any item that is not an AvailabilityPoint throws ClassCastException.
            val block = item as AvailabilityPoint
            val level = probabilityLevel(block.probability)

            if (level == -1) continue
            // The level indexes bitmapDescriptors directly, so its order must follow the Low,
            // Medium, High ordinals.
            val image : BitmapDescriptor = bitmapDescriptors[level]

            val coords = block.coords ?: continue
            if (!renderPoints[level].contains(coords) || !visibleRegion.latLngBounds.contains(coords)) {
                val overlayOptions = GroundOverlayOptions().position(coords, overlayRadius(currentZoom)).image(image).transparency(transparency).zIndex(zIndexForAvailability(block.probability))
                // A null overlay skips the point without recording it, so a later render tries it
                // again.
                val overlay = googleMap.addGroundOverlay(overlayOptions) ?: continue

                // Only the first width is kept; all overlays in one call use the same zoom and so
                // the same radius.
                if (currentWidth == 0.0f) {
                    currentWidth = overlay.getWidth()
                }
                QuaviViaLogger.debugLog("<<<<<<<<<<<<< Current Width: $currentWidth")

                groundOverlays[level].add(overlay)
                renderPoints[level].add(coords)

            } else {
                QuaviViaLogger.debugLog("<<<<<<<<<<<<< RENDERPOINT: $coords")
            }
        }

        // Pruning runs only when at least one overlay was added in this call.
        if (currentWidth > 0.0f) pruneAll(currentWidth)
    }

    private fun overlayRadius(zoomLevel : Float) : Float {
        // The radius shrinks as zoom grows: with maxZoomLevel 21 and zoom 15 it is (21 + 1 - 15) =
        // 7 times radius, and at maximum zoom it equals radius.
        val result = (googleMap.maxZoomLevel + 1 - zoomLevel) * radius
        QuaviViaLogger.debugLog("<<<<<<<<<<-----------  overlay radius: $result - current zoom level: $zoomLevel")
        return result
    }

    // Maps a probability to its availability level, or -1 when that level is not enabled
    private fun probabilityLevel(probability : Int) : Int {
        // Ranges are half-open except the last, so a probability equal to probabilityLow is Medium
        // and one equal to probabilityMax is still High.
        if (probabilityMin <= probability && probabilityLow > probability) {
            if (AvailabilityState.lowAvailability()) return AvailabilityState.Level.Low.ordinal
        } else if(probabilityLow <= probability && probabilityMed > probability) {
            if (AvailabilityState.mediumAvailability()) return AvailabilityState.Level.Medium.ordinal
        } else if (probabilityMed <= probability && probabilityMax >= probability) {
            if (AvailabilityState.highAvailability()) return AvailabilityState.Level.High.ordinal
        }
        else return -1

        return -1
    }

    private fun zIndexForAvailability(probability: Int) : Float {
        // In render this only runs for enabled levels, so High points are the ones that get
        // zIndexHigh.
        var zIndex = zIndexHigh

        // This maps the probability to its level and compares that against ordinals 0 and 1.
        // Any other level gets zIndexHigh.
        val level = probabilityLevel(probability)
        if (level == AvailabilityState.Level.Low.ordinal) {
            zIndex = zIndexLow
        } else if (level == AvailabilityState.Level.Medium.ordinal) {
            zIndex = zIndexMed
        }

        return zIndex
    }
}

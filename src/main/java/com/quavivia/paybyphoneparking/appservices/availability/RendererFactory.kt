/*
 * Builds an availability renderer for a map from a RendererType, returning a
 * Renderer<AvailabilityPoint>; Point maps to PointRenderer.
 */
package com.quavivia.paybyphoneparking.appservices.availability

import androidx.fragment.app.FragmentActivity

import com.google.android.gms.maps.GoogleMap
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException

class RendererFactory {

    enum class RendererType {
        Point
    }

    companion object {
        fun createRenderer(rendererType: RendererType, googleMap: GoogleMap, fragment: FragmentActivity) : Renderer<AvailabilityPoint> {

            return when (rendererType) {
                RendererType.Point -> {PointRenderer(googleMap, fragment) }
                else -> {
                    // Throws QuaviViaException instead of returning null for any type without a
                    // branch above.
                    throw QuaviViaException("createRenderer Exception", "Unsupported RendererType - $rendererType")
                }
            }
        }
    }
    
}

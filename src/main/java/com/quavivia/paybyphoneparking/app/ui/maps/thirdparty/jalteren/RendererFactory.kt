/*
 * Picks the concrete renderer for LineSegment data from a renderer type, so callers hold only the
 * Renderer base type.
 */
package com.quavivia.paybyphoneparking.app.ui.maps.thirdparty.jalteren

import android.support.v4.app.FragmentActivity
import com.google.android.gms.maps.GoogleMap
import com.quavivia.paybyphoneparking.appservices.availability.thirdparty.jalteren.LineSegment

class RendererFactory {

    enum class RendererType {
        Point,
        Line
    }

    companion object {
        /**
         * The when covers every enum value, so adding a RendererType without a branch here fails
         * to compile.
         */
        fun createRenderer(rendererType: RendererType, googleMap: GoogleMap, fragment: FragmentActivity): Renderer<LineSegment> {
            return when(rendererType) {
                RendererType.Point -> PointRenderer(googleMap, fragment)
                RendererType.Line -> LineRenderer(googleMap, fragment)
            }
        }
    }
}

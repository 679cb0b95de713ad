/*
 * Holds the line-based renderer for availability segments. It plugs into the shared Renderer base
 * and its change observer, and render moves onto the activity's UI thread before it walks the
 * segment list.
 */
package com.quavivia.paybyphoneparking.app.ui.maps.thirdparty.jalteren

import android.support.v4.app.FragmentActivity
import com.google.android.gms.maps.GoogleMap

class LineRenderer<T>(googleMap: GoogleMap, fragment: FragmentActivity) : Renderer<T> (googleMap, fragment) {

    override fun render(segments: ArrayList<T>) {
        fragment.runOnUiThread {

//        TODO: Implement line rendering for availability.

            for (segment in segments) {

            }
        }
    }
}

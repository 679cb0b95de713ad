/*
 * Turns availability features from a response into AvailabilityPoint values and draws them through
 * a point renderer, with an activity-scoped view model between the two. The init block builds and
 * configures the renderer, then subscribes the renderer's change observer to the view model's
 * blocks. From then on, posting a list in processResponse is what triggers drawing. Level changes
 * skip the view model and go straight to the renderer.
 */
package com.quavivia.paybyphoneparking.appservices.availability

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.GoogleMap
import com.quavivia.paybyphoneparking.app.ui.viewmodels.AvailabilityViewModel
import com.quavivia.paybyphoneparking.appservices.dto.app.GeoJsonDTO
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger

class Availability(googleMap: GoogleMap, private val activity : FragmentActivity) {

    private val renderer: Renderer<AvailabilityPoint>
    private var viewModel: AvailabilityViewModel


    init {
        renderer = RendererFactory.createRenderer(RendererFactory.RendererType.Point,
            googleMap, activity)
        renderer.configure(13.0f, 0.6f, 0.8f)

        // The view model is scoped to the activity, so other code using the same activity reaches
        // this same blocks value.
        viewModel = ViewModelProvider(activity).get(AvailabilityViewModel::class.java)
        viewModel.blocks.observe(activity, renderer.changeObserver)
    }

    fun processResponse(response : ArrayList<GeoJsonDTO>?) {
        // When no level is enabled nothing is posted, so observers see no change.
        if (AvailabilityState.isActive()) {
            val blocks = ArrayList<AvailabilityPoint>()
            response?.let {
                for (i in 0 until it.size) {
                    val feature = it[i]
                    val coords = feature.position
                    // Only the first probabilities entry becomes the rank, and a null list throws.
                    val blockRank = feature.probabilities!![0].toInt()
                    blocks.add(AvailabilityPoint(coords, blockRank))
                }
            }
            // A null response still posts an empty list.
            viewModel.blocks.postValue(blocks)
        }
    }

    fun onAvailabilityChange(level : AvailabilityState.Level, remove : Boolean) {
        QuaviViaLogger.debugLog("<<<<<<<<<<<<< onAvailiabilityChange: $level")
        renderer.onConfigurationChange(level, remove)
    }

}

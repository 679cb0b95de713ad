package com.quavivia.parking.appservices.services.rokt

import android.app.Activity
import com.quavivia.parking.appservices.dto.rokt.RoktAdRequestDto
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.Widget
import java.lang.ref.WeakReference

/** Starts the offers SDK and runs the app's offer placements with the current request's attributes. */
object RoktExecutor {

    /** The page the app's embedded placement is asked for; its widget is the placeholder [EMBEDDED_LOCATION]. */
    const val VIEW_NAME = "ParkingConfirmation"

    /** The page of the overlay placement, which needs no placeholder. */
    const val OVERLAY_VIEW_NAME = "ParkingConfirmationOverlay"

    const val EMBEDDED_LOCATION = "RoktEmbedded1"

    /** The request the next placement sends; the payment screen sets it, showing the offer resets it. */
    @Volatile
    var currentAdRequest: RoktAdRequestDto = RoktAdRequestDto.empty()

    /** Starts the SDK for the app's tag (its server is the SDK's own setting); placements run once the server confirmed it. */
    fun initRokt(activity: Activity, roktTagId: String, appVersion: String) {
        Rokt.init(roktTagId, appVersion, activity) { RoktUtil.roktSdkInitialized = it }
    }

    /** An embedded placement in [widget], or the overlay placement when there is none. */
    fun executeRokt(widget: WeakReference<Widget>?, callback: Rokt.RoktCallback) {
        val attributes = currentAdRequest.attributes
        if (widget != null) {
            Rokt.execute(VIEW_NAME, attributes, callback, mapOf(EMBEDDED_LOCATION to widget))
        } else {
            Rokt.execute(OVERLAY_VIEW_NAME, attributes, callback)
        }
    }
}

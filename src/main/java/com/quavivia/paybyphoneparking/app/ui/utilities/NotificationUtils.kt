package com.quavivia.paybyphoneparking.app.ui.utilities

import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.location
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagManager

/** Push-notification helpers of the parking flow. */
object NotificationUtils {
    /**
     * Tags the device for push with the country where [session] was started, so notifications
     * can target parkers of that country; a session without a location tags nothing.
     */
    @JvmStatic
    fun pushParkerLocation(airshipTagManager: AirshipTagManager, session: ParkingSession) {
        session.location?.country?.takeIf { it.isNotEmpty() }?.let {
            airshipTagManager.addCountryAndCityTag(it, null)
        }
    }
}

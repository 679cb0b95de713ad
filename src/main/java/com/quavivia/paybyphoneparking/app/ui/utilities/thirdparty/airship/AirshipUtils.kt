package com.quavivia.paybyphoneparking.app.ui.utilities.thirdparty.airship

import com.urbanairship.automation.InAppAutomation

/** Written from its callers: the app's own dialogs hold Airship's in-app messages back while they show. */
object AirshipUtils {

    /** Pauses (true) or resumes (false) the display of Airship in-app messages. */
    fun setAirshipMessagesPaused(paused: Boolean) {
        InAppAutomation.shared().isPaused = paused
    }
}

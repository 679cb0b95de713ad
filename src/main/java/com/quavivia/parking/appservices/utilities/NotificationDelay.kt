package com.quavivia.parking.appservices.utilities

import com.quavivia.paybyphoneparking.appservices.constants.QuaviViaConstants
import java.util.Date

/** This date moved by the reminder delay (the app's notification delay), so a reminder is never set for a moment already past. */
fun Date.addNotificationDelay(): Date = Date(time + QuaviViaConstants.PBP_Notification_Delay_Millisecs)

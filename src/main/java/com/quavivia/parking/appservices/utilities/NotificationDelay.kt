package com.quavivia.parking.appservices.utilities

import java.util.Date

/** How long after the moment it is scheduled for a local parking reminder is shown. */
private const val NOTIFICATION_DELAY_MS = 60_000L

/** This date moved by the reminder delay, so a reminder is never set for a moment already past. */
fun Date.addNotificationDelay(): Date = Date(time + NOTIFICATION_DELAY_MS)

package com.quavivia.parking.appservices.database.entities.core

import com.quavivia.paybyphoneparking.appservices.utilities.LocalizedDateTimeString

// What the parking reminders read of a session.

/** The session is renewable and the server said from when: a renewal reminder can be set. */
fun ParkingSession.isRenewableAfterDateValid(): Boolean = isRenewable() == true && renewableAfterDate != null

/** The expiry of the session's last increment, as the reminders show it ("today at 5:30 PM"). */
val ParkingSession.expiryDateInRelativeFormat: String
    get() = LocalizedDateTimeString.Builder().setEndTime(expiryForLastSession()).build().relativeExpiresAtDateTimeStringFull

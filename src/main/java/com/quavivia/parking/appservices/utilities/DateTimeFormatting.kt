package com.quavivia.parking.appservices.utilities

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The date written with the given pattern, in the device's locale and time zone. */
fun getDateTimeFormattedString(date: Date, pattern: String): String =
    SimpleDateFormat(pattern, Locale.getDefault()).format(date)

package com.quavivia.parking.appservices.extensions

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

/** A parcelable argument of the given class, read the typed way where the platform has it. */
fun <T : Parcelable> Bundle.getParcelableCompat(key: String, clazz: Class<T>): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelable(key, clazz)
    else @Suppress("DEPRECATION") getParcelable(key)

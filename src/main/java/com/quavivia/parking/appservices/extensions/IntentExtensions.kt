package com.quavivia.parking.appservices.extensions

import android.content.Intent
import android.os.Build
import android.os.Parcelable

/** A parcelable extra of the given class, read the typed way where the platform has it. */
fun <T : Parcelable> Intent.getParcelableExtraCompat(name: String, clazz: Class<T>): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelableExtra(name, clazz)
    else @Suppress("DEPRECATION") getParcelableExtra(name)

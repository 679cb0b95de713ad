/*
 * Builds the reverse-geocoding cache key from the raw latitude and longitude.
 */
@file:JvmName("ReverseGeocoderKt")

package com.quavivia.parking.appservices.utilities

import android.location.Location

internal fun Location.getCacheKey() = "${this.latitude}:${this.longitude}"

@file:JvmName("AddressExtensions")

package com.quavivia.parking.appservices.extensions

import android.location.Address

/** The first address that names a city, else the first one; null for no addresses. */
fun List<Address>.findFirstCityOrFirstElement(): Address? = firstOrNull { !it.locality.isNullOrEmpty() } ?: firstOrNull()

@file:JvmName("LocationProperties")

package com.quavivia.parking.appservices.database.entities.core

// The property forms of some Location checks.

val Location.isPayOnExit: Boolean
    get() = isPayOnExit()

val Location.advertisedLocationNumber: String
    get() = getAdvertisedLocationNumber()

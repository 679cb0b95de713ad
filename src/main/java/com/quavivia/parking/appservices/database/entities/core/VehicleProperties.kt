@file:JvmName("VehicleProperties")

package com.quavivia.parking.appservices.database.entities.core

// The property form of a Vehicle check.

val Vehicle.isPersonalVehicle: Boolean
    get() = isPersonalVehicle()

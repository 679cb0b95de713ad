@file:JvmName("ParkingQuoteItemProperties")

package com.quavivia.parking.appservices.database.entities.core

// The property form of a ParkingQuoteItem check.

val ParkingQuoteItem.isConvenienceFee: Boolean
    get() = isConvenienceFee()

@file:JvmName("ParkingQuoteProperties")

package com.quavivia.parking.appservices.database.entities.core

// The property form of a ParkingQuote check.

val ParkingQuote.isPaymentNotRequired: Boolean
    get() = isPaymentNotRequired()

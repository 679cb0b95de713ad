package com.quavivia.parking.appservices.services.parking.extensions

import com.quavivia.parking.appservices.services.parking.dtos.ParkingTransactionArguments

/** The payment starts a new session (neither an extension nor a renewal). */
val ParkingTransactionArguments.isStart: Boolean
    get() = !isExtend

package com.quavivia.parking.appservices.enumerations

/** How a location takes payment: before parking, or when leaving (the location's parkingWorkflowType). */
enum class ParkingWorkflowTypeEnum {
    PayOnArrival,
    PayOnExit
}

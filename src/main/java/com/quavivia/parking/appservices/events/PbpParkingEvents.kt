@file:JvmName("PbpParkingEvents")

package com.quavivia.parking.appservices.events

import com.quavivia.paybyphoneparking.appservices.enumerations.PbpEventTypeEnum
import com.quavivia.paybyphoneparking.appservices.model.other.PbpParkingEvent

/** The event that started or extended a session, if the workflow has one yet. */
fun Set<PbpParkingEvent>.findStartOrExtendParkingEvent(): PbpParkingEvent? = firstOrNull {
    it.pbpEventType == PbpEventTypeEnum.PbpEventType_StartParking || it.pbpEventType == PbpEventTypeEnum.PbpEventType_ExtendParking
}

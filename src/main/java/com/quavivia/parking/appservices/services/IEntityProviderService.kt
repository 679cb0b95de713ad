package com.quavivia.parking.appservices.services

import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.paybyphoneparking.appservices.enumerations.PbpEntityTypeEnum

/** Turns the server's DTOs into the app's entities. */
interface IEntityProviderService {

    /** The entity of [entityType] made from [apiModel], or null when it can't be made from it. */
    @Throws(QuaviViaException::class)
    fun mapEntityType(entityType: PbpEntityTypeEnum, apiModel: Any?): Any?

    /** A new increment of the session, of this time span, under the session's own id. */
    fun createParkingSessionIncrementWithId(parkingSessionId: String, startTime: java.util.Date, expiryTime: java.util.Date): com.quavivia.parking.appservices.database.entities.core.ParkingSessionIncrement
}

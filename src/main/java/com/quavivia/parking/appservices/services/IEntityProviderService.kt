package com.quavivia.parking.appservices.services

import com.quavivia.parking.appservices.database.entities.core.ParkingSessionIncrement
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import java.util.Date
import com.quavivia.paybyphoneparking.appservices.enumerations.PbpEntityTypeEnum

/** Turns the server's DTOs into the app's entities. */
interface IEntityProviderService {

    /** The entity of [entityType] made from [apiModel], or null when it can't be made from it. */
    @Throws(QuaviViaException::class)
    fun mapEntityType(entityType: PbpEntityTypeEnum, apiModel: Any?): Any?

    /** A new increment of the session [parkingSessionId], from [startTime] to [expiryTime]. */
    fun createParkingSessionIncrementWithId(parkingSessionId: String, startTime: Date, expiryTime: Date): ParkingSessionIncrement
}

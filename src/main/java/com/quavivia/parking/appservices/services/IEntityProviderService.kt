package com.quavivia.parking.appservices.services

import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.paybyphoneparking.appservices.enumerations.PbpEntityTypeEnum

/** Turns the server's DTOs into the app's entities. */
interface IEntityProviderService {

    /** The entity of [entityType] made from [apiModel], or null when it can't be made from it. */
    @Throws(QuaviViaException::class)
    fun mapEntityType(entityType: PbpEntityTypeEnum, apiModel: Any?): Any?
}

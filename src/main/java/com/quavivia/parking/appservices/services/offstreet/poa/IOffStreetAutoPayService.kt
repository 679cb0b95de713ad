package com.quavivia.parking.appservices.services.offstreet.poa

import com.quavivia.parking.appservices.services.offstreet.poa.dto.OffStreetOperatorDTO
import com.quavivia.parking.appservices.services.offstreet.poa.dto.OffStreetVehicleAccessStatusDTO
import com.quavivia.parking.appservices.services.offstreet.poa.dto.OffStreetVehicleOptInDTO
import kotlinx.coroutines.flow.Flow

/** Off-street auto-pay: car-park operators, and the member's plates opted in to pay at them on exit. */
interface IOffStreetAutoPayService {
    /** The operators of the user's country, read from the server on each collection. */
    val operators: Flow<List<OffStreetOperatorDTO>>

    /** The member's access media with their opt-in state per operator, read on each collection. */
    val optInAccessMedia: Flow<List<OffStreetVehicleAccessStatusDTO>>

    suspend fun applyForAccess(vehicleOptIns: List<OffStreetVehicleOptInDTO>)

    suspend fun delete(accessMediaId: String, operatorId: String)
}

/*
 * Calls the off-street auto-pay host to list operators and access-media opt-ins, send opt-ins and
 * delete one. Each call goes through networkSetup.catchAllApiNetworkActionCall. Both flows are
 * cold, so every collection makes a fresh request, and operators are filtered by the country read
 * at that moment.
 */
package com.quavivia.parking.appservices.services.offstreet.poa

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.gateways.IOffStreetGateway
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.parking.appservices.providers.url.API
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.parking.appservices.services.offstreet.poa.dto.OffStreetOperatorDTO
import com.quavivia.parking.appservices.services.offstreet.poa.dto.OffStreetVehicleAccessStatusDTO
import com.quavivia.parking.appservices.services.offstreet.poa.dto.OffStreetVehicleOptInDTO
import com.quavivia.parking.appservices.utilities.NetworkExceptionHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

/** Auto-pay over [IOffStreetGateway]; operators are those serving the country the user is in. */
class OffStreetAutoPayService(
    private val networkSetup: NetworkSetup,
    private val locationService: ILocationService
) : IOffStreetAutoPayService {

    /**
     * The gateway is built on first access, not when the service is constructed.
     */
    private val gateway: IOffStreetGateway by lazy {
        NetworkSetup.retrofit(AndroidClientContext.appContext, networkSetup, API.OFF_STREET, isOkClient = false)
            .create(IOffStreetGateway::class.java)
    }

    override val operators: Flow<List<OffStreetOperatorDTO>> = flow {
        // Country "FR" keeps operators whose country list is null, empty or contains "FR"; an
        // unknown (null or empty) country keeps every operator.
        val country = locationService.currentLocationDetails.countryCode
        emit(networkSetup.catchAllApiNetworkActionCall { gateway.getOperators() }
            .filter { country.isNullOrEmpty() || it.countries.isNullOrEmpty() || it.countries.contains(country) })
    }

    override val optInAccessMedia: Flow<List<OffStreetVehicleAccessStatusDTO>> = flow {
        emit(networkSetup.catchAllApiNetworkActionCall { gateway.getAccessMedia() })
    }

    override suspend fun applyForAccess(vehicleOptIns: List<OffStreetVehicleOptInDTO>) {
        // Opt-ins are sent one at a time in list order; if a call throws, the later ones are not
        // sent, but the earlier ones already were.
        vehicleOptIns.forEach { networkSetup.catchAllApiNetworkActionCall { gateway.optIn(it) } }
    }

    override suspend fun delete(accessMediaId: String, operatorId: String) {
        val response = networkSetup.catchAllApiNetworkActionCall { gateway.delete(accessMediaId, operatorId) }
        // A non-successful response is wrapped in an HttpException and translated to the app's
        // exception, so callers get a thrown error rather than a response to check.
        if (!response.isSuccessful) throw NetworkExceptionHelper.translateToQuaviViaException(HttpException(response))
    }
}

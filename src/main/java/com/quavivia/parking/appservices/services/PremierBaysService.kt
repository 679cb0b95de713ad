package com.quavivia.parking.appservices.services

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.entities.premierbays.PremierBaysPublicLocation
import com.quavivia.parking.appservices.database.entities.premierbays.PremierBaysStoreSession
import com.quavivia.parking.appservices.dto.premierbays.PBLocationsItemDTO
import com.quavivia.parking.appservices.dto.premierbays.PBSessionItemDTO
import com.quavivia.parking.appservices.dto.premierbays.PurchaseRequestDTO
import com.quavivia.parking.appservices.dto.premierbays.QuoteRequestDTO
import com.quavivia.parking.appservices.dto.premierbays.QuoteResponseDTO
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.gateways.PremierBaysGateway
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.parking.appservices.providers.url.API
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Premier (bookable) bays: the car parks with their bays and durations, the price of a stay, and
 * the stays the signed-in account buys, kept in the PremierBaysSession table.
 */
class PremierBaysService(private val userAccountService: UserAccountService) {

    private val networkSetup get() = AndroidClientContext.networkSetup

    private val dao get() = AndroidClientContext.database.premierBaysDao()

    private val gateway: PremierBaysGateway by lazy {
        NetworkSetup.retrofit(AndroidClientContext.appContext, networkSetup, API.PREMIER_BAYS, isOkClient = false)
            .create(PremierBaysGateway::class.java)
    }

    private suspend fun <T> call(block: suspend () -> T): T =
        withContext(Dispatchers.IO) { networkSetup.catchAllApiNetworkActionCall(block) }

    /** The car parks with their bays and durations; each car park is kept as a public location. */
    suspend fun locations(): List<PBLocationsItemDTO> {
        val items = call { gateway.locations() }.items.orEmpty()
        withContext(Dispatchers.IO) {
            dao.upsertLocations(items.mapNotNull { item ->
                item.location?.run {
                    PremierBaysPublicLocation(id, location, vendorLocationId, totalBays, timezone.orEmpty(), countryCode.orEmpty(),
                        description, isEnabled, address, taxCode, vendorId)
                }
            })
        }
        return items
    }

    /** The price of a new stay, or of an extension when the request names a session. */
    suspend fun quote(request: QuoteRequestDTO): QuoteResponseDTO = call { gateway.quote(request) }

    /** Buys the stay; the session is kept for the signed-in account. */
    suspend fun purchase(request: PurchaseRequestDTO): PremierBaysStoreSession {
        val userAccountId = userAccountService.requireUserAcccountFromLocalCache().userAccountId
        val session = call { gateway.purchase(request) }.session
            ?: throw QuaviViaException.createInternalException("The purchase gave no session")
        return session.toEntity(userAccountId).also { withContext(Dispatchers.IO) { dao.upsertSessions(listOf(it)) } }
    }

    /** The account's sessions as the server lists them, kept in the table; the latest start first. */
    suspend fun sessions(): List<PremierBaysStoreSession> {
        val userAccountId = userAccountService.requireUserAcccountFromLocalCache().userAccountId
        val sessions = call { gateway.sessions() }.items.orEmpty().map { it.toEntity(userAccountId) }
        return withContext(Dispatchers.IO) {
            dao.upsertSessions(sessions)
            dao.sessions(userAccountId)
        }
    }

    private fun PBSessionItemDTO.toEntity(userAccountId: String) = PremierBaysStoreSession(
        id, userAccountId, location, memberId, startTime, endTime, createdAt, createdBy, locationName, ticketType, extBay,
        transactionAmount, vatAmount, currency.orEmpty(), isExtensionAllowed, periodType,
        licensePlates?.joinToString(","), vehicleIDs?.joinToString(",")
    )
}

/*
 * Handles off-street pay-on-exit quotes: it requests a quote from a network gateway, converts the
 * response into a ParkingQuote and saves it, with its items, onto the intended or active parking
 * session in the local database. Polling turns a sequence of delays from the global settings into
 * a flow of status checks, each emitting the latest quote. Only a successful status changes local
 * data. It either records a time increment on a session that is already running or turns the
 * intended session into an active off-street one. Gateway and database work runs on the injected
 * IO dispatcher.
 */
package com.quavivia.parking.appservices.services.offstreet.poe

import android.content.Context
import com.quavivia.parking.appservices.R
import com.quavivia.parking.appservices.database.database.QuaviViaDatabase
import com.quavivia.parking.appservices.database.entities.core.ParkingQuote
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.applyParkingQuoteAndItemsThenSave
import com.quavivia.parking.appservices.database.entities.core.changeFromIntendedToActiveSessionThenSave
import com.quavivia.parking.appservices.database.entities.core.getLocationSuspending
import com.quavivia.parking.appservices.database.entities.core.getVehicleSuspending
import com.quavivia.parking.appservices.database.entities.core.isPending
import com.quavivia.parking.appservices.database.entities.core.save
import com.quavivia.parking.appservices.dto.app.asParkingQuote
import com.quavivia.parking.appservices.enumerations.ParkingSessionTypeEnum
import com.quavivia.parking.appservices.enumerations.isSuccess
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.parking.appservices.services.IEntityProviderService
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.utilities.GlobalFrontEndSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class OffStreetPayOnExitService(
    private val userAccountService: IUserAccountService,
    private val entityProviderService: IEntityProviderService,
    private val context: Context,
    private val networkSetup: NetworkSetup,
    private val database: QuaviViaDatabase,
    private val ioDispatcher: CoroutineDispatcher,
) : IOffStreetPayOnExitService {
    /**
     * Resolved on first use, so the gateway is read from networkSetup only when a quote or status
     * call is made.
     */
    private val payOnExitGateway: OffStreetPayOnExitGateway by lazy {
        networkSetup.offStreetPayOnExitGateway
    }

    /**
     * Quote for a new stay; the gateway request is sent before the cached user account is asked
     * for its intended session, and getIntendedParkingSessionOrThrow throws if there is none.
     */
    override suspend fun fetchQuote(
        locationId: LocationId,
        vehicleId: VehicleId,
        licensePlate: LicensePlate
    ): ParkingQuote =
        withContext(ioDispatcher) {
            val quoteDTO = payOnExitGateway.fetchQuote(
                locationId.value, vehicleId.value, licensePlate.value)

            val parkingQuote = quoteDTO.asParkingQuote()
            val parkingSessionIntended =
                userAccountService.requireUserAcccountFromLocalCache().getIntendedParkingSessionOrThrow()

            // The converted quote and the raw quote items are stored on the intended session; the
            // same converted quote is returned to the caller.
            applyParkingQuoteAndItemsThenSave(
                parkingSessionIntended,
                parkingQuote,
                quoteDTO.quoteItems,
                database,
                ioDispatcher
            )

            parkingQuote
        }

    /**
     * Quote for extra time on a session that is already active; location and vehicle are looked up
     * from the session rather than passed in.
     */
    override suspend fun fetchAdditionalTimeQuote(
        activeParkingSession: ParkingSession
    ): ParkingQuote =
        withContext(ioDispatcher) {
            val location =
                activeParkingSession.getLocationSuspending(ioDispatcher)
            // A missing location or vehicle does not stop the request; its fields are sent as
            // empty strings.
            val locationId = location?.locationNumber ?: ""
            val vehicle =
                activeParkingSession.getVehicleSuspending(database, ioDispatcher)
            val vehicleId = vehicle?.vehicleId ?: ""
            val licensePlate = vehicle?.licensePlate ?: ""
            val quoteDTO = payOnExitGateway.fetchQuote(
                locationId, vehicleId, licensePlate)

            val parkingQuote = quoteDTO.asParkingQuote()

            applyParkingQuoteAndItemsThenSave(
                activeParkingSession,
                parkingQuote,
                quoteDTO.quoteItems,
                database,
                ioDispatcher
            )

            parkingQuote
        }

    /**
     * One poll step: reads the quote status and, only when it reports success, updates local data
     * before returning the converted quote.
     */
    private suspend fun fetchQuoteStatus(
        quoteId: String,
        isPayOnExitAdditionalTime: Boolean,
        parkingSessionIntendedOrActive: ParkingSession
    ): ParkingQuote {

        val fetchQuoteStatusDTO =
            withContext(ioDispatcher) {
                payOnExitGateway.getchQuoteStatus(quoteId)
            }
        // Converted whatever the status, so the caller receives the latest quote even while it is
        // pending or has failed.
        val quoteStatus = fetchQuoteStatusDTO.asParkingQuote()

        // fetchQuoteStatus is called multiple times by a Flow
        // Local items change only when the status is successful.

        when (fetchQuoteStatusDTO.operationLatestStatus?.isSuccess == true) {
            true -> {
                applyParkingQuoteAndItemsThenSave(
                    parkingSessionIntendedOrActive,
                    quoteStatus,
                    fetchQuoteStatusDTO.quoteItems,
                    database,
                    ioDispatcher
                )

                // The increment path is taken for additional time or when the session is no longer
                // pending; otherwise the intended session is activated.
                when (isPayOnExitAdditionalTime || !parkingSessionIntendedOrActive.isPending()) {
                    true -> {
                        with(quoteStatus) {
                            // For an increment, the quote id must equal the session id; a mismatch
                            // throws an internal exception and no increment is saved.
                            check(this.parkingQuoteId == parkingSessionIntendedOrActive.parkingSessionId) {
                                throw QuaviViaException.internalException.copy(message = "Pay On Exit Additional Time: parkingQuoteId != parkingSessionId")
                            }
                            // Inside with, startTime and expiryTime are the status quote's values,
                            // so the increment covers the period the gateway reported.
                            entityProviderService
                                .createParkingSessionIncrementWithId(
                                    parkingSessionId = parkingSessionIntendedOrActive.parkingSessionId,
                                    startTime = startTime,
                                    expiryTime = expiryTime
                                )
                                .save()
                        }
                    }
                    false -> {
                        // Passes the quote id as the session id, together with the quote and the
                        // Offstreet type, when the session changes from intended to active.
                        parkingSessionIntendedOrActive
                            .changeFromIntendedToActiveSessionThenSave(
                                parkingSessionId = quoteStatus.parkingQuoteId,
                                quote = quoteStatus,
                                parkingSessionType = ParkingSessionTypeEnum.Offstreet,
                                entityProviderService = entityProviderService,
                                database = database,
                                ioDispatcher = ioDispatcher
                            )
                    }
                }
            }
            // A status that is not successful saves nothing; the quote is still returned so the
            // flow can emit it.
            false -> {
            }
        }

        return quoteStatus
    }

    /**
     * Wraps one status check in a single-value flow, so the polling chain can concatenate the
     * checks one after another.
     */
    private suspend fun fetchQuoteStatusAsFlow(
        quoteId: String, isPayOnExitAdditionalTime: Boolean,
        parkingSessionIntendedOrActive: ParkingSession
    ) =
        flow {
            emit(
                fetchQuoteStatus(
                    quoteId,
                    isPayOnExitAdditionalTime,
                    parkingSessionIntendedOrActive
                )
            )
        }
            .flowOn(ioDispatcher)

    /**
     * For each delay from the settings, in order, the chain waits and then runs one status check;
     * flatMapConcat starts the next delay only after the previous check has emitted. With two
     * delays, two checks run in sequence.
     */
    override fun pollQuoteStatus(quoteId: String, isPayOnExitAdditionalTime: Boolean, intendedOrActiveParkingSession: ParkingSession): Flow<ParkingQuote> =
        GlobalFrontEndSettings.getPollingDelaysInSecondAsFlow()
            .flatMapConcat { delay ->
                if (null == delay) {
                    // A null delay ends polling by throwing an internal exception that carries the
                    // payment timed-out text.
                    throw QuaviViaException.internalException.copy(
                        message = context.resources.getString(R.string.pbp_payment_timed_out)
                    )
                }
                delay(delay)
                fetchQuoteStatusAsFlow(quoteId, isPayOnExitAdditionalTime, intendedOrActiveParkingSession)
            }
}

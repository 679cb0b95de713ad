/*
 * Extension helpers for the profile service. performCheckIfVehicleCreated polls isLegacyIdMissing,
 * which fetches the member's vehicles, saves each locally and looks up the created vehicle by id,
 * until that vehicle has a legacy id. sendCrashLogThenRethrow passes an error to the network
 * exception handler, then logs and rethrows whatever that handler throws. The last helper updates
 * guest account details and chains each updated account into an SMS reminder consent.
 */
package com.quavivia.parking.appservices.services.profile

import com.quavivia.parking.appservices.context.IClientContext
import com.quavivia.parking.appservices.database.entities.core.UserAccount
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.database.entities.core.save
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.services.consents.IConsentService
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.paybyphoneparking.appservices.model.other.CurrentLocationDetails
import com.quavivia.parking.appservices.utilities.NetworkExceptionHelper
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.flow.transformLatest

private suspend fun INewProfileService.isLegacyIdMissing(vehicle: Vehicle): Boolean {
    val funName = "isLegacyIdMissing"

    // Fetch the member's vehicles from the profile service,
    // storing each of them under the member's id...
    val vehicles =
        member()
            .transformLatest { dto ->
                emitAll(
                    vehicles(dto?.memberId ?: "")
                        .onEach { itrVehicles ->
                            itrVehicles.forEach { itrVehicle ->
                                itrVehicle.also { t ->
                                    t.userAccountId = dto?.memberId ?: ""
                                    // Each vehicle gets the member id before saving, or an empty
                                    // string when the member is null.
                                    itrVehicle.save(
                                        isCachePriority = false
                                    )
                                }
                            }
                        }
                )
            }
            .flowOn(Dispatchers.Default)
            .catch {
                // Fetch errors are only logged. Collection stops and the lists already emitted are
                // still returned, so a failure shows up as fewer vehicles instead of an exception.
                debug(
                    "$funName - catch: $it",
                    "@BACKFILLER"
                )
            }
            .toList()
            .flatten()

    // We just created a vehicle, so this should be greater than 0...
    debug(
        "$funName - vehicles.size(): ${vehicles.count()}",
        "@BACKFILLER"
    )
    // An empty list counts as missing, so the caller keeps polling.
    if (vehicles.isEmpty()) return true

    val sameVehicleFound =
        vehicles.firstOrNull { t ->
            t.vehicleId == vehicle.vehicleId
        }

    // A null legacy id, or a vehicle absent from the list, yields true, so the caller retries.
    val isLegacyIdMissing = sameVehicleFound?.legacyVehicleId.isNullOrEmpty()

    // Finally, check that the created vehicle was back-filled.
    // NOTE: we're interested on the legacy Id only!
    debug(
        "$funName - isLegacyIdMissing: $isLegacyIdMissing, sameVehicleFound: $sameVehicleFound",
        "@BACKFILLER"
    )
    return isLegacyIdMissing
}

suspend fun INewProfileService.performCheckIfVehicleCreated(vehicle: Vehicle): Boolean {
    val funName = "performCheckIfVehicleCreated"
    // With 15 attempts and a 3 second pause after each failure, a vehicle that is never
    // back-filled yields false after about 45 seconds of delay plus fetch time.
    val maxRetries = 15

    for (i in 0 until maxRetries) {
        // Check if legacy Id is missing,
        // if it's missing, then the created vehicle is not back-filled
        val isBackFilled = !isLegacyIdMissing(vehicle)
        if (isBackFilled) {
            // Wait a second before reporting success...
            delay(1000)

            return true
        }

        debug(
            "$funName - " +
                "repeat - attempt: ${i + 1}, " +
                "isLegacyIdBackFilled: $isBackFilled",
            "@BACKFILLER"
        )

        // Wait 3 seconds...
        delay(3000)
    }
    // Reached only when every one of the 15 checks found the legacy id missing.
    return false
}

internal fun sendCrashLogThenRethrow(
    clientContext: IClientContext,
    throwable: Throwable,
    stackTrace: String,
    from: String,
    identifier: String
) {
    // If handleApiException returns normally, this function also returns normally, and nothing is
    // logged or rethrown.
    runCatching {
        debug("sendCrashLogThenRethrow: $stackTrace, throwable: $throwable")
        NetworkExceptionHelper.handleApiException(throwable, from)
    }.onFailure {
        it.printStackTrace()

        val errorDetails = "$it, $stackTrace"

        // The log is sent to the queue named by identifier only outside QA. What is rethrown is
        // the exception from handleApiException, which is not necessarily the original throwable.
        if (!clientContext.networkSetup.isQaEnv()) {
            QuaviViaLogger.sendLog(
                instrumentationQueueName = identifier,
                message = errorDetails
            )
        }

        throw it
    }
}

suspend fun INewProfileService.updateGuestAccountDetailsAndConsentToSmsReminder(
    consentService: IConsentService,
    currentLocationService: ILocationService,
    userAccount: UserAccount,
    phoneNumber: String
): Flow<UserAccount> {
    // The email is passed through unchanged, and only the country code of the current location is
    // forwarded. Null accounts from the update are dropped.
    return updateGuestAccountDetails(
        userAccount,
        phoneNumber,
        userAccount.email,
        CurrentLocationDetails(
            currentLocationService.currentLocationDetails.countryCode
        )
    ).filterNotNull().flatMapMerge { flowUserAccount ->
        debug("userAccount: $flowUserAccount")
        // flatMapMerge collects the consent flows for successive accounts concurrently, so their
        // emissions may interleave.
        consentService.consentToSmsReminderForGuestUserAsFlow(flowUserAccount)
    }
}

/*
 * Updates the user's intended parking session with a chosen rate option and requested duration
 * through the parking service, and returns the resulting quote as a NetworkTransaction.
 * transactionMain first runs two validations: a rate option must be present, and any cached user
 * account must hold a valid intended parking session. Each failed validation builds a
 * QuaviViaException from a localized failure reason, sends a cloud log and throws. transactionMain
 * catches that exception and returns null with savedException set. The trace given to
 * setCallerStackTrace appears in those logs only if it is set before the transaction runs.
 */
package com.quavivia.paybyphoneparking.app.ui.transaction

import com.quavivia.R
import com.quavivia.parking.appservices.database.entities.core.ParkingQuote
import com.quavivia.parking.appservices.database.entities.core.RateOption
import com.quavivia.paybyphoneparking.appservices.enumerations.DurationEnteredSourceEnum
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.paybyphoneparking.appservices.utilities.ParkingDuration
import com.quavivia.parking.appservices.utilities.QuaviViaLogger

class GetQuoteTransaction(
        private val rateOption: RateOption?,
        private val requestedDuration: ParkingDuration,
        private val durationEnteredSourceEnum: DurationEnteredSourceEnum
) :
        NetworkTransaction<ParkingQuote?>() {

    /**
     * Only read by the validation failure logs, to show where the request came from.
     */
    private var callerStackTrace: String = ""

    fun setCallerStackTrace(callerStackTrace: String) {
        this.callerStackTrace = callerStackTrace
    }

    override suspend fun transactionMain(): ParkingQuote? {
        try {
            // Both checks throw QuaviViaException, which the catch below turns into a null quote
            // with savedException set, so no update is made when either check fails.
            validateRateOption(rateOption)
            validateIntendedParkingSession()
            // validateRateOption has already thrown if rateOption is null. This explicit check
            // lets rateOption be smart-cast to non-null for the service calls below.
            return if (rateOption === null) null
            else {
                // Without an expiry time, the whole duration goes to the service. Otherwise,
                // explicit start and expiry times are sent. In both branches, isQuickPark is true
                // only when the duration came from the QuickPark source.
                if (requestedDuration.expiryTime === null) {
                     clientContext.parkingService.updateIntendedParkingSessionWithRateOption(
                            rateOption = rateOption,
                            duration = requestedDuration,
                            isQuickPark = durationEnteredSourceEnum === DurationEnteredSourceEnum.DurationEnteredSource_QuickPark
                    )
                } else {
                    clientContext.parkingService.updateIntendedParkingSessionWithRateOption(
                            rateOption = rateOption,
                            startTime = requestedDuration.startTime,
                            expiryTime = requestedDuration.expiryTime!!,
                            isQuickPark = durationEnteredSourceEnum === DurationEnteredSourceEnum.DurationEnteredSource_QuickPark
                    )
                }
            }
        } catch (pe: QuaviViaException) {
            savedException = pe
            QuaviViaLogger.debugLog(pe.message)
            return null
        }
    }

    @Throws(QuaviViaException::class)
    private fun validateRateOption(rateOption: RateOption?) {
        if (rateOption === null) {
            val failureReason = clientContext.appContext.getString(
                    R.string.PBP_API_FailureReason_RateOptionNotFound
            )

            val pe = QuaviViaException("", failureReason, "", "")

            // The log is sent before the throw, so the failure is recorded even though the caller
            // only sees a null quote.
            QuaviViaLogger.sendLog("PBP_CLOUD_LOG_ID_GET_QUOTE",
                    message = "validateRateOption - rateOption: " + rateOption +
                            ", callerStackTrace: " + callerStackTrace)
            throw pe;
        }
    }

    // validate intended parking session
    // returns if there is no cached user account or its intended parking session is valid;
    // otherwise, QuaviViaException(ParkingSessionIdRequired).
    @Throws(QuaviViaException::class)
    private fun validateIntendedParkingSession() {
        // With no cached account, the check passes, and the update goes ahead without session
        // validation.
        val userAccount_fromLocalCache = clientContext.userAccountService.
        getUserAccount_fromLocalCache()
            ?: return

        val userAccount = userAccount_fromLocalCache
        if (userAccount.isIntendedParkingSessionValid()) {
            return
        }

        // The GUID is read only for the log message, so the log shows which session failed
        // validation.
        val intendedParkingSessionId = userAccount.intendedParkingSessionGuid
        val failureReason = clientContext.appContext.getString(
                R.string.PBP_API_FailureReason_ParkingSessionIdRequired
        )
        val pe = QuaviViaException("", failureReason, "", "")

        QuaviViaLogger.sendLog("PBP_CLOUD_LOG_ID_GET_QUOTE",
                message = "validateIntendedParkingSession - intendedParkingSessionId: " + intendedParkingSessionId +
                        ", callerStackTrace: " + callerStackTrace)
        throw pe
    }
}

/*
 * Stops a parking session through the parking service, marks the returned session as neither
 * extendable nor stoppable, saves it locally, reports stop analytics and passes the result back on
 * the main thread. stopParkingSession only launches an IO coroutine, and stopParkingSessionById
 * does the work. sendAnalytics sends its events only when both a session and a new expiry time are
 * known.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.advertisedLocationNumber
import com.quavivia.parking.appservices.database.entities.core.canBeExtended
import com.quavivia.parking.appservices.database.entities.core.canBeStopped
import com.quavivia.parking.appservices.database.entities.core.lastParkingSessionIncrement
import com.quavivia.parking.appservices.database.entities.core.location
import com.quavivia.parking.appservices.database.entities.core.parkingQuote
import com.quavivia.parking.appservices.database.entities.core.rateOption
import com.quavivia.parking.appservices.database.entities.core.saveOrUpdate
import com.quavivia.parking.appservices.database.entities.core.stopParkingInfo
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.extensions.toQuaviViaException
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import com.quavivia.parking.appservices.services.IParkingService
import com.quavivia.parking.appservices.services.location.ILocationService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.concurrent.TimeUnit

class StopParkingViewModel(
    private val parkingService: IParkingService,
    private val analyticsService: IAnalyticsService,
    private val currentLocationService: ILocationService,
) : ViewModel() {

    /**
     * Callers must handle three outcomes: a null session with an exception, a session without one,
     * or both when the failure happens after the service call.
     */
    fun stopParkingSession(
        parkingSession: ParkingSession,
        onComplete: ((ParkingSession?, QuaviViaException?) -> Unit)?
    ) {
        // The service call and the save run on the IO dispatcher, off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            stopParkingSessionById(parkingSession.parkingSessionId, onComplete = onComplete)
        }
    }

    private suspend fun stopParkingSessionById(
        parkingSessionId: String,
        onComplete: ((ParkingSession?, QuaviViaException?) -> Unit)?
    ) {
        // These are declared outside the try so that a partial result survives a failure. If
        // saveOrUpdate throws, the callback still gets the stopped session along with the error.
        var stoppedParkingSession: ParkingSession? = null
        var newExpireTime: Date? = null
        var lastException: QuaviViaException? = null
        try {
            stoppedParkingSession = parkingService.stopParkingActiveParkingSessionId(parkingSessionId)

            // a stopped session can no longer be extended or stopped
            stoppedParkingSession.canBeExtended(false)
                .canBeStopped(false)

            // persist the stopped session
            stoppedParkingSession.saveOrUpdate()

            // fall back to the last increment's expiry only when stop info has no new expiry
            newExpireTime = stoppedParkingSession.stopParkingInfo?.let {
                // With a newExpireTime of 10:30 in stop info, the result is 10:30. Without it, the
                // last increment's expireTime is used. With no stop info at all, the result stays
                // null and analytics are skipped.
                it.newExpireTime ?: stoppedParkingSession.lastParkingSessionIncrement()?.expireTime
            }

        } catch (e: Throwable) {
            // Any Throwable is converted and handed to the callback instead of being rethrown.
            lastException = e.toQuaviViaException()
        }

        // newExpireTime is set only after the save succeeds, so a failed stop or save sends no
        // analytics.
        sendAnalytics(stoppedParkingSession, currentStopDate = newExpireTime)

        // The callback runs on the main thread so it can update UI state directly.
        withContext(Dispatchers.Main) {
            onComplete?.invoke(stoppedParkingSession, lastException)
        }
    }

    private fun sendAnalytics(result: ParkingSession?, currentStopDate: Date?) {
        if (result != null && currentStopDate != null) {
            // A missing quote, location, rate option or stop info silently skips both events.
            val pq = result.parkingQuote ?: return
            val loc = result.location
            val rateOption = result.rateOption
            val stopParkingInfo = result.stopParkingInfo
            if (loc != null && rateOption != null && stopParkingInfo != null) {

                // This is the number of minutes left on the quote, truncated toward zero. An
                // expiry of 12:00 and a stop at 11:15 give 45, and a stop after expiry gives a
                // negative value.
                val durationRemaining =
                    TimeUnit.MINUTES.convert(
                        pq.expiryTime.time - currentStopDate.time,
                        TimeUnit.MILLISECONDS
                    )
                // A quote start of 10:00 and a stop at 11:15 give 75 minutes.
                val durationUsed =
                    TimeUnit.MINUTES.convert(
                        currentStopDate.time - pq.startTime.time,
                        TimeUnit.MILLISECONDS
                    )

                val currentLocationDTO = currentLocationService.currentLocationDTO
                // When there is no current location or city, an empty city is sent rather than
                // leaving the key out.
                val city = currentLocationDTO?.city ?: ""

                val parameters = HashMap<String, Any?>()
                parameters["duration remaining"] = durationRemaining
                parameters["duration used"] = durationUsed
                parameters["advertised number"] = loc.advertisedLocationNumber
                parameters["city"] = city
                parameters["vendor name"] = loc.vendorName
                parameters["currency"] = pq.currencyCode
                parameters["transaction amount"] = stopParkingInfo.newCost
                parameters["rate option"] = rateOption.eligibilityName
                parameters["parking session id"] = result.parkingSessionId

                // Two events go out in order: this one with the detailed parameters, then a
                // stop-flow event with no parameters.
                analyticsService.sendAnalytics(
                    MetricsEventEnum.MetricsEvent_Amplitude_Parking_Stopped,
                    parameters
                )
                analyticsService.sendAnalytics(MetricsEventEnum.MetricsEvent_StopFlow_ParkingSession_Stopped)
            }
        }
    }
}

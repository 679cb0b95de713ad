/*
 * Resolves the outcome of a parking SCA challenge by loading the parking events for the given id.
 * If there is a start or extend event, it returns success with the active session for that event,
 * or else with the intended session converted to active. When there is no such event, or no
 * session results, it scans the events for failure types, giving a declined or timeout error or
 * otherwise Pending. Non-cancellation exceptions become a generic error, and cancellation is
 * rethrown.
 */
package com.quavivia.parking.appservices.sca

import android.content.Context

import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.paybyphoneparking.appservices.enumerations.PbpEventTypeEnum
import com.quavivia.parking.appservices.enumerations.ScaChallengeType
import com.quavivia.paybyphoneparking.appservices.model.other.PbpParkingEvent
import com.quavivia.parking.appservices.events.findStartOrExtendParkingEvent
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.services.IParkingService
import com.quavivia.parking.appservices.utilities.QuaviViaLogger

import java.util.concurrent.CancellationException

class ScaStatusCheckForParkingSession(
    private val context: Context,
    private val parkingService: IParkingService
) : ScaStatusCheck {

    private val scaChallengeType = ScaChallengeType.PARKING

    override suspend operator fun invoke(scaChallengeStatusQueryId: String): ScaResult {
        return try {
            // The scan below returns at the first failure event in this set's iteration order, so
            // a set holding both a declined and a timeout event yields whichever comes first.
            val events: Set<PbpParkingEvent> = parkingService.getParkingEvents(scaChallengeStatusQueryId)
            val parkingEvent: PbpParkingEvent? = events.findStartOrExtendParkingEvent()

            // No start or extend event yet: the outcome comes only from the event types.
            if(parkingEvent == null) {
                events.findPendingOrErrorStatusAndReturnResult()
            } else {
                val activeParkingSession: ParkingSession? =
                    parkingService.findActiveParkingSession(parkingEvent)

                if(activeParkingSession != null)
                    // Returning here leaves the function directly, so the trailing apply does not
                    // log this result.
                    return ScaResult.ScaSuccessParkingSession(activeParkingSession)
                else {
                    // No active session yet: convert the intended session into an active one.
                    val convertedParkingSession = parkingService.convertIntendedToActiveParkingSession(parkingEvent)
                    // If conversion gives null, the event scan decides, and a set with only start
                    // or extend events still gives Pending.
                    if(convertedParkingSession != null)
                        return ScaResult.ScaSuccessParkingSession(convertedParkingSession)
                    else
                        events.findPendingOrErrorStatusAndReturnResult()
                }
            }

        } catch (error: Exception) {
            error.printStackTrace()
            if (error is CancellationException) {
                throw error
            }
            // Unlike the FPS check, every non-cancellation exception here becomes a generic error,
            // with no not-found mapping.
            ScaResult.createScaError(error)
        }.apply {
            debug("fetchResult - workFlowId: $scaChallengeStatusQueryId, result: $this", LogTag.SCA)
        }
    }

    /**
     * A member extension, so it uses this class's context for the error results. Example: events
     * {OrderChallengeRequired_SCA, OrderDeclined_SCA} give a declined error, while
     * {OrderChallengeRequired_SCA, StartParking} reach the end and give Pending.
     */
    @Throws(QuaviViaException::class)
    fun Set<PbpParkingEvent>.findPendingOrErrorStatusAndReturnResult(): ScaResult {
        forEach {
            when (it.pbpEventType) {
                // Challenge-required, completed and approved events are only logged, and the scan
                // continues.
                PbpEventTypeEnum.PbpEventType_OrderChallengeRequired_SCA -> {
                    QuaviViaLogger.debugLog(LogTag.SCA, "findPendingOrErrorStatusAndReturnResult - PbpEventTypeEnum.PbpEventType_OrderChallengeRequired_SCA")
                }
                PbpEventTypeEnum.PbpEventType_OrderChallengeCompleted_SCA -> {
                    QuaviViaLogger.debugLog(LogTag.SCA, "findPendingOrErrorStatusAndReturnResult - PbpEventTypeEnum.PbpEventType_OrderChallengeCompleted_SCA")
                }
                PbpEventTypeEnum.PbpEventType_OrderApproved_SCA -> {
                    QuaviViaLogger.debugLog(LogTag.SCA, "findPendingOrErrorStatusAndReturnResult - PbpEventTypeEnum.PbpEventType_OrderApproved_SCA")
                }
                PbpEventTypeEnum.PbpEventType_OrderDeclined_SCA,
                PbpEventTypeEnum.PbpEventType_OrderFailed_SCA -> {
                    QuaviViaLogger.debugLog(LogTag.SCA, "findPendingOrErrorStatusAndReturnResult - PbpEventTypeEnum.PbpEventType_OrderDeclined_SCA, PbpEventTypeEnum.PbpEventType_OrderFailed_SCA")
                    return ScaResult.createScaDeclinedError(context)
                }
                // A timeout gets its own error rather than the declined one.
                PbpEventTypeEnum.PbpEventType_OrderChallengeTimeout_SCA -> {
                    QuaviViaLogger.debugLog(LogTag.SCA, "findPendingOrErrorStatusAndReturnResult - PbpEventTypeEnum.PbpEventType_OrderChallengeTimeout_SCA")
                    return ScaResult.createScaTimeOutError(context)
                }
                // Reached when a start or extend event had no active or converted session; it is
                // logged and not treated as a failure.
                PbpEventTypeEnum.PbpEventType_StartParking,
                PbpEventTypeEnum.PbpEventType_ExtendParking -> {
                    QuaviViaLogger.debugLog(LogTag.SCA, "findPendingOrErrorStatusAndReturnResult - ${it.pbpEventType.name} without an active parking session yet")
                }
                // Failed parking operations map to the same declined error as a declined SCA
                // order.
                PbpEventTypeEnum.PbpEventType_StartParkingFailed,
                PbpEventTypeEnum.PbpEventType_ExtendParkingFailed,
                PbpEventTypeEnum.PbpEventType_FinalizearkingFailed -> {
                    QuaviViaLogger.debugLog(LogTag.SCA, "findPendingOrErrorStatusAndReturnResult - PbpEventTypeEnum.PbpEventType_StartParkingFailed, PbpEventTypeEnum.PbpEventType_ExtendParkingFailed, PbpEventTypeEnum.FinalizeParkingFailed_V3")
                    return ScaResult.createScaDeclinedError(context)
                }
                else -> Unit
            }
        }
        // No event type in the set ended the scan.
        return ScaResult.Pending
    }
}

/*
 * Wraps the outcome of a GET call: the status code, HTTP and JSON error strings, and the payload
 * already deserialized by the caller. getFinalJsonResponseForPort first turns known error status
 * codes or any recorded error into a QuaviViaException, then returns the payload only for 200 or
 * 201. eventsHaveCompleted treats the payload as a JSONArray of events and, as its comments
 * describe, serves polling: it returns false while no deciding event is present, throws for
 * failure events, and returns true once a success event appears. Failure events get their message
 * from FailedEventMapper and their exception name from a fixed table of event type and failure
 * reason pairs.
 */
package com.quavivia.paybyphoneparking.appservices.dto.app;

import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.ports.IJSONClientPort;
import com.quavivia.paybyphoneparking.appservices.services.IIdentityService;
import com.quavivia.paybyphoneparking.appservices.utilities.FailedEventMapper;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// GET response holding the deserialized JSON result
public class GetResponseDTO extends HttpResponseVerbDTO {
    /**
     * Holds the payload exactly as passed in; eventsHaveCompleted casts it to JSONArray, so event
     * polling needs an array here.
     */
    private final Object deserializedJsonResult;

    /**
     * The status code and error strings are stored through the superclass setters so that
     * errorMessages and handleStatusCodeErrors can read them later.
     */
    public GetResponseDTO(Integer statusCode, Date tokenExpiry, Date responseDate, Object deserializedJsonResult, String httpError, String jsonError) {
        super.setStatusCode(statusCode);
        super.setHttpError(httpError);
        super.setJsonError(jsonError);

        // Add the deserialized JSON result
        this.deserializedJsonResult = deserializedJsonResult;

        // Logs right after the fields are set; nothing is logged when both error strings are null.
        reportHttpError(httpError, jsonError);
    }

    //########## PUBLIC METHODS ##########//
    public Object getFinalJsonResponseForPort(IJSONClientPort jsonClientPort, IIdentityService identityService) throws QuaviViaException {
        // Throw for known error status codes or reported errors
        handleStatusCodeErrors();

        // Otherwise return the JSON response data for 200/201 (or null)
        Object nativeJsonObject = null;
        // getStatusCode returns an Integer that is unboxed here and in handleStatusCodeErrors, so
        // the status code must not be null.
        if (getStatusCode() == 200 || getStatusCode() == 201) {
            nativeJsonObject = deserializedJsonResult;
        }

        // Any other status that did not throw, such as 204, yields null rather than the payload.
        return nativeJsonObject;
    }

    /**
     * True only when the array holds both a PaymentAuthorizationFailed-type event and a
     * ParkingSessionCreated-type event, in any order; for example [ParkingSessionCreated,
     * PaymentAuthorizationFailed] gives true, while either one alone gives false. A null array
     * also gives false, and entries that are not objects or have no "$type" are skipped through
     * the JSONException.
     */
    private boolean getIsPaymentGatewayDown(JSONArray eventList)
    {
        boolean paymentAuthorizationFailed = false;
        boolean parkingCreated = false;
        if (eventList != null) {
            for (int k = 0; k < eventList.length(); k++) {
                JSONObject singleEvent;
                try {
                    singleEvent = eventList.getJSONObject(k);
                    String type = singleEvent.getString("$type");
                    if (type == null) continue;

                    if (type.contains("PaymentAuthorizationFailed")) {
                        paymentAuthorizationFailed = true;
                    }
                    if (type.contains("ParkingSessionCreated")) {
                        parkingCreated = true;
                    }

                } catch (JSONException ex) {
                    //continue and treat as unknown event
                }
            }
        }

        if (paymentAuthorizationFailed && parkingCreated) {
            return true;
        }

        return false;
    }

    public boolean eventsHaveCompleted() throws QuaviViaException {
        // if the JSON array is null, response hasn't been received yet
        if(this.deserializedJsonResult == null) return false;

        // cast JSON to an array list and check each event for
        JSONArray eventList = (JSONArray)this.deserializedJsonResult;

        // This pair counts as completed before any scan, so the payment failure it contains is
        // never turned into an exception.
        if(getIsPaymentGatewayDown(eventList))
        {
            return true;
        }

        // Events are handled in array order: the first failure event throws and the first success
        // event returns true. For example [StartParkingFailed, ParkingSessionCreated] throws,
        // while the reversed array returns true.
        for(int k = 0; k < eventList.length(); k++) {
            JSONObject singleEvent;
            try {
                singleEvent = (JSONObject)eventList.get(k);
            } catch (JSONException e) {
                // An index that cannot be read is logged and skipped, so one bad entry does not
                // stop the scan.
                QuaviViaLogger.debugLog(e.getLocalizedMessage());
                // If we have an error skip this thing
                continue;
            }

            String type;
            try {
                type = singleEvent.getString("$type");
            } catch (JSONException e) {
                // if the event does not have a type field, continue to poll
                continue;
            }

            // if the event has an error field, formulate and throw an exception based on the event type

            // start with the failing events that require special handling
            if (type.contains("PaymentFailed")) { // only a gateway-declined payment is raised; other payment failures are ignored
                // A PaymentFailed or PaymentFailed_V3 event whose reason lacks
                // GatewayDeclinedPayment throws nothing here, and because its type matches no
                // success word the loop moves on. "PaymentAuthorizationFailed" does not contain
                // "PaymentFailed", so it reaches the next branch instead.
                try {
                    String failureReason = singleEvent.getString("failureReason");
                    if (failureReason.contains("GatewayDeclinedPayment")) {
                        convertFailedEventToApplicationException(singleEvent);
                    }
                } catch (JSONException ex) {
                    // Only the event type is logged when failureReason is absent.
                    QuaviViaLogger.debugLog(type);
                    // continue
                }
            }
            // now handle the normal cases
            else if (type.contains("Failed") || type.contains("Declined") || type.contains("Exceeded") || type.contains("Incorrect")) {
                // The match is by substring, so types such as "MaxStayExceeded" or
                // "RegisterPaymentTokenFailed_V3" land here. The call always throws, so these
                // events never reach the success check below.
                convertFailedEventToApplicationException(singleEvent);
            }


            // end by checking the successful events
            if (type.contains("Created") || type.contains("Added") || type.contains("Updated") || type.contains("Extended") || type.contains("Completed") || type.contains("Deleted") || type.contains("Removed") || type.contains("Changed") || type.contains("Stopped")) {
                // Success is also matched by substring; for example "ParkingSessionExtended" or
                // "PaymentAccountDeleted" ends polling, while a type with none of the failure or
                // success words lets the scan continue.
                return true;
            }
        }

        // There was no deciding event (an empty array, only unknown types, or skipped entries), so
        // the caller keeps polling.
        return false;
    }

    /**
     * search for a matching subclass for this event type, if none found throw a
     * generic QuaviViaException with the message from the mapper
     * @throws QuaviViaException
     */
    private void convertFailedEventToApplicationException(JSONObject singleEvent) throws QuaviViaException
    {
        // Both reads share one try block. A missing "$type" leaves both values null; a missing
        // failureReason leaves only failureReason null.
        String eventType = null, failureReason = null;

        try {
            eventType = singleEvent.getString("$type");
            failureReason = singleEvent.getString("failureReason");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The mapper gets "" in place of a null reason, while the raw null is still passed on so
        // that the null-specific branches below can match.
        String desiredExceptionMessage = FailedEventMapper.messageForEvent(eventType, failureReason == null ? "" : failureReason);

        raiseCorrectApplicationExceptionForEventType(eventType, failureReason, desiredExceptionMessage);
    }

    /**
     * Always throws. The exception name is chosen by exact equality on eventType, and for
     * StartParkingFailed(_V3) and CreatePaymentAccountFailed_V3 also on failureReason. For
     * example, StartParkingFailed_V3 with VehicleIsAlreadyParked gives
     * PBPVehicleAlreadyParkedException, and any unlisted type gives Application_Exception.
     * eventType must be non-null because compareTo is called on it.
     */
    private void raiseCorrectApplicationExceptionForEventType(String eventType, String failureReason, String desiredExceptionMessage) throws QuaviViaException {
        if (((eventType.compareTo("StartParkingFailed") == 0) || (eventType.compareTo("StartParkingFailed_V3") == 0))) {
            if (failureReason == null) {
                throw new QuaviViaException("Application_Exception", desiredExceptionMessage, eventType, failureReason);
            } else if (failureReason.compareTo("MaxStayExceededByExtension") == 0) {
                throw new QuaviViaException("PBPMaxStayExceededByExtensionException", desiredExceptionMessage, eventType, failureReason);
            } else if (failureReason.compareTo("MaxStayExceeded") == 0) {
                throw new QuaviViaException("PBPMaxStayExceededException", desiredExceptionMessage, eventType, failureReason);
            } else if (failureReason.compareTo("StartTimeTooFarBackInThePast") == 0) {
                throw new QuaviViaException("PBPExpiredQuoteException", desiredExceptionMessage, eventType, failureReason);
            } else if (failureReason.compareTo("StartTimeGreaterThanCurrentTime") == 0) {
                throw new QuaviViaException("PBPInvalidFutureDatedQuoteException", desiredExceptionMessage, eventType, failureReason);
            } else if (failureReason.compareTo("VehicleIsAlreadyParked") == 0) {
                throw new QuaviViaException("PBPVehicleAlreadyParkedException", desiredExceptionMessage, eventType, failureReason);
            } else {
                throw new QuaviViaException("Application_Exception", desiredExceptionMessage, eventType, failureReason);
            }

        } else if (eventType.compareTo("PaymentFailed") == 0) {
            // Inside this class, an exact "PaymentFailed" only gets here when its reason contains
            // GatewayDeclinedPayment, because of the filter in eventsHaveCompleted.
            throw new QuaviViaException("PBPGatewayPaymentFailedException", desiredExceptionMessage, eventType, failureReason);

        } else if (eventType.compareTo("RegisterPaymentTokenFailed_V3") == 0) {
            throw new QuaviViaException("PBPGatewayPaymentFailedException", desiredExceptionMessage, eventType, failureReason);

        } else if (eventType.compareTo("PaymentFailed_V3") == 0) {
            throw new QuaviViaException("PBPGatewayPaymentFailedException", desiredExceptionMessage, eventType, failureReason);

        } else if (eventType.compareTo("CreatePaymentAccountFailed_V3") == 0) {
            // The null check is needed because failureReason stays null when the event has no such
            // field.
            if (failureReason != null && failureReason.compareTo("TokenRegistrationFailed") == 0) {
                throw new QuaviViaException("PBPGatewayPaymentFailedException", desiredExceptionMessage, eventType, failureReason);
            } else {
                throw new QuaviViaException("Application_Exception", desiredExceptionMessage, eventType, failureReason);
            }

        } else {
            throw new QuaviViaException("Application_Exception", desiredExceptionMessage, eventType, failureReason);
        }
    }

    /**
     * The codes are checked in order. Each listed code throws with its status name as the first
     * two arguments, plus "PBPGetResponseDTOError" and the joined error text. Any other code with
     * a recorded error, such as 200 with a jsonError, throws PBPAppJsonGETException; a code with
     * no errors returns normally.
     */
    private void handleStatusCodeErrors() throws QuaviViaException {
        if (getStatusCode() == 400) {
            throw new QuaviViaException("StatusCode400_BadRequest_Exception", "StatusCode400_BadRequest_Exception", "PBPGetResponseDTOError", errorMessages());
        } else if (getStatusCode() == 401) {
            throw new QuaviViaException("StatusCode401_InvalidToken_Exception", "StatusCode401_InvalidToken_Exception", "PBPGetResponseDTOError", errorMessages());
        } else if (getStatusCode() == 403) {
            throw new QuaviViaException("StatusCode403_NoAccess_Exception", "StatusCode403_NoAccess_Exception", "PBPGetResponseDTOError", errorMessages());
        } else if (getStatusCode() == 404) {
            throw new QuaviViaException("StatusCode404_NotFound_Exception", "StatusCode404_NotFound_Exception", "PBPGetResponseDTOError", errorMessages());
        } else if (getStatusCode() == 405) {
            throw new QuaviViaException("StatusCode405_MethodNotAllowed_Exception", "StatusCode405_MethodNotAllowed_Exception", "PBPGetResponseDTOError", errorMessages());
        } else if (getStatusCode() == 409) {
            throw new QuaviViaException("StatusCode409_Conflict_Exception", "StatusCode409_Conflict_Exception", "PBPGetResponseDTOError", errorMessages());
        } else if (getStatusCode() == 422) {
            throw new QuaviViaException("StatusCode422_Unprocessable_Entity", "StatusCode422_Unprocessable_Entity", "PBPGetResponseDTOError", errorMessages());
        } else if (getStatusCode() == 428) {
            throw new QuaviViaException("StatusCode428_Precondition_Required", "StatusCode428_Precondition_Required", "PBPGetResponseDTOError", errorMessages());
        } else if (getStatusCode() == 429) {
            throw new QuaviViaException("StatusCode429_Too_Many_Requests", "StatusCode429_Too_Many_Requests", "PBPGetResponseDTOError", errorMessages());
        } else if (getStatusCode() == 500) {
            throw new QuaviViaException("StatusCode500_ServerError_Exception", "StatusCode500_ServerError_Exception", "PBPGetResponseDTOError", errorMessages());
        } else if (getStatusCode() == 502) {
            throw new QuaviViaException("StatusCode502_BadGateway_Exception", "StatusCode502_BadGateway_Exception", "PBPGetResponseDTOError", errorMessages());
        } else if (getHttpError() != null || getJsonError() != null) {
            // At least one error is non-null here, so the text after "Errors: " is never empty.
            throw new QuaviViaException("PBPAppJsonGETException", "Errors: " + errorMessages());
        }
    }

    /**
     * Returns the raw payload with none of the status checks that getFinalJsonResponseForPort
     * applies.
     */
    public Object getDeserializedJsonResult() {
        return deserializedJsonResult;
    }
}

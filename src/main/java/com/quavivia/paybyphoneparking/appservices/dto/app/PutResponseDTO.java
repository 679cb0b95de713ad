/*
 * Wraps the outcome of a PUT with the same fields as the POST wrapper, but runs the error-status
 * checks inside the constructor, so an object exists only for a response that passed them.
 * getFinalJsonResponseForPort then follows the forwarding URL for a 202 once the port has a token.
 * It returns the deserialized body for 200 or 201, and null otherwise.
 */
package com.quavivia.paybyphoneparking.appservices.dto.app;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.appservices.context.IClientContext;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.model.other.QuaviViaToken;
import com.quavivia.paybyphoneparking.appservices.ports.ForwardingUrlProcessor;
import com.quavivia.paybyphoneparking.appservices.ports.IJSONClientPort;
import com.quavivia.paybyphoneparking.appservices.services.IIdentityService;

public class PutResponseDTO extends HttpResponseVerbDTO {
    private String forwardingHeaderLocationURL;
    private Object deserializedJsonResult;
    private IClientContext clientContext;
    /**
     * Declares QuaviViaException because the constructor itself throws for error statuses and for
     * recorded error texts.
     */
    public PutResponseDTO(final IClientContext clientContext, final Integer statusCode, final String forwardingHeaderLocationURL, final Object deserializedJsonResult, final String httpError, final String jsonError) throws QuaviViaException {
        super();
        setStatusCode(statusCode);
        setHttpError(httpError);
        setJsonError(jsonError);
        this.forwardingHeaderLocationURL = forwardingHeaderLocationURL;
        this.deserializedJsonResult = deserializedJsonResult;
        this.clientContext = clientContext;
        // Runs first so it is called even when the next call throws.
        reportHttpError(httpError, jsonError);
        // Throwing here means callers get the exception from the constructor call itself; for
        // example, a 409 never yields an object.
        handleStatusCodeErrors();
    }
    public Object getFinalJsonResponseForPort(final IJSONClientPort jsonClientPort, final IIdentityService identityService)
            throws QuaviViaException {
        Object result;
        // Unlike the POST wrapper, only the identity service is checked here, and a 202 without
        // one returns null rather than the stored body.
        if (getStatusCode() == 202 && identityService != null) {
            // Configures the port with a token before the processor is built on that same port.
            passTokenFrom(identityService, jsonClientPort);
            ForwardingUrlProcessor processor = new ForwardingUrlProcessor(jsonClientPort, this.forwardingHeaderLocationURL, this.clientContext);
            result = processor.getFinalJsonResponse();
        } else if (getStatusCode() == 200 || getStatusCode() == 201) {
            result = this.deserializedJsonResult;
        } else {
            // Covers statuses that passed the constructor checks but are not handled here, for
            // example 204 or 302.
            result = null;
        }
        return result;
    }
    private void passTokenFrom(final IIdentityService identityService, final IJSONClientPort jsonClientPort) throws QuaviViaException {
        final QuaviViaToken quaviViaToken = identityService.getOrCreateOrRefreshToken();
        // A null token stops the call with a localized warning before the port is touched.
        if (quaviViaToken == null) {
            throw new QuaviViaException("PBPAppMissingAuthorizationTokenException", this.clientContext.getClientContext().getResources().getString(R.string.pbp_warning_noAuthToken));
        }
        jsonClientPort.configureWithAuthenticationToken(quaviViaToken);
    }
    @SuppressWarnings("Duplicates")
    public void handleStatusCodeErrors() throws QuaviViaException {
        if (getStatusCode() == 400) {
            throw new QuaviViaException("StatusCode400_BadRequest_Exception", "StatusCode400_BadRequest_Exception", "PBPPostResponseDTOError", errorMessages());
        }
        if (getStatusCode() == 401) {
            throw new QuaviViaException("StatusCode401_InvalidToken_Exception", "StatusCode401_InvalidToken_Exception", "PBPPostResponseDTOError", errorMessages());
        }
        if (getStatusCode() == 403) {
            throw new QuaviViaException("StatusCode403_NoAccess_Exception", "StatusCode403_NoAccess_Exception", "PBPPostResponseDTOError", errorMessages());
        }
        if (getStatusCode() == 404) {
            throw new QuaviViaException("StatusCode404_NotFound_Exception", "StatusCode404_NotFound_Exception", "PBPPostResponseDTOError", errorMessages());
        }
        if (getStatusCode() == 405) {
            throw new QuaviViaException("StatusCode405_MethodNotAllowed_Exception", "StatusCode405_MethodNotAllowed_Exception", "PBPPostResponseDTOError", errorMessages());
        }
        if (getStatusCode() == 409) {
            throw new QuaviViaException("StatusCode409_Conflict_Exception", "StatusCode409_Conflict_Exception", "PBPPostResponseDTOError", errorMessages());
        }
        if (getStatusCode() == 422) {
            throw new QuaviViaException("StatusCode422_Unprocessable_Entity", "StatusCode422_Unprocessable_Entity", "PBPPostResponseDTOError", errorMessages());
        }
        if (getStatusCode() == 428) {
            throw new QuaviViaException("StatusCode428_Precondition_Required", "StatusCode428_Precondition_Required", "PBPPostResponseDTOError", errorMessages());
        }
        if (getStatusCode() == 429) {
            throw new QuaviViaException("StatusCode429_Too_Many_Requests", "StatusCode429_Too_Many_Requests", "PBPPostResponseDTOError", errorMessages());
        }
        if (getStatusCode() == 500) {
            throw new QuaviViaException("StatusCode500_ServerError_Exception", "StatusCode500_ServerError_Exception", "PBPPostResponseDTOError", errorMessages());
        }
        if(getStatusCode() == 502) {
            throw new QuaviViaException("StatusCode502_BadGateway_Exception", "StatusCode502_BadGateway_Exception", "PBPPostResponseDTOError", errorMessages());
        }
        // Reached only for statuses not listed above, so even a 200 fails construction when an
        // HTTP or JSON error was recorded.
        if (getHttpError() != null || getJsonError() != null) {
            throw new QuaviViaException("PBPAppJsonGETException", "Errors: " + errorMessages());
        }
    }
}

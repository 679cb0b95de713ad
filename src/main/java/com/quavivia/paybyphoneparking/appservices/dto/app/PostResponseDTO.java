/*
 * Wraps the outcome of a POST: the status code, the HTTP and JSON error texts, any forwarding
 * Location header and the already deserialized body. The constructor only records and reports
 * errors, and nothing is thrown until getFinalJsonResponseForPort. That method first turns error
 * statuses into exceptions and then picks the result by status. A 302 is followed through
 * ForwardingUrlProcessor, and so is a 202 that has both a forwarding URL and an identity service,
 * once the port has been given a token. 200, 201 and the remaining 202 cases return the stored
 * body.
 */
package com.quavivia.paybyphoneparking.appservices.dto.app;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.appservices.context.IClientContext;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.model.other.QuaviViaToken;
import com.quavivia.paybyphoneparking.appservices.ports.ForwardingUrlProcessor;
import com.quavivia.paybyphoneparking.appservices.ports.IJSONClientPort;
import com.quavivia.paybyphoneparking.appservices.services.IIdentityService;

import java.net.HttpURLConnection;

public class PostResponseDTO extends HttpResponseVerbDTO {
    private final String forwardingHeaderLocationURL;
    private final Object deserializedJsonResult;
    private final IClientContext clientContext;
    public PostResponseDTO(final IClientContext clientContext, final Integer statusCode, final String forwardingHeaderLocationURL, final Object deserializedJsonResult, final String httpError, final String jsonError) {
        super();
        setStatusCode(statusCode);
        setHttpError(httpError);
        setJsonError(jsonError);
        this.forwardingHeaderLocationURL = forwardingHeaderLocationURL;
        this.deserializedJsonResult = deserializedJsonResult;
        this.clientContext = clientContext;
        // Reports without throwing, so a failed response can still be constructed and inspected;
        // the throw happens later, in handleStatusCodeErrors.
        reportHttpError(httpError, jsonError);
    }
    public Object getFinalJsonResponseForPort(final IJSONClientPort jsonClientPort, final IIdentityService identityService)
            throws QuaviViaException {
        // Runs before the switch so error statuses never reach it. For example, 404 throws here,
        // while 200 with a recorded JSON error throws the generic exception at the end of the
        // checks.
        handleStatusCodeErrors();
        Object result = null;
        switch (getStatusCode()) {
            // A temporary redirect is followed without configuring a token on the port.
            case HttpURLConnection.HTTP_MOVED_TEMP: {
                ForwardingUrlProcessor processor = new ForwardingUrlProcessor(jsonClientPort, this.forwardingHeaderLocationURL, this.clientContext);
                result = processor.getFinalJsonResponse();
            }
            break;
            case HttpURLConnection.HTTP_ACCEPTED :
            // Both the identity service and the forwarding URL are needed; if either is null, the
            // case falls through to the stored body below.
            if (identityService != null && this.forwardingHeaderLocationURL != null) {
                // The token is set on the port before the processor is built on that same port.
                passTokenFrom(identityService, jsonClientPort);
                ForwardingUrlProcessor processor = new ForwardingUrlProcessor(jsonClientPort, this.forwardingHeaderLocationURL, this.clientContext);
                result = processor.getFinalJsonResponse();
                break;
            }
            // without forwarding, a 202 returns the deserialized result
            case HttpURLConnection.HTTP_OK :
            case HttpURLConnection.HTTP_CREATED : {
                result = this.deserializedJsonResult;
            }
        }
        // Statuses that neither throw nor match a case, such as 204, return null.
        return result;
    }
    private void passTokenFrom(final IIdentityService identityService, final IJSONClientPort jsonClientPort) throws QuaviViaException {
        // A null token stops the call with a localized warning taken from the client context's
        // resources, before the port is configured.
        final QuaviViaToken quaviViaToken = identityService.getOrCreateOrRefreshToken();
        if (quaviViaToken == null) {
            throw new QuaviViaException("PBPAppMissingAuthorizationTokenException", this.clientContext.getClientContext().getResources().getString(R.string.pbp_warning_noAuthToken));
        }
        jsonClientPort.configureWithAuthenticationToken(quaviViaToken);
    }
    @SuppressWarnings("Duplicates")
    public void handleStatusCodeErrors() throws QuaviViaException {
        // The status checks come before the error-text check, so a 400 that also carries a JSON
        // error still throws the 400 exception; each status exception carries errorMessages() for
        // detail.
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
            throw new QuaviViaException("StatusCode500_ServerError_Exception", "StatusCode500_ServerError_Exception", "PBPPostResponseDTOError", errorMessages());
        }
        // Reached only for statuses not listed above; any recorded HTTP or JSON error then fails
        // the call, even for 200 or 201.
        if (getHttpError() != null || getJsonError() != null) {
            throw new QuaviViaException("PBPAppJsonGETException", "Errors: " + errorMessages());
        }
    }
}

/*
 * Wraps the outcome of an HTTP DELETE and turns it into either a JSON result or an exception. The
 * constructor records the status, the error texts, any forwarding Location URL and the
 * already-parsed body, and reports the errors at once. getFinalJsonResponseForPort first throws
 * for known failure statuses or recorded errors. For 202 Accepted it then authenticates the port
 * with a token and follows the forwarding URL; for 200 or 201 it returns the parsed body. Any
 * other outcome returns null.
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

public class DeleteResponseDTO extends HttpResponseVerbDTO
{
    /**
     * The Location URL from a 202 response, used only on the accepted path.
     */
    private final String forwardingHeaderLocationURL;
    private final Object deserializedJsonResult;
    /**
     * Provides the Android resources for the missing-token warning and is passed on to the
     * forwarding processor.
     */
    private final IClientContext clientContext;

    public DeleteResponseDTO(IClientContext clientContextArg,
                           Integer statusCodeArg,
                           String forwardingHeaderLocationURLArg,
                           Object deserializedJsonResultArg,
                           String httpErrorArg,
                           String jsonErrorArg)
    {
        // Status and error texts go into the base class, because the later error checks read them
        // back through its getters.
        setStatusCode(statusCodeArg);
        setHttpError(httpErrorArg);
        setJsonError(jsonErrorArg);

        forwardingHeaderLocationURL = forwardingHeaderLocationURLArg;
        deserializedJsonResult = deserializedJsonResultArg;
        clientContext = clientContextArg;
        reportHttpError(httpErrorArg, jsonErrorArg);
    }

    /**
     * Status errors are checked before any success branch, so a 404 throws even if a body was
     * parsed. A 202 with no identity service matches neither branch and returns null. So does any
     * status without recorded errors that is not 200, 201 or 202, such as 204.
     */
    public Object getFinalJsonResponseForPort(IJSONClientPort jsonClientService, IIdentityService identityService) throws QuaviViaException
    {
        Object retVal = null;

        handleStatusCodeErrors();

        if (getStatusCode() == HttpURLConnection.HTTP_ACCEPTED && identityService != null)
        {
            // The token is set first, so the port handed to the processor already carries it. A
            // missing token throws here, and the forwarding URL is never followed.
            passTokenFrom(identityService, jsonClientService);

            ForwardingUrlProcessor forwardingUrlProcessor = new ForwardingUrlProcessor(jsonClientService, forwardingHeaderLocationURL, clientContext);
            retVal = forwardingUrlProcessor.getFinalJsonResponse();
        }
        else if (getStatusCode() == HttpURLConnection.HTTP_OK
                || getStatusCode() == HttpURLConnection.HTTP_CREATED)
        {
            retVal = deserializedJsonResult;
        }

        return retVal;
    }

    private void passTokenFrom(IIdentityService identitySvc, IJSONClientPort portSvc) throws QuaviViaException
    {
        // A null token is turned into a QuaviViaException carrying a localized warning, instead of
        // configuring the port with nothing.
        final QuaviViaToken token = identitySvc.getOrCreateOrRefreshToken();
        if (token == null)
        {
            String warning = clientContext.getClientContext().getResources().getString(R.string.pbp_warning_noAuthToken);
            final QuaviViaException ex = new QuaviViaException("PBPAppMissingAuthorizationTokenException", warning);
            throw ex;
        }

        portSvc.configureWithAuthenticationToken(token);
    }

    /**
     * Maps each listed 4xx or 5xx status to an exception whose code names that status and carries
     * errorMessages(). Statuses not listed, such as 503, pass through unless an HTTP or JSON error
     * was recorded. In that case a generic exception with the error text is thrown.
     */
    private void handleStatusCodeErrors() throws QuaviViaException
    {
        if (getStatusCode() == HttpURLConnection.HTTP_BAD_REQUEST)
            throw new QuaviViaException("StatusCode400_BadRequest_Exception", "StatusCode400_BadRequest_Exception", "PBPDeleteResponseDTOError", errorMessages());
        if (getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED)
            throw new QuaviViaException("StatusCode401_InvalidToken_Exception", "StatusCode401_InvalidToken_Exception", "PBPDeleteResponseDTOError", errorMessages());
        if (getStatusCode() == HttpURLConnection.HTTP_FORBIDDEN)
            throw new QuaviViaException("StatusCode403_NoAccess_Exception", "StatusCode403_NoAccess_Exception", "PBPDeleteResponseDTOError", errorMessages());
        if (getStatusCode() == HttpURLConnection.HTTP_NOT_FOUND)
            throw new QuaviViaException("StatusCode404_NotFound_Exception", "StatusCode404_NotFound_Exception", "PBPDeleteResponseDTOError", errorMessages());
        if (getStatusCode() == HttpURLConnection.HTTP_BAD_METHOD)
            throw new QuaviViaException("StatusCode405_MethodNotAllowed_Exception", "StatusCode405_MethodNotAllowed_Exception", "PBPDeleteResponseDTOError", errorMessages());
        if (getStatusCode() == HttpURLConnection.HTTP_CONFLICT)
            throw new QuaviViaException("StatusCode409_Conflict_Exception", "StatusCode409_Conflict_Exception", "PBPDeleteResponseDTOError", errorMessages());
        // HttpURLConnection has no named constants for 422, 428 and 429, so they are compared as
        // literals.
        if (getStatusCode() == 422)
            throw new QuaviViaException("StatusCode422_Unprocessable_Entity", "StatusCode422_Unprocessable_Entity", "PBPDeleteResponseDTOError", errorMessages());
        if (getStatusCode() == 428)
            throw new QuaviViaException("StatusCode428_Precondition_Required", "StatusCode428_Precondition_Required", "PBPDeleteResponseDTOError", errorMessages());
        if (getStatusCode() == 429)
            throw new QuaviViaException("StatusCode429_Too_Many_Requests", "StatusCode429_Too_Many_Requests", "PBPDeleteResponseDTOError", errorMessages());
        if (getStatusCode() == HttpURLConnection.HTTP_INTERNAL_ERROR)
            throw new QuaviViaException("StatusCode500_ServerError_Exception", "StatusCode500_ServerError_Exception", "PBPDeleteResponseDTOError", errorMessages());
        if (getStatusCode() == HttpURLConnection.HTTP_BAD_GATEWAY)
            throw new QuaviViaException("StatusCode502_BadGateway_Exception", "StatusCode502_BadGateway_Exception", "PBPDeleteResponseDTOError", errorMessages());
        if (getHttpError() != null || getJsonError() != null)
            throw new QuaviViaException("PBPAppJsonGETException", "Errors: " + errorMessages());
    }
}

package com.quavivia.paybyphoneparking.appservices.ports;

import android.content.Context;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.appservices.context.IClientContext;
import com.quavivia.paybyphoneparking.appservices.dto.app.GetResponseDTO;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The processor used to perform logical operations on a forwarding URL request.
 */
public class ForwardingUrlProcessor {

    //region Variables

    private final IJSONClientPort jsonClientPort;
    /**
     * Absolute URL from a prior response's forwarding header; only its path and query are used for
     * requests.
     */
    private final String forwardingHeaderLocationURL;
    private final IClientContext clientContext;
    /**
     * Each entry is the wait in seconds before one polling attempt; the list length is the attempt
     * count.
     */
    private List<Integer> retryTimeoutValuesSecsArray;

    //endregion

    //region Public methods

    /**
     * Create a forwarding URL processor instance.
     *
     * @param  anIJSONClientPort   the HTTP client port used to make requests
     * @param  theForwardingHeaderLocationURL
     *                             the URL found in the forwarding header location of a prior HTTP
     *                             request
     * @param  aClientContext      the app's current client context
     */
    public ForwardingUrlProcessor(final IJSONClientPort anIJSONClientPort, final String theForwardingHeaderLocationURL, final IClientContext aClientContext) {
        jsonClientPort = anIJSONClientPort;
        forwardingHeaderLocationURL = theForwardingHeaderLocationURL;
        clientContext = aClientContext;
        // Filled here so the delays exist before any request is made.
        initRetrySecondsArray();
    }

    /**
     * Gets the final JSON response after performing all retry logic.
     *
     * @return   the final JSON response
     *
     * @exception QuaviViaException
     *                   Thrown when the request results in an error or timeout response
     */
    public Object getFinalJsonResponse() throws QuaviViaException {
        Context context = clientContext.getClientContext();

        // Null means the header URL could not be parsed.
        String endpoint = concatenateTheForwardingUrlWithOptionalQueryParams();
        // A malformed header URL and an event that never completes both surface as the same
        // exception and message.
        if (endpoint == null) {
            throw new QuaviViaException("Application_Exception",
                                                 context.getString(R.string.PBP_API_FailureReason_InternalServerError));
        }

        GetResponseDTO response = getWithRetriesOn(endpoint);
        if (response == null) {
            throw new QuaviViaException("Application_Exception",
                                               context.getString(R.string.PBP_API_FailureReason_InternalServerError));
        }

        return response.getDeserializedJsonResult();
    }

    //endregion

    //region Helper methods

    /**
     * Calls the forwarding URL while respecting any retry logic.
     *
     * @param   path   the path to be used in the get request
     *
     * @return the response from the forwarding URL
     */
    private GetResponseDTO getWithRetriesOn(final String path) throws QuaviViaException {

        //----------------------------------------------------------------------
        //|    If NOT an event endpoint, call it normally & get a response.    |
        //----------------------------------------------------------------------
        if (!path.contains("/events")) {
            // A path or query without "/events" anywhere gets one request, with no waiting and no
            // completion check.
            try {
                return jsonClientPort.get(path);
            } catch (QuaviViaException e) {
                throw e;
            }
        }

        //----------------------------------------------------------------------
        //|                       An Event endpoint...                         |
        //|              Retry until completed, or until we run out            |
        //|           of retries, which will constitute a failure.             |
        //----------------------------------------------------------------------
        QuaviViaLogger.debugLog("\nLOG: GET " + path);
        if (retryTimeoutValuesSecsArray == null) {
            return null;
        }

        // Set before the first poll and left set after this method returns, whatever the outcome.
        jsonClientPort.setIsEventsEndpoint(true);

        for (Integer intNum = 0; intNum < retryTimeoutValuesSecsArray.size(); intNum++) {
            QuaviViaLogger.debugLog(String.format(Locale.getDefault(), "\nLOG: --attempt #%d", intNum + 1));
            // The wait comes before each request, so even the first poll is delayed.
            jsonClientPort.waitForAMoment(retryTimeoutValuesSecsArray.get(intNum));
            GetResponseDTO response = jsonClientPort.get(path);
            // Incomplete responses are discarded; only a completed one is returned.
            if (response.eventsHaveCompleted()) {
                //------------------------------------------------------
                //| Event instance has finished.  Exit, return result. |
                //------------------------------------------------------
                return response;
            }
        }

        //----------------------------------------------------------------------
        //|                       Failure - ran out of retries.                |
        //----------------------------------------------------------------------
        QuaviViaLogger.debugLog(String.format(Locale.getDefault(),
                "No completion event was returned after %d retries. [Path: %s]", retryTimeoutValuesSecsArray.size(), path));
        // getFinalJsonResponse turns this null into an exception.
        return null;
    }

    /**
     * Concatenates a URL with the query string, if present in the original URL.
     *
     * @return  the URL
     */
    private String concatenateTheForwardingUrlWithOptionalQueryParams() {
        URL url;

        try {
            url = new URL(forwardingHeaderLocationURL);
        } catch (MalformedURLException e) {
            return null;
        }

        String query = url.getQuery();
        if (query != null) {
            // Host and port are dropped and a slash is inserted before the query: path
            // "/v1/events/42" with query "x=1" becomes "/v1/events/42/?x=1".
            return String.format("%s/?%s", url.getPath(), url.getQuery());
        } else {
            // Without a query the path is returned unchanged, with no trailing slash added.
            return url.getPath();
        }
    }

    /**
     * Initializes the seconds array.
     */
    private void initRetrySecondsArray() {
        //----------------------------------------------------------------------
        //|   Build a list of retry delays, similar to exponential backoff,    |
        //|                   but under 1 minute total.                        |
        //|                   Delay values are seconds.                        |
        //----------------------------------------------------------------------
        retryTimeoutValuesSecsArray = new ArrayList<>();
        // 1+2+3+6×5+2×10 = 56 seconds over 11 attempts, keeping total waiting under a minute.
        // Changing entries changes both the attempt count and the total.
        retryTimeoutValuesSecsArray.add(1);
        retryTimeoutValuesSecsArray.add(2);
        retryTimeoutValuesSecsArray.add(3);
        retryTimeoutValuesSecsArray.add(5);
        retryTimeoutValuesSecsArray.add(5);
        retryTimeoutValuesSecsArray.add(5);
        retryTimeoutValuesSecsArray.add(5);
        retryTimeoutValuesSecsArray.add(5);
        retryTimeoutValuesSecsArray.add(5);
        retryTimeoutValuesSecsArray.add(10);
        retryTimeoutValuesSecsArray.add(10);
    }

    //endregion
}

/*
 * Base holder for HTTP response data that verb-specific DTOs such as GetResponseDTO extend: status
 * code, HTTP and JSON error strings, a token and a response date. Errors are logged through
 * reportHttpError and joined through errorMessages to build exception text. setToken reads the
 * stored status code, so the status must be set first; for 401 and 403 it logs the token's state
 * and sends a token metric to the analytics service taken from AndroidClientContext.
 */
package com.quavivia.paybyphoneparking.appservices.dto.app;

import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum;
import com.quavivia.paybyphoneparking.appservices.model.other.QuaviViaToken;
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService;
import com.quavivia.paybyphoneparking.appservices.utilities.DateRfc3339;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

import java.util.Date;

public class HttpResponseVerbDTO {
    private Integer statusCode;
    private String httpError;
    private String jsonError;
    private QuaviViaToken token;
    private Date responseDate;


    /**
     * Takes the errors as arguments instead of reading the fields. A null error prints as "null"
     * in the message, and nothing is logged when both are null.
     */
    public void reportHttpError(String httpError, String jsonError) {
        //=================== Console Logger =========================================
        if ((httpError != null) || (jsonError != null)) {
            QuaviViaLogger.debugLog(
                    "\nLOG: \n" +
                            "Errors occurred:\n" +
                            "\n==HTTP error===\n" +
                            httpError +
                            "\n\n===JSON Error===\n" +
                            jsonError + "\n");
        }
        //=================== END CONSOLE LOGGER =====================================
    }

    /**
     * Joins the errors with no separator; for example an HTTP error "timeout" and a JSON error
     * "bad" give "timeoutbad", and two nulls give "".
     */
    public String errorMessages() {
        String errors = "";
        if (httpError != null) {
            errors = errors + httpError;
        }

        if (jsonError != null) {
            errors = errors + jsonError;
        }

        return errors;
    }

    //#### ACCESSOR METHODS ####//
    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public String getHttpError() {
        return httpError;
    }

    public void setHttpError(String httpError) {
        this.httpError = httpError;
    }

    public String getJsonError() {
        return jsonError;
    }

    public void setJsonError(String jsonError) {
        this.jsonError = jsonError;
    }

    public QuaviViaToken getToken() {
        return token;
    }

    /**
     * Stores the token and, for 401/403 responses, reports the token state to analytics.
     */
    public void setToken(QuaviViaToken token) {
        this.token = token;

        // The analytics service is looked up on every call, even when the status code triggers no
        // metric.
        IAnalyticsService analyticsService = AndroidClientContext.INSTANCE.getAnalyticsService();
        // Unboxing a null status code throws NullPointerException, so setStatusCode must run
        // before setToken.
        int sc = getStatusCode();
        // A 403 is reported under the same 401-named metrics as a 401.
        if (sc == 401 || sc == 403) {
            if (token != null) {
                debugPrintToken(token);
                // The token's own expiry flag decides between the expired-token and valid-token
                // metric.
                if (token.getIsExpired()) {
                    analyticsService.sendAnalytics(MetricsEventEnum.MetricsEvent_Token_401WithExpiredTokenFromApi);
                } else {
                    analyticsService.sendAnalytics(MetricsEventEnum.MetricsEvent_Token_401WithValidTokenFromApi);
                }
            } else {
                debugPrintToken(null);
                analyticsService.sendAnalytics(MetricsEventEnum.MetricsEvent_Token_401WithNoTokenFromApi);
            }
        }
    }

    public void setResponseDate(Date responseDate) {
        this.responseDate = responseDate;
    }

    public Date getResponseDate() {
        return responseDate;
    }

    /**
     * Logs the status code with either a null-token marker or only the presence of each token
     * value, plus the expiry formatted as an RFC 3339 UTC string.
     */
    private void debugPrintToken(QuaviViaToken token) {
        //=================== Console Logger =========================================
        if (token == null) {
            QuaviViaLogger.debugLog("LOGOUT");
            QuaviViaLogger.debugLog("===============================");
            QuaviViaLogger.debugLog("NULL Token");
            QuaviViaLogger.debugLog("Status Code: " + getStatusCode());

            return;
        }

        // token values are secret; only their presence is logged
        QuaviViaLogger.debugLog("LOGOUT");
        QuaviViaLogger.debugLog("===============================");
        QuaviViaLogger.debugLog("Access Token: " + (token.getAccessToken() != null ? "<redacted>" : "null"));
        QuaviViaLogger.debugLog("Refresh Token: " + (token.getRefreshToken() != null ? "<redacted>" : "null"));
        QuaviViaLogger.debugLog("Encrypted String: " + (token.getEncryptedString() != null ? "<redacted>" : "null"));
        // The expiry is printed in full; unlike the values above, it is not reduced to a presence
        // check.
        QuaviViaLogger.debugLog("Expiry: " + DateRfc3339.rfc3339AsUtcTimeZoneForDate(token.getExpiryDate()));
        QuaviViaLogger.debugLog("Status Code: " + getStatusCode());

        //=================== END CONSOLE LOGGER =====================================
    }
}

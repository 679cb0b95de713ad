/*
 * Simulates a service outage behind the JSON client port contract. Each request method passes a
 * fixed outage JSON to guard_serviceIsDegraded. That method reads the "Android" entry and throws a
 * QuaviViaException carrying a localized partial- or full-outage message, so no request returns
 * normally. The configuration methods only record their values in fields, and waitForAMoment
 * really sleeps.
 */
package com.quavivia.paybyphoneparking.appservices.ports;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.appservices.context.IClientContext;
import com.quavivia.paybyphoneparking.appservices.dto.app.DeleteResponseDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.GetResponseDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.PostResponseDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.PutResponseDTO;
import com.quavivia.paybyphoneparking.appservices.enumerations.JSONClientPortModeEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.PbpEmbeddedTypeEnum;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.interfaces.JsonSerializable;
import com.quavivia.paybyphoneparking.appservices.model.other.QuaviViaToken;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FakePbpServiceDegradedApiServerPort implements IJSONClientPort {

    private QuaviViaToken token = null;
    private String baseURL = null;
    private String requestContentType;
    private Integer apiVersion;
    private String apiKey;
    private String clientSession;
    private String etag;
    private PbpEmbeddedTypeEnum embeddedType;

    private final IClientContext clientContext;
    private final JSONClientPortModeEnum clientPortMode;

    public FakePbpServiceDegradedApiServerPort(IClientContext clientContext, String baseURL, JSONClientPortModeEnum clientPortMode) {
        super();

        this.clientContext = clientContext;
        this.baseURL = baseURL;
        this.clientPortMode = clientPortMode;

        // Starts as Plain until configureJsonSerializationWithHeader_QuaviViaEmbedded replaces it.
        this.embeddedType = PbpEmbeddedTypeEnum.PbpEmbeddedType_Plain;

        switch (this.clientPortMode) {

            case JSONClientPort_Mode_JSON:
                requestContentType = "application/json";
                break;

            case JSONClientPort_Mode_UrlFormEncoded:
                requestContentType = "application/x-www-form-urlencoded";
                break;

            default:
                requestContentType = "application/json";
                break;
        }
    }

    /**
     * Every platform reports a full outage, but the guard reads only the Android entry.
     */
    public static final String serviceDegradedFull = "{\n" +
            "\"iOS\": {\n" +
            "\"outageType\": \"full\"\n" +
            "},\n" +
            "\"Android\": {\n" +
            "\"outageType\": \"full\"\n" +
            "},\n" +
            "\"WebApp\": {\n" +
            "\"outageType\": \"full\"\n" +
            "}\n" +
            "}";
    /**
     * Has no WebApp entry. That changes nothing, because only the Android entry is read.
     */
    public static final String serviceDegradedPartial = "{\n" +
            "\"iOS\": {\n" +
            "\"outageType\": \"partial\"\n" +
            "},\n" +
            "\"Android\": {\n" +
            "\"outageType\": \"partial\"\n" +
            "}\n" +
            "}";

    @Override
    public GetResponseDTO get(String path) throws QuaviViaException {
        // With the fixed partial payload the guard always throws, so the null return is not
        // reached. The other partial methods, the map post, put and the string post, behave the
        // same way.
        guard_serviceIsDegraded(true, serviceDegradedPartial);
        return null;
    }

    @Override
    public PostResponseDTO post(String path, HashMap<String, Object> params) throws QuaviViaException {
        guard_serviceIsDegraded(true, serviceDegradedPartial);
        return null;
    }

    @Override
    public PostResponseDTO post(@NonNull String path, @NonNull List<? extends JsonSerializable> items) throws QuaviViaException {
        // Uses the full-outage payload, as delete does, so these two calls carry the full-outage
        // message.
        guard_serviceIsDegraded(true, serviceDegradedFull);
        return null;
    }

    @Override
    public PutResponseDTO put(String path, HashMap<String, Object> params) throws QuaviViaException {
        guard_serviceIsDegraded(true, serviceDegradedPartial);
        return null;
    }

    @Override
    public DeleteResponseDTO delete(String path, HashMap<String, Object> params) throws QuaviViaException {
        guard_serviceIsDegraded(true, serviceDegradedFull);
        return null;
    }

    @Override
    public void waitForAMoment(Integer seconds) {
        try {
            // The 1000L literal makes the multiplication long, so large second counts can't
            // overflow int; for example, 3 becomes 3000 ms. A null argument throws when unboxed.
            Thread.sleep(seconds.intValue() * 1000L);
        }
        catch (InterruptedException iex) {
            iex.printStackTrace();
        }
    }

    @Override
    public void configureWithAuthenticationToken(QuaviViaToken token) {
        this.token = token;
    }

    @Override
    public void configureJsonSerializationWithHeader_QuaviViaApiKey(String apiKey) {
        // Each of the API key, version and session setters also forces the JSON content type,
        // replacing a UrlFormEncoded choice made in the constructor.
        this.requestContentType = "application/json";
        this.apiKey = apiKey;
    }

    @Override
    public void configureJsonSerializationWithHeader_QuaviViaVersion(String apiVersion) {
        this.requestContentType = "application/json";
        // Needs a numeric string; for example, "2" gives 2. Anything else throws
        // NumberFormatException.
        this.apiVersion = Integer.valueOf(apiVersion);
    }

    @Override
    public void configureJsonSerializationWithHeader_QuaviViaClientSession(String clientSession) {
        this.requestContentType = "application/json";
        this.clientSession = clientSession;
    }

    @Override
    public void configureJsonSerializationWithHeader_QuaviViaEmbedded(PbpEmbeddedTypeEnum embeddedType) {
        this.embeddedType = embeddedType;
    }

    @Override
    public void configureIfMatchHeader(String etag) {
        this.etag = etag;
    }

    @Override
    public void setIsEventsEndpoint(boolean eventsEndpoint) {
    }

    @Override
    public PostResponseDTO post(String path, String payload) throws QuaviViaException {
        guard_serviceIsDegraded(true, serviceDegradedPartial);
        return null;
    }

    //region Private Methods

    private void guard_serviceIsDegraded(boolean enableGuard, @Nullable String degradedServiceResponseJson) throws QuaviViaException {

        // With enableGuard false, or a payload that is not a JSON object or has no Android entry,
        // the method returns without throwing.
        if (enableGuard) {
            // The cast assumes an object payload. A JSON array string would make the cast throw.
            JSONObject responseJson = (JSONObject) deserializeFrom(degradedServiceResponseJson);
            if (responseJson == null) {
                return;
            }
            JSONObject android = responseJson.optJSONObject("Android");
            if (android == null) {
                return;
            }

            // optString does not return null for a missing key, so any Android entry reaches the
            // throw. An outageType other than partial or full throws with an empty message.
            String type = android.optString("outageType");
            if (type != null) {

                String message = "";

                if (type.equalsIgnoreCase("partial")) {
                    // Builds the partial message from the start and end string resources, with a
                    // fixed link between them. This needs the client context to supply an Android
                    // Context.
                    message = clientContext.getClientContext().getString(R.string.pbp_error_partial_outage_message_start_text) + " https://m.quavivia.com " + clientContext.getClientContext().getString(R.string.pbp_error_partial_outage_message_end_text);

                } else if (type.equalsIgnoreCase("full")) {
                    message = clientContext.getClientContext().getString(R.string.pbp_error_full_outage_message_text);
                }

                // Callers can tell this outage apart by the "PBPServiceDegradedException" code and
                // show the localized message to the user.
                throw new QuaviViaException("Application_Exception", "PBPServiceDegradedException", null, message);
            }

        }
    }

    @Nullable
    private Object deserializeFrom(@Nullable String responseBody) {

        if (responseBody == null) {
            return null;
        }

        Object o = null;

        // JsonObject
        if (responseBody.startsWith("{")) {
            try {
                o = new JSONObject(responseBody);
            } catch (JSONException ex) {
                ex.printStackTrace();
                return null;
            }
        }
        // JsonArray
        else if (responseBody.startsWith("[")) {
            try {
                o = new JSONArray(responseBody);
            } catch (JSONException ex) {
                ex.printStackTrace();
                return null;
            }
        }

        return o;

    }// method

    //endregion

}

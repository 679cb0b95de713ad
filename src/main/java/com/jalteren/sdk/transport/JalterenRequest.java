/*
 * Builds, sends and parses one HTTP request on Volley. Builder collects the endpoint, API name,
 * query parameters, payload, token flags and retry settings. build() then adds the compress and
 * region parameters, picks a JSON parser factory when none was set, and calls the request
 * constructor, which copies every builder value into fields. execute() hands the request to a
 * RequestExecutor; Volley then asks for the URL, headers and body, and routes the reply through
 * parseNetworkResponse or parseNetworkError to the listeners. The token and user id come from
 * setToken and setUserId and are read each time the URL and headers are built, and token errors
 * are offered to a TokenErrorListener that can keep them from the error listener.
 */
package com.jalteren.sdk.transport;

import android.location.Location;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.jalteren.sdk.CharsetConstants;
import com.jalteren.sdk.GeolocationProvider;
import com.jalteren.sdk.ICancellable;
import com.jalteren.sdk.JalterenException;
import com.jalteren.sdk.geolocation.GeolocationController;
import com.jalteren.sdk.model.BoundingBox;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.IEntity;
import com.jalteren.sdk.proguard.KeepImplementations;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Request wrapper
 *
 * @param <T> type of parsed result
 */
@KeepName
@KeepPublicMembers
public class JalterenRequest<T extends IEntity> extends Request<T> implements PendingRequest {
    private static final Logger logger = LoggerFactory.getLogger(JalterenRequest.class);
    @NonNull
    private final RequestExecutor executor;
    /**
     * Taken from the builder as is: 0 unless setHttpMethod or setPayload changed it, which Volley
     * treats as GET.
     */
    private final int method;
    @NonNull
    private final String endpoint;
    @Nullable
    private final String apiName;
    @Nullable
    private final byte[] payload;
    @Nullable
    private final String contentType;
    /**
     * The same map instance the builder filled, not a copy, so later puts in getUrl land in the
     * map the builder holds too.
     */
    @NonNull
    private final Map<String, String> params;
    @NonNull
    private final ResponseParser<T> parser;
    @Nullable
    private final Priority priority;
    private final boolean tokenRequired;
    private final boolean acceptExpiredToken;
    private final boolean acceptAnyToken;
    private final boolean requiresTokenInUrl;
    private final boolean jalterenAgentRequired;
    private final boolean compressResponse;
    @Nullable
    private final Response.Listener<T> successListener;
    @Nullable
    private final Response.ErrorListener errorListener;
    /**
     * Read on every header and URL build, so a token replaced through setToken is what a resend
     * carries.
     */
    @Nullable
    private String token;
    @Nullable
    private String userId;
    /**
     * The last URL produced by getUrl; it stays null until getUrl has run once, and the log
     * arguments read it.
     */
    private String requestUrl;
    /**
     * Incremented once per response with error code 42 or 43; shouldReprocessTokenFailure compares
     * it against 2.
     */
    private int tokenRetryCount;
    /**
     * True when the token listener returned true for the latest error; deliverError then keeps
     * that error from errorListener. parseNetworkError resets it before each error.
     */
    private boolean tokenRetryInProcess;
    private TokenErrorListener tokenErrorListener;

    public JalterenRequest(@NonNull Builder<T> builder) {
        // Volley's own method, URL and error listener are left empty; getMethod and getUrl supply
        // the real values from this class's fields, and deliverError calls this class's
        // errorListener.
        super(-1, null, null);
        executor = builder.getRequestExecutor();
        method = builder.getMethod();
        payload = builder.getPayload();
        contentType = builder.getContentType();
        params = builder.getParams();
        successListener = builder.getSuccessListener();
        errorListener = builder.getErrorListener();
        endpoint = builder.getEndpoint();
        apiName = builder.getApiName();
        parser = builder.getResponseParser();
        tokenRequired = builder.isTokenRequired();
        acceptExpiredToken = builder.shouldAcceptExpiredToken();
        acceptAnyToken = builder.shouldAcceptAnyToken();
        requiresTokenInUrl = builder.requiresTokenInUrl();
        jalterenAgentRequired = builder.isJalterenAgentHeaderRequired();
        compressResponse = builder.shouldCompressResponse();
        priority = builder.getPriority();

        // Timeout, retry count and backoff come from the builder unchecked. The timeout is Volley's
        // default and the others are 0 when their setters were never called.
        setRetryPolicy(new DefaultRetryPolicy(builder.getTimeout(), builder.getRetryCount(), builder.getRetryBackoffMultiplier()));
        // Responses are never stored in Volley's cache, so every execute goes to the network.
        setShouldCache(false);
    }

    final void setOnTokenErrorListener(TokenErrorListener tokenErrorListener) {
        this.tokenErrorListener = tokenErrorListener;
    }

    /**
     * True only for token-bearing requests that do not accept any token and have seen at most two
     * token errors; after the third error tokenRetryCount is 3 and this turns false.
     */
    final boolean shouldReprocessTokenFailure() {
        return isTokenNeeded() && !acceptAnyToken() && tokenRetryCount <= 2;
    }

    @Override
    public final int getMethod() {
        return method;
    }

    @Override
    public final byte[] getBody() {
        return payload;
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        // Volley's base implementation returns an empty map that cannot be changed; a fresh
        // HashMap replaces it so the puts below succeed.
        Map<String, String> headers = super.getHeaders();
        if (headers == null || headers.equals(Collections.<String, String>emptyMap())) {
            headers = new HashMap<>();
        }

        // Pairs with the compress=true query parameter that build() adds when compression is on.
        if (compressResponse) {
            headers.put("Accept-Encoding", "gzip");
        }

        if (tokenRequired) {
            // Added whenever a token is required, even when getUrl also puts the token in the
            // query string.
            headers.put("Authorization", "Bearer " + token);
        }

        if (jalterenAgentRequired) {
            // A new Gson instance serializes the user id wrapper on every call; the JSON text is
            // sent as the header value.
            final ClientAgentInfo clientAgentInfo = new ClientAgentInfo(userId);
            final String json = new Gson().toJson(clientAgentInfo);
            headers.put("JALTERENClientAgent", json);
        }

        return headers;
    }

    @Override
    public final String getBodyContentType() {
        // Falls back to Volley's default body type when no content type was set, for example after
        // setPayload(null), which clears it.
        if (TextUtils.isEmpty(contentType)) {
            return super.getBodyContentType();
        }

        return contentType;
    }

    @Override
    public final String getUrl() {
        String resultUrl;

        if (TextUtils.isEmpty(apiName)) {
            resultUrl = endpoint;
        } else {
            resultUrl = endpoint + (endpoint.endsWith("/") ? apiName : "/" + apiName);
        }

        // The query name is accessToken unless the endpoint equals one of the two endpoints
        // configured in EndpointConfig; if it matches both, the second check wins and the name is
        // accesstoken.
        if (tokenRequired && requiresTokenInUrl) {
            String queryParam = "accessToken";

            String token = this.token;

            if (endpoint != null) {
                if (endpoint.equals(EndpointConfig.getInstance().getEndpointUsingTokenParam())) {
                    queryParam = "token";
                }
                if (endpoint.equals(EndpointConfig.getInstance().getEndpointUsingAccesstokenParam())) {
                    queryParam = "accesstoken";
                }
            }

            // Written into the shared params map, so the token stays there for later calls and is
            // overwritten with the current token on each call.
            params.put(queryParam, token);
        }

        final Uri.Builder urlBuilder = new Uri.Builder();
        // The joined URL is set as an already encoded path and is not escaped again; only the
        // query parameters appended below are encoded.
        urlBuilder.encodedPath(resultUrl);
        for (String paramName : params.keySet()) {
            final String paramValue = params.get(paramName);
            // Null or empty values are skipped, so a token that is still null leaves its query
            // parameter out.
            if (!TextUtils.isEmpty(paramValue)) {
                urlBuilder.appendQueryParameter(paramName, paramValue);
            }
        }

        requestUrl = urlBuilder.build().toString();

        return requestUrl;
    }

    @Override
    public Request.Priority getPriority() {
        // A priority set on the builder wins; otherwise Volley's default priority applies.
        if (priority != null) {
            return priority;
        }

        return super.getPriority();
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
        getUrl();

        // Returns before the error listener when the token listener took over this failure, so the
        // caller is not told of it here.
        if (tokenRetryInProcess) {
            return;
        }

        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (successListener != null) {
            successListener.onResponse(response);
        }
    }

    @Override
    protected final VolleyError parseNetworkError(VolleyError error) {
        // Errors that are not yet a ResponseError but carry a response are parsed again so the
        // parser can turn the body into a specific VolleyError. A ParseError becomes a ServerError
        // with the parse error as its cause, any other thrown VolleyError replaces the original,
        // and a parse that does not throw keeps the original error.
        if (!(error instanceof ResponseError) &&
                error.networkResponse != null) {
            try {
                parser.parse(error.networkResponse);
            } catch (ParseError parseError) {
                final ServerError serverError = new ServerError(error.networkResponse);
                serverError.initCause(parseError);
                error = serverError;
            } catch (VolleyError jalterenError) {
                error = jalterenError;
            }
        }

        // Cleared before each error so a flag left from an earlier failure cannot hide this one
        // from deliverError.
        tokenRetryInProcess = false;

        // Only codes 42 and 43 reach the listener, 42 through onTokenExpired and 43 through
        // onTokenRejected; each bumps tokenRetryCount, and the listener's return value decides
        // whether deliverError stays silent.
        if (error instanceof ResponseError && tokenErrorListener != null) {
            switch (((ResponseError) error).errorCode) {
                case 42:
                    tokenRetryCount++;
                    tokenRetryInProcess = tokenErrorListener.onTokenExpired(this);
                    break;
                case 43:
                    tokenRetryCount++;
                    tokenRetryInProcess = tokenErrorListener.onTokenRejected(this);
                    break;
                default:
                    break;
            }
        }

        if (error.networkResponse != null) {
            final Object[] logArgs = {error.networkResponse.statusCode, getShortName(), requestUrl};
        }

        return error;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected final Response<T> parseNetworkResponse(NetworkResponse response) {
        final Object[] logArgs = {response.statusCode, getShortName(), requestUrl};
        try {
            // The parser may throw a VolleyError for an error body sent with a success status;
            // that error goes through parseNetworkError so its token codes are handled as on HTTP
            // errors.
            final T parsedResponse = parser.parse(response);

            // A parsed entity that reports itself invalid becomes a bare ServerError with no
            // network response attached.
            if (parsedResponse.isValid()) {
                // Cache headers are still parsed, although setShouldCache(false) keeps the
                // response out of the cache.
                return Response.success(parsedResponse, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(new ServerError());
            }
        } catch (VolleyError error) {
            return Response.error(parseNetworkError(error));
        }
    }

    @Override
    public final int getTrafficStatsTag() {
        // Volley tags the socket with this value; requests to the same endpoint share a tag, and
        // an empty endpoint gives 0.
        if (TextUtils.isEmpty(endpoint)) {
            return 0;
        }

        return endpoint.hashCode();
    }

    @NonNull
    @Override
    public final ICancellable execute() {
        // Returns the request itself so the caller can cancel it through ICancellable.
        executor.execute(this);
        return this;
    }

    @NonNull
    final String getEndpoint() {
        return endpoint;
    }

    @Nullable
    final String getShortName() {
        // Name used in log arguments: the API name, or else the action query parameter, which may
        // be null.
        if (TextUtils.isEmpty(apiName)) {
            return params.get("action");
        }

        return apiName;
    }

    final boolean isTokenNeeded() {
        return tokenRequired;
    }

    final boolean acceptExpiredToken() {
        return acceptExpiredToken;
    }

    final boolean acceptAnyToken() {
        return acceptAnyToken;
    }

    final void setToken(@Nullable String token) {
        this.token = token;
    }

    @Nullable
    final String getToken() {
        return token;
    }

    final void setUserId(@Nullable String userId) {
        this.userId = userId;
    }

    /**
     * Request Builder
     *
     * @param <T> type of returned result
     */
    @KeepName
    @KeepPublicMembers
    public static final class Builder<T extends IEntity> {

        @NonNull
        private final RequestExecutor executor;
        @NonNull
        private final Class<T> resultClass;
        @NonNull
        private final GeolocationController geolocationController;
        private String apiName;
        private int method;
        private String contentType;
        private byte[] payload;
        @NonNull
        private Map<String, String> params;
        /**
         * Token use, token in URL, the agent header and response compression are on by default and
         * must be turned off per request.
         */
        private boolean tokenRequired = true;
        private boolean acceptExpiredToken;
        private boolean acceptAnyToken;
        private boolean requiresTokenInUrl = true;
        private boolean jalterenAgentHeaderRequired = true;
        private boolean shouldCompressResponse = true;
        private ParserFactory<T> parserFactory;
        private Response.Listener<T> successListener;
        private Response.ErrorListener errorListener;
        /**
         * The retry fields default to 0 and the timeout to Volley's. All are passed to DefaultRetryPolicy as is.
         */
        private float retryBackoffMultiplier;
        private int retryCount;
        private int timeout = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
        @Nullable
        private String endpoint;
        @Nullable
        private Priority priority;
        @Nullable
        private GeoPoint region;

        /**
         * Uses the shared RequestExecutor and the controller from GeolocationProvider.
         */
        public Builder(@NonNull Class<T> resultClass) {
            this(RequestExecutor.getInstance(), GeolocationProvider.getController(), resultClass);
        }

        public Builder(@NonNull RequestExecutor executor,
                       @NonNull GeolocationController geolocationController,
                       @NonNull Class<T> resultClass) {
            this.executor = executor;
            this.geolocationController = geolocationController;
            this.resultClass = resultClass;
            this.params = new HashMap<>();
        }

        @NonNull
        final RequestExecutor getRequestExecutor() {
            return executor;
        }

        @SuppressWarnings("unused")
        public final Builder<T> setSuccessListener(Response.Listener<T> successListener) {
            this.successListener = successListener;
            return this;
        }

        @Nullable
        final Response.Listener<T> getSuccessListener() {
            return successListener;
        }

        @SuppressWarnings("unused")
        public final Builder<T> setErrorListener(Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        @Nullable
        final Response.ErrorListener getErrorListener() {
            return errorListener;
        }

        /**
         * Returns the live map, not a copy; the request built from this builder keeps using it.
         */
        @NonNull
        final Map<String, String> getParams() {
            return params;
        }

        @NonNull
        public final Builder<T> setEndpoint(@NonNull String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        @Nullable
        final String getEndpoint() {
            return endpoint;
        }

        @NonNull
        public final Builder<T> setApiName(@NonNull String apiName) {
            this.apiName = apiName;
            return this;
        }

        @Nullable
        final String getApiName() {
            return apiName;
        }

        @NonNull
        public final Builder<T> setHttpMethod(int method) {
            this.method = method;
            return this;
        }

        final int getMethod() {
            return method;
        }

        final String getContentType() {
            return contentType;
        }

        @SuppressWarnings("unused")
        @NonNull
        public final Builder<T> setPayload(@Nullable Object payload) {
            // A null payload switches to GET with no body or content type; any object becomes a
            // POST with its Gson JSON encoded in DEFAULT_CHARSET.
            if (payload == null) {
                return setPayload(Method.GET, null, null);
            }

            final String gsonPayload = new Gson().toJson(payload);
            final byte[] payloadBytes = gsonPayload.getBytes(CharsetConstants.DEFAULT_CHARSET);
            return setPayload(Method.POST, "application/json", payloadBytes);
        }

        @NonNull
        public final Builder<T> setPayload(int method, @Nullable String contentType, byte[] payload) {
            this.payload = payload;
            this.method = method;
            this.contentType = contentType;
            return this;
        }

        @Nullable
        final byte[] getPayload() {
            return payload;
        }

        public final Builder<T> tokenRequired(boolean tokenRequired) {
            this.tokenRequired = tokenRequired;
            return this;
        }

        @SuppressWarnings("unused")
        final boolean isTokenRequired() {
            return tokenRequired;
        }

        public final Builder<T> acceptExpiredToken(boolean acceptExpiredToken) {
            this.acceptExpiredToken = acceptExpiredToken;
            return this;
        }

        final boolean shouldAcceptExpiredToken() {
            return acceptExpiredToken;
        }

        public final Builder<T> acceptAnyToken(boolean acceptAnyToken) {
            this.acceptAnyToken = acceptAnyToken;
            return this;
        }

        final boolean shouldAcceptAnyToken() {
            return acceptAnyToken;
        }

        public final Builder<T> requiresTokenInUrl(boolean requiresTokenInUrl) {
            this.requiresTokenInUrl = requiresTokenInUrl;
            return this;
        }

        final boolean requiresTokenInUrl() {
            return requiresTokenInUrl;
        }

        public final Builder<T> setJalterenAgentHeaderRequired(boolean required) {
            this.jalterenAgentHeaderRequired = required;
            return this;
        }

        public final boolean isJalterenAgentHeaderRequired() {
            return jalterenAgentHeaderRequired;
        }

        @SuppressWarnings("unused")
        public final Builder<T> setResponseParserFactory(ParserFactory<T> parserFactory) {
            this.parserFactory = parserFactory;
            return this;
        }

        @NonNull
        final ResponseParser<T> getResponseParser() {
            // Makes a new parser on each call and needs parserFactory to be set, which build()
            // ensures before the request constructor calls this.
            return parserFactory.createParser(resultClass);
        }

        public final Builder<T> setCompressResponse(boolean shouldCompressResponse) {
            this.shouldCompressResponse = shouldCompressResponse;
            return this;
        }

        final boolean shouldCompressResponse() {
            return shouldCompressResponse;
        }

        @NonNull
        public final Builder<T> setParameter(@NonNull String name,
                                             @Nullable GeoPoint value) {
            // Null values are skipped, leaving any earlier value under the same name in place.
            if (value == null) {
                return this;
            }

            params.put(name, value.toString());

            return this;
        }


        @NonNull
        public final Builder<T> setParameter(@NonNull String name,
                                             @Nullable Number value) {
            if (value != null) {
                params.put(name, String.valueOf(value));
            }

            return this;
        }

        @NonNull
        public final Builder<T> setParameter(@NonNull String name,
                                             @Nullable Boolean value) {
            if (value != null) {
                params.put(name, String.valueOf(value));
            }

            return this;
        }

        @NonNull
        public final Builder<T> setParameter(@NonNull String name,
                                             @Nullable String value) {
            // Empty strings are skipped as well as null.
            if (!TextUtils.isEmpty(value)) {
                params.put(name, value);
            }

            return this;
        }

        @NonNull
        public final Builder<T> setParameter(@NonNull String name,
                                             @Nullable BoundingBox value) {
            if (value != null) {
                params.put(name, value.toString());
            }

            return this;
        }

        /**
         * A null region lets build() fall back to the last known device location.
         */
        @NonNull
        public final Builder<T> setRegion(GeoPoint region) {
            this.region = region;
            return this;
        }

        final int getRetryCount() {
            return retryCount;
        }

        @SuppressWarnings("unused")
        public final Builder<T> setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        final float getRetryBackoffMultiplier() {
            return retryBackoffMultiplier;
        }

        final Builder<T> setRetryBackoffMultiplier(float retryBackoffMultiplier) {
            this.retryBackoffMultiplier = retryBackoffMultiplier;
            return this;
        }

        final int getTimeout() {
            return timeout;
        }

        @SuppressWarnings("unused")
        public final Builder<T> setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        @Nullable
        final Priority getPriority() {
            return priority;
        }

        @NonNull
        public final Builder<T> setPriority(@NonNull Priority priority) {
            this.priority = priority;
            return this;
        }

        @NonNull
        public final PendingRequest build() {
            // The endpoint is the only field that must be set; without it build() throws with
            // error code 1003.
            if (endpoint == null) {
                throw new JalterenException("Endpoint is not set.", 1003);
            }

            if (parserFactory == null) {
                parserFactory = new JsonParserFactory<>();
            }

            // Sends compress=true in the query to match the gzip Accept-Encoding header that
            // getHeaders adds.
            if (shouldCompressResponse) {
                params.put("compress", Boolean.toString(Boolean.TRUE));
            }

            // The region comes from setRegion, else from the controller's last known location;
            // with neither, no region parameter is sent.
            if (region == null) {
                Location location = geolocationController.getLastKnownLocation();
                if (location != null) {
                    region = GeoPoint.fromLocation(location);
                }
            }

            if (region != null) {
                // Encoded with toQueryParam, whereas setParameter with a GeoPoint uses toString.
                params.put("region", region.toQueryParam());
            }

            // The constructor reads every builder value once, so builder changes after this call
            // do not reach the request, apart from the shared params map.
            return new JalterenRequest<>(this);
        }
    }

    /**
     * Token error listeners
     */
    @SuppressWarnings("unused")
    @KeepImplementations
    public interface TokenErrorListener {

        /**
         * Returning true keeps this error from the request's error listener; returning false lets
         * it be delivered.
         */
        boolean onTokenExpired(@NonNull JalterenRequest<?> request);

        boolean onTokenRejected(@NonNull JalterenRequest<?> request);
    }
}

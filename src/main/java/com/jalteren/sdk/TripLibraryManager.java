package com.jalteren.sdk;

import android.location.Location;
import android.support.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.jalteren.sdk.authentication.AuthenticationProvider;
import com.jalteren.sdk.autotelligent.terminals.TerminalLocation;
import com.jalteren.sdk.autotelligent.terminals.TerminalsPayload;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.JsonRestEntityBase;
import com.jalteren.sdk.model.TripLibrary;
import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;
import com.jalteren.sdk.transport.RequestFactory;
import com.jalteren.sdk.transport.EndpointConfig;
import com.jalteren.sdk.utils.CollectionUtils;
import com.jalteren.sdk.utils.LocaleUtils;
import com.jalteren.sdk.utils.RouteCodec;
import com.jalteren.sdk.utils.UserPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class provides interface for managing trip library data on the server.
 */
@KeepName
@KeepPublicMembers
public class TripLibraryManager {
    protected static final Logger logger = LoggerFactory.getLogger(TripLibraryManager.class);
    private final RequestFactory factory;

    /**
     * Creates a new instance of trip library manager.
     */
    public TripLibraryManager() {
        // Uses a default transport. The package-private constructor below accepts a different
        // factory.
        this(new RequestFactory());
    }

    /**
     * Creates a new instance of trip library manager.
     * @param factory http transport layer.
     */
    TripLibraryManager(RequestFactory factory) {
        this.factory = factory;
    }

    /**
     * Downloads an instance of {@link TripLibrary} based on {@link TripLibraryDownloadOptions}.
     * @param options Options for fetching an instance of {@link TripLibrary} (current version, hidden places, locale)
     * @param listener Callback for status of the API response
     * @return Instance of Cancellable
     */
    public ICancellable getTripLibrary(TripLibraryDownloadOptions options, final ITripLibraryDownloadListener listener) {
        // Options are checked before the listener, so when both are null the options error is
        // thrown.
        if (options == null) {
            throw JalterenException.getOptionsRequiredException().as(TripLibraryManagerException.class);
        }

        if (listener == null) {
            throw JalterenException.getCallbackRequiredException().as(TripLibraryManagerException.class);
        }

        options.toString();
        final String currentVersion = options.getCurrentVersion();
        final boolean includeHidden = options.shouldIncludeHidden();
        final Locale preferredLocale = options.getLocale();

        // The request is built and executed right away. The returned handle is the only way to
        // cancel it before the listener fires.
        return this.factory.createRequest(
                TripLibrary.class,
                new Response.Listener<TripLibrary>() {
                    @Override
                    public void onResponse(TripLibrary tripLibrary) {
                        listener.onResult(tripLibrary);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every transport failure reaches the listener as an Error wrapping the
                        // VolleyError. No result is delivered in that case.
                        listener.onError(new Error(error));
                    }
                }).setApiName("TripLibrary")
                .setEndpoint(EndpointConfig.getInstance().getTripLibraryEndpoint())
                .setParameter("currentTripLibraryVersion", currentVersion)
                .setParameter("includeHidden", includeHidden)
                .setParameter("locale", LocaleUtils.getLanguageTag(preferredLocale))
                .build()
                .execute();
    }

    /**
     * Uploads raw trips.
     * @param options Options for storing raw trips (trips data etc.)
     * @param listener Callback for status of the API response
     * @return Instance of Cancellable
     */
    public ICancellable uploadTrips(TripLibraryUploadOptions options, final ITripLibraryUploadListener listener) {
        if (options == null) {
            throw JalterenException.getOptionsRequiredException().as(TripLibraryManagerException.class);
        }

        if (listener == null) {
            throw JalterenException.getCallbackRequiredException().as(TripLibraryManagerException.class);
        }

        options.toString();
        final Map<String, Object> payload = options.getPayload();

        return this.factory.createRequest(
                JsonRestEntityBase.class,
                new Response.Listener<JsonRestEntityBase>() {
                    @Override
                    public void onResponse(JsonRestEntityBase response) {
                        listener.onResult(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(new Error(error));
                    }
                }).setApiName("rawtrips")
                .setEndpoint(EndpointConfig.getInstance().getTripLibraryEndpoint())
                .setPayload(payload)
                .build()
                .execute();
    }

    /**
     * Uploads historical locations together with learned locations for the current user.
     * @param options Options for storing historical and learned locations
     * @param listener Callback for status of the API response
     * @return Instance of Cancellable
     */
    public ICancellable uploadLearnedLocations(TripLibraryUploadLearnedLocationsOptions options, final ITripLibraryUploadListener listener) {
        if (options == null) {
            throw JalterenException.getOptionsRequiredException().as(TripLibraryManagerException.class);
        }

        if (listener == null) {
            throw JalterenException.getCallbackRequiredException().as(TripLibraryManagerException.class);
        }

        options.toString();
        final TerminalsPayload payload = options.getPayload();

        return this.factory.createRequest(
                JsonRestEntityBase.class,
                new Response.Listener<JsonRestEntityBase>() {
                    @Override
                    public void onResponse(JsonRestEntityBase response) {
                        listener.onResult(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(new Error(error));
                    }
                }).setApiName("rawterminals")
                .setEndpoint(EndpointConfig.getInstance().getTripLibraryEndpoint())
                .setPayload(payload)
                .build()
                .execute();
    }

    /**
     * Call to delete Trip Library given a security key.
     * @param options Options for deleting trip Library.
     * @param listener Listener to receive the callback from server
     * @return Instance of Cancellable
     */
    public ICancellable deleteTripLibrary(TripLibraryDeleteOptions options, final IDeleteTripLibraryListener listener) {
        if (options == null) {
            throw JalterenException.getOptionsRequiredException().as(TripLibraryManagerException.class);
        }

        if (listener == null) {
            throw JalterenException.getCallbackRequiredException().as(TripLibraryManagerException.class);
        }

        options.toString();
        final String securityKey = options.getSecretKey();

        return this.factory.createRequest(
                JsonRestEntityBase.class,
                new Response.Listener<JsonRestEntityBase>() {
                    @Override
                    public void onResponse(JsonRestEntityBase response) {
                        listener.onResult(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(new Error(error));
                    }
                }).setApiName("TripLibrary")
                .setEndpoint(EndpointConfig.getInstance().getTripLibraryEndpoint())
                .setParameter("securityKey", securityKey)
                .setHttpMethod(Request.Method.DELETE)
                .build()
                .execute();
    }

    /**
     * Call to append trips to Trip Library given a security key and payload (trip(s)).
     * @param options Options for appending trip Library.
     * @param listener Listener to receive the callback from server
     * @return Instance of Cancellable
     */
    public ICancellable appendTripLibrary(TripLibraryAppendOptions options, final IAppendTripLibraryListener listener) {
        if (options == null) {
            throw JalterenException.getOptionsRequiredException().as(TripLibraryManagerException.class);
        }

        if (listener == null) {
            throw JalterenException.getCallbackRequiredException().as(TripLibraryManagerException.class);
        }

        options.toString();
        final byte[] payload = options.getPayload();
        final String key = options.getSecretKey();
        final GeoPoint region = options.getRegion();

        return this.factory.createRequest(
                JsonRestEntityBase.class,
                new Response.Listener<JsonRestEntityBase>() {
                    @Override
                    public void onResponse(JsonRestEntityBase response) {
                        listener.onResult(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(new Error(error));
                    }
                }).setApiName("TripLibrary")
                .setEndpoint(EndpointConfig.getInstance().getTripLibraryEndpoint())
                .setRegion(region)
                .setParameter("securityKey", key)
                .setPayload(1, "application/json", payload)
                .build()
                .execute();
    }

    /* Listeners */

    @Keep
    public interface ITripLibraryDownloadListener extends IDataResponseListener<TripLibrary> { }

    @Keep
    public interface ITripLibraryUploadListener extends IDataResponseListener<JsonRestEntityBase> { }

    @Keep
    public interface IDeleteTripLibraryListener extends IDataResponseListener<JsonRestEntityBase> { }

    @Keep
    public interface IAppendTripLibraryListener extends IDataResponseListener<JsonRestEntityBase> { }

    /* Options */

    @KeepName
    @KeepPublicMembers
    public static final class TripLibraryDownloadOptions {
        private String currentVersion;
        private boolean includeHidden;
        private Locale locale;

        public TripLibraryDownloadOptions() {
            // The default is an empty version with hidden places excluded.
            this("");
        }

        /**
         * Creates a new instance of {@link TripLibraryDownloadOptions}.
         * @param currentVersion current version of the trip library downloaded.
         */
        public TripLibraryDownloadOptions(String currentVersion) {
            // Hidden places are excluded unless the two-argument constructor is used.
            this(currentVersion, false);
        }

        /**
         * Creates a new instance of {@link TripLibraryDownloadOptions}.
         * @param currentVersion current version of the trip library downloaded.
         * @param includeHidden should hidden places be returned.
         */
        public TripLibraryDownloadOptions(String currentVersion, boolean includeHidden) {
            // Stored as given, so a null version is passed through to the request parameter.
            this.currentVersion = currentVersion;
            this.includeHidden = includeHidden;
        }

        final String getCurrentVersion() {
            return this.currentVersion;
        }

        final boolean shouldIncludeHidden() {
            return this.includeHidden;
        }

        /**
         * Optionally supply a locale; the user's preferred locale is used otherwise.
         * @param locale Region specific locale to use
         *
         */
        public final void setLocale(final Locale locale) {
            this.locale = locale;
        }

        /**
         * The fallback is not stored, so every call reads the current preferred locale. The value
         * sent is whatever it is when getTripLibrary runs.
         */
        final Locale getLocale() {
            if (this.locale != null) {
                return this.locale;
            }

            return UserPreferences.getPreferredLocale();
        }

        @Override
        public final String toString() {
            return this.getClass().getSimpleName() + " = {"
                    + "currentVersion: \"" + getCurrentVersion() + "\""
                    + ", includeHidden: \"" + shouldIncludeHidden() + "\""
                    + ", locale: \"" + getLocale() + "\""
                    + "}";
        }
    }

    @KeepName
    @KeepPublicMembers
    public static final class TripLibraryUploadOptions {
        private String build;
        private String platform;
        private String tripSensorId;
        private List<String> trips;

        /**
         * Creates a new instance of {@link TripLibraryManager.TripLibraryUploadOptions}.
         * @param trip a collection of data points representing a continuous trip
         */
        public TripLibraryUploadOptions(List<Location> trip) {
            // Takes the build, platform and install id from the global SDK configuration. This
            // throws if the SDK is not ready (see constructor below).
            this(JalterenCore.getConfiguration(), trip);
        }

        /**
         * Package-private so a configuration can be supplied directly instead of read from
         * JalterenCore.
         */
        TripLibraryUploadOptions(Configuration config, List<Location> trip) {
            this.build = config.getSdkVersion();
            this.platform = config.getDevicePlatform();
            this.tripSensorId = config.getInstallUniqueId();

            // A missing install id means the SDK has not finished initializing (see the error text
            // in the exception class). This check runs before the trip is checked, so an
            // uninitialized SDK is reported even when the trip is also empty.
            if(this.tripSensorId == null) {
                throw new TripLibraryManagerException(TripLibraryManagerException.PARAMETER_SENSOR_ID_NULL);
            }

            trips = new ArrayList<String>();

            this.addTrip(trip);
        }

        public final void addTrip(List<Location> trip) {
            // Check if the trip is null or there are no data points
            if(trip == null || trip.size() == 0) {
                throw new TripLibraryManagerException(TripLibraryManagerException.PARAMETER_TRIP_DATA_NULL);
            }

            trips.add(new RouteCodec().encode(trip));
        }

        /**
         * Returns the internal list itself, not a copy.
         */
        final List<String> getTrips() {
            return trips;
        }

        /**
         * A new map is built on every call, but "data" holds the live trips list. Trips added
         * later show up in any map not yet sent.
         */
        final Map<String, Object> getPayload() {
            Map<String, Object> payload = new HashMap<>();
            payload.put("data", getTrips());
            payload.put("platform", this.platform);
            payload.put("build", this.build);
            payload.put("sensorId", this.tripSensorId);
            payload.put("type", "compressed_trip");
            payload.put("version", "1.0.0");

            return payload;
        }

        @Override
        public final String toString() {
            // Serializes the full payload, including the sensor id and every encoded trip. Output
            // grows with the number of trips.
            Gson gson = new Gson();
            return "TripLibraryUploadOptions" + "" + "{" + gson.toJson(getPayload()) + "}";
        }
    }

    @KeepName
    @KeepPublicMembers
    public static final class TripLibraryUploadLearnedLocationsOptions {
        private final AuthenticationProvider authenticationProvider;
        private final Configuration configuration;
        private final RouteCodec codec;
        private final List<Location> historicalLocations;
        private final List<Location> learnedLocations;
        private TerminalsPayload payload;

        /**
         * Creates a new instance of {@link TripLibraryUploadLearnedLocationsOptions}.
         * @param historicalLocations a collection of data points representing a continuous history of historicalLocations
         * @param computedLearnedLocations list of computed/learned locations to upload to the server
         */
        public TripLibraryUploadLearnedLocationsOptions(@NonNull List<Location> historicalLocations, @NonNull List<Location> computedLearnedLocations) {
            // Reads the configuration and authenticator from JalterenCore at construction time. The
            // user id itself is read later, when the payload is first built.
            this(JalterenCore.getConfiguration(), JalterenCore.getAuthenticator(), historicalLocations, computedLearnedLocations);
        }

        TripLibraryUploadLearnedLocationsOptions(@NonNull Configuration configuration,
                                                 @NonNull AuthenticationProvider authenticationProvider,
                                                 @NonNull List<Location> trips,
                                                 @NonNull List<Location> computedLearnedLocations)
        {
            this.configuration = configuration;
            this.authenticationProvider = authenticationProvider;
            this.historicalLocations = trips;
            this.learnedLocations = computedLearnedLocations;
            this.codec = new RouteCodec();
        }

        final TerminalsPayload getPayload() {
            // Built only once and cached, so the payload reflects the two location lists and the
            // user id as they were on the first call. Later changes to the lists, which are held
            // by reference, are not sent.
            if(this.payload == null) {
                // The historical locations are encoded as one continuous route by the same codec
                // used for raw trips.
                final String historicalLocations = this.codec.encode(this.historicalLocations);
                final List<TerminalLocation> learnedLocations = CollectionUtils.map(this.learnedLocations,
                        new CollectionUtils.IFunction<Location, TerminalLocation>() {
                    @Override
                    public TerminalLocation apply(Location location) {
                        return new TerminalLocation(location);
                    }
                });

                String id = configuration.getAppId();
                String sdkVersion = this.configuration.getSdkVersion();
                String devicePlatform = this.configuration.getDevicePlatform();
                String sdkUniqueId = configuration.getInstallUniqueId();
                String userId = this.authenticationProvider.getUserId();
                // All historical locations go into one encoded string, wrapped in a single-element
                // list. The learned locations stay as separate TerminalLocation entries.
                this.payload = new TerminalsPayload("1.0.0", Collections.singletonList(historicalLocations),
                        learnedLocations, sdkUniqueId, userId, id, devicePlatform, sdkVersion);
            }
            return this.payload;
        }

        @Override
        public final String toString() {
            // Calling this builds and caches the payload as a side effect, the same as getPayload.
            return "TripLibraryUploadLearnedLocationsOptions => { payload = " + this.getPayload() + " }";
        }
    }

    @KeepName
    @KeepPublicMembers
    public static final class TripLibraryDeleteOptions {
        private final String secretKey;

        /**
         * Creates a new instance of {@link TripLibraryDeleteOptions}.
         */
        public TripLibraryDeleteOptions() {
            this("");
        }

        /**
         * Creates a new instance of {@link TripLibraryDeleteOptions}.
         * @param secretKey security key
         */
        public TripLibraryDeleteOptions(String secretKey) {
            // A null key is stored as an empty string, so getSecretKey never returns null.
            this.secretKey = secretKey == null ? "" : secretKey;
        }

        final String getSecretKey() {
            return this.secretKey;
        }

        @Override
        public final String toString() {
            return this.getClass().getSimpleName() + " = {"
                    + "key: \"" + getSecretKey() + "\""
                    + "}";
        }
    }

    @KeepName
    @KeepPublicMembers
    public static final class TripLibraryAppendOptions {
        private final byte[] payload;
        private final String secretKey;
        private final GeoPoint region;

        /**
         * Creates a new instance of {@link TripLibraryAppendOptions}.
         * @param secretKey security key
         * @param payload List of trips.
         * @param region Optional GeoPoint representation of a region.
         */
        public TripLibraryAppendOptions(String secretKey, byte[] payload, GeoPoint region) {
            // A null key is stored as an empty string. The payload and region are kept as given,
            // and either may be null.
            this.secretKey = secretKey == null ? "" : secretKey;
            this.payload = payload;
            this.region = region;
        }

        final String getSecretKey() {
            return this.secretKey;
        }

        final byte[] getPayload() {
            return this.payload;
        }

        final GeoPoint getRegion() {
            return this.region;
        }

        @Override
        public final String toString() {
            return this.getClass().getSimpleName() + " = {"
                    + "key: \"" + getSecretKey() + "\""
                    + " payload: '" + (getPayload() == null ? "null" : new String(getPayload(), CharsetConstants.UTF_8)) + "\'"
                    + " region: " + getRegion()
                    + "}";
        }
    }

    /**
     * Exception for TripLibraryManager
     */
    @KeepName
    @KeepPublicMembers
    public static final class TripLibraryManagerException extends JalterenException {
        /**
         * These codes are registered in errorMap by the static block below. Their messages are
         * available once this class has been loaded.
         */
        public static final int PARAMETER_TRIP_DATA_NULL = 16000;
        public static final int PARAMETER_SENSOR_ID_NULL = 16001;

        static {
            errorMap.put(PARAMETER_TRIP_DATA_NULL, "Trip data is null or empty.");
            errorMap.put(PARAMETER_SENSOR_ID_NULL, "JALTEREN SDK has not been initialized yet. Register for ready callback or wait for JalterenCore.isReady().");
        }

        @Keep
        TripLibraryManagerException(int errorCode) {
            super(errorCode);
        }

        @Keep
        TripLibraryManagerException(String detailMessage, int errorCode) {
            super(detailMessage, errorCode);
        }
    }
}

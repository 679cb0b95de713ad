/*
 * Hands out JalterenRequest builders that already carry a result class and success and error
 * listeners, and turns a few shared request shapes into PendingRequest objects. Every path goes
 * through createRequest. The parking overloads first add common query parameters through the
 * private parking helper, then their own location parameters. The incident and
 * service-availability methods set endpoint, API name and parameters directly. Endpoints are read
 * from the EndpointConfig singleton when each request is assembled, and the nested UserInfo and
 * SdkInfo objects read the current authenticator and configuration from JalterenCore on every
 * call, so they keep no state of their own.
 */
package com.jalteren.sdk.transport;

import android.os.Build;
import android.support.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.Response;
import com.jalteren.sdk.Configuration;
import com.jalteren.sdk.JalterenCore;
import com.jalteren.sdk.authentication.AuthenticationProvider;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.IEntity;
import com.jalteren.sdk.model.ServiceAvailability;
import com.jalteren.sdk.model.response.LegacyIncidentResponse;
import com.jalteren.sdk.phs.Phs;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.utils.JalterenDateUtils;
import com.jalteren.sdk.utils.LocaleUtils;

import java.util.Date;
import java.util.Locale;

/**
 * Starts request builders for the managers, and builds the few requests whose shape several
 * managers share (parking, incident reports, service availability).
 */
@KeepName
public class RequestFactory {
    /** The signed-in user, as the request paths name it. */
    public final UserInfo session = new UserInfo();
    /**
     * Alias of session: both fields point at the same UserInfo instance, so either name reaches
     * the same getters.
     */
    public final UserInfo userInfo = session;
    /** The application and device, as sdkconfig asks for them. */
    public final SdkInfo sdkInfo = new SdkInfo();

    public RequestFactory() {
    }

    /**
     * Base of every builder here. The raw listener is cast to Response.Listener<T> without any
     * check, so a listener written for another type is not caught at this point. Endpoint, API
     * name and parameters are left for the caller to set before build().
     */
    @NonNull
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T extends IEntity> JalterenRequest.Builder<T> createRequest(@NonNull Class<T> resultClass,
                                                                        Response.Listener listener,
                                                                        Response.ErrorListener errorListener) {
        return new JalterenRequest.Builder<>(resultClass)
                .setSuccessListener((Response.Listener<T>) listener)
                .setErrorListener(errorListener);
    }

    /**
     * Delegates to createRequest, as do newRequestBuilder, createRequestBuilder and the
     * three-argument create below, so all four return builders configured the same way.
     */
    @NonNull
    public <T extends IEntity> JalterenRequest.Builder<T> newRequest(@NonNull Class<T> resultClass,
                                                                     Response.Listener listener,
                                                                     Response.ErrorListener errorListener) {
        return createRequest(resultClass, listener, errorListener);
    }

    @NonNull
    public <T extends IEntity> JalterenRequest.Builder<T> newRequestBuilder(@NonNull Class<T> resultClass,
                                                                            Response.Listener listener,
                                                                            Response.ErrorListener errorListener) {
        return createRequest(resultClass, listener, errorListener);
    }

    @NonNull
    public <T extends IEntity> JalterenRequest.Builder<T> createRequestBuilder(@NonNull Class<T> resultClass,
                                                                               Response.Listener listener,
                                                                               Response.ErrorListener errorListener) {
        return createRequest(resultClass, listener, errorListener);
    }

    @NonNull
    public <T extends IEntity> JalterenRequest.Builder<T> create(@NonNull Class<T> resultClass,
                                                                 Response.Listener listener,
                                                                 Response.ErrorListener errorListener) {
        return createRequest(resultClass, listener, errorListener);
    }

    /** Parking lots or blocks ("lots" / "blocks") by id, near a location. */
    @NonNull
    public <T extends IEntity> PendingRequest create(Class<T> resultClass, String type, String id, GeoPoint location,
                                                     Date entryTime, String duration, Integer limit, Integer offset,
                                                     String outputFields, Locale locale,
                                                     Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // Adds the id filter to the shared parking parameters and uses the given location only as
        // the request region; the location is not sent as a query parameter in this overload.
        return parking(resultClass, type, entryTime, duration, limit, offset, outputFields, locale, listener, errorListener)
                .setParameter("id", id)
                .setRegion(location)
                .build();
    }

    /** Parking lots or blocks within a radius (meters) of a center. */
    @NonNull
    public <T extends IEntity> PendingRequest create(Class<T> resultClass, String type, GeoPoint center, int radius,
                                                     Date entryTime, String duration, Integer limit, Integer offset,
                                                     String outputFields, Locale locale,
                                                     Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // The center goes in twice: as the "center" query parameter and as the request region.
        // Radius is a primitive int, so it is always set, 0 included.
        return parking(resultClass, type, entryTime, duration, limit, offset, outputFields, locale, listener, errorListener)
                .setParameter("center", center)
                .setParameter("radius", radius)
                .setRegion(center)
                .build();
    }

    /** Parking lots or blocks in the box of two corners. */
    @NonNull
    public <T extends IEntity> PendingRequest create(Class<T> resultClass, String type, GeoPoint corner1, GeoPoint corner2,
                                                     Date entryTime, String duration, Integer limit, Integer offset,
                                                     String outputFields, Locale locale,
                                                     Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // Box is "corner1,corner2", built from each corner's toQueryParam(). If either corner is
        // null, the whole box parameter is null rather than half a box. The region is taken from
        // corner1 alone, which may itself be null.
        return parking(resultClass, type, entryTime, duration, limit, offset, outputFields, locale, listener, errorListener)
                .setParameter("box", corner1 == null || corner2 == null ? null : corner1.toQueryParam() + "," + corner2.toQueryParam())
                .setRegion(corner1)
                .build();
    }

    /**
     * Shared part of the three parking overloads: the parking endpoint, the type as API name, and
     * the optional filters. Entry time is formatted in UTC by JalterenDateUtils, and the locale
     * becomes a language tag, so Locale.US is sent as "en-US"; null inputs stay null instead of
     * being formatted. Returns the unbuilt builder so each overload can add its own parameters
     * before build().
     */
    private <T extends IEntity> JalterenRequest.Builder<T> parking(Class<T> resultClass, String type, Date entryTime,
                                                                   String duration, Integer limit, Integer offset,
                                                                   String outputFields, Locale locale,
                                                                   Response.Listener<T> listener, Response.ErrorListener errorListener) {
        return createRequest(resultClass, listener, errorListener)
                .setEndpoint(EndpointConfig.getInstance().getParkingEndpoint())
                .setApiName(type)
                .setParameter("entrytime", entryTime == null ? null : JalterenDateUtils.getStringFromDateUtc(entryTime))
                .setParameter("duration", duration)
                .setParameter("limit", limit)
                .setParameter("offset", offset)
                .setParameter("outputfields", outputFields)
                .setParameter("locale", locale == null ? null : LocaleUtils.getLanguageTag(locale));
    }

    /** Reports an incident of the given kind ("PoliceIncident", …); id and version update a report. */
    @NonNull
    public PendingRequest newIncidentReportRequest(String incidentType, Long id, Integer version, Phs location,
                                                   String description, Integer sideOfRoad,
                                                   Response.Listener listener, Response.ErrorListener errorListener) {
        // POSTs to the incidents endpoint with the incident type as API name, and the answer is
        // parsed as LegacyIncidentResponse. The Phs location feeds both the phs parameter and a
        // GeoPoint region made from its latitude and longitude. The (String) cast only gives the
        // null a type for overload resolution. Id, version and side of road are passed as given,
        // null included.
        return createRequest(LegacyIncidentResponse.class, listener, errorListener)
                .setEndpoint(EndpointConfig.getInstance().getIncidentsEndpoint())
                .setApiName(incidentType)
                .setHttpMethod(Request.Method.POST)
                .setParameter("incidentid", id)
                .setParameter("incidentversion", version)
                .setParameter("phs", location == null ? (String) null : location.toQueryString())
                .setParameter("description", description)
                .setParameter("sideofroad", sideOfRoad)
                .setRegion(location == null ? null : new GeoPoint(location.getLatitude(), location.getLongitude()))
                .build();
    }

    /** Which products the service offers in a country. */
    @NonNull
    public PendingRequest createServiceAvailabilityRequest(String countryCode,
                                                           Response.Listener<ServiceAvailability> listener,
                                                           Response.ErrorListener errorListener) {
        // Goes to the base URL itself with the API name ServiceAvailability; the country code is
        // passed as given, with no validation here.
        return createRequest(ServiceAvailability.class, listener, errorListener)
                .setEndpoint(EndpointConfig.getInstance().getBaseUrl())
                .setApiName("ServiceAvailability")
                .setParameter("country", countryCode)
                .build();
    }

    /** The user the requests are made for. */
    public static final class UserInfo {
        /**
         * Read fresh on every call from JalterenCore; null when no authenticator is registered, so
         * callers must handle a missing user id.
         */
        public String getUserId() {
            AuthenticationProvider authenticator = JalterenCore.getAuthenticator();
            return authenticator == null ? null : authenticator.getUserId();
        }
    }

    /** The application and the device it runs on. */
    public static final class SdkInfo {
        /**
         * Null until JalterenCore has a configuration; read on each call rather than cached.
         */
        public String getAppId() {
            Configuration configuration = JalterenCore.getConfiguration();
            return configuration == null ? null : configuration.getAppId();
        }

        public String getDevicePlatform() {
            return "Android";
        }

        /**
         * Build.VERSION.RELEASE is the user-visible OS version string, not the numeric API level.
         */
        public String getDevicePlatformVersion() {
            return Build.VERSION.RELEASE;
        }

        /**
         * Like getAppId, null when there is no configuration.
         */
        public String getSdkVersion() {
            Configuration configuration = JalterenCore.getConfiguration();
            return configuration == null ? null : configuration.getSdkVersion();
        }

        /**
         * Build.MODEL is the end-user name of the device model.
         */
        public String getDeviceModel() {
            return Build.MODEL;
        }
    }
}

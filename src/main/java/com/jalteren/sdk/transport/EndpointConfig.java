package com.jalteren.sdk.transport;

import android.support.annotation.NonNull;

import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;

/**
 * Where the SDK's services live. Every service is a path under one base URL, which is a setting
 * ({@link #setBaseUrl(String)}); the default is the production host.
 */
@KeepName
@KeepPublicMembers
public final class EndpointConfig {
    public static final String DEFAULT_BASE_URL = "https://api.jalteren.com";

    private static final EndpointConfig INSTANCE = new EndpointConfig();
    private static final Service AUTH_SERVICE = new Service("auth");

    private volatile String baseUrl = DEFAULT_BASE_URL;

    private EndpointConfig() {
    }

    public static EndpointConfig getInstance() {
        return INSTANCE;
    }

    public static EndpointConfig get() {
        return INSTANCE;
    }

    public static EndpointConfig instance() {
        return INSTANCE;
    }

    public static Service getAuthService() {
        return AUTH_SERVICE;
    }

    /** Points every service at the given base, e.g. a local server. */
    public void setBaseUrl(@NonNull String baseUrl) {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
    }

    private String at(String group) {
        return baseUrl + "/" + group;
    }

    public String getBaseUrl() {
        return at("api");
    }

    public String getEndpoint() {
        return at("api");
    }

    public String getBaseEndpoint() {
        return at("api");
    }

    public String getIncidentsEndpoint() {
        return at("incidents");
    }

    public String getXDIncidentsEndpoint() {
        return at("xdincidents");
    }

    public String getDangerousSlowdownsEndpoint() {
        return at("slowdowns");
    }

    public String getTripLibraryEndpoint() {
        return at("triplibrary");
    }

    public String getCalendarEndpoint() {
        return at("calendar");
    }

    public String getUserPropertiesEndpoint() {
        return at("userproperties");
    }

    public String getVehiclesEndpoint() {
        return at("vehicles");
    }

    public String getVehicleStateEndpoint() {
        return at("vehiclestate");
    }

    public String getAuthenticationEndpoint() {
        return at("auth");
    }

    public String getSdkConfigUrl() {
        return at("config");
    }

    public String getDataStreamUrl() {
        return at("datastream");
    }

    public String getParkingEndpoint() {
        return getEndpointUsingAccesstokenParam();
    }

    /** The service that takes its token as "token". */
    public String getEndpointUsingTokenParam() {
        return at("tiles");
    }

    /** The service that takes its token as "accesstoken". */
    public String getEndpointUsingAccesstokenParam() {
        return at("parking");
    }

    /** One service of the SDK. */
    public static final class Service {
        private final String group;

        Service(String group) {
            this.group = group;
        }

        public String getEndpoint() {
            return INSTANCE.at(group);
        }
    }
}

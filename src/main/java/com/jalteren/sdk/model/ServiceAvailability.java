package com.jalteren.sdk.model;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The class defines a service information model.
 */
@SuppressWarnings({"SpellCheckingInspection"})
public class ServiceAvailability extends JsonEntityBase {

    /**
     * The enumeration defines all available services provided by the SDK library
     */
    public enum Service {
        TRAFFIC("Traffic"),
        INCIDENTS("Incidents"),
        ROUTING("Routing"),
        PARKING("Parking"),
        FUEL_STATIONS("Fuel Stations"),
        TRAFFIC_CAMERAS("TrafficCameras"),
        KEY_ROUTES("KeyRoutes");

        private String service = "";

        Service(final String service) {
            this.service = service;
        }

        /**
         * Search the {@link Service} instance by its name
         *
         * @param service The name of the {@link Service} to be found
         *
         * @return the {@link Service}
         */
        static Service fromString(final String service) {
            // Matches against the display names returned by toString, not the constant names,
            // ignoring case. "Fuel Stations" must therefore arrive with its space.
            for (Service info : values()) {
                if (info.toString().equalsIgnoreCase(service)) {
                    return info;
                }
            }

            // The service was not found
            return null;
        }

        @Override
        public final String toString() {
            return this.service;
        }
    }

    @SerializedName("result")
    private ServiceAvailabilityResult result;

    /**
     * Retrieves the country name
     *
     * @return the country name
     */
    public String getCountry() {
        if (result == null) {
            return null;
        }
        return result.getCountry();
    }

    /**
     * Retrieves a list of active services
     *
     * @return the list of active services
     */
    public List<Service> getServices() {
        final List<Service> services = new ArrayList<>();

        // With no result, an empty list is returned rather than null.
        if (result == null) {
            return services;
        }

        // Names that match no Service are dropped, so the list can be shorter than the product
        // list.
        for (String name : result.getProducts()) {
            final Service service = Service.fromString(name);
            if (null != service) {
                services.add(service);
            }
        }

        return services;
    }

    @Override
    public final String toString() {
        try {
            return new GsonBuilder().create().toJson(this);
        } catch (Exception e) {
            return String.format("Failed to serialize %s to JSON. Reason: %s.", this.getClass().getSimpleName(), e.toString());
        }
    }
}

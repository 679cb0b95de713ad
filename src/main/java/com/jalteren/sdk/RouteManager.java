/*
 * Builds and sends route requests through a RequestFactory: requestRoutes asks for routes between
 * two points, and getUpdatedRouteInfo refreshes a known route from the user's current position.
 * Each method checks its options and listener, then builds a request with the API name, base
 * endpoint, parameters and region. It executes the request and returns the cancellable handle.
 * Responses go to the listener's onResult, and errorTo wraps failures into an Error for onError.
 * The nested option classes hold the inputs, with start and end checked when set.
 */
package com.jalteren.sdk;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalteren.sdk.config.RoutesConfig;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.RequestRouteResults;
import com.jalteren.sdk.model.Route;
import com.jalteren.sdk.model.UpdatedRouteResults;
import com.jalteren.sdk.proguard.KeepImplementations;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;
import com.jalteren.sdk.transport.EndpointConfig;
import com.jalteren.sdk.transport.RequestFactory;

/**
 * Entry point for routes: finds routes between two points and refreshes a known route.
 */
@KeepName
@KeepPublicMembers
public class RouteManager {
    private final RequestFactory factory;
    private final RoutesConfig config;

    /**
     * Takes the routes configuration from JalterenCore once, at construction; getConfiguration
     * returns that same object.
     */
    RouteManager() {
        this(new RequestFactory(), JalterenCore.getConfiguration().getRoutesConfig());
    }

    RouteManager(RequestFactory factory, RoutesConfig config) {
        this.factory = factory;
        this.config = config;
    }

    public RoutesConfig getConfiguration() {
        return config;
    }

    /** Finds routes from the start to the end; the listener gets a {@link RequestRouteResults}. */
    public ICancellable requestRoutes(RequestRouteOptions options, final IRouteResponseListener listener) {
        // Both checks throw before any request is built, with the OPTIONS_REQUIRED or
        // CALLBACK_REQUIRED code.
        if (options == null) {
            throw JalterenException.getOptionsRequiredException();
        }
        if (listener == null) {
            throw JalterenException.getCallbackRequiredException();
        }
        // The request region comes from the start point; numAlternates and heading are Integer
        // fields and stay null when their setters were never called.
        return factory.createRequest(RequestRouteResults.class,
                new Response.Listener<RequestRouteResults>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onResponse(RequestRouteResults response) {
                        // The listener interfaces extend the raw IDataResponseListener, so
                        // onResult takes Object and the typed response passes through unchecked.
                        listener.onResult(response);
                    }
                }, errorTo(listener))
                .setApiName("Route")
                .setEndpoint(EndpointConfig.getInstance().getBaseUrl())
                .setParameter("wp_1", options.getStart())
                .setParameter("wp_2", options.getEnd())
                .setParameter("numAlternates", options.numAlternates)
                .setParameter("heading", options.heading)
                .setRegion(options.getStart())
                .build()
                .execute();
    }

    /** Fetches the current state of a route; the listener gets an {@link UpdatedRouteResults}. */
    public ICancellable getUpdatedRouteInfo(UpdatedRouteOptions options, final IUpdatedRouteListener listener) {
        if (options == null) {
            throw JalterenException.getOptionsRequiredException();
        }
        if (listener == null) {
            throw JalterenException.getCallbackRequiredException();
        }
        // The currentLocation parameter and the region both come from setCurrentLocation; the
        // destination is the end point of the original request options, and the route is named
        // only by its id.
        GeoPoint current = options.currentLocation;
        return factory.createRequest(UpdatedRouteResults.class,
                new Response.Listener<UpdatedRouteResults>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onResponse(UpdatedRouteResults response) {
                        listener.onResult(response);
                    }
                }, errorTo(listener))
                .setApiName("UpdatedRoute")
                .setEndpoint(EndpointConfig.getInstance().getBaseUrl())
                .setParameter("routeId", options.route.getId())
                .setParameter("currentLocation", current)
                .setParameter("destination", options.requestOptions.getEnd())
                .setParameter("betterRoute", options.returnBetterRoute)
                .setParameter("alternateRoute", options.returnAlternateRoute)
                .setRegion(current)
                .build()
                .execute();
    }

    /**
     * Wraps Volley's error in the SDK Error type, so both listener kinds receive failures the same
     * way.
     */
    private static Response.ErrorListener errorTo(final IDataResponseListener<?> listener) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(new Error(error));
            }
        };
    }

    /** Gets a {@link RequestRouteResults}. */
    @KeepImplementations
    @SuppressWarnings("rawtypes")
    public interface IRouteResponseListener extends IDataResponseListener {
    }

    /** Gets an {@link UpdatedRouteResults}. */
    @KeepImplementations
    @SuppressWarnings("rawtypes")
    public interface IUpdatedRouteListener extends IDataResponseListener {
    }

    /** Start, end and choices of a route request. */
    public static class RequestRouteOptions implements Cloneable {
        private GeoPoint start;
        private GeoPoint end;
        private Integer numAlternates;
        private Integer heading;

        /**
         * Going through the setters means these options can't be built with a start or end that
         * GeoPoint.isValid rejects; each setter throws a PARAMETER_REQUIRED exception naming the
         * point.
         */
        public RequestRouteOptions(GeoPoint start, GeoPoint end) {
            setStart(start);
            setEnd(end);
        }

        public GeoPoint getStart() {
            return start;
        }

        public RequestRouteOptions setStart(GeoPoint start) {
            if (!GeoPoint.isValid(start)) {
                throw JalterenException.getParameterNullException("start");
            }
            this.start = start;
            return this;
        }

        public GeoPoint getEnd() {
            return end;
        }

        public RequestRouteOptions setEnd(GeoPoint end) {
            if (!GeoPoint.isValid(end)) {
                throw JalterenException.getParameterNullException("end");
            }
            this.end = end;
            return this;
        }

        public RequestRouteOptions setNumAlternates(int numAlternates) {
            this.numAlternates = numAlternates;
            return this;
        }

        /** Heading in whole degrees, clockwise from north. */
        public RequestRouteOptions setHeading(int heading) {
            this.heading = heading;
            return this;
        }

        @Override
        public RequestRouteOptions clone() {
            // Shallow copy: the clone shares the same GeoPoint objects, but setting a new start or
            // end on one copy leaves the other unchanged.
            try {
                return (RequestRouteOptions) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A known route to refresh, from where the user is now. */
    public static class UpdatedRouteOptions {
        private final Route route;
        private final RequestRouteOptions requestOptions;
        /**
         * Both flags default to false, so without their setters neither a better nor an alternate
         * route is asked for.
         */
        private boolean returnBetterRoute;
        private boolean returnAlternateRoute;
        /**
         * Stays null unless setCurrentLocation is called, and is sent as it is.
         */
        private GeoPoint currentLocation;

        /**
         * Neither argument is checked here; getUpdatedRouteInfo reads route.getId() and
         * requestOptions.getEnd() when it builds the request.
         */
        public UpdatedRouteOptions(Route route, RequestRouteOptions requestOptions) {
            this.route = route;
            this.requestOptions = requestOptions;
        }

        public UpdatedRouteOptions setReturnBetterRoute(boolean returnBetterRoute) {
            this.returnBetterRoute = returnBetterRoute;
            return this;
        }

        public UpdatedRouteOptions setReturnAlternateRoute(boolean returnAlternateRoute) {
            this.returnAlternateRoute = returnAlternateRoute;
            return this;
        }

        public UpdatedRouteOptions setCurrentLocation(GeoPoint currentLocation) {
            this.currentLocation = currentLocation;
            return this;
        }
    }
}

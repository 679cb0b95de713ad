/*
 * Resolves a service availability template for a country, either straight from a country code or
 * by first reverse geocoding a geo point into one. getServiceAvailability rejects missing
 * arguments by throwing. It fills a null country code from the device locale when no location is
 * set either. It sends the availability request at once when the code is valid or no location
 * exists. Otherwise a ServiceAvailabilityRequest reverse geocodes the point through the search
 * manager, reads the first match's country code and sends the same availability request. It keeps
 * whichever call is in flight so that cancel can reach it. Results and failures both go to the
 * caller's listener.
 */
package com.jalteren.sdk;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.LocationMatch;
import com.jalteren.sdk.model.ServiceAvailability;
import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;
import com.jalteren.sdk.transport.RequestFactory;
import com.jalteren.sdk.utils.LocaleUtils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The service availability manager provides access to endpoints from the service availability API.
 */
@KeepPublicMembers
@KeepName
public class ServiceAvailabilityManager {
    protected final Logger logger = LoggerFactory.getLogger(ServiceAvailabilityManager.class);
    /**
     * Builds the availability HTTP requests; injected through the package-private constructor,
     * while the no-argument constructor supplies a new RequestFactory.
     */
    protected final RequestFactory requestFactory;

    ServiceAvailabilityManager(RequestFactory requestFactory) {
        this.requestFactory = requestFactory;
    }

    ServiceAvailabilityManager() {
        this(new RequestFactory());
    }

    /**
     * Gets service availability template for a country code or a geo point. Country code takes precedence over geo point.
     *
     * @param options  the options for requesting service availability.
     * @param listener the callback listener for responses.
     */
    public final ICancellable getServiceAvailability(final ServiceAvailabilityOptions options, final IServiceAvailabilityResponseListener listener) {
        // Argument errors are thrown synchronously before any network work, unlike request
        // failures, which arrive through the listener.
        if (options == null) {
            throw JalterenException.getOptionsRequiredException().as(ServiceAvailabilityManagerException.class);
        }

        if (listener == null) {
            throw JalterenException.getCallbackRequiredException().as(ServiceAvailabilityManagerException.class);
        }

        String countryCode = options.getCountryCode();
        // Only null falls back to the device locale, and only when no location is set. An empty or
        // malformed code is kept and handled by the validity check below.
        if (null == countryCode && options.getLocation() == null) {
            countryCode = LocaleUtils.getUserCountryCode(JalterenCore.getAppContext());
        }
        // A valid country code is used directly; otherwise the location is reverse geocoded if present
        if (LocaleUtils.isValidCountryCode(countryCode) || options.getLocation() == null) {

            // This branch is also taken when the code fails validation but no location exists, so
            // that code is passed on unchanged.
            Response.Listener<ServiceAvailability> responseListener = new Response.Listener<ServiceAvailability>() {
                @Override
                public final void onResponse(ServiceAvailability response) {
                    listener.onResult(response);
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public final void onErrorResponse(VolleyError error) {
                    // The VolleyError is wrapped so the listener only sees the SDK's Error type.
                    listener.onError(new Error(error));
                }
            };
            // The handle returned by execute is what the caller cancels.
            return requestFactory.createServiceAvailabilityRequest(countryCode, responseListener, errorListener).execute();
        } else {
            // run starts the reverse geocode and returns before any result arrives; the request
            // object itself is returned so its cancel can stop whichever inner call is current.
            ServiceAvailabilityRequest request = new ServiceAvailabilityRequest(options, listener);
            request.run();
            return request;
        }
    }

    @Keep
    public interface IServiceAvailabilityResponseListener extends IDataResponseListener<ServiceAvailability> {
    }

    @KeepPublicMembers
    @KeepName
    public static final class ServiceAvailabilityOptions {
        /**
         * Both fields may be set; the country code wins when it is valid, and the point is only
         * geocoded otherwise.
         */
        private GeoPoint geoPoint;
        private String countryCode;

        public ServiceAvailabilityOptions(GeoPoint geoPoint) {
            setLocation(geoPoint);
        }

        public ServiceAvailabilityOptions(String countryCode) {
            setCountryCode(countryCode);
        }

        public final ServiceAvailabilityOptions setLocation(final GeoPoint value) {
            this.geoPoint = value;
            return this;
        }

        public final GeoPoint getLocation() {
            return this.geoPoint;
        }

        public final ServiceAvailabilityOptions setCountryCode(final String value) {
            this.countryCode = value;
            return this;
        }

        public final String getCountryCode() {
            return this.countryCode;
        }

        /**
         * With only a code set to "DE" this yields ServiceAvailabilityOptions = {country code :
         * "DE"}; a null field is omitted.
         */
        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder();
            final String baseString = getClass().getSimpleName() + " = {";

            builder.append(baseString);

            if (getLocation() != null) {
                builder.append("location : \"");
                builder.append(getLocation().toQueryParam());
                builder.append("\"");
            }

            if (getCountryCode() != null) {
                builder.append("country code : \"");
                builder.append(getCountryCode());
                builder.append("\"");
            }

            builder.append("}");
            return builder.toString();
        }
    }

    @KeepPublicMembers
    @KeepName
    public static final class ServiceAvailabilityManagerException extends JalterenException {

        static {
            // Registers the message for this code once, when the class is first loaded.
            errorMap.append(ServiceAvailabilityManagerException.INVALID_COUNTRYCODE, "Invalid country code.");
        }

        @Keep
        ServiceAvailabilityManagerException(int code) {
            super(code);
        }

        @Keep
        ServiceAvailabilityManagerException(String message, int code) {
            super(message, code);
        }

        public static final int INVALID_COUNTRYCODE = 17000;
    }

    /**
     * Runs the two-step flow: it is its own search listener, so reverse geocode results come back
     * to onResult and errors to onError.
     */
    private final class ServiceAvailabilityRequest implements ICancellable, SearchManager.ISearchResponseListener, Runnable {
        private final SearchManager searchManager;
        private final ServiceAvailabilityOptions options;
        protected final IServiceAvailabilityResponseListener listener;
        /**
         * Holds the reverse geocode handle first, then is replaced by the availability request
         * handle; cancel clears it.
         */
        private ICancellable currentRequest;

        ServiceAvailabilityRequest(ServiceAvailabilityOptions options, final IServiceAvailabilityResponseListener listener) {
            this.searchManager = JalterenCore.getSearchManager();
            this.options = options;
            this.listener = listener;
        }

        @Override
        public final void run() {
            // An invalid point is reported through the listener rather than thrown, because this
            // runs after the public method has already validated its arguments.
            if (GeoPoint.isValid(this.options.getLocation())) {
                // The local options variable shadows the field, so the field is reached through
                // this.options.
                SearchManager.ReverseGeocodeOptions options = new SearchManager.ReverseGeocodeOptions(this.options.geoPoint);
                currentRequest = this.searchManager.reverseGeocode(options, this);
            } else {
                listener.onError(new Error("Invalid location."));
            }
        }

        @Override
        public final void cancel() {
            // The null check makes cancel a no-op before run has started a call or after an
            // earlier cancel.
            if (currentRequest != null) {
                currentRequest.cancel();
                currentRequest = null;
            }
        }

        @Override
        public final void onResult(final List<LocationMatch> result) {
            handleLocationMatches(result);
        }

        public final void handleLocationMatches(List<LocationMatch> addresses) {
            if (addresses != null && !addresses.isEmpty()) {
                // Only the first match is used; a null address or null code anywhere along the
                // chain gives null, which then fails the validity check.
                String countryCode = !addresses.isEmpty() && addresses.get(0).getAddress() != null && addresses.get(0).getAddress().getCountryCode() != null
                        ? addresses.get(0).getAddress().getCountryCode() : null;
                if (LocaleUtils.isValidCountryCode(countryCode)) {
                    Response.Listener<ServiceAvailability> responseListener = new Response.Listener<ServiceAvailability>() {
                        @Override
                        public final void onResponse(ServiceAvailability response) {
                            listener.onResult(response);
                        }
                    };

                    Response.ErrorListener errorListener = new Response.ErrorListener() {
                        @Override
                        public final void onErrorResponse(VolleyError error) {
                            // Routed through this object's onError, which forwards to the caller's
                            // listener.
                            ServiceAvailabilityRequest.this.onError(new Error(error));
                        }
                    };

                    // Replacing the finished geocode handle means a later cancel stops the
                    // availability call instead.
                    currentRequest = requestFactory.createServiceAvailabilityRequest(countryCode, responseListener, errorListener).execute();
                } else {
                    onError(new Error("Invalid country code."));
                }
            } else {
                // Reached for both a null and an empty match list.
                onError(new Error("No addresses found."));
            }

        }

        @Override
        public final void onError(Error error) {
            listener.onError(error);
        }
    }
}

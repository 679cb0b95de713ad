/*
 * Wraps the SDK's saved-location and learned-location REST calls. Each request method checks its
 * options and listener synchronously and throws a LocationsManagerException before any network
 * work is done. It then builds a request through the shared RequestFactory, executes it at once
 * and returns the ICancellable handle. Volley success callbacks unwrap the parsed body and pass it
 * to the caller's typed listener, and Volley errors are wrapped and sent to onError. The nested
 * options classes check their input when they are constructed and supply the request pieces:
 * comma-joined ID lists, a region from the first or only location's GeoPoint, and query flags.
 */
package com.jalteren.sdk;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalteren.sdk.config.LocationsManagerConfig;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.JsonRestEntityBase;
import com.jalteren.sdk.model.LearnedLocation;
import com.jalteren.sdk.model.Location;
import com.jalteren.sdk.model.SavedLocation;
import com.jalteren.sdk.model.response.GetLearnedLocationsResponse;
import com.jalteren.sdk.model.response.GetSavedLocationsResponse;
import com.jalteren.sdk.model.response.SaveLocationResponse;
import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;
import com.jalteren.sdk.transport.EndpointConfig;
import com.jalteren.sdk.transport.RequestFactory;
import com.jalteren.sdk.utils.LocaleUtils;
import com.jalteren.sdk.utils.UserPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@KeepName
@KeepPublicMembers
public class LocationsManager {
    protected static final Logger logger = LoggerFactory.getLogger(LocationsManager.class);
    /**
     * Reusable {@link RequestFactory} object
     */
    private final RequestFactory factory;

    /**
     * Injection constructor: both collaborators are final and set only here, so a manager keeps
     * the same factory and config for its whole life.
     */
    LocationsManager(final RequestFactory requestFactory, final LocationsManagerConfig config) {
        factory = requestFactory;
        locationsManagerConfig = config;
    }

    /**
     * Default constructor: builds a fresh RequestFactory and reads the locations config from the
     * global JalterenCore configuration, so that configuration must already be available when this
     * runs.
     */
    protected LocationsManager() {
        this(new RequestFactory(), JalterenCore.getConfiguration().getLocationsManagerConfig());
    }

    /**
     * Checks whether places POIs should be displayed at the given zoom level.
     *
     * @param zoomLevel Current zoom level
     * @return true if places POIs should be displayed
     */
    public boolean showPlaces(final float zoomLevel) {
        // Both bounds are inclusive. With a minimum of 10 and a maximum of 18, zoom levels 10 and
        // 18 return true, while 9.9 and 18.5 return false.
        return zoomLevel >= locationsManagerConfig.getDisplayMinZoomLevel()
                && zoomLevel <= locationsManagerConfig.getDisplayMaxZoomLevel();
    }


    /**
     * Reusable {@link LocationsManagerConfig} object
     */
    private final LocationsManagerConfig locationsManagerConfig;

    /**
     * Get {@link LocationsManagerConfig}
     */
    public LocationsManagerConfig getConfiguration() {
        // Returns the same config instance given at construction. showPlaces reads its zoom bounds
        // from it on every call, so any change made to it through this reference affects later
        // checks.
        return locationsManagerConfig;
    }

    /**
     * <p>
     * Retrieves Saved Locations of the current user.
     * </p>
     *
     * @param options  Locations options. Must be null.
     * @param listener Listener to receive a result or an error. Can not be null.
     * @throws LocationsManagerException with error {@link LocationsManagerException#INVALID_GET_LOCATIONS_OPTIONS} if {@code options} are not null</li>
     * @throws LocationsManagerException with error {@link LocationsManagerException#CALLBACK_REQUIRED} if {@code listener} is null</li>
     */
    public ICancellable getSavedLocations(GetLocationsOptions options, final IGetSavedLocationsResponseListener listener) {
        // validate parameters
        if (options != null) {
            // GetLocationsOptions has no members, so null is the only accepted value, and any
            // instance is rejected with INVALID_GET_LOCATIONS_OPTIONS.
            throw new LocationsManagerException(LocationsManagerException.INVALID_GET_LOCATIONS_OPTIONS);
        }

        if (listener == null) {
            // The generic callback-required exception is converted to the
            // LocationsManagerException type, so callers can catch one exception type for every
            // validation failure in this class.
            throw JalterenException.getCallbackRequiredException().as(LocationsManagerException.class);
        }

        // The response class tells the factory what to parse the body into. The request is built
        // and executed immediately, and the returned handle is the only way to cancel it.
        return factory.newRequest(
                GetSavedLocationsResponse.class,
                new Response.Listener<GetSavedLocationsResponse>() {
                    @Override
                    public void onResponse(GetSavedLocationsResponse response) {
                        // Only the unwrapped result reaches the caller, not the response wrapper.
                        listener.onResult(response.getResult());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every transport or parse failure arrives here as a VolleyError, which is
                        // wrapped before being handed to the caller.
                        listener.onError(new Error(error));
                    }
                })
                .setApiName("locations")
                .setEndpoint(EndpointConfig.get().getEndpoint())
                .build()
                .execute();

    }

    /**
     * Options for getting locations.
     */
    @KeepName
    @KeepPublicMembers
    public static final class GetLocationsOptions {

    }

    /**
     * <p>
     * Saves a Location for the given input options.
     * A location without an id is created; a location with an id is saved under that id.
     * </p>
     *
     * @param options  Save location options
     * @param listener Listener to receive a result or an error. Can not be null.
     * @throws LocationsManagerException if {@code options} are null</li>
     * @throws LocationsManagerException with error {@link LocationsManagerException#CALLBACK_REQUIRED} if {@code listener} is null</li>
     */
    public ICancellable saveLocation(SaveLocationOptions options, final ISaveLocationResponseListener listener) {
        // validate parameters
        if (options == null) {
            // Unlike getSavedLocations, options are required here. A null SavedLocation can never
            // get past this point, because the BaseLocationOptions constructor already rejects
            // one.
            throw JalterenException.getOptionsRequiredException().as(LocationsManagerException.class);
        }

        if (listener == null) {
            throw JalterenException.getCallbackRequiredException().as(LocationsManagerException.class);
        }

        // Region and location are read once, before the request is built, so later changes to the
        // options object do not affect this call.
        GeoPoint region;
        final SavedLocation location;
        location = options.getSavedLocation();
        region = options.getRegion();

        // The whole SavedLocation is sent as the request payload, and the parsed
        // SaveLocationResponse result is delivered as the saved location.
        return factory.newRequest(
                SaveLocationResponse.class,
                new Response.Listener<SaveLocationResponse>() {
                    @Override
                    public void onResponse(SaveLocationResponse response) {
                        // Delivers the location as returned by the service, not the instance the
                        // caller passed in.
                        listener.onResult(response.getResult());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Same error path as the other calls: the VolleyError is wrapped and
                        // passed to onError.
                        listener.onError(new Error(error));
                    }
                })
                .setApiName(location.getId() == null ? "locations" : String.format("locations/%s", location.getId()))
                .setEndpoint(EndpointConfig.get().getEndpoint())
                .setRegion(region)
                .setPayload(location)
                .build()
                .execute();
    }

    /**
     * <p>
     * Deletes locations for the given input options.
     * </p>
     *
     * @param options  Delete location options
     * @param listener Listener to receive a result or an error. Can not be null.
     * @throws LocationsManagerException if {@code options} are null</li>
     * @throws LocationsManagerException with error {@link LocationsManagerException#CALLBACK_REQUIRED} if {@code listener} is null</li>
     */
    public ICancellable deleteLocation(final DeleteLocationOptions options, final IDeleteSavedLocationResponseListener listener) {
        // validate parameters
        if (options == null) {
            // A DeleteLocationOptions instance has already checked that it holds between 1 and
            // MAX_LOCATIONS non-null locations, each with a non-empty id.
            throw JalterenException.getOptionsRequiredException().as(LocationsManagerException.class);
        }

        if (listener == null) {
            throw JalterenException.getCallbackRequiredException().as(LocationsManagerException.class);
        }

        // The ids become part of the path. For locations with ids "a" and "b", the API name is
        // "locations/a,b", sent with HTTP DELETE.
        GeoPoint region;
        String ids;
        ids = options.getListOfSavedLocationIds();
        region = options.getRegion();

        // A plain JsonRestEntityBase is parsed because only the status id matters for a delete.
        return factory.newRequest(
                JsonRestEntityBase.class,
                new Response.Listener<JsonRestEntityBase>() {
                    @Override
                    public void onResponse(JsonRestEntityBase response) {
                        // A status id of 0 counts as success, and the listener then gets back the
                        // locations list held by the options. Any other status delivers null, not
                        // an error.
                        listener.onResult(response.getStatusId() == 0 ? options.getSavedLocations() : null);
                    }
                },
                new Response.ErrorListener() {
                    // Network or parse failures go to onError, while a non-zero status still goes
                    // through onResult with null.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Wraps the VolleyError for the caller's onError.
                        listener.onError(new Error(error));
                    }
                })
                .setApiName(String.format("locations/%s", ids))
                .setEndpoint(EndpointConfig.get().getEndpoint())
                .setRegion(region)
                .setHttpMethod(Request.Method.DELETE)
                .build()
                .execute();
    }

    /**
     * Options for deleting location.
     */
    @KeepName
    @KeepPublicMembers
    public static final class DeleteLocationOptions {
        /**
         * Upper bound on how many locations one delete request may carry. Passing 31 locations
         * throws TOO_MANY_LOCATIONS_OPTIONS.
         */
        public static final int MAX_LOCATIONS = 30;
        /**
         * Set only by setSavedLocations after all checks pass, so it is never null once
         * construction succeeds.
         */
        private List<SavedLocation> savedLocations;

        /**
         * The varargs list comes from Arrays.asList, which is backed by the caller's array.
         */
        public DeleteLocationOptions(SavedLocation... savedLocations) {
            setSavedLocations(Arrays.asList(savedLocations));
        }

        public DeleteLocationOptions(List<SavedLocation> savedLocationList) {
            setSavedLocations(savedLocationList);
        }

        /**
         * Checks are made in this order: a null or empty list throws PARAMETER_REQUIRED, more than
         * MAX_LOCATIONS throws TOO_MANY_LOCATIONS_OPTIONS, and each element must be non-null
         * (PARAMETER_REQUIRED) with a non-empty id (INVALID_LOCATION). Duplicate ids are not
         * checked here.
         */
        private void setSavedLocations(List<SavedLocation> savedLocationList) {
            if (savedLocationList == null || savedLocationList.isEmpty()) {
                throw new LocationsManagerException(JalterenException.PARAMETER_REQUIRED);
            }

            if (savedLocationList.size() > MAX_LOCATIONS) {
                throw new LocationsManagerException(LocationsManagerException.TOO_MANY_LOCATIONS_OPTIONS);
            }

            for (SavedLocation location : savedLocationList) {
                if (location == null) {
                    throw new LocationsManagerException(JalterenException.PARAMETER_REQUIRED);
                }
                if (TextUtils.isEmpty(location.getId())) {
                    throw new LocationsManagerException(LocationsManagerException.INVALID_LOCATION);
                }
            }

            // The list reference is kept as passed, so changes the caller makes to it later show
            // up in the ids and in the delete result.
            this.savedLocations = savedLocationList;
        }

        /**
         * Returned to the delete listener on success, in the order given.
         */
        protected final List<SavedLocation> getSavedLocations() {
            return savedLocations;
        }

        /**
         * Joins ids with commas in list order, so ids "x", "y" and "z" give "x,y,z". The id check
         * in setSavedLocations ensures no empty segments.
         */
        protected final String getListOfSavedLocationIds() {
            List<String> savedLocationIds = new ArrayList<>();
            for (SavedLocation location : savedLocations) {
                savedLocationIds.add(location.getId());
            }
            return TextUtils.join(",", savedLocationIds);
        }

        /**
         * The region comes from the first location's GeoPoint. The null and empty guards can only
         * matter if the list is emptied after construction.
         */
        final GeoPoint getRegion() {
            GeoPoint region = null;
            if (savedLocations != null && !savedLocations.isEmpty() && savedLocations.get(0) != null) {
                region = savedLocations.get(0).getGeoPoint();
            }
            return region;
        }
    }

    /**
     * <p>
     * Updates the order of Locations for the current user.
     * </p>
     *
     * @param options  Update locations order options
     * @param listener Listener to receive a result or an error. Can not be null.
     * @throws LocationsManagerException if {@code options} are null</li>
     * @throws LocationsManagerException with error {@link LocationsManagerException#CALLBACK_REQUIRED} if {@code listener} is null</li>
     */
    public ICancellable updateOrder(final UpdateLocationsOrderOptions options, final IUpdateSavedLocationsOrderListener listener) {
        // validate parameters
        if (options == null) {
            // Options are required. The constructor of UpdateLocationsOrderOptions has already
            // rejected an empty list and duplicate ids.
            throw JalterenException.getOptionsRequiredException().as(LocationsManagerException.class);
        }

        if (listener == null) {
            throw JalterenException.getCallbackRequiredException().as(LocationsManagerException.class);
        }

        // The ids are taken in list order, and that order is the new ordering sent to the service.
        GeoPoint region;
        List<String> orderedLocationIds;
        orderedLocationIds = options.getIds();
        region = options.getRegion();

        // Sent as a POST to "locations" with an "order" parameter. For locations c, a and b, the
        // parameter is "c,a,b".
        return factory.newRequest(
                JsonRestEntityBase.class,
                new Response.Listener<JsonRestEntityBase>() {
                    @Override
                    public void onResponse(JsonRestEntityBase response) {
                        // The listener gets true only when the status id is 0, and false
                        // otherwise. Transport failures go to onError instead.
                        listener.onResult(response.getStatusId() == 0);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Wraps the VolleyError for onError.
                        listener.onError(new Error(error));
                    }
                })
                .setApiName("locations")
                .setEndpoint(EndpointConfig.get().getEndpoint())
                .setRegion(region)
                .setParameter("order", TextUtils.join(",", orderedLocationIds))
                .setHttpMethod(Request.Method.POST)
                .build()
                .execute();
    }

    /**
     * Options for updating order.
     */
    @KeepName
    @KeepPublicMembers
    public static final class UpdateLocationsOrderOptions {
        /**
         * The caller's list is kept by reference, and its order defines the order sent.
         */
        private List<SavedLocation> locations;

        public UpdateLocationsOrderOptions(List<SavedLocation> savedLocations) {
            // A null or empty list throws LOCATIONS_EMPTY.
            if (savedLocations == null || savedLocations.size() == 0) {
                throw new LocationsManagerException(LocationsManagerException.LOCATIONS_EMPTY);
            }

            // Set.add returns false for an id already seen, so ids "a", "b", "a" throw
            // LOCATION_IDS_DUPLICATE on the third element. Because a HashSet holds one null, two
            // null ids also count as duplicates.
            Set locationIds = new HashSet();
            for (Location location : savedLocations) {
                if (!locationIds.add(location.getId()))
                    throw new LocationsManagerException(LocationsManagerException.LOCATION_IDS_DUPLICATE);
            }

            locations = savedLocations;
        }

        /**
         * Builds a fresh list on every call, keeps the order and wraps it so the returned ids
         * cannot be changed.
         */
        final List<String> getIds() {
            List<String> idList = new LinkedList<>();
            for (Location location : locations) {
                idList.add(location.getId());
            }
            return Collections.unmodifiableList(idList);
        }

        /**
         * The region comes from the first location's GeoPoint, or null if there is no first
         * location.
         */
        final GeoPoint getRegion() {
            GeoPoint region = null;
            if (locations != null && !locations.isEmpty() && locations.get(0) != null) {
                region = locations.get(0).getGeoPoint();
            }
            return region;
        }

        @Override
        public final String toString() {
            // getIds is called twice here, which builds two separate lists each time toString
            // runs.
            return getClass().getSimpleName() + " = {ids: \"" + Arrays.toString(getIds().toArray(new String[getIds().size()])) + "\"}";
        }
    }

    /**
     * <p>
     * Updates the visibility of Learned Location(s) for the given input options.
     * </p>
     *
     * @param options  Update learned locations options
     * @param listener Listener to receive a result or an error. Can not be null.
     * @throws LocationsManagerException if {@code options} are null</li>
     * @throws LocationsManagerException with error {@link LocationsManagerException#CALLBACK_REQUIRED} if {@code listener} is null</li>
     */
    public ICancellable updateLearnedLocations(UpdateLearnedLocationsOptions options, final IUpdateLearnedLocationsListener listener) {
        // validate parameters
        if (options == null) {
            // Options are required. Their constructor has already rejected an empty list and
            // duplicate ids.
            throw JalterenException.getOptionsRequiredException().as(LocationsManagerException.class);
        }

        if (listener == null) {
            throw JalterenException.getCallbackRequiredException().as(LocationsManagerException.class);
        }

        // The ids, the hidden flag and the region are read once, before the request is built.
        GeoPoint region;
        List<String> learnedLocations;
        boolean hidden;
        learnedLocations = options.getIds();
        hidden = options.getHidden();
        region = options.getRegion();

        // Sent as a POST to "triplibrarypreferences" with type "Terminal", the comma-joined
        // learned-location ids and the hide flag.
        return factory.newRequest(
                JsonRestEntityBase.class,
                new Response.Listener<JsonRestEntityBase>() {
                    @Override
                    public void onResponse(JsonRestEntityBase response) {
                        // True only when the status id is 0. Transport failures go to onError
                        // instead.
                        listener.onResult(response.getStatusId() == 0);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Wraps the VolleyError for onError.
                        listener.onError(new Error(error));
                    }
                })
                .setApiName("triplibrarypreferences")
                .setEndpoint(EndpointConfig.get().getEndpoint())
                .setRegion(region)
                .setParameter("type", "Terminal")
                .setParameter("ids", TextUtils.join(",", learnedLocations))
                .setParameter("hide", hidden)
                .setHttpMethod(Request.Method.POST)
                .build()
                .execute();
    }

    /**
     * Options for Updating Learned Locations.
     */
    @KeepName
    @KeepPublicMembers
    public static final class UpdateLearnedLocationsOptions {
        /**
         * Stored by reference. The order and ids here become the "ids" parameter.
         */
        private List<LearnedLocation> locations;
        /**
         * Sent as the "hide" parameter: true hides the listed locations and false shows them.
         */
        private boolean hidden;

        /**
         * A null or empty list throws LOCATIONS_EMPTY, and a repeated id throws
         * LOCATION_IDS_DUPLICATE, using the same HashSet check as UpdateLocationsOrderOptions.
         */
        public UpdateLearnedLocationsOptions(List<LearnedLocation> location, boolean hide) {
            if (location == null || location.isEmpty()) {
                throw new LocationsManagerException(LocationsManagerException.LOCATIONS_EMPTY);
            }

            Set locationIds = new HashSet();
            for (Location learnedLocation : location) {
                if (!locationIds.add(learnedLocation.getId()))
                    throw new LocationsManagerException(LocationsManagerException.LOCATION_IDS_DUPLICATE);
            }

            this.locations = location;
            setHidden(hide);
        }

        /**
         * The flag can be changed after construction, and the value present when
         * updateLearnedLocations reads it is the one sent.
         */
        public final void setHidden(boolean hide) {
            this.hidden = hide;
        }

        final boolean getHidden() {
            return this.hidden;
        }

        /**
         * Unlike UpdateLocationsOrderOptions.getIds, this returns a plain modifiable list. It is
         * freshly built on each call, so changing it does not touch the options.
         */
        final List<String> getIds() {
            List<String> idList = new LinkedList<>();
            for (Location location : locations) {
                idList.add(location.getId());
            }
            return idList;
        }

        /**
         * The region comes from the first learned location's GeoPoint, or null if there is no
         * first location.
         */
        final GeoPoint getRegion() {
            GeoPoint region = null;
            if (locations != null && !locations.isEmpty() && locations.get(0) != null) {
                region = locations.get(0).getGeoPoint();
            }
            return region;
        }

        @Override
        public final String toString() {
            return getClass().getSimpleName() + " = {hidden: \"" + this.hidden
                    + "\", locations=" + Arrays.toString(getIds().toArray(new String[getIds().size()])) + "\"}";
        }
    }

    /**
     * <p>
     * Retrieves Learned Locations for the given input options.
     * </p>
     *
     * @param options  Locations options
     * @param listener Listener to receive a result or an error. Can not be null.
     * @throws LocationsManagerException if {@code options} are null</li>
     * @throws LocationsManagerException with error {@link LocationsManagerException#CALLBACK_REQUIRED} if {@code listener} is null</li>
     */
    public ICancellable getLearnedLocations(GetLearnedLocationsOptions options, final IGetLearnedLocationsListener listener) {
        // validate parameters
        if (options == null) {
            // Options are required here, and the no-argument constructor supplies the defaults.
            throw JalterenException.getOptionsRequiredException().as(LocationsManagerException.class);
        }

        if (listener == null) {
            throw JalterenException.getCallbackRequiredException().as(LocationsManagerException.class);
        }

        // The flags and locale are copied into locals before the request is built, so later
        // changes to the options do not affect this call.
        boolean excludeSavedLocations;
        boolean includeHiddenLocations;
        Locale locale;
        excludeSavedLocations = options.shouldExcludeSavedLocations();
        includeHiddenLocations = options.shouldIncludeHiddenLocations();
        locale = options.getLocale();

        // Sent to "learnedlocations" with filterSavedLocations, includeHidden and a locale tag
        // built from the resolved locale.
        return factory.newRequest(
                GetLearnedLocationsResponse.class,
                new Response.Listener<GetLearnedLocationsResponse>() {
                    @Override
                    public void onResponse(GetLearnedLocationsResponse response) {
                        // The result is unwrapped twice, so the listener receives the
                        // learned-location list itself.
                        listener.onResult(response.getResult().getLearnedLocations());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Wraps the VolleyError for onError.
                        listener.onError(new Error(error));
                    }
                })
                .setApiName("learnedlocations")
                .setEndpoint(EndpointConfig.get().getEndpoint())
                .setParameter("filterSavedLocations", excludeSavedLocations)
                .setParameter("includeHidden", includeHiddenLocations)
                .setParameter("locale", LocaleUtils.getLanguageTag(locale))
                .build()
                .execute();
    }

    /**
     * Options for Getting Learned Locations.
     */
    @KeepName
    @KeepPublicMembers
    public static final class GetLearnedLocationsOptions {
        /**
         * Sent as "filterSavedLocations", so true asks the service to leave out learned locations
         * that are also saved.
         */
        private boolean excludeSavedLocations;
        private boolean includeHiddenLocations;
        /**
         * This stays null unless setLocale is called, and getLocale then falls back to the user's
         * preferred locale.
         */
        private Locale locale;

        /**
         * Defaults: saved locations are excluded and hidden locations are not included, so the
         * request sends filterSavedLocations=true and includeHidden=false.
         */
        public GetLearnedLocationsOptions() {
            setExcludeSavedLocations(true);
            setIncludeHiddenLocations(false);
        }

        public GetLearnedLocationsOptions(boolean excludeFromSavedLocations, boolean includeHidden) {
            setExcludeSavedLocations(excludeFromSavedLocations);
            setIncludeHiddenLocations(includeHidden);
        }

        /**
         * The parameter name does not match its meaning: the value is the exclude flag itself.
         */
        public final void setExcludeSavedLocations(boolean save) {
            this.excludeSavedLocations = save;
        }

        final boolean shouldExcludeSavedLocations() {
            return this.excludeSavedLocations;
        }

        public final void setIncludeHiddenLocations(boolean include) {
            this.includeHiddenLocations = include;
        }

        final boolean shouldIncludeHiddenLocations() {
            return this.includeHiddenLocations;
        }

        public final void setLocale(Locale locale) {
            this.locale = locale;
        }

        /**
         * The fallback is resolved on each call, so a change to the preferred locale is picked up
         * until an explicit locale is set.
         */
        final Locale getLocale() {
            return locale != null ? locale : UserPreferences.getPreferredLocale();
        }

        @Override
        public final String toString() {
            // Prints the raw locale field, so it shows null when getLocale would use the fallback.
            return getClass().getSimpleName() + " = {excludeSavedLocations: \""
                    + this.excludeSavedLocations + ", includeHiddenLocations: \"" + this.includeHiddenLocations
                    + ", locale: \"" + this.locale + "\"}";
        }
    }

    /**
     * Options for saving location
     */
    @KeepName
    @KeepPublicMembers
    public static final class SaveLocationOptions extends BaseLocationOptions {
        /**
         * All checks come from BaseLocationOptions, so a null location throws INVALID_LOCATION.
         */
        public SaveLocationOptions(SavedLocation savedLocation) {
            super(savedLocation);
        }
    }

    /**
     * Holds one SavedLocation, which can never be null because the constructor goes through
     * setSavedLocation. It also supplies that location's GeoPoint as the request region.
     */
    @KeepName
    @KeepPublicMembers
    abstract static class BaseLocationOptions {
        private SavedLocation location;

        BaseLocationOptions(SavedLocation location) {
            setSavedLocation(location);
        }

        /**
         * Get saved location from options
         *
         * @return SavedLocation from options
         */
        protected SavedLocation getSavedLocation() {
            // Read by saveLocation both for the payload and to decide between "locations" and
            // "locations/<id>".
            return location;
        }

        /**
         * Set saved location
         *
         * @param savedLocation Saved location
         * @throws LocationsManagerException with error code {@link LocationsManagerException#INVALID_LOCATION} if {@code savedLocation} is null
         */
        protected void setSavedLocation(SavedLocation savedLocation) {
            // Null is rejected with INVALID_LOCATION, so the location field is never null after
            // construction.
            if (savedLocation == null) {
                throw new LocationsManagerException(LocationsManagerException.INVALID_LOCATION);
            }
            this.location = savedLocation;
        }

        /**
         * The region is the location's own GeoPoint, which may itself be null.
         */
        final GeoPoint getRegion() {
            GeoPoint region = null;
            if (location != null) {
                region = location.getGeoPoint();
            }
            return region;
        }

        @Override
        public final String toString() {
            // Uses the SavedLocation's own string form.
            return getClass().getSimpleName() + " = {location : \"" + getSavedLocation() + "\"}";
        }
    }

    /**
     * Receives the parsed list of saved locations from getSavedLocations.
     */
    @Keep
    public interface IGetSavedLocationsResponseListener extends IDataResponseListener<List<SavedLocation>> {
    }

    /**
     * Receives the saved location returned by the service.
     */
    @Keep
    public interface ISaveLocationResponseListener extends IDataResponseListener<SavedLocation> {
    }

    /**
     * Receives the options' location list when the status id is 0, and null for any other status.
     */
    @Keep
    public interface IDeleteSavedLocationResponseListener extends IDataResponseListener<List<SavedLocation>> {
    }

    /**
     * Receives whether the reorder returned status id 0.
     */
    @Keep
    public interface IUpdateSavedLocationsOrderListener extends IDataResponseListener<Boolean> {
    }

    /**
     * Receives the list of learned locations unwrapped from the response.
     */
    @Keep
    public interface IGetLearnedLocationsListener extends IDataResponseListener<List<LearnedLocation>> {
    }

    /**
     * Receives whether the visibility update returned status id 0.
     */
    @Keep
    public interface IUpdateLearnedLocationsListener extends IDataResponseListener<Boolean> {
    }

    /**
     * Error codes 6000 to 6007 for this manager. Each code is paired with a message through the
     * errorMap inherited from JalterenException.
     */
    @KeepName
    @KeepPublicMembers
    public static final class LocationsManagerException extends JalterenException {
        /**
         * LocationIds is invalid.
         */
        public static final int INVALID_LOCATION_ID = 6000;
        /**
         * Locations can not be null or empty.
         */
        public static final int LOCATIONS_EMPTY = 6001;
        /**
         * LocationIds has duplicate values in options.
         */
        public static final int LOCATION_IDS_DUPLICATE = 6002;
        /**
         * Location is invalid.
         */
        public static final int INVALID_LOCATION = 6003;
        /**
         * Invalid {@link GetLocationsOptions}.
         */
        public static final int INVALID_GET_LOCATIONS_OPTIONS = 6004;
        /**
         * Invalid {@link GetLearnedLocationsOptions}.
         */
        public static final int INVALID_GET_LEARNED_LOCATIONS_OPTIONS = 6005;
        /**
         * Too many locations.
         */
        public static final int TOO_MANY_LOCATIONS_OPTIONS = 6006;

        /**
         * No updates specified.
         */
        public static final int INVALID_UPDATE_LEARNED_LOCATIONS_OPTIONS = 6007;
        /**
         * LocationsManagerException error map
         */
        static {
            // This runs when the class is initialised, which happens before the first instance is
            // built, so every code thrown here already has its message registered.
            errorMap.put(INVALID_LOCATION_ID, "Location ID is invalid.");
            errorMap.put(LOCATIONS_EMPTY, "Locations can not be null or empty.");
            errorMap.put(LOCATION_IDS_DUPLICATE, "Duplicate values present in Location IDs.");
            errorMap.put(INVALID_LOCATION, "Location is invalid.");
            // The text is built from the simple class name, so renaming GetLocationsOptions
            // changes the message shown.
            errorMap.put(INVALID_GET_LOCATIONS_OPTIONS, GetLocationsOptions.class.getSimpleName() + " must be null.");
            errorMap.put(INVALID_GET_LEARNED_LOCATIONS_OPTIONS, GetLearnedLocationsOptions.class.getSimpleName() + " must be null.");
            errorMap.put(TOO_MANY_LOCATIONS_OPTIONS, "Number of locations exceeds the limit.");
            errorMap.put(INVALID_UPDATE_LEARNED_LOCATIONS_OPTIONS, "No updates specified.");
        }

        //region constructors

        /**
         * For internal use only
         */
        @Keep
        LocationsManagerException(int errorCode) {
            // Passes only the code, so the message comes from whatever errorMap holds for that
            // code.
            super(errorCode);
        }

        /**
         * For internal use only
         */
        @Keep
        LocationsManagerException(String message, int errorCode) {
            // Passes a caller-supplied message along with the code.
            super(message, errorCode);
        }

        //endregion
    }


}

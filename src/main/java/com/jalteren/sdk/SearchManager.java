package com.jalteren.sdk;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalteren.sdk.model.AutocompleteMatch;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.LocationMatch;
import com.jalteren.sdk.model.response.AutocompleteResponse;
import com.jalteren.sdk.model.response.PlaceDetailsResponse;
import com.jalteren.sdk.model.response.SearchResponse;
import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;
import com.jalteren.sdk.transport.EndpointConfig;
import com.jalteren.sdk.transport.RequestFactory;
import com.jalteren.sdk.utils.LocaleUtils;
import com.jalteren.sdk.utils.UserPreferences;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides shared General search functionality including searching for destinations,
 * {@link com.jalteren.sdk.model.AutocompleteMatch} results and more.
 * <p/>
 * This class can not be instantiated.
 */
@KeepName
@KeepPublicMembers
public class SearchManager {


    /**
     * Implement this interface to be notified on successful call to {@link #reverseGeocode(ReverseGeocodeOptions, ISearchResponseListener)}
     */
    @Keep
    public interface ISearchResponseListener extends IDataResponseListener<List<LocationMatch>> {

    }

    /**
     * Implement this interface to be notified on successful call to {@link #autocompleteSearch(AutocompleteSearchOptions, IAutocompleteResponseListener)}
     */
    @Keep
    public interface IAutocompleteResponseListener extends IDataResponseListener<List<AutocompleteMatch>> {

    }


    /**
     * Implement this interface to be notified on successful call to {@link #getPlaceDetails(GetPlaceDetailsOptions, IGetPlaceDetailsListener)}
     */
    @Keep
    public interface IGetPlaceDetailsListener extends IDataResponseListener<LocationMatch> {

    }


    /**
     * Shared by all instances of the class.
     */
    protected static final Logger logger = LoggerFactory.getLogger(SearchManager.class);
    private final RequestFactory factory;

    /*
        package private constructor
     */
    SearchManager(RequestFactory requestFactory) {
        // Every request is created through this factory, so supplying one here controls how
        // requests are built and executed.
        factory = requestFactory;
    }

    /*
        package private constructor
     */
    SearchManager() {
        // Default wiring with a new RequestFactory. Both constructors are package-private, so code
        // outside the package obtains this class some other way.
        this(new RequestFactory());
    }


    /**
     * Finds places near provided center point using relevant text-based queries.
     *
     * @param options  options for the request. Should not be null.
     * @param listener callback listener. Should not be null.
     * @return a {@link ICancellable} instance associated with the request that can be cancelled via a call to {@link ICancellable#cancel()}
     */
    public ICancellable searchNearby(NearbySearchOptions options, final ISearchResponseListener listener) {

        // Validation happens before any request is built, so a missing argument throws
        // synchronously and the listener is never called.
        if (options == null) {
            throw JalterenException.getOptionsRequiredException().as(SearchManagerException.class);
        }
        if (listener == null) {
            throw JalterenException.getCallbackRequiredException().as(SearchManagerException.class);
        }

        return factory
                .newRequest(SearchResponse.class,
                        new Response.Listener<SearchResponse>() {
                            @Override
                            public void onResponse(SearchResponse response) {
                                // The result list is wrapped as unmodifiable before it reaches the
                                // caller.
                                listener.onResult(Collections.unmodifiableList(response.getResult()));
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Every failure reaches the listener as an Error built from the
                                // VolleyError. No result is delivered in that case.
                                listener.onError(new Error(error));
                            }
                        })
                .setApiName("TextSearch")
                .setEndpoint(EndpointConfig.getInstance().getBaseUrl())
                .setRegion(options.getCenterPoint())
                .setParameter("Query", options.getQuery())
                .setParameter("center", options.getCenterPoint().toString())
                .setParameter("radius", options.getRadius())
                .setParameter("locale", LocaleUtils.getLanguageTag(options.getResultsLocale()))
                .build().execute();

    }

    /**
     * Performs an auto-complete search using the search engine.
     * This type of query should be used when a user is entering a query, such as in a search box.
     *
     * @param options  options for the request. Should not be null.
     * @param listener callback listener. Should not be null.
     * @return a {@link ICancellable} instance associated with the request that can be cancelled via a call to {@link ICancellable#cancel()}
     */
    public ICancellable autocompleteSearch(AutocompleteSearchOptions options, final IAutocompleteResponseListener listener) {

        // Same synchronous checks as searchNearby. The query length was already checked when the
        // options were built.
        if (options == null) {
            throw JalterenException.getOptionsRequiredException().as(SearchManagerException.class);
        }
        if (listener == null) {
            throw JalterenException.getCallbackRequiredException().as(SearchManagerException.class);
        }

        return factory
                .newRequest(AutocompleteResponse.class,
                        new Response.Listener<AutocompleteResponse>() {
                            @Override
                            public void onResponse(AutocompleteResponse response) {
                                // The match list may be null. Callers always get a list, empty in
                                // that case, and never null.
                                List<AutocompleteMatch> matches = response.getResult().getMatches();
                                matches = matches != null ? Collections.unmodifiableList(matches) : Collections.<AutocompleteMatch>emptyList();
                                listener.onResult(matches);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                listener.onError(new Error(error));
                            }
                        })
                .setApiName("SearchAutocomplete")
                .setEndpoint(EndpointConfig.getInstance().getBaseUrl())
                .setRegion(options.getCenterPoint())
                .setParameter("Query", options.getQuery())
                .setParameter("center", options.getCenterPoint().toString())
                .setParameter("radius", options.getRadius())
                .setParameter("locale", LocaleUtils.getLanguageTag(options.getResultsLocale()))
                .build().execute();
    }

    /**
     * Performs a GetPlaceDetails call that retrieves detailed information about a place.
     *
     * @param options  options for the request. Should not be null.
     * @param listener callback listener. Should not be null.
     * @return a {@link ICancellable} instance associated with the request that can be cancelled via a call to {@link ICancellable#cancel()}
     */
    public ICancellable getPlaceDetails(GetPlaceDetailsOptions options, final IGetPlaceDetailsListener listener) {
        // Only the place id and locale are sent. No region or center point is set for this call.
        if (options == null) {
            throw JalterenException.getOptionsRequiredException().as(SearchManagerException.class);
        }
        if (listener == null) {
            throw JalterenException.getCallbackRequiredException().as(SearchManagerException.class);
        }

        return factory
                .newRequest(PlaceDetailsResponse.class,
                        new Response.Listener<PlaceDetailsResponse>() {
                            @Override
                            public void onResponse(PlaceDetailsResponse response) {
                                listener.onResult(response.getResult());
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                listener.onError(new Error(error));
                            }
                        })
                .setApiName("PlaceDetails")
                .setEndpoint(EndpointConfig.getInstance().getBaseUrl())
                .setParameter("PlaceId", options.getPlaceId())
                .setParameter("locale", LocaleUtils.getLanguageTag(options.getResultsLocale()))
                .build().execute();
    }


    /**
     * Transforms the supplied address string (e.g. "3rd and columbia Seattle WA") into a latitude/longitude coordinate pair.
     *
     * @param options  options for the request. Should not be null.
     * @param listener callback listener. Should not be null.
     * @return a {@link ICancellable} instance associated with the request that can be cancelled via a call to {@link ICancellable#cancel()}
     */
    public ICancellable geocode(GeocodeOptions options, final ISearchResponseListener listener) {

        // Geocode and reverse geocode are built with tokenRequired(true), unlike the search,
        // autocomplete and place-details calls.
        if (options == null) {
            throw JalterenException.getOptionsRequiredException().as(SearchManagerException.class);
        }
        if (listener == null) {
            throw JalterenException.getCallbackRequiredException().as(SearchManagerException.class);
        }

        return factory
                .newRequest(SearchResponse.class,
                        new Response.Listener<SearchResponse>() {
                            @Override
                            public void onResponse(SearchResponse response) {
                                // The result list is passed on as returned, without the
                                // unmodifiable wrapper used by searchNearby.
                                listener.onResult(response.getResult());
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                listener.onError(new Error(error));
                            }
                        })
                .setEndpoint(EndpointConfig.getInstance().getBaseUrl())
                .setApiName("forwardgeocode")
                .setParameter("address", options.getAddress())
                .setParameter("locale", LocaleUtils.getLanguageTag(options.getResultsLocale()))
                .tokenRequired(true)
                .build().execute();
    }


    /**
     * Transforms a point into a human readable address (e.g. "3rd and Columbia, Seattle").
     *
     * @param options  options for the request. Should not be null.
     * @param listener callback listener. Should not be null.
     * @return a {@link ICancellable} instance associated with the request that can be cancelled via a call to {@link ICancellable#cancel()}
     */
    public ICancellable reverseGeocode(ReverseGeocodeOptions options, final ISearchResponseListener listener) {
        // The point was validated by ReverseGeocodeOptions.setPoint, so getPoint() holds the
        // checked value.
        if (options == null) {
            throw JalterenException.getOptionsRequiredException().as(SearchManagerException.class);
        }
        if (listener == null) {
            throw JalterenException.getCallbackRequiredException().as(SearchManagerException.class);
        }

        return factory
                .newRequest(SearchResponse.class,
                        new Response.Listener<SearchResponse>() {
                            @Override
                            public void onResponse(SearchResponse response) {
                                // The result list is passed on as returned, without the
                                // unmodifiable wrapper used by searchNearby.
                                listener.onResult(response.getResult());
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                listener.onError(new Error(error));
                            }
                        })
                .setEndpoint(EndpointConfig.getInstance().getBaseUrl())
                .setApiName("reversegeocode")
                .setParameter("point", options.getPoint().toQueryParam())
                .setParameter("locale", LocaleUtils.getLanguageTag(options.getResultsLocale()))
                .tokenRequired(true)
                .build().execute();
    }




    /**
     * An options class that should be supplied to {@link #searchNearby(NearbySearchOptions, ISearchResponseListener)}.
     *
     */
    @KeepName
    @KeepPublicMembers
    public static class NearbySearchOptions extends QuerySearchOptions<NearbySearchOptions> {
        /**
         * Instantiates a new {@link NearbySearchOptions}.
         * @param queryText a String of the text string on which to search.
         * @param centerPoint search center point.
         */
        public NearbySearchOptions(String queryText, GeoPoint centerPoint) {
            super(queryText, centerPoint);
        }
    }


    /**
     * An options class that should be supplied to {@link #autocompleteSearch(AutocompleteSearchOptions, IAutocompleteResponseListener)}.
     *
     */
    @KeepName
    @KeepPublicMembers
    public static class AutocompleteSearchOptions extends QuerySearchOptions<AutocompleteSearchOptions> {

        /**
         * Queries shorter than this are rejected with INVALID_SEARCH_QUERY_LENGTH. For example,
         * "Se" (2 characters) throws, while "Sea" passes.
         */
        public static final int MINIMUM_QUERY_CHARACTERS = 3;

        /**
         * Instantiates a new {@link AutocompleteSearchOptions}.
         * @param queryText a String of the text string on which to search.
         * @param centerPoint search center point.
         */
        public AutocompleteSearchOptions(String queryText, GeoPoint centerPoint) {
            // The base constructor calls setQuery, which dispatches to the override below. The
            // minimum length is therefore enforced on the constructor argument too.
            super(queryText, centerPoint);
        }


        @Override
        public AutocompleteSearchOptions setQuery(String queryText) {

            // Null is checked first because length() cannot be called on it. The empty string is
            // caught by the length check.
            if (queryText == null){
                throw new SearchManagerException(SearchManagerException.INVALID_SEARCH_QUERY);
            }
            if (queryText.length() < MINIMUM_QUERY_CHARACTERS){
                throw new SearchManagerException(SearchManagerException.INVALID_SEARCH_QUERY_LENGTH);
            }
            this.searchQuery = queryText;
            return this;
        }
    }


    /**
     * An options class that should be supplied to {@link #reverseGeocode(ReverseGeocodeOptions, ISearchResponseListener)}.
     *
     */
    @KeepName
    @KeepPublicMembers
    public static class ReverseGeocodeOptions extends BaseOptions<ReverseGeocodeOptions> {

        private GeoPoint point;

        /**
         * Instantiate a new {@link ReverseGeocodeOptions}
         * @param point the point to reverse lookup address
         */
        public ReverseGeocodeOptions(GeoPoint point) {
            super();
            // Validation runs in the constructor, so an instance always holds a point that passed
            // GeoPoint.isValid.
            setPoint(point);
        }
        /**
         * Set the Point to lookup address for.
         * @param point the point to look up the address for
         * @return the instance of this options object. Cannot be null.
         */
        public ReverseGeocodeOptions setPoint(GeoPoint point) {

            // An invalid point throws and leaves any previously set point unchanged.
            if (!GeoPoint.isValid(point)) {
                throw new SearchManagerException(SearchManagerException.INVALID_POINT);
            }
            this.point = point;
            return this;
        }

        protected GeoPoint getPoint() {
            return point;
        }

        @Override
        public String toString() {
            return this.getClass().getSimpleName() + "{point=" + point.toQueryParam() + ", locale=" + locale + '}';
        }
    }

    /**
     * An options class that should be supplied to {@link #geocode(GeocodeOptions, ISearchResponseListener)}.
     *
     */
    @KeepName
    @KeepPublicMembers
    public static class GeocodeOptions extends BaseOptions<GeocodeOptions> {
        private String address;

        /**
         * Instantiate a new {@link GeocodeOptions}
         * @param address the address to geocode
         */
        public GeocodeOptions(String address) {
            super();
            // Validation runs in the constructor, so an instance never holds a null or empty
            // address.
            setAddress(address);
        }


        /**
         * Set the required address to geocode.
         * <ul>
         * Examples of addresses:
         * <li>Connecticut Ave NW &amp; L St NW, Washington DC, 20009</li>
         * <li>Morrison &amp; Alder, Portland OR</li>
         * <li>White Plains NY</li>
         * <li>Hawthorne Boulevard &amp; SE 38th Place Portland, OR</li>
         * <li>Dallas Texas near Southwest Drive</li>
         * <li>Statue of Liberty</li>
         * </ul>
         *
         * @param address the address to geocode.
         * @return the instance of this options object. Cannot be null.
         */
        public GeocodeOptions setAddress(String address) {

            // TextUtils.isEmpty treats null and "" alike. Whitespace-only text passes.
            if (TextUtils.isEmpty(address)) {
                throw new SearchManagerException(SearchManagerException.INVALID_ADDRESS);
            }

            this.address = address;
            return this;
        }

        protected String getAddress() {
            return address;
        }

        @Override
        public String toString() {
            // Shows the stored locale, which is null when unset, not the preferred locale the
            // request falls back to.
            return this.getClass().getSimpleName() + "{address='" + address + "', locale=" + locale + '}';
        }
    }

    /**
     * An options class that should be supplied to {@link #getPlaceDetails(GetPlaceDetailsOptions, IGetPlaceDetailsListener)}.
     *
     */
    @KeepName
    @KeepPublicMembers
    public static final class GetPlaceDetailsOptions extends BaseOptions<GetPlaceDetailsOptions> {
        private String placeId;

        /**
         * Instantiate a new {@link GetPlaceDetailsOptions} object.
         * @param match the LocationMatch placeId reference to use to get additional details.
         */
        public GetPlaceDetailsOptions(LocationMatch match) {
            // Only the match itself is checked. Its place id is copied as is.
            if (match == null) throw JalterenException.getParameterNullException("match").as(SearchManagerException.class);

            this.placeId = match.getPlaceId();
        }
        /**
         * Instantiate a new {@link GetPlaceDetailsOptions} object.
         * @param match the AutocompleteMatch placeId reference to use to get additional details.
         */
        public GetPlaceDetailsOptions(AutocompleteMatch match) {
            // Only the match itself is checked. Its place id is copied as is.
            if (match == null) throw JalterenException.getParameterNullException("match").as(SearchManagerException.class);
            this.placeId = match.getPlaceId();
        }

        final String getPlaceId() {
            return placeId;
        }


        @Override
        public String toString() {
            return this.getClass().getSimpleName() + "{" +
                    "placeId='" + placeId + '\'' +
                    ", locale=" + locale +
                    '}';
        }
    }


    @KeepName
    @KeepPublicMembers
    abstract static class QuerySearchOptions<T extends QuerySearchOptions<T>> extends BaseOptions<T> {
        /**
         * Radius in meters used until setRadius is called.
         */
        public static final int DEFAULT_RADIUS = 150;

        protected String searchQuery;
        protected int radiusMeters;
        /**
         * Upper bound for setRadius: 50 * 1000 = 50,000 meters.
         */
        public static final int MAXIMUM_RADIUS = 50 * 1000; //50 kilometers max
        protected GeoPoint centerPoint;


        /**
         * Instantiate a new {@link QuerySearchOptions} object.
         *
         * @param queryText search query text
         * @param centerPoint the center point. Cannot be NaN GeoPoint.
         */
        QuerySearchOptions(String queryText, GeoPoint centerPoint) {
            // The radius is set first, then the query, then the center point. An invalid query
            // therefore throws before the center point is checked.
            super();
            this.radiusMeters = DEFAULT_RADIUS;
            setQuery(queryText);
            setCenterPoint(centerPoint);
        }

        /**
         * Specifies the center point.
         * When center is provided the service returns matches near to center.
         *
         * @param centerPoint the center point. Cannot be NaN GeoPoint.
         * @return the instance of this options object. Cannot be null.
         */
        public T setCenterPoint(GeoPoint centerPoint) {

            // An invalid point throws and leaves the previous center unchanged.
            if (!GeoPoint.isValid(centerPoint)) {
                throw new SearchManagerException(SearchManagerException.INVALID_POINT);
            }

            this.centerPoint = centerPoint;
            // Unchecked cast. It holds because T is bound to the concrete subclass, which lets
            // setters chain on subclass types.
            return (T)this;
        }

        protected GeoPoint getCenterPoint() {
            return this.centerPoint;
        }

        /**
         * when center is provided search matches only near to this radius. radius is measured in meters
         * Set the search radius in meters.
         * Default value is {@link #DEFAULT_RADIUS}.
         *
         * @param radius search radius in meters. radius must be between 1 and {@link #MAXIMUM_RADIUS}
         * @return the instance of this options object. Cannot be null.
         */
        public T setRadius(int radius) {

            // Valid range is 1 to MAXIMUM_RADIUS inclusive. For example, 0 and 50,001 throw, while
            // 50,000 is accepted.
            if (radius <= 0 || radius > MAXIMUM_RADIUS) {
                throw new SearchManagerException(SearchManagerException.INVALID_RADIUS);
            }

            this.radiusMeters = radius;
            return (T)this;
        }

        protected Integer getRadius() {
            return radiusMeters;
        }


        /**
         * Set a free text search query.
         *
         * @param queryText search text.
         * @return the instance of this options object. Cannot be null.
         */
        public T setQuery(String queryText) {

            // Rejects null and "". Subclasses may override this with stricter rules.
            if (TextUtils.isEmpty(queryText)) {
                throw new SearchManagerException(SearchManagerException.INVALID_SEARCH_QUERY);
            }

            this.searchQuery = queryText;
            return (T)this;
        }


        protected String getQuery() {
            return searchQuery;
        }


        @Override
        public String toString() {
            return this.getClass().getSimpleName() + "{" +
                    "searchQuery='" + searchQuery + '\'' +
                    ", centerPoint=" + centerPoint +
                    ", radiusMeters=" + radiusMeters +
                    ", locale=" + locale +
                    '}';
        }
    }


    @KeepName
    @KeepPublicMembers
    abstract static class BaseOptions<T extends BaseOptions<T>> {

        /**
         * Null means use the preferred locale.
         */
        protected Locale locale;

        /**
         * Set the preferred locale of the result location objects.
         * If the {@link #locale} property is set for this options object, it will be used.
         * Otherwise, the value {@link UserPreferences#getPreferredLocale()} will be used.
         *
         * @param locale The locale of the {@link LocationMatch} objects resulting from a request.
         * @return this options object.
         */
        public T setResultsLocale(Locale locale) {
            // Null is accepted and restores the fallback to the preferred locale.
            this.locale = locale;
            return (T)this;
        }

        protected Locale getResultsLocale() {
            // Resolved each time a request is built, so a change in the preferred locale applies
            // to options created earlier.
            if (locale != null) {
                return locale;
            }
            return UserPreferences.getPreferredLocale();
        }
    }

    @KeepName
    @KeepPublicMembers
    public static final class SearchManagerException extends JalterenException {
        /**
         * Error codes for this class occupy the 18000 range.
         */
        public static final int INVALID_POINT = 18000;
        public static final int INVALID_ADDRESS = 18001;
        public static final int INVALID_SEARCH_QUERY = 18002;
        public static final int INVALID_RADIUS = 18003;
        public static final int INVALID_SEARCH_QUERY_LENGTH = 18004;

        @Keep
        SearchManagerException(int code) {
            super(code);
        }

        @Keep
        SearchManagerException(String message, int code) {
            super(message, code);
        }

        static {
            // Registers messages in the inherited errorMap once, when the class is first
            // initialized.
            errorMap.put(INVALID_POINT, "The point supplied is invalid.");
            errorMap.put(INVALID_ADDRESS, "The address must not be null or an empty string.");
            errorMap.put(INVALID_SEARCH_QUERY, "The search query must not be null or an empty string.");
            errorMap.put(INVALID_SEARCH_QUERY_LENGTH, "The search query must be at least "
                    + AutocompleteSearchOptions.MINIMUM_QUERY_CHARACTERS + " characters long.");
            errorMap.put(INVALID_RADIUS, "The provided radius must be greater than 0.");
        }
    }
}

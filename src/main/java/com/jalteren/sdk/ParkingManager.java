package com.jalteren.sdk;

import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalteren.sdk.config.ParkingConfig;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.ParkingBlock;
import com.jalteren.sdk.model.ParkingInfo;
import com.jalteren.sdk.model.ParkingLot;
import com.jalteren.sdk.model.response.ParkingBlocksResponse;
import com.jalteren.sdk.model.response.ParkingLotsResponse;
import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;
import com.jalteren.sdk.transport.RequestFactory;
import com.jalteren.sdk.utils.Flags;
import com.jalteren.sdk.utils.UserPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Parking Manager. Allows basic discovery of nearby parking lots and spots including prices and availability
 * information.
 */
@KeepName
@KeepPublicMembers
public class ParkingManager {

    protected static final Logger logger = LoggerFactory.getLogger(ParkingManager.class);
    /**
     * Parking types are bit values and may be combined; 3 means lots and blocks.
     */
    public static final int PARKING_TYPE_PARKING_LOT   = 1;
    public static final int PARKING_TYPE_PARKING_BLOCK = 2;
    /**
     * Output field flags are single bits and may be combined. PARKING_OUTPUT_FIELD_ALL covers all
     * eight low bits, not only the five defined here.
     */
    public static final int PARKING_OUTPUT_FIELD_BASIC = 1;
    public static final int PARKING_OUTPUT_FIELD_PRICING = 2;
    public static final int PARKING_OUTPUT_FIELD_GEOMETRY = 4;
    public static final int PARKING_OUTPUT_FIELD_DYNAMIC = 8;
    public static final int PARKING_OUTPUT_FIELD_STATIC = 16;
    public static final int PARKING_OUTPUT_FIELD_ALL = 255;
    private static final String PARKING_OUTPUT_FIELD_VALUE_ALL = null; // Use null to transfer all fields

    private static final String[] PARKING_LOT_BASIC_FIELDS = new String[] {
            "id",
            "name",
            "type",
            "format"
    };
    private static final String[] PARKING_LOT_PRICING_FIELDS = new String[] {
            "costIndex",
            "currency",
            "currencyIso",
            "rateCard",
            "pmtTypes"

    };
    private static final String[] PARKING_LOT_GEOMETRY_FIELDS = new String[] {
            "point",
            "polygon",
            "peps"
    };
    private static final String[] PARKING_LOT_DYNAMIC_FIELDS = new String[] {
            "reviewScore",
            "reviews",
            "reservations",
            "occupancy",
            "calculatedRates",
            "reviewCount",
            "structured_rates"
    };
    private static final String[] PARKING_LOT_STATIC_FIELDS = new String[] {
            "addresses",
            "operator",
            "photoThumbs",
            "photos",
            "hrs",
            "note",
            "amenities",
            "phones",
            "url",
            "spacesTotal"
    };
    private static final String[] PARKING_BLOCK_BASIC_FIELDS = new String[] {
            "name",
            "blockID",
            "streetID"
    };
    private static final String[] PARKING_BLOCK_PRICING_FIELDS = new String[] {
            "pmtTypes",
            "currency",
    };
    private static final String[] PARKING_BLOCK_GEOMETRY_FIELDS = new String[] {
            "polyline",
            "geojson",
    };
    private static final String[] PARKING_BLOCK_DYNAMIC_FIELDS = new String[] {
            "probability",
            "reservations",
            "segments",
            "bucket"
    };
    private static final String[] PARKING_BLOCK_STATIC_FIELDS = new String[] {
            "photoThumbs",
            "address",
            "operator",
            "note",
            "amenities",
    };

    private final RequestFactory factory;
    private final ParkingConfig parkingConfig;

    /**
     * Takes the parking config from JalterenCore's configuration, whereas the package-level
     * constructor accepts a factory and config directly.
     */
    protected ParkingManager() {
        this(new RequestFactory(), JalterenCore.getConfiguration().getParkingConfig());
    }

    ParkingManager(RequestFactory factory, ParkingConfig config) {
        this.factory = factory;
        parkingConfig = config;
    }

    /**
     * Retrieves the current ParkingConfig instance for the ParkingManager.
     * @return The ParkingConfig instance.
     */
    public ParkingConfig getConfiguration() {
        return parkingConfig;
    }

    /**
     * Check whether nearby parking lots should be displayed for the provided map's zoom level if the parking
     * availability is shown.
     *
     * @param zoomLevel The map's current zoom level
     * @return Whether you should display parking lots according to the zoom level requirements
     */
    public final boolean showParkingLots(float zoomLevel) {
        // Both zoom bounds are inclusive.
        return zoomLevel >= parkingConfig.getDisplayMinZoomLevel() &&
               zoomLevel <= parkingConfig.getDisplayMaxZoomLevel();
    }

    /**
     * Retrieves parking info for a radius specified in the options. The parking info corresponds to
     * locations within a given radius from the geo point provided in the call. Results can be limited by the number
     * of found lots and blocks. Additionally search can be limited to lots or blocks only.
     * <p/>
     * Note: If search limited with lots only or blocks only, but corresponding option values are not provide
     * blocks and/or lots info will be empty lists in the ParkingInfo instance.
     * <p/>
     * Requires access to internet.
     *
     * @param options               Specifies the criteria by which results are found
     * @param responseCallback      Listener to notify you about availability of the results.
     * @return Cancellable entity that can be used to cancel the request operation.
     */
    public ICancellable getParkingInfoInRadius(ParkingRadiusOptions options,
                                                       IParkingInfoResponseListener responseCallback) {
        // Both arguments are checked before any request is made. Options are checked first, so if
        // both are null the options error is thrown.
        if (options == null)
            throw JalterenException.getOptionsRequiredException().as(ParkingManagerException.class);
        if (responseCallback == null)
            throw JalterenException.getCallbackRequiredException().as(ParkingManagerException.class);

        // Each call builds a new request object, so concurrent searches do not share result state.
        RadiusInfoRequest request = new RadiusInfoRequest(factory, options, responseCallback);
        return request.execute();
    }

    /**
     * Retrieves parking info for a box specified in the options. The parking info corresponds to
     * locations within a given box specified by two geo points provided in the call. Results can be limited by the
     * number of found lots and blocks. Additionally search can be limited to lots or blocks only.
     * <p/>
     * Note: If search limited with lots only or blocks only, but corresponding option values are not provide
     * blocks and/or lots info will be empty lists in the ParkingInfo instance.
     * <p/>
     * Requires access to internet.
     *
     * @param options            The search criteria
     * @param responseCallback   An implementation of the {@link com.jalteren.sdk.ParkingManager.IParkingInfoResponseListener}
     *                           interface to handle the results of the query.
     * @return Cancellable entity that can be used to cancel the request operation.
     */
    public ICancellable getParkingInfoInBox(final ParkingBoxOptions options,
                                                    final IParkingInfoResponseListener responseCallback) {
        // Same checks and order as the radius search.
        if (options == null)
            throw JalterenException.getOptionsRequiredException().as(ParkingManagerException.class);
        if (responseCallback == null)
            throw JalterenException.getCallbackRequiredException().as(ParkingManagerException.class);

        BoxInfoRequest request = new BoxInfoRequest(factory, options, responseCallback);
        return request.execute();
    }

    /**
     * Retrieves detailed parking lot information for a  specific lot. This includes information such as pricing,
     * type, availability, location, photos, etc.
     * <p/>
     * Requires access to internet.
     *
     * @param options            The search criteria
     * @param responseCallback   An implementation of the {@link IParkingLotResponseListener}
     *                           interface to handle the results of the query.
     * @return Cancellable entity that can be used to cancel the request operation.
     * @see ParkingLot
     */
    public final ICancellable getParkingLotInformation(final ParkingLotOptions options,
                                                               final IParkingLotResponseListener responseCallback) {
        if (options == null)
            throw JalterenException.getOptionsRequiredException().as(ParkingManagerException.class);
        if (responseCallback == null)
            throw JalterenException.getCallbackRequiredException().as(ParkingManagerException.class);

        Response.Listener<ParkingLotsResponse> rListener = new Response.Listener<ParkingLotsResponse>() {
            @Override
            public final void onResponse(ParkingLotsResponse response) {
                List<ParkingLot> parkingLots = response.getResult();
                // A lookup by id that finds nothing is reported through onError rather than as a
                // null result. If several lots come back, only the first is delivered.
                if (parkingLots == null || parkingLots.isEmpty())
                    responseCallback.onError(new Error("Can't find parking lot with id: " + options.getId()));
                else
                    responseCallback.onResult(parkingLots.get(0));
            }
        };

        Response.ErrorListener eListener = new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError error) {
                // Transport failures are wrapped in an Error and reach the same onError as the
                // not-found case.
                responseCallback.onError(new Error(error));
            }
        };

        return factory.create(ParkingLotsResponse.class,
                                "lots",
                                options.getId(),
                                options.getLocation(),
                                options.getEntryTime(),
                                options.getDurationAsString(),
                                options.getLimit(),
                                options.getOffset(),
                                getOutputFieldsAsString(PARKING_TYPE_PARKING_LOT, options.getOutputFields()),
                                options.getLocale(),
                                rListener,
                                eListener).execute();
    }

    /**
     * Retrieves detailed parking block information for a specific block. This includes information such as pricing,
     * type, availability, location, photos, etc.
     * <p/>
     * Requires access to internet.
     *
     * @param options            The search criteria
     * @param responseCallback   An implementation of the {@link IParkingBlockResponseListener}
     *                           interface to handle the results of the query.
     * @return Cancellable entity that can be used to cancel the request operation.
     * @see ParkingBlock
     */
    public final ICancellable getParkingBlockInformation(final ParkingBlockOptions options,
                                                                 final IParkingBlockResponseListener responseCallback) {
        if (options == null)
            throw JalterenException.getOptionsRequiredException().as(ParkingManagerException.class);
        if (responseCallback == null)
            throw JalterenException.getCallbackRequiredException().as(ParkingManagerException.class);

        Response.Listener<ParkingBlocksResponse> rListener = new Response.Listener<ParkingBlocksResponse>() {
            @Override
            public final void onResponse(ParkingBlocksResponse response) {
                List<ParkingBlock> parkingBlocks = response.getResult();
                // Same rule as for lots: no block is an error, and only the first of several is
                // delivered.
                if (parkingBlocks == null || parkingBlocks.isEmpty())
                    responseCallback.onError(new Error("Can't find a parking block with id: " + options.getId()));
                else
                    responseCallback.onResult(parkingBlocks.get(0));
            }
        };

        Response.ErrorListener eListener = new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError error) {
                responseCallback.onError(new Error(error));
            }
        };

        return factory.create(ParkingBlocksResponse.class,
                                "blocks",
                                options.getId(),
                                options.getLocation(),
                                options.getEntryTime(),
                                options.getDurationAsString(),
                                options.getLimit(),
                                options.getOffset(),
                                getOutputFieldsAsString(PARKING_TYPE_PARKING_BLOCK, options.getOutputFields()),
                                options.getLocale(),
                                rListener,
                                eListener).execute();
    }

    @VisibleForTesting
    static String getOutputFieldsAsString(int type, int outputFieldsFlags) {
        // A HashSet drops repeated names, but its iteration order is unspecified. The order of
        // fields in the joined string is therefore not fixed and should not be compared verbatim.
        Set<String> fieldsSet = new HashSet<String>();
        // Null, which requests every field, is returned only when all eight low bits are set
        // (255). A value of 31 sets all five named groups but does not match, so it yields the
        // explicit list of names instead.
        if ((outputFieldsFlags & PARKING_OUTPUT_FIELD_ALL) == PARKING_OUTPUT_FIELD_ALL)
            return PARKING_OUTPUT_FIELD_VALUE_ALL;

        boolean isLotsType = type == PARKING_TYPE_PARKING_LOT;
        // The basic fields are always included, so flags 0 still yields a non-empty list. Any type
        // other than PARKING_TYPE_PARKING_LOT selects the block lists. Example: a lot with flags 6
        // (pricing 2 + geometry 4) gives 4 basic, 5 pricing and 3 geometry names, 12 in all.
        fieldsSet.addAll(isLotsType ? Arrays.asList(PARKING_LOT_BASIC_FIELDS) : Arrays.asList(PARKING_BLOCK_BASIC_FIELDS));
        if ((outputFieldsFlags & PARKING_OUTPUT_FIELD_PRICING) == PARKING_OUTPUT_FIELD_PRICING)
            fieldsSet.addAll(isLotsType ? Arrays.asList(PARKING_LOT_PRICING_FIELDS) : Arrays.asList(PARKING_BLOCK_PRICING_FIELDS));
        if ((outputFieldsFlags & PARKING_OUTPUT_FIELD_GEOMETRY) == PARKING_OUTPUT_FIELD_GEOMETRY)
            fieldsSet.addAll(isLotsType ? Arrays.asList(PARKING_LOT_GEOMETRY_FIELDS) : Arrays.asList(PARKING_BLOCK_GEOMETRY_FIELDS));
        if ((outputFieldsFlags & PARKING_OUTPUT_FIELD_DYNAMIC) == PARKING_OUTPUT_FIELD_DYNAMIC)
            fieldsSet.addAll(isLotsType ? Arrays.asList(PARKING_LOT_DYNAMIC_FIELDS) : Arrays.asList(PARKING_BLOCK_DYNAMIC_FIELDS));
        if ((outputFieldsFlags & PARKING_OUTPUT_FIELD_STATIC) == PARKING_OUTPUT_FIELD_STATIC)
            fieldsSet.addAll(isLotsType ? Arrays.asList(PARKING_LOT_STATIC_FIELDS) : Arrays.asList(PARKING_BLOCK_STATIC_FIELDS));

        return TextUtils.join(",", fieldsSet);
    }

    @KeepName
    @KeepPublicMembers
    public static final class ParkingManagerException extends JalterenException {
        @Keep
        ParkingManagerException(int errorCode) {
            super(errorCode);
        }

        @Keep
        ParkingManagerException(String message, int errorCode) {
            super(message, errorCode);
        }

        public static final int INVALID_CENTER        = 5001;
        public static final int INVALID_RADIUS        = 5002;
        public static final int INVALID_ID            = 5003;
        public static final int INVALID_ARRIVAL_DATE  = 5000;
        public static final int INVALID_OUTPUT_FIELDS = 5004;
        public static final int INVALID_CORNER1       = 5005;
        public static final int INVALID_CORNER2       = 5006;
        public static final int INVALID_PARKING_TYPE  = 5007;

        static {
            errorMap.put(INVALID_CENTER, "Center parameter is invalid.");
            errorMap.put(INVALID_RADIUS, "Radius parameter is invalid.");
            errorMap.put(INVALID_ID, "Parking lot id is invalid.");
            errorMap.put(INVALID_ARRIVAL_DATE, "Arrival date is invalid.");
            errorMap.put(INVALID_OUTPUT_FIELDS, "Output fields parameter is invalid.");
            errorMap.put(INVALID_CORNER1, "Corner1 parameter is invalid.");
            errorMap.put(INVALID_CORNER2, "Corner2 parameter is invalid.");
            errorMap.put(INVALID_PARKING_TYPE, "Invalid parking type.");
        }
    }

    /**
     * Possible options as search criteria for parking lots and/or blocks used
     * in {@link ParkingManager#getParkingInfoInRadius} and
     * {@link ParkingManager#getParkingInfoInBox} calls.
     */
    @KeepName
    @KeepPublicMembers
    abstract static class ParkingOptions<T extends ParkingOptions> {
        private Date         entryTime;
        private List<Integer> duration;
        /**
         * Defaults to 255, so unless setOutputFields is called every field is requested.
         */
        private int          outputFields = PARKING_OUTPUT_FIELD_ALL;
        /**
         * limit and offset stay null until set, and null is passed through to the request
         * unchanged.
         */
        private Integer      limit;
        private Integer      offset;
        private Locale       locale;
        /**
         * Defaults to lots only. Radius and box searches therefore return an empty block list
         * unless setParkingType adds the block bit.
         */
        protected int        type         = PARKING_TYPE_PARKING_LOT;

        @SuppressWarnings("unchecked")
        public T setEntryTime(Date entryTime) {
            if (entryTime == null)
                throw new ParkingManagerException(ParkingManagerException.INVALID_ARRIVAL_DATE);
            // Compared with the clock at the moment of the call. A past time is rejected, while a
            // time equal to the current millisecond is accepted because after() is strict.
            if (new Date().after(entryTime))
                throw new ParkingManagerException(ParkingManagerException.INVALID_ARRIVAL_DATE);

            this.entryTime = entryTime;
            return (T) this;
        }
        final Date getEntryTime() {
            return entryTime;
        }

        @SuppressWarnings("unchecked")
        public T setDuration(int... duration) {
            // Null or an empty argument list clears any previously set duration, and no duration
            // is then sent.
            if (duration == null || duration.length == 0) {
                this.duration = null;
                return (T) this;
            }

            // The TreeSet sorts the values and removes duplicates: setDuration(60, 30, 60) stores
            // [30, 60], which is sent as "30|60". Values are not range-checked.
            Set<Integer> dSet = new TreeSet<Integer>();
            for (int d : duration) {
                dSet.add(d);
            }

            this.duration = new ArrayList<Integer>(dSet);
            return (T) this;
        }
        /**
         * Returns null when no duration is set, so none is sent.
         */
        final String getDurationAsString() {
            if (null == duration)
                return null;

            return TextUtils.join("|", duration);
        }

        @SuppressWarnings("unchecked")
        public T setOutputFields(int outputFields) {
            // Accepts any combination of the eight low bits. 0 is allowed and requests only the
            // basic fields.
            if (outputFields < 0 || outputFields > 255)
                throw new ParkingManagerException(ParkingManagerException.INVALID_OUTPUT_FIELDS);

            this.outputFields = outputFields;
            return (T) this;
        }
        final int getOutputFields() {
            return outputFields;
        }

        @SuppressWarnings("unchecked")
        public T setLimit(int limit) {
            this.limit = limit;
            return (T) this;
        }
        final Integer getLimit() {
            return limit;
        }

        @SuppressWarnings("unchecked")
        public T setOffset(int offset) {
            this.offset = offset;
            return (T) this;
        }
        final Integer getOffset() {
            return offset;
        }

        @SuppressWarnings("unchecked")
        public T setLocale(Locale locale) {
            this.locale = locale;
            return (T) this;
        }
        /**
         * Falls back to the user's preferred locale. The fallback is read on each call rather than
         * stored, and it also appears in toString().
         */
        Locale getLocale() {
            if (locale != null)
                return locale;
            return UserPreferences.getPreferredLocale();
        }

        @SuppressWarnings("unchecked")
        public T setParkingType(int type) {

            // Negative values are rejected before the bit test. After that, Flags must report the
            // lot bit (1) or the block bit (2) as on: 1, 2 and 3 pass, 4 fails, and 5 passes
            // because bit 1 is on.
            if (type < 0) {
                throw new ParkingManagerException(ParkingManagerException.INVALID_PARKING_TYPE);
            }

            Flags f = new Flags(type);
            if (f.isOff(PARKING_TYPE_PARKING_LOT) && f.isOff(PARKING_TYPE_PARKING_BLOCK)) {
                throw new ParkingManagerException(ParkingManagerException.INVALID_PARKING_TYPE);
            }

            this.type = type;
            return (T) this;
        }
        int getType() {
            return type;
        }
    }

    /**
     * Options for requesting a single parking lot or block by its id.
     */
    @KeepName
    @KeepPublicMembers
    private abstract static class ParkingInfoOptions extends ParkingOptions<ParkingInfoOptions> {
        private String id;
        private GeoPoint location;

        final String getId() {
            return id;
        }

        final GeoPoint getLocation() {
            return location;
        }

        public final void setId(String id) {
            this.id = id;
        }

        public final void setLocation(GeoPoint location) {
            this.location = location;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + " = {id: \"" + getId() + "\", " +
                    "location: \"" + getLocation() + "\", " +
                    "entryTime: \"" + getEntryTime() + "\", " +
                    "duration: \"" + getDurationAsString() + "\", " +
                    "limit: \"" + getLimit() + "\", " +
                    "offset: \"" + getOffset() + "\", " +
                    "outputFields: \"" + getOutputFields() + "\", " +
                    "locale: \"" + getLocale() + "\"}";
        }
    }

    /**
     * Options used to request information about a single parking lot.
     */
    public static final class ParkingLotOptions extends ParkingInfoOptions {

    }

    /**
     * Options used to request information about a single parking block.
     */
    public static final class ParkingBlockOptions extends ParkingInfoOptions {

    }

    /**
     * Possible options as search criteria for box parking requests.
     */
    @KeepName
    @KeepPublicMembers
    public static final class ParkingBoxOptions extends ParkingOptions<ParkingBoxOptions> {
        private GeoPoint corner1;
        private GeoPoint corner2;

        /**
         * Constructor used to search box information
         *
         * @param corner1    Corner geo point
         * @param corner2    Corner geo point
         */
        public ParkingBoxOptions(GeoPoint corner1, GeoPoint corner2) {
            // Goes through the setters, so an invalid corner throws from the constructor. corner1
            // is checked first, so if both are invalid, INVALID_CORNER1 is reported.
            setCorner1(corner1);
            setCorner2(corner2);
        }

        /**
         * Gets first corner of the box to search within.
         */
        final GeoPoint getCorner1() {
            return corner1;
        }
        /**
         * Sets first corner of the box to search within. Must be provided.
         * @param corner1    Corner geo point
         */
        public ParkingBoxOptions setCorner1(GeoPoint corner1) {
            if (!GeoPoint.isValid(corner1))
                throw new ParkingManagerException(ParkingManagerException.INVALID_CORNER1);

            this.corner1 = corner1;
            return this;
        }

        /**
         * Gets second corner of the box to search within.
         */
        final GeoPoint getCorner2() {
            return corner2;
        }
        /**
         * Sets second corner of the box to search within. Must be provided.
         * @param corner2    Corner geo point
         */
        public ParkingBoxOptions setCorner2(GeoPoint corner2) {
            if (!GeoPoint.isValid(corner2))
                throw new ParkingManagerException(ParkingManagerException.INVALID_CORNER2);

            this.corner2 = corner2;
            return this;
        }

        @Override
        public final String toString() {
            return getClass().getSimpleName() + " = {corner1: \"" + getCorner1() + "\", " +
                    "corner2: \"" + getCorner2() + "\", " +
                    "entryTime: \"" + getEntryTime() + "\", " +
                    "duration: \"" + getDurationAsString() + "\", " +
                    "limit: \"" + getLimit() + "\", " +
                    "offset: \"" + getOffset() + "\", " +
                    "outputFields: \"" + getOutputFields() + "\", " +
                    "locale: \"" + getLocale() + "\"}";
        }
    }

    /**
     * Possible options as search criteria for radius parking requests.
     */
    @KeepName
    @KeepPublicMembers
    public static final class ParkingRadiusOptions extends ParkingOptions<ParkingRadiusOptions> {
        private GeoPoint center;
        private int radius;

        /**
         * Constructor used to search radius information
         *
         * @param center    The geo point that will be the center of the radius search
         * @param radius    The search radius - in meters.
         */
        public ParkingRadiusOptions(GeoPoint center, int radius) {
            // Goes through the setters, so invalid values throw from the constructor. The center
            // is checked first, so if both arguments are invalid, INVALID_CENTER is reported.
            setCenter(center);
            setRadius(radius);
        }

        /**
         * Gets the center geo point of the search.
         */
        final GeoPoint getCenter() {
            return center;
        }
        /**
         * Sets the center geo point for locations to be found within. Must be provided.
         * @param center    The geo point that will be the center of the radius search
         */
        public ParkingRadiusOptions setCenter(GeoPoint center) {

            if (!GeoPoint.isValid(center))
                throw new ParkingManagerException(ParkingManagerException.INVALID_CENTER);

            this.center = center;
            return this;
        }

        final int getRadius() {
            return radius;
        }
        /**
         * Sets max distance in meters from center for locations to be found. Must be provided.
         * @param radius    The search radius - in meters.
         */
        public ParkingRadiusOptions setRadius(int radius) {
            // Radius is in meters and must lie between 1 and 100000 inclusive; 0 and negative
            // values are rejected.
            if (radius <= 0 || radius > 100000)
                throw new ParkingManagerException(ParkingManagerException.INVALID_RADIUS);

            this.radius = radius;
            return this;
        }

        @Override
        public final String toString() {
            return getClass().getSimpleName() + " = {radius: \"" + getRadius() + "\", " +
                    "center: \"" + getCenter() + "\", " +
                    "entryTime: \"" + getEntryTime() + "\", " +
                    "duration: \"" + getDurationAsString() + "\", " +
                    "limit: \"" + getLimit() + "\", " +
                    "offset: \"" + getOffset() + "\", " +
                    "outputFields: \"" + getOutputFields() + "\", " +
                    "locale: \"" + getLocale() + "\"}";
        }
    }

    @Keep
    public interface IParkingInfoResponseListener extends IDataResponseListener<ParkingInfo> {
    }

    @Keep
    public interface IParkingLotResponseListener extends IDataResponseListener<ParkingLot> {
    }

    @Keep
    public interface IParkingBlockResponseListener extends IDataResponseListener<ParkingBlock> {
    }

    /**
     * Helper class that runs the lot and/or block requests and delivers the combined ParkingInfo result.
     */
    private abstract class InfoRequest<TOptions extends ParkingOptions> implements ICancellable {
        protected final RequestFactory factory;
        protected final TOptions options;
        protected final IParkingInfoResponseListener listener;
        /**
         * Pending sub-requests. Each is reset to null once it completes or is cancelled.
         */
        private ICancellable lotRequest;
        private ICancellable blockRequest;

        /**
         * Null means that list has not arrived yet. This is why a received null list is stored as
         * empty rather than kept as null.
         */
        private List<ParkingLot> lots;
        private List<ParkingBlock> blocks;

        InfoRequest(RequestFactory factory, TOptions options, IParkingInfoResponseListener listener) {
            this.factory = factory;
            this.options = options;
            this.listener = listener;
        }

        /**
         * Starts the lot request before the block request. Each one is started only if its bit is
         * set in the type; type 3 starts both. Returns this rather than either sub-request, so
         * that cancelling the result stops both.
         */
        public ICancellable execute() {

            if ((options.getType() & PARKING_TYPE_PARKING_LOT) == PARKING_TYPE_PARKING_LOT) {
                lotRequest = fetchLots();
            }

            if ((options.getType() & PARKING_TYPE_PARKING_BLOCK) == PARKING_TYPE_PARKING_BLOCK) {
                blockRequest =  fetchBlocks();
            }

            return this;
        }


        /**
         * Clears lotRequest first so that a later cancel() does not touch a request that has
         * already finished.
         */
        final protected void onLotsFound(List<ParkingLot> parkingLots) {
            this.lotRequest = null;
            this.lots = parkingLots != null ? parkingLots : Collections.<ParkingLot>emptyList();
            deliverResult();
        }

        /**
         * Clears blockRequest for the same reason as onLotsFound, then stores null as an empty
         * list so that deliverResult sees the blocks as arrived.
         */
        final protected void onBlocksFound(List<ParkingBlock> parkingBlocks) {
            this.blockRequest = null;
            this.blocks = parkingBlocks != null ? parkingBlocks : Collections.<ParkingBlock>emptyList();
            deliverResult();
        }

        /**
         * Runs after each sub-request completes, so it can run twice for one search. A list counts
         * as arrived once it is non-null, which onLotsFound and onBlocksFound guarantee by storing
         * an empty list in place of null. When lots are requested, nothing is delivered until they
         * arrive. If blocks arrive first, they wait for the lots. For a blocks-only search, the
         * single result carries an empty lot list.
         */
        private void deliverResult() {

            boolean isLotsExpected =   (options.getType() & PARKING_TYPE_PARKING_LOT) == PARKING_TYPE_PARKING_LOT;
            boolean isLotsProvided =  lots != null;
            boolean isBlocksExpected = (options.getType() & PARKING_TYPE_PARKING_BLOCK) == PARKING_TYPE_PARKING_BLOCK;
            boolean isBlocksProvided = blocks!=null;

            ParkingInfo resultInfo = null;

            if (isLotsExpected) {

                if (isLotsProvided) {

                    // With type 3 and lots arriving first, nothing is delivered yet. When the
                    // blocks arrive later, a single result holding both lists is delivered.
                    if (isBlocksExpected==false) {
                        resultInfo = new ParkingInfo(lots, Collections.<ParkingBlock>emptyList());
                    }
                    else if (isBlocksProvided) {
                        resultInfo = new ParkingInfo(lots, blocks);
                    }
                }
            }
            else if (isBlocksExpected) {

                if (isBlocksProvided) {
                    resultInfo = new ParkingInfo(Collections.<ParkingLot>emptyList(), blocks);
                }
            }

            if (resultInfo!=null) {
                listener.onResult(resultInfo);
            }
        }

        /**
         * Cancels whichever sub-request is still pending before reporting, so one failure ends the
         * whole search. No result is delivered before every requested list has arrived, so onError
         * is not preceded by onResult for the same search.
         */
        final protected void fail(Error error) {
            cancel();
            listener.onError(error);
        }
        /**
         * Cancels only the requests still pending and nulls each one, so a second call does
         * nothing.
         */
        @Override
        public void cancel() {

            if (lotRequest != null) {
                lotRequest.cancel();
                lotRequest = null;
            }

            if (blockRequest != null) {
                blockRequest.cancel();
                blockRequest = null;
            }
        }

        protected abstract ICancellable fetchLots();
        protected abstract ICancellable fetchBlocks();
    }



    /**
     * Sends the center and radius where BoxInfoRequest sends the two corners. All other arguments
     * are the same.
     */
    private class RadiusInfoRequest extends InfoRequest<ParkingRadiusOptions> {

        RadiusInfoRequest(RequestFactory factory, ParkingRadiusOptions options, IParkingInfoResponseListener listener) {
            super(factory, options, listener);
        }

        @Override
        protected final ICancellable fetchLots() {

            Response.Listener<ParkingLotsResponse> rListener = new Response.Listener<ParkingLotsResponse>() {
                @Override
                public void onResponse(ParkingLotsResponse response) {
                    onLotsFound(response.getResult());
                }
            };

            Response.ErrorListener eListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    fail(new Error(error));
                }
            };

            return factory.create(ParkingLotsResponse.class,
                                "lots",
                                options.getCenter(),
                                options.getRadius(),
                                options.getEntryTime(),
                                options.getDurationAsString(),
                                options.getLimit(),
                                options.getOffset(),
                                getOutputFieldsAsString(PARKING_TYPE_PARKING_LOT, options.getOutputFields()),
                                options.getLocale(),
                                rListener,
                                eListener).execute();
        }

        @Override
        protected final ICancellable fetchBlocks() {

            Response.Listener<ParkingBlocksResponse> rListener = new Response.Listener<ParkingBlocksResponse>() {
                @Override
                public void onResponse(ParkingBlocksResponse response) {
                    onBlocksFound(response.getResult());
                }
            };

            Response.ErrorListener eListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    fail(new Error(error));
                }
            };

            return factory.create(ParkingBlocksResponse.class,
                                "blocks",
                                options.getCenter(),
                                options.getRadius(),
                                options.getEntryTime(),
                                options.getDurationAsString(),
                                options.getLimit(),
                                options.getOffset(),
                                getOutputFieldsAsString(PARKING_TYPE_PARKING_BLOCK, options.getOutputFields()),
                                options.getLocale(),
                                rListener,
                                eListener).execute();
        }
    }

    private class BoxInfoRequest extends InfoRequest<ParkingBoxOptions> {

        BoxInfoRequest(RequestFactory factory, ParkingBoxOptions options, IParkingInfoResponseListener listener) {
            super(factory, options, listener);
        }

        @Override
        protected final ICancellable fetchLots() {

            Response.Listener<ParkingLotsResponse> rListener = new Response.Listener<ParkingLotsResponse>() {
                @Override
                public void onResponse(ParkingLotsResponse response) {
                    onLotsFound(response.getResult());
                }
            };

            Response.ErrorListener eListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    fail(new Error(error));
                }
            };

            return factory.create(ParkingLotsResponse.class,
                    "lots",
                    options.getCorner1(),
                    options.getCorner2(),
                    options.getEntryTime(),
                    options.getDurationAsString(),
                    options.getLimit(),
                    options.getOffset(),
                    getOutputFieldsAsString(PARKING_TYPE_PARKING_LOT, options.getOutputFields()),
                    options.getLocale(),
                    rListener,
                    eListener).execute();
        }

        @Override
        protected final ICancellable fetchBlocks() {

            Response.Listener<ParkingBlocksResponse> rListener = new Response.Listener<ParkingBlocksResponse>() {
                @Override
                public void onResponse(ParkingBlocksResponse response) {
                    onBlocksFound(response.getResult());
                }
            };

            Response.ErrorListener eListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    fail(new Error(error));
                }
            };

            return factory.create(ParkingBlocksResponse.class,
                    "blocks",
                    options.getCorner1(),
                    options.getCorner2(),
                    options.getEntryTime(),
                    options.getDurationAsString(),
                    options.getLimit(),
                    options.getOffset(),
                    getOutputFieldsAsString(PARKING_TYPE_PARKING_BLOCK, options.getOutputFields()),
                    options.getLocale(),
                    rListener,
                    eListener).execute();
        }
    }
}

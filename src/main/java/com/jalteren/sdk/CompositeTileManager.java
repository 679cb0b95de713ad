package com.jalteren.sdk;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalteren.sdk.model.BoundingBox;
import com.jalteren.sdk.model.CompositeTileMetadata;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.response.CompositeTileMetadataResponse;
import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;
import com.jalteren.sdk.transport.EndpointConfig;
import com.jalteren.sdk.transport.RequestFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides access to a variety of composite traffic tile functions, including:
 * <ol>
 * <li>Obtaining the URL of an image returned by {@code getUrl}.
 * <li>Obtaining metadata for an image returned by {@code getMetadata}.
 * </ol>
 */
@KeepName
@KeepPublicMembers
public class CompositeTileManager {

    protected static final Logger logger = LoggerFactory.getLogger(CompositeTileManager.class);

    private final RequestFactory factory;

    /**
     * The no-argument form creates its own RequestFactory. The other form takes one from the
     * caller, so request creation can be swapped without touching the parameter mapping in
     * getMetadata.
     */
    CompositeTileManager() {
        this(new RequestFactory());
    }

    CompositeTileManager(RequestFactory factory) {

        this.factory = factory;
    }

    /**
     * Provides data related to a composite image and, when a route is specified,
     * a traffic composite for that route.
     *
     * @param options  Request parameter values.
     * @param listener Listener to receive the asynchronous callback.
     * @return The object corresponding to the request that you can use to cancel it.
     */
    public final ICancellable getMetadata(final CompositeTileMetadataOptions options, final ICompositeTileMetadataListener listener) {

        // Both arguments are checked before any request is built. A missing one throws a
        // CompositeTileManagerException at once, and the listener is never called.
        if (options == null) {
            throw JalterenException.getOptionsRequiredException().as(CompositeTileManagerException.class);
        }

        if (listener == null) {
            throw JalterenException.getCallbackRequiredException().as(CompositeTileManagerException.class);
        }

        // All option values are read once, here, so changing the options object after this call
        // does not alter the request. getBoundingBox() yields null whenever an end point is set,
        // so a route request never carries a box even if one was stored.
        GeoPoint start = options.getStart();
        GeoPoint end = options.getEnd();
        BoundingBox box = options.getBoundingBox();
        Integer width = options.getWidth();
        Integer height = options.getHeight();
        Integer quality = options.getQuality();
        String mapStyle = options.getMapStyle();
        String locale = options.getLocale();
        Integer maxAlternates = options.getMaxAlternateRoutes();

        // The success callback passes only the result to onResult. A VolleyError goes to onError
        // wrapped in the SDK's Error type. The start point sets the request region and is always
        // present, because both option constructors require it. The destination and viewport
        // values come from getEnd() and getBoundingBox().
        return factory.createRequest(CompositeTileMetadataResponse.class,
                new Response.Listener<CompositeTileMetadataResponse>() {
                    @Override
                    public void onResponse(final CompositeTileMetadataResponse response) {
                        // Only the result payload reaches the listener; the response wrapper is
                        // not passed on.
                        listener.onResult(response.getResult());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        // Listeners receive the SDK's Error type rather than the VolleyError
                        // itself.
                        listener.onError(new Error(error));
                    }
                })
                .setApiName("CompositeImageData")
                .setEndpoint(EndpointConfig.getInstance().getBaseUrl())
                .setRegion(start)
                .setParameter("location", start)
                .setParameter("destination", end)
                .setParameter("viewport", box)
                .setParameter("width", width)
                .setParameter("height", height)
                .setParameter("imagequality", quality)
                .setParameter("mapstyleid", mapStyle)
                .setParameter("locale", locale)
                .setParameter("maxalternates", maxAlternates)
                .build().execute();
    }

    /**
     * Gets the URL of a traffic image associated with the key (as returned by the
     * {@link com.jalteren.sdk.CompositeTileManager#getMetadata
     * getMetadata method}.
     *
     * @param options Request pameter values.
     * @return An image URL for the image associated with the key value specified in the the parameters
     * or {@code null} if the access token is empty or not found.
     */
    public final String getUrl(final CompositeTileOptions options) {

        // A missing options object throws here. A missing access token, checked below, returns
        // null instead.
        if (options == null) {
            throw JalterenException.getOptionsRequiredException().as(CompositeTileManagerException.class);
        }

        Uri.Builder builder = new Uri.Builder();

        String accessToken = JalterenCore.getAuthenticator().getAccessToken();

        // Without a token the URL would lack the accessToken parameter, so null is returned
        // instead. Callers of getUrl must handle null.
        if (TextUtils.isEmpty(accessToken)) {
            return null;
        }

        // The URL is the base endpoint plus the TrafficTileImage path, followed by accessToken and
        // then imagekey as query parameters. appendQueryParameter encodes each value before
        // appending it.
        builder.encodedPath(EndpointConfig.getInstance().getBaseUrl());
        builder.appendEncodedPath("TrafficTileImage");
        builder.appendQueryParameter("accessToken", accessToken);
        // The key is never empty here, because CompositeTileOptions rejects an empty key both on
        // construction and in its setter.
        builder.appendQueryParameter("imagekey", options.getImageKey());

        return builder.toString();
    }


    /**
     * A listener for responses that return composite tile metadata.
     *
     */
    @Keep
    public interface ICompositeTileMetadataListener extends IDataResponseListener<CompositeTileMetadata> {
    }

    /**
     * Represents the parameter values which define a composite image
     * for the {@code getUrl} method in CompositeTileManager.
     * The only requried parameter is {@code imageKey}.</p>
     * <p><b>Required:</b> imageKey</p>
     */
    @KeepName
    @KeepPublicMembers
    public final static class CompositeTileOptions {

        /**
         * Never null or empty once constructed, since the constructor goes through setImageKey.
         */
        private String imageKey;

        /**
         * Creates a new instance of {@link CompositeTileOptions} by setting the key.
         * <p>Notes: An image key is typically normally included a response from
         * the {@link CompositeTileManager#getMetadata getMetadata} method.
         *
         * @param imageKey The key associated with the image.
         * @throws CompositeTileManagerException The key of the image is not valid.
         */
        public CompositeTileOptions(String imageKey) {
            // Validation lives in the setter, so the constructor throws the same INVALID_IMAGE_KEY
            // error for a null or empty key.
            setImageKey(imageKey);
        }

        /**
         * Sets the key associated with the image.
         *
         * @param imageKey The sytem-generated key for the image.
         * @return The current object representing the request.
         * @throws CompositeTileManagerException The image key is invalid.
         */
        public final CompositeTileOptions setImageKey(String imageKey) {

            // TextUtils.isEmpty treats null and "" alike, so both throw. A key made only of spaces
            // passes this check.
            if (TextUtils.isEmpty(imageKey)) {
                throw new CompositeTileManagerException(CompositeTileManagerException.INVALID_IMAGE_KEY);
            }

            this.imageKey = imageKey;

            return this;
        }

        /**
         * Gets the key associated with the image.
         *
         * @return The image key.
         */
        final String getImageKey() {
            return imageKey;
        }

        /**
         * Gets a string representation of the options.
         *
         * @return A searchable string with options and their values.
         */
        @Override
        public final String toString() {

            // The key cannot print as null, because construction requires a non-empty key.
            return getClass().getSimpleName() + " = {" +
                    "imageKey: \"" + getImageKey() + "\"}";
        }
    }


    /**
     * Represents all possible parameter values for CompositeTileManager's {@code getMetadata} method.
     * Required query parameters are {@code start} and
     * {@code end} or {@code start} and {@code bounding box}.</p>
     * <p><b>Required:</b>start, end, or start, box</p>
     */
    @KeepName
    @KeepPublicMembers
    public final static class CompositeTileMetadataOptions {

        /**
         * The minimum width (64) of the image.
         */
        public static final int MIN_WIDTH = 64;

        /**
         * The maximum width (1024) of the image.
         */
        public static final int MAX_WIDTH = 1024;

        /**
         * The default width (256) of the image, which is the value returned
         * if the width parameter is not set.
         */
        public static final int DEFAULT_WIDTH = 256;

        /**
         * The minimum height (64) of the image.
         */
        public static final int MIN_HEIGHT = 64;

        /**
         * The maximum height (1024) of the image.
         */
        public static final int MAX_HEIGHT = 1024;

        /**
         * The default height (256) of the image, which is the value returned
         * if the height is not set.
         */
        public static final int DEFAULT_HEIGHT = 256;

        /**
         * The minimum image quality (0).
         */
        public static final int MIN_QUALITY = 0;

        /**
         * The maximum image quality (100).
         */
        public static final int MAX_QUALITY = 100;

        /**
         * The default image quality (80), which is the value returned
         * if the image quality parameter is not set.
         */
        public static final int DEFAULT_QUALITY = 80;

        /**
         * The style for the day map (day).
         */
        public static final String MAP_STYLE_DAY = "day";

        /**
         * The style for the night map (night).
         */
        public static final String MAP_STYLE_NIGHT = "night";

        /**
         * The minimum value (0) for max number of alternate routes.
         */
        public static final int MIN_MAX_ALTERNATES = 0;

        /**
         * The maximum value (1) for the max number of alternate routes.
         */
        public static final int MAX_MAX_ALTERNATES = 1;

        /**
         * Both constructors set start. When end is set, getBoundingBox() returns null even though
         * box keeps its stored value.
         */
        private GeoPoint start;
        private GeoPoint end;
        private BoundingBox box;

        /**
         * These defaults hold until a setter changes them: 256 x 256 pixels, quality 80, day
         * style, English locale and 0 alternates. All of them lie inside the ranges the setters
         * enforce.
         */
        private int width = DEFAULT_WIDTH;
        private int height = DEFAULT_HEIGHT;
        private int quality = DEFAULT_QUALITY;
        private String mapStyle = MAP_STYLE_DAY;
        private MapLocale locale = MapLocale.EN;
        private int maxAlternates = MIN_MAX_ALTERNATES;

        /**
         * Creates a new instance of {@link CompositeTileMetadataOptions} by setting the starting point and ending point.
         *
         * @param start The center point of the first image. or the starting point of the route.
         * @param end   The ending point of the route.
         * @throws CompositeTileManagerException Any of the specified parameters is invalid.
         */
        public CompositeTileMetadataOptions(GeoPoint start, GeoPoint end) {
            // This is the route form. Start is validated before end, so an invalid start throws
            // INVALID_START even when end is also invalid.
            setStart(start);
            setEnd(end);
        }

        /**
         * Creates a new instance of {@link CompositeTileMetadataOptions} by setting the starting point and bounding box.
         *
         * @param start The center point of the first image.
         * @param box   The bounding box to request.
         * @throws CompositeTileManagerException Any of the specified parameters is invalid.
         */
        public CompositeTileMetadataOptions(GeoPoint start, BoundingBox box) {
            // This is the area form. End stays null here, so getBoundingBox() returns this box. An
            // invalid start throws INVALID_START before the box is checked.
            setStart(start);
            setBoundingBox(box);
        }

        /**
         * Sets the starting point for the image or route.
         *
         * @param start The center point of the first image or the starting point of the route.
         * @return The current object representing the request.
         * @throws CompositeTileManagerException Start is invalid.
         */
        public final CompositeTileMetadataOptions setStart(GeoPoint start) {

            // GeoPoint.isValid decides validity. On a throw, the previous start is kept.
            if (!GeoPoint.isValid(start)) {
                throw new CompositeTileManagerException(CompositeTileManagerException.INVALID_START);
            }

            this.start = start;

            return this;
        }

        /**
         * Gets the starting point defined for the current request.
         *
         * @return The start property of the owner options.
         */
        final GeoPoint getStart() {
            return this.start;
        }

        /**
         * Sets the ending point in the case of a composite route tile.
         * While an ending point is set, the bounding box is ignored.
         *
         * @param end The ending point of the route.
         * @return The current object representing the request.
         * @throws CompositeTileManagerException The end point is invalid.
         */
        public final CompositeTileMetadataOptions setEnd(GeoPoint end) {

            // Setting an end point on options built with a box turns them into a route request.
            // The box stays stored but is no longer returned by getBoundingBox().
            if (!GeoPoint.isValid(end)) {
                throw new CompositeTileManagerException(CompositeTileManagerException.INVALID_END);
            }

            this.end = end;

            return this;
        }

        /**
         * Gets the ending point defined for the current route request.
         *
         * @return The ending point of the owner options for the current route.
         */
        final GeoPoint getEnd() {
            return this.end;
        }

        /**
         * Sets the bounding box to be the extent of the image.
         *
         * @param box The requested bounding box.
         * @return The current object representing the request.
         * @throws CompositeTileManagerException The bounding box is invalid.
         */
        public final CompositeTileMetadataOptions setBoundingBox(BoundingBox box) {

            // If end is already set, this box is stored but getBoundingBox() still returns null.
            if (!BoundingBox.isValid(box)) {
                throw new CompositeTileManagerException(CompositeTileManagerException.INVALID_BOUNDING_BOX);
            }

            this.box = box;

            return this;
        }

        /**
         * Gets the defined bounding box of the current request.
         *
         * @return The boundixBox defined for the current request or {@code null} if a route is defined.
         */
        final BoundingBox getBoundingBox() {
            // An end point takes priority over the box, so a route request never reports a
            // bounding box.
            return this.end != null ? null : this.box;
        }


        /**
         * Sets the width of the image in pixels.
         *
         * @param width The width of the image in pixels between MIN_WIDTH and MAX_WIDTH, inclusive.
         * @return The current object representing the request.
         * @throws CompositeTileManagerException The width is out of range.
         */
        public final CompositeTileMetadataOptions setWidth(int width) {

            // The range 64 to 1024 is inclusive. 64 and 1024 pass, while 63 and 1025 throw
            // INVALID_WIDTH and leave the old width in place.
            if (width < MIN_WIDTH || width > MAX_WIDTH) {
                throw new CompositeTileManagerException(CompositeTileManagerException.INVALID_WIDTH);
            }

            this.width = width;

            return this;
        }

        /**
         * Gets the width defined for the current request.
         *
         * @return The width in pixels of the owner options.
         */
        final int getWidth() {
            return this.width;
        }

        /**
         * Sets the height in pixels of the image.
         *
         * @param height The height of the image between MIN_HEIGHT and MAX_HEIGHT pixels, inclusive.
         * @return The current object representing the request.
         * @throws CompositeTileManagerException The height is out of range.
         */
        public final CompositeTileMetadataOptions setHeight(int height) {

            // The range 64 to 1024 is inclusive. 63 or 1025 throws INVALID_HEIGHT and keeps the
            // previous height.
            if (height < MIN_HEIGHT || height > MAX_HEIGHT) {
                throw new CompositeTileManagerException(CompositeTileManagerException.INVALID_HEIGHT);
            }

            this.height = height;

            return this;
        }

        /**
         * Gets the height of the image defined for the current request.
         *
         * @return The image height in pixels of the current request.
         */
        final int getHeight() {
            return this.height;
        }

        /**
         * Sets the image quality of the image returned, where 100 is the highest
         * quality.
         *
         * @param quality The quality of the image between MIN_QUALITY and MAX_QUALITY, inclusive.
         * @return The current object representing the request.
         * @throws CompositeTileManagerException The quality is out of range.
         */
        public final CompositeTileMetadataOptions setQuality(int quality) {

            // The range 0 to 100 is inclusive. -1 or 101 throws INVALID_QUALITY and keeps the
            // previous quality.
            if (quality < MIN_QUALITY || quality > MAX_QUALITY) {
                throw new CompositeTileManagerException(CompositeTileManagerException.INVALID_QUALITY);
            }

            this.quality = quality;

            return this;
        }

        /**
         * Gets the defined quality of the image that will be returned for the current request.
         *
         * @return The image quality of the owner request.
         */
        final int getQuality() {
            return this.quality;
        }

        /**
         * Sets the map style.
         *
         * @param mapStyle The style ("day" | "night").
         * @return The current object representing request.
         * @throws CompositeTileManagerException The map style is invalid.
         */
        public final CompositeTileMetadataOptions setMapStyle(String mapStyle) {

            // Null and empty values are rejected before equalsIgnoreCase runs. The match ignores
            // case, but the value is stored as given, so "NIGHT" is accepted and later sent as
            // "NIGHT".
            if (TextUtils.isEmpty(mapStyle) ||
                    (!mapStyle.equalsIgnoreCase(MAP_STYLE_DAY) &&
                            !mapStyle.equalsIgnoreCase(MAP_STYLE_NIGHT))) {

                throw new CompositeTileManagerException(CompositeTileManagerException.INVALID_MAP_STYLE);
            }

            this.mapStyle = mapStyle;

            return this;
        }

        /**
         * Gets the defined map style of the current request.
         *
         * @return The day or night map style for the owner options.
         */
        final String getMapStyle() {
            return this.mapStyle;
        }

        /**
         * Decides localization to be used for the request.
         *
         * @param locale The locale.
         * @return The current object representing the request.
         * @throws CompositeTileManagerException The locale is invalid.
         */

        public final CompositeTileMetadataOptions setLocale(MapLocale locale) {

            // Only null is rejected; every MapLocale constant is accepted.
            if (locale == null) {
                throw new CompositeTileManagerException(CompositeTileManagerException.INVALID_LOCALE);
            }

            this.locale = locale;

            return this;
        }

        /**
         * Gets the defined locale of the current request.
         *
         * @return The locale.
         */
        final String getLocale() {
            // This returns the short code, not the enum: MapLocale.DE gives "de". The locale field
            // is never null, since it starts at EN and the setter rejects null.
            return locale.getValue();
        }

        /**
         * Sets the maximum number of alternate routes.
         *
         * @param maxAlternates The max. number of alternate routes between MIN_MAX_ALTERNATES and MAX_MAX_ALTERNATES, inclusive.
         * @return The current object representing the request.
         * @throws CompositeTileManagerException The maximum number of alternate routes is set to an invalid value.
         */
        public final CompositeTileMetadataOptions setMaxAlternateRoutes(int maxAlternates) {

            // The range 0 to 1 is inclusive, so only 0 or 1 passes. A value of 2 throws
            // INVALID_MAX_ALTERNATES.
            if (maxAlternates < MIN_MAX_ALTERNATES || maxAlternates > MAX_MAX_ALTERNATES) {
                throw new CompositeTileManagerException(CompositeTileManagerException.INVALID_MAX_ALTERNATES);
            }

            this.maxAlternates = maxAlternates;

            return this;
        }

        /**
         * Gets the maximum number of alternate routes defined for the current request.
         *
         * @return The max. number of alternate routes of the owner options.
         */
        final int getMaxAlternateRoutes() {
            return this.maxAlternates;
        }

        /**
         * Gets a string representation of the options.
         *
         * @return A searchable string with options and their values.
         */
        @Override
        public final String toString() {

            // A missing end or bounding box prints as the literal "null". Because getBoundingBox()
            // is null whenever end is set, at most one of the two shows a value.
            return getClass().getSimpleName() + " = {" +
                    "start: \"" + getStart() + "\", " +
                    "end: \"" + (getEnd() == null ? "null" : getEnd()) + "\", " +
                    "boundingBox: \"" + (getBoundingBox() == null ? "null" : getBoundingBox()) + "\", " +
                    "width: \"" + getWidth() + "\", " +
                    "height: \"" + getHeight() + "\", " +
                    "quality: \"" + getQuality() + "\", " +
                    "mapStyle: \"" + getMapStyle() + "\", " +
                    "locale: \"" + getLocale() + "\", " +
                    "maxAlternates: \"" + getMaxAlternateRoutes() + "\"}";
        }
    }

    /**
     * Locale enumeration
     */
    @KeepName
    @KeepPublicMembers
    public enum MapLocale {

        EN("en"),  // english
        DE("de"),  // german
        FR("fr"),  // french
        IT("it"),  // italian
        ES("es"),  // spanish
        RU("ru"); // russian

        /**
         * This holds the short code that getLocale() returns for the request's locale parameter.
         */
        private final String value;

        MapLocale(String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }

        /**
         * This matches the short code, not the constant name, and ignores case, so "FR" and "fr"
         * both give FR. Any name without a match, including null, falls back to EN instead of
         * throwing.
         */
        public static MapLocale fromString(String name) {

            for (MapLocale locale : values()) {
                if (locale.getValue().equalsIgnoreCase(name)) {
                    return locale;
                }
            }

            return EN;
        }
    }

    /**
     * Special exception class for the current composite tile manager.
     */
    @KeepName
    @KeepPublicMembers
    public final static class CompositeTileManagerException extends JalterenException {

        /**
         * Error code corresponding to an invalid start location.
         */
        public static final int INVALID_START = 14001;

        /**
         * Error code corresponding to an invalid end location in the case of a route request.
         */
        public static final int INVALID_END = 14002;

        /**
         * Error code corresponding to an invalid bounding box for the extent of the request.
         */
        public static final int INVALID_BOUNDING_BOX = 14003;

        /**
         * Error code corresponding to an invalid width for the image.
         */
        public static final int INVALID_WIDTH = 14004;

        /**
         * Error code corresponding to an invalid height for the image.
         */
        public static final int INVALID_HEIGHT = 14005;

        /**
         * Error code corresponding to an invalid value for image quality.
         */
        public static final int INVALID_QUALITY = 14006;

        /**
         * Error code corresponding to an invalid map style for the image.
         */
        public static final int INVALID_MAP_STYLE = 14007;

        /**
         * Error code corresponding to an invalid locale for the request.
         */
        public static final int INVALID_LOCALE = 14008;

        /**
         * Error code corresponding to an invalid value for the maximum number of alternate routes.
         */
        public static final int INVALID_MAX_ALTERNATES = 14009;

        /**
         * Special code corresponding to an invalid value for the imageKey parameter.
         */
        public static final int INVALID_IMAGE_KEY = 14010;

        static {

            // These messages are registered in errorMap under the code constants above when this
            // class is first initialized. A new code needs an entry here to have a message.
            errorMap.put(INVALID_START, "Invalid start location.");
            errorMap.put(INVALID_END, "Invalid end location.");
            errorMap.put(INVALID_BOUNDING_BOX, "Invalid bounding box value.");
            errorMap.put(INVALID_WIDTH, "Invalid width.");
            errorMap.put(INVALID_HEIGHT, "Invalid height.");
            errorMap.put(INVALID_QUALITY, "Invalid image quality.");
            errorMap.put(INVALID_MAP_STYLE, "Invalid map style.");
            errorMap.put(INVALID_LOCALE, "Invalid locale.");
            errorMap.put(INVALID_MAX_ALTERNATES, "Invalid value for max. alternate routes.");
            errorMap.put(INVALID_IMAGE_KEY, "Invalid image key.");
        }

        @Keep
        CompositeTileManagerException(int code) {
            super(code);
        }

        @Keep
        CompositeTileManagerException(String description, int code) {
            super(description, code);
        }
    }
}

/*
 * Fetches dangerous slowdowns from the server, either for a circle (a center and a radius) or for
 * a box (two corners), and hands the result to a caller's listener after filtering it by severity.
 * Callers build a DangerousSlowdownsRadiusOptions or a DangerousSlowdownsBoxOptions. Their setters
 * validate each value and throw DangerousSlowdownsManagerException with a code from the nested
 * exception class. The manager then turns the options into query parameters on a request built by
 * its RequestFactory. Severity filtering happens on the client after the response arrives, using
 * the SLOWDOWN_SEVERITY_* bit flags. Failures reach the listener as an Error, and
 * showDangerousSlowdowns gates requests on the configured zoom range.
 */
package com.jalteren.sdk;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalteren.sdk.config.DangerousSlowdownsConfig;
import com.jalteren.sdk.model.DangerousSlowdown;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.response.DangerousSlowdownsResponse;
import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;
import com.jalteren.sdk.transport.EndpointConfig;
import com.jalteren.sdk.transport.RequestFactory;
import com.jalteren.sdk.utils.CollectionUtils;
import com.jalteren.sdk.utils.Flags;
import com.jalteren.sdk.utils.GeoUtils;
import com.jalteren.sdk.utils.UserPreferences;

import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@KeepName
@KeepPublicMembers
public class DangerousSlowdownsManager
{
    private static final Logger logger = LoggerFactory.getLogger(DangerousSlowdownsManager.class);

    /**
     * Thrown for invalid arguments. Its codes 27000 to 27004 are put into errorMap with their
     * messages when the class is initialised, so a code passed to a constructor resolves to the
     * matching text below.
     */
    @KeepName
    @KeepPublicMembers
    public static final class DangerousSlowdownsManagerException extends JalterenException
    {
        // Error codes used by this exception class
        public static final int INVALID_CORNER1 = 27000;
        public static final int INVALID_CORNER2 = 27001;
        public static final int INVALID_RADIUS = 27002;
        public static final int INVALID_CENTER = 27003;
        public static final int INVALID_SEVERITY = 27004;

        static{
            errorMap.put(INVALID_CORNER1, "Invalid corner1 parameter value.");
            errorMap.put(INVALID_CORNER2, "Invalid corner2 parameter value.");
            errorMap.put(INVALID_RADIUS, "Invalid radius parameter value.");
            errorMap.put(INVALID_CENTER, "Invalid center parameter value.");
            errorMap.put(INVALID_SEVERITY, "Invalid severity.");
        }

        @Keep
        DangerousSlowdownsManagerException(int errorId) {
            super(errorId);
        }

        @Keep
        DangerousSlowdownsManagerException(String message, int errorId) {
            super(message, errorId);
        }
    }

    /**
     * Holds the state shared by both option kinds. T is the concrete subclass, so setters can
     * return it for chaining, which is why each setter casts this to T. Units default to the
     * user's setting read when the options object is created, and severity defaults to all five
     * levels.
     */
    static abstract class OptionsBase<T>{
        private UserPreferences.Unit units = UserPreferences.getSettingUnits();
        private Flags severityFlags = new Flags(SLOWDOWN_SEVERITY_ALL);

        protected OptionsBase(){}

        public T setUnits(UserPreferences.Unit units){
            if(units == null){
                throw JalterenException.getParameterNullException("units").as(DangerousSlowdownsManagerException.class);
            }
            this.units = units;
            return (T) this;
        }
        UserPreferences.Unit getUnits() {
            return units;
        }

        /**
         * Severity is a bit mask of the SLOWDOWN_SEVERITY_* constants, so any value from 1 to 0x1f
         * is accepted. For example, SLOWDOWN_SEVERITY_1 | SLOWDOWN_SEVERITY_3 gives 0x5 and keeps
         * only levels one and three. Zero and anything above 0x1f throw INVALID_SEVERITY.
         */
        public T setSeverity(int severity){
            if(severity <= 0 || severity > SLOWDOWN_SEVERITY_ALL)
                throw new DangerousSlowdownsManagerException(DangerousSlowdownsManagerException.INVALID_SEVERITY);
            this.severityFlags = new Flags(severity);
            return (T) this;
        }

        Flags getSeverityFlags(){
            return severityFlags;
        }

    }

    @KeepName
    @KeepPublicMembers
    public static final class DangerousSlowdownsBoxOptions extends OptionsBase<DangerousSlowdownsBoxOptions>
    {
        private GeoPoint corner1;
        private GeoPoint corner2;

        public DangerousSlowdownsBoxOptions(GeoPoint corner1, GeoPoint corner2){
            this(corner1, corner2, UserPreferences.getSettingUnits());
        }

        /**
         * Corners go through their setters, so an invalid corner throws before the object is
         * usable. A null units argument is tolerated here and leaves the default from OptionsBase
         * in place.
         */
        public DangerousSlowdownsBoxOptions(GeoPoint corner1, GeoPoint corner2, UserPreferences.Unit units){
            this.setCorner1(corner1);
            this.setCorner2(corner2);
            if(units != null)
                this.setUnits(units);
        }

        public DangerousSlowdownsBoxOptions setCorner1(GeoPoint corner1) {
            if(!GeoPoint.isValid(corner1))
                throw new DangerousSlowdownsManagerException(DangerousSlowdownsManagerException.INVALID_CORNER1);

            this.corner1 = corner1;
            return this;
        }
        GeoPoint getCorner1() {
            return corner1;
        }

        public DangerousSlowdownsBoxOptions setCorner2(GeoPoint corner2) {
            if(!GeoPoint.isValid(corner2))
                throw new DangerousSlowdownsManagerException(DangerousSlowdownsManagerException.INVALID_CORNER2);

            this.corner2 = corner2;
            return this;
        }
        GeoPoint getCorner2() {
            return corner2;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(this.getClass().getSimpleName()).append(" = {").
                    append("\", corner1: \"").append(getCorner1()).
                    append("\", corner2: \"").append(getCorner2()).
                    append("\", units: \"").append(getUnits()).
                    append("\", severity: \"").append(getSeverityFlags()).
                    append("\"}");
            return sb.toString();
        }
    }

    @KeepName
    @KeepPublicMembers
    public static final class DangerousSlowdownsRadiusOptions extends OptionsBase<DangerousSlowdownsRadiusOptions>
    {
        private GeoPoint center;
        private double radius;

        public DangerousSlowdownsRadiusOptions(@NonNull GeoPoint center, double radius){
            this(center, radius, UserPreferences.getSettingUnits());
        }

        /**
         * Unlike the box options, a null units value is not skipped here: setUnits throws. An
         * invalid center throws INVALID_CENTER, and a radius of zero or below throws
         * INVALID_RADIUS.
         */
        public DangerousSlowdownsRadiusOptions(@NonNull GeoPoint center, double radius, @NonNull UserPreferences.Unit units){
            this.setCenter(center);
            this.setRadius(radius);
            this.setUnits(units);
        }

        public DangerousSlowdownsRadiusOptions setCenter(GeoPoint center) {
            if(!GeoPoint.isValid(center))
                throw new DangerousSlowdownsManagerException(DangerousSlowdownsManagerException.INVALID_CENTER);

            this.center = center;
            return this;
        }
        GeoPoint getCenter() {
            return center;
        }

        /**
         * Only the sign is checked. The radius is sent unchanged, next to the units ordinal taken
         * from the same options.
         */
        public DangerousSlowdownsRadiusOptions setRadius(double radius) {
            if(radius <= 0)
                throw new DangerousSlowdownsManagerException(DangerousSlowdownsManagerException.INVALID_RADIUS);

            this.radius = radius;
            return this;
        }
        double getRadius() {
            return radius;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(this.getClass().getSimpleName()).append(" = {").
                    append("\", center: \"").append(getCenter()).
                    append("\", radius: \"").append(getRadius()).
                    append("\", units: \"").append(getUnits()).
                    append("\", severity: \"").append(getSeverityFlags()).
                    append("\"}");
            return sb.toString();
        }
    }

    @Keep
    public interface IDangerousSlowdownsResponseListener extends IDataResponseListener<List<DangerousSlowdown>>{
    }

    /**
     * Each severity level owns one bit, and SLOWDOWN_SEVERITY_ALL is their union: 0x1 + 0x2 + 0x4
     * + 0x8 + 0x10 = 0x1f. SeverityFilter maps the level of each returned slowdown to one of these
     * bits.
     */
    public static final int SLOWDOWN_SEVERITY_1 = 0x1;
    public static final int SLOWDOWN_SEVERITY_2 = 0x2;
    public static final int SLOWDOWN_SEVERITY_3 = 0x4;
    public static final int SLOWDOWN_SEVERITY_4 = 0x8;
    public static final int SLOWDOWN_SEVERITY_5 = 0x10;
    public static final int SLOWDOWN_SEVERITY_ALL = 0x1f;

    private final RequestFactory factory;
    private final DangerousSlowdownsConfig config;

    /**
     * Reads the configuration from JalterenCore at construction, so the core configuration must
     * already be available.
     */
    DangerousSlowdownsManager(){
        this(new RequestFactory(), JalterenCore.getConfiguration().getDangerousSlowdownsConfig());
    }

    @VisibleForTesting
    DangerousSlowdownsManager(RequestFactory factory, DangerousSlowdownsConfig config){
        this.factory = factory;
        this.config = config;
    }

    /**
     * Returns the settings supplied to the application
     *
     * @return The settings supplied to the application
     */
    public DangerousSlowdownsConfig getConfiguration(){
        return this.config;
    }

    /**
     * Returns false if you shouldn't call functions that retrieve dangerous slowdowns from server.
     * You should call it with current map zoom level in order to check if you should show icons or polygons
     */
    public boolean showDangerousSlowdowns(float zoomLevel){
        // Both bounds are inclusive. With a configured range of 10 to 18, zoom levels 10 and 18
        // return true and 9.5 returns false.
        return zoomLevel >= config.getDisplayMinZoomLevel() && zoomLevel <= config.getDisplayMaxZoomLevel();
    }

    /**
     * Load dangerous slowdowns in radius.
     *
     * @return A pending request object.
     */
    public final ICancellable getDangerousSlowdownsInRadius(@NonNull final DangerousSlowdownsRadiusOptions options, @NonNull final IDangerousSlowdownsResponseListener listener)
    {
        // Null is checked even though the parameters are annotated NonNull, because the annotation
        // does not stop a null at run time. The generic exceptions are converted to this manager's
        // exception type.
        if(options == null)
        {
            throw JalterenException.getOptionsRequiredException().as(DangerousSlowdownsManagerException.class);
        }

        if(listener == null){
            throw JalterenException.getCallbackRequiredException().as(DangerousSlowdownsManagerException.class);
        }

        // Center, radius and units are read once here, when the request is built. The severity
        // flags are read from options only inside onResponse, so a later setSeverity on the same
        // options object changes how the pending result is filtered.
        final GeoPoint center = options.getCenter();
        final Double radius = options.getRadius();
        final UserPreferences.Unit units = options.getUnits();
        final Response.Listener<DangerousSlowdownsResponse> successListener =
                new Response.Listener<DangerousSlowdownsResponse>() {
                    @Override
                    public void onResponse(DangerousSlowdownsResponse response) {
                        // The response list is narrowed with SeverityFilter before the listener
                        // sees it, so the listener gets only the selected levels.
                        listener.onResult(CollectionUtils.filter(response.getResultAsList(), new SeverityFilter(options.getSeverityFlags())));
                    }
                };
        final Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The VolleyError is wrapped so the listener receives an Error classified as a
                // network, server or SDK failure.
                listener.onError(new Error(error));
            }
        };

        // The request region is the center point. Units go out as the enum's ordinal, so
        // reordering UserPreferences.Unit would change the value the server receives.
        return factory.createRequestBuilder(DangerousSlowdownsResponse.class, successListener, errorListener).
                setEndpoint(EndpointConfig.getInstance().getDangerousSlowdownsEndpoint()).
                setRegion(center).
                setParameter("point", center.toQueryParam()).
                setParameter("radius", radius).
                setParameter("units", units.ordinal()).
                build().
                execute();
    }

    /**
     * Load dangerous slowdowns in box.
     *
     * @return A pending request object.
     */
    public final ICancellable getDangerousSlowdownsInBox(@NonNull final DangerousSlowdownsBoxOptions options, @NonNull final IDangerousSlowdownsResponseListener listener)
    {
        if(options == null)
        {
            throw JalterenException.getOptionsRequiredException().as(DangerousSlowdownsManagerException.class);
        }

        if(listener == null){
            throw JalterenException.getCallbackRequiredException().as(DangerousSlowdownsManagerException.class);
        }

        final GeoPoint corner1 = options.getCorner1();
        final GeoPoint corner2 = options.getCorner2();
        final UserPreferences.Unit units = options.getUnits();
        final Response.Listener<DangerousSlowdownsResponse> successListener =
                new Response.Listener<DangerousSlowdownsResponse>() {
                    @Override
                    public void onResponse(DangerousSlowdownsResponse response) {
                        listener.onResult(CollectionUtils.filter(response.getResultAsList(), new SeverityFilter(options.getSeverityFlags())));
                    }
                };
        final Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(new Error(error));
            }
        };

        // The box parameter is corner1's query form, then a comma, then corner2's, in that order,
        // formatted with Locale.US.
        String boxParam = String.format(Locale.US, "%1$s,%2$s", corner1.toQueryParam(), corner2.toQueryParam());

        // Unlike the radius request, the region here is the midpoint of the two corners, computed
        // by GeoUtils.getCenter.
        return factory.createRequestBuilder(DangerousSlowdownsResponse.class, successListener, errorListener).
                setEndpoint(EndpointConfig.getInstance().getDangerousSlowdownsEndpoint()).
                setRegion(GeoUtils.getCenter(corner1, corner2)).
                setParameter("box", boxParam).
                setParameter("units", units.ordinal()).
                build().
                execute();
    }

    /**
     * Predicate passed to CollectionUtils.filter. It keeps a slowdown when the bit for that
     * slowdown's severity is set in the options' flags.
     */
    private final class SeverityFilter implements CollectionUtils.IPredicate<DangerousSlowdown> {
        private final Flags flags;

        protected SeverityFilter(Flags flags) {
            this.flags = flags;
        }

        @Override
        public final boolean apply(DangerousSlowdown item) {
            switch (item.getSeverity()) {
                case SEVERITY_1:
                    return flags.isOn(SLOWDOWN_SEVERITY_1);
                case SEVERITY_2:
                    return flags.isOn(SLOWDOWN_SEVERITY_2);
                case SEVERITY_3:
                    return flags.isOn(SLOWDOWN_SEVERITY_3);
                case SEVERITY_4:
                    return flags.isOn(SLOWDOWN_SEVERITY_4);
                case SEVERITY_5:
                    return flags.isOn(SLOWDOWN_SEVERITY_5);
                // A severity outside the five listed levels is kept whatever flags were chosen.
                default:
                    return true;
            }
        }
    }
}

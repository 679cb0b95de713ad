/*
 * Fetches speed limit data for a point and heading from the "segments" API. A GetSpeedLimitOptions
 * validates the point and heading as they are set, takes its units from the user preferences and
 * defaults the output fields to all three flags. getSpeedLimit turns those options into query
 * parameters, sends the request through the RequestFactory builder and unwraps the response into a
 * list of SpeedLimit for the listener. Argument errors are thrown as SpeedLimitManagerException;
 * network failures reach the listener's onError.
 */
package com.jalteren.sdk;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.SpeedLimit;
import com.jalteren.sdk.model.response.SpeedLimitResponse;
import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;
import com.jalteren.sdk.transport.EndpointConfig;
import com.jalteren.sdk.transport.RequestFactory;
import com.jalteren.sdk.utils.Flags;
import com.jalteren.sdk.utils.UserPreferences;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The speed limit manager provides access to speed limit calls and capabilities.
 */
@KeepPublicMembers
@KeepName
public class SpeedLimitManager {
    /**
     * Inclusive bounds enforced by setHeading.
     */
    public static final int MAX_HEADING_VALUE = 359;
    public static final int MIN_HEADING_VALUE = 0;

    /**
     * Bit flags meant to be combined with OR; 1 | 2 | 4 = 7 selects all three fields.
     */
    public static final int SPEED_LIMIT_OUTPUT_FIELD_SPEED_LIMIT = 1;
    public static final int SPEED_LIMIT_OUTPUT_FIELD_ROAD_NAME = 2;
    public static final int SPEED_LIMIT_OUTPUT_FIELD_FRC_LEVEL = 4;
    protected static final Logger logger = LoggerFactory.getLogger(SpeedLimitManager.class);
    private final RequestFactory factory;

    SpeedLimitManager(RequestFactory requestFactory) {
        this.factory = requestFactory;
    }

    SpeedLimitManager() {
        this(new RequestFactory());
    }

    /**
     * Gets speed limit information for the point (lat, lon) with heading.
     *
     * @param options  the parameters for the speed limit request.
     * @param listener the callback listener for responses.
     * @return a handle to cancel the request.
     */
    public ICancellable getSpeedLimit(final GetSpeedLimitOptions options, final IGetSpeedLimitResponseListener listener) {
        if (options == null) {
            throw JalterenException.getOptionsRequiredException().as(SpeedLimitManagerException.class);
        }

        if (listener == null) {
            throw JalterenException.getCallbackRequiredException().as(SpeedLimitManagerException.class);
        }
        options.toString();

        // build request
        Response.Listener<SpeedLimitResponse> responseListener = new Response.Listener<SpeedLimitResponse>() {
            @Override
            public final void onResponse(SpeedLimitResponse response) {
                // A response without a result becomes an empty list, so the listener is never
                // handed null for the list.
                if (response.getResult() == null) {
                    listener.onResult(Collections.<SpeedLimit>emptyList());
                } else {
                    listener.onResult(response.getResult().getSpeedLimits());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError error) {
                listener.onError(new Error(error));
            }
        };
        GeoPoint point = options.getPoint();
        int heading = options.getHeading();
        String outputFields = options.getOutputFieldsAsString();
        UserPreferences.Unit units = options.getUnits();

        // With heading 90 and the default fields, the request carries heading=90 and
        // outputfields=ps,rn,frc. Units go out as the enum ordinal, so reordering
        // UserPreferences.Unit changes the value sent. roadSegmentType is always TMC.
        return factory.create(SpeedLimitResponse.class, responseListener, errorListener)
                .setApiName("segments")
                .setEndpoint(EndpointConfig.getInstance().getEndpoint())
                .setRegion(point)
                .setParameter("point", point.toQueryParam())
                .setParameter("heading", heading)
                .setParameter("outputfields", outputFields)
                .setParameter("units", units.ordinal())
                .setParameter("roadSegmentType", "TMC")
                .build()
                .execute();

    }

    /**
     * The listener for callback responses for getSpeedLimit.
     */
    @Keep
    public interface IGetSpeedLimitResponseListener extends IDataResponseListener<List<SpeedLimit>> {
    }

    @KeepPublicMembers
    @KeepName
    public static class GetSpeedLimitOptions {
        private GeoPoint point;
        private int heading;
        /**
         * 7 is the OR of all three output field flags.
         */
        private int outputFields = 7; // default to all
        private UserPreferences.Unit units;

        public GetSpeedLimitOptions(GeoPoint point, int heading) {
            setPoint(point);
            setHeading(heading);
            // Units are read from the preferences when the options are built, so a later
            // preference change does not affect an existing options object.
            units = UserPreferences.getSettingUnits();
        }

        public GetSpeedLimitOptions setPoint(@NonNull GeoPoint point) {
            // An invalid point is rejected at once with INVALID_POINT, so getSpeedLimit can rely
            // on a validated point.
            if (GeoPoint.isValid(point) == false) {
                throw new SpeedLimitManagerException(SpeedLimitManagerException.INVALID_POINT);

            }
            this.point = point;
            return this;
        }

        GeoPoint getPoint() {
            return this.point;
        }

        public GetSpeedLimitOptions setHeading(@IntRange(from = MIN_HEADING_VALUE, to = MAX_HEADING_VALUE) int heading) {

            // For example 360 or -1 throws INVALID_HEADING, while 0 and 359 are accepted.
            if (heading < MIN_HEADING_VALUE || heading > MAX_HEADING_VALUE) {
                throw new SpeedLimitManagerException(SpeedLimitManagerException.INVALID_HEADING);
            }
            this.heading = heading;
            return this;
        }

        int getHeading() {
            return this.heading;
        }

        /**
         * No validation here: bits other than 1, 2 and 4 are ignored when the string is built, and
         * 0 yields an empty field list.
         */
        public GetSpeedLimitOptions setOutputFields(int value) {
            this.outputFields = value;
            return this;
        }

        /**
         * Maps each set flag to its API code in a fixed order; for example a value of 5 (1 | 4)
         * gives "ps,frc".
         */
        String getOutputFieldsAsString() {
            Flags field = new Flags(this.outputFields);
            List<String> outputFieldsList = new LinkedList<>();
            if (field.isOn(SPEED_LIMIT_OUTPUT_FIELD_SPEED_LIMIT)) {
                outputFieldsList.add("ps");
            }

            if (field.isOn(SPEED_LIMIT_OUTPUT_FIELD_ROAD_NAME)) {
                outputFieldsList.add("rn");
            }
            if (field.isOn(SPEED_LIMIT_OUTPUT_FIELD_FRC_LEVEL)) {
                outputFieldsList.add("frc");
            }
            return TextUtils.join(",", outputFieldsList);
        }

        /**
         * Null is rejected so the later units.ordinal() call in getSpeedLimit cannot fail.
         */
        public GetSpeedLimitOptions setUnits(UserPreferences.Unit units) {
            if (units == null) {
                throw JalterenException.getParameterNullException("units").as(SpeedLimitManagerException.class);
            }

            this.units = units;

            return this;
        }

        UserPreferences.Unit getUnits() {
            return units;
        }

        @Override
        public String toString() {

            StringBuilder builder = new StringBuilder();
            builder.append(getClass().getSimpleName());
            builder.append('{');
            builder.append("point=");
            builder.append(point);
            builder.append(", heading=");
            builder.append(heading);
            builder.append(", outputFields=");
            builder.append(outputFields);
            builder.append(", units=");
            builder.append(units);
            builder.append('}');
            return builder.toString();
        }
    }

    @KeepPublicMembers
    @KeepName
    public static final class SpeedLimitManagerException extends JalterenException {

        static {
            // Registers both messages once, when the class is first loaded.
            errorMap.put(SpeedLimitManagerException.INVALID_POINT, "The point supplied is invalid.");
            errorMap.put(SpeedLimitManagerException.INVALID_HEADING, "The heading supplied is invalid.");
        }

        public static final int INVALID_POINT = 28000;
        public static final int INVALID_HEADING = 28001;

        @Keep
        SpeedLimitManagerException(int code) {
            super(code);
        }

        @Keep
        SpeedLimitManagerException(String message, int code) {
            super(message, code);
        }
    }

}

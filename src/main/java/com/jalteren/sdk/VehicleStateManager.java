package com.jalteren.sdk;

import android.location.Location;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalteren.sdk.geolocation.GeolocationController;
import com.jalteren.sdk.model.JsonRestEntityBase;
import com.jalteren.sdk.model.VehicleState;
import com.jalteren.sdk.model.VehicleState.Measurement;
import com.jalteren.sdk.model.VehicleState.MeasurementAttribute;
import com.jalteren.sdk.model.VehicleState.Report;
import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;
import com.jalteren.sdk.transport.EndpointConfig;
import com.jalteren.sdk.transport.RequestFactory;
import com.jalteren.sdk.transport.ResponseParserFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides methods to submit vehicle state.
 */
@KeepName
@KeepPublicMembers
public class VehicleStateManager {
    /**
     * The Logger is never used in this class.
     */
    private final static Logger logger = LoggerFactory.getLogger(VehicleStateManager.class);

    private RequestFactory requestFactory;

    /**
     * Uses a new default RequestFactory. The user ID in each request path is read from that
     * factory's userInfo.
     */
    VehicleStateManager() {
        this(new RequestFactory());
    }

    VehicleStateManager(RequestFactory requestFactory) {
        this.requestFactory = requestFactory;
    }

    /**
     * Register vehicle to JALTEREN SDK services.
     * One may use it when using {@link #reportVehicleState(ReportVehicleStateOptions, IReportVehicleStateListener)}
     *
     * @param options  Instance of {@link RegisterVehicleOptions} to configure the vehicle ID to be registered
     * @param listener Listener which will receive callbacks when the method finishes.
     *                 Argument is true if vehicle was successfully registered.
     */
    public ICancellable registerVehicle(final RegisterVehicleOptions options, final IRegisterVehicleListener listener) {
        if (options == null) {
            throw new VehicleStateManagerException(JalterenException.OPTIONS_REQUIRED);
        }

        //noinspection ConstantConditions
        if (listener == null) {
            throw new VehicleStateManagerException(JalterenException.CALLBACK_REQUIRED);
        }

        final String vehicleId = options.getVehicleId();
        // The response body is parsed as JsonRestEntityBase but then ignored. Any success means
        // onResult(true). A failure never delivers false; it goes to onError with the VolleyError
        // wrapped.
        return requestFactory.newRequest(
                JsonRestEntityBase.class,
                new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object ignored) {
                        listener.onResult(true);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(new Error(error));
                    }
                })
                .setApiName(String.format("Users/%s/Vehicles", requestFactory.userInfo.getUserId()))
                .setEndpoint(EndpointConfig.getInstance().getVehiclesEndpoint())
                .setPayload(Request.Method.POST, "application/json", vehicleId.getBytes(CharsetConstants.DEFAULT_CHARSET))
                .build()
                .execute();
    }

    /**
     * Unregister vehicle from JALTEREN SDK services.
     *
     * @param options  Instance of {@link UnregisterVehicleOptions} to configure the vehicle ID to be unregistered
     * @param listener Listener which will receive callbacks when the method finishes.
     *                 Argument is true if vehicle was successfully unregistered.
     */
    public ICancellable unregisterVehicle(final UnregisterVehicleOptions options, final IUnregisterVehicleListener listener) {
        if (options == null) {
            throw new VehicleStateManagerException(JalterenException.OPTIONS_REQUIRED);
        }

        //noinspection ConstantConditions
        if (listener == null) {
            throw new VehicleStateManagerException(JalterenException.CALLBACK_REQUIRED);
        }

        final String vehicleId = options.getVehicleId();
        return requestFactory.newRequest(
                JsonRestEntityBase.class,
                new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object ignored) {
                        listener.onResult(true);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(new Error(error));
                    }
                })
                .setApiName(String.format("Users/%s/Vehicles/%s", requestFactory.userInfo.getUserId(), vehicleId))
                .setEndpoint(EndpointConfig.getInstance().getVehiclesEndpoint())
                .setHttpMethod(Request.Method.DELETE)
                .build()
                .execute();
    }

    /**
     * Submit vehicle state to JALTEREN SDK services.
     * The vehicle should be registered using {@link #registerVehicle(RegisterVehicleOptions, IRegisterVehicleListener)}<br />
     *
     * @param options  Instance of {@link ReportVehicleStateOptions} describes vehicle state payload
     * @param listener Listener which will receive callbacks when the method finishes.
     *                 Argument is true if vehicle state was successfully reported.
     */
    public ICancellable reportVehicleState(final ReportVehicleStateOptions options, final IReportVehicleStateListener listener) {
        if (options == null) {
            throw new VehicleStateManagerException(JalterenException.OPTIONS_REQUIRED);
        }

        //noinspection ConstantConditions
        if (listener == null) {
            throw new VehicleStateManagerException(JalterenException.CALLBACK_REQUIRED);
        }

        // A new VehicleState wrapping the options' report is built on every call. The state is
        // validated before any request is made, and an invalid one throws INVALID_VEHICLE_STATE
        // synchronously.
        final VehicleState state = options.getState();
        if (!state.isValid()) {
            throw new VehicleStateManagerException(VehicleStateManagerException.INVALID_VEHICLE_STATE);
        }

        return requestFactory.newRequest(
                JsonRestEntityBase.class,
                new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object ignored) {
                        listener.onResult(true);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(new Error(error));
                    }
                })
                .setEndpoint(EndpointConfig.getInstance().getVehicleStateEndpoint())
                .setPayload(state)
                .setCompressResponse(false)
                .setResponseParserFactory(new ResponseParserFactory(requestFactory))
                .build()
                .execute();
    }

    /**
     * Options to configure {@link VehicleStateManager#registerVehicle(RegisterVehicleOptions, IRegisterVehicleListener)} behavior
     */
    @KeepName
    @KeepPublicMembers
    public final static class RegisterVehicleOptions extends VehicleOptions {

        public RegisterVehicleOptions(String vehicleId) {
            super(vehicleId);
        }
    }

    /**
     * Options to configure {@link VehicleStateManager#unregisterVehicle(UnregisterVehicleOptions, IUnregisterVehicleListener)} behavior
     */
    @KeepName
    @KeepPublicMembers
    public final static class UnregisterVehicleOptions extends VehicleOptions {

        public UnregisterVehicleOptions(String vehicleId) {
            super(vehicleId);
        }
    }

    /**
     * Base for the register and unregister options. Construction fails unless the ID has at least
     * one non-whitespace character.
     */
    @KeepName
    @KeepPublicMembers
    abstract static class VehicleOptions {
        protected String vehicleId;

        VehicleOptions(String vehicleId) {
            // TextUtils.isEmpty is true for null, so trim is never called on a null ID. A
            // whitespace-only ID such as "  " passes the first test and fails the second. The ID
            // is stored untrimmed.
            if (TextUtils.isEmpty(vehicleId) || TextUtils.isEmpty(vehicleId.trim())) {
                throw new VehicleStateManagerException(VehicleStateManagerException.INVALID_VEHICLE_ID);
            }
            this.vehicleId = vehicleId;
        }

        final String getVehicleId() {
            return vehicleId;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + " = {" + "vehicleId='" + vehicleId + '\'' + '}';
        }
    }

    /**
     * Options to configure {@link VehicleStateManager#reportVehicleState(ReportVehicleStateOptions, IReportVehicleStateListener)} call
     */
    @KeepName
    @KeepPublicMembers
    public final static class ReportVehicleStateOptions {
        /**
         * A single report that every withMeasurements call appends to. Measurements accumulate and
         * are never replaced.
         */
        private Report report;
        private GeolocationController geolocationController;

        /**
         * Creates an instance of {@link ReportVehicleStateOptions}
         * @param vehicleId The vehicle identifier
         */
        public ReportVehicleStateOptions(String vehicleId) {
            // Uses the shared GeolocationProvider instance as the location source for the
            // timestamp-only overload.
            this(vehicleId, GeolocationProvider.getInstance());
        }

        ReportVehicleStateOptions(String vehicleId, GeolocationController geolocationController) {
            this.geolocationController = geolocationController;
            this.report = new Report(vehicleId);
        }

        /**
         * Add {@link Measurement} to the vehicle state payload
         * @param location The location of the measurements
         * @param timestamp The time when the measurements were taken
         * @param measurementAttributes One or more {@link com.jalteren.sdk.model.VehicleState.MeasurementAttribute} associated with the measurements
         * @return The current instance of {@link ReportVehicleStateOptions}
         */
        public final ReportVehicleStateOptions withMeasurements(
                Location location,
                Date timestamp,
                MeasurementAttribute... measurementAttributes) {
            Measurement measurement = new Measurement(location, timestamp, measurementAttributes);
            report.getMeasurements().add(measurement);
            return this;
        }

        /**
         * Add a list of {@link Measurement} of the vehicle state payload
         * @param measurements The measurement payload
         * @return The current instance of {@link ReportVehicleStateOptions}
         */
        public final ReportVehicleStateOptions withMeasurements(List<Measurement> measurements) {
            // Appends all given measurements to the end of the existing ones.
            report.getMeasurements().addAll(measurements);
            return this;
        }

        /**
         * Add a {@link Measurement} to the vehicle state payload
         * @param timestamp The time when the measurements were taken. The location is obtained from the geolocation controller
         * @param measurementAttributes One or more {@link com.jalteren.sdk.model.VehicleState.MeasurementAttribute} associated with the measurements
         * @return The current instance of {@link ReportVehicleStateOptions}
         */
        public final ReportVehicleStateOptions withMeasurements(
                Date timestamp,
                MeasurementAttribute... measurementAttributes) {
            // The location is captured now, when the measurement is added, not when the state is
            // reported.
            Location location = geolocationController.getLastLocation();
            Measurement measurement = new Measurement(location, timestamp, measurementAttributes);
            report.getMeasurements().add(measurement);
            return this;
        }

        /**
         * Wraps the one report in a one-element list. Each call builds a new VehicleState around
         * the same Report, so later additions appear in later states.
         */
        final VehicleState getState() {
            List<Report> reports = new ArrayList<>();
            reports.add(report);
            return new VehicleState(reports);
        }

        @Override
        public final String toString() {
            // Serializes the same payload getState produces.
            Gson gson = new GsonBuilder().create();
            return gson.toJson(getState());
        }
    }

    /**
     * Exception type thrown by {@link VehicleStateManager} as {@link JalterenException}
     */
    @KeepName
    @KeepPublicMembers
    public static final class VehicleStateManagerException extends JalterenException {
        /**
         * Vehicle ID does not satisfy the requirements stated for {@link #registerVehicle(RegisterVehicleOptions, IRegisterVehicleListener)},
         * {@link #unregisterVehicle(UnregisterVehicleOptions, IUnregisterVehicleListener)}, {@link ReportVehicleStateOptions}
         */
        public static final int INVALID_VEHICLE_ID = 23000;

        /**
         * The state wrapped into {@link ReportVehicleStateOptions} does not satisfy the requirements
         */
        public static final int INVALID_VEHICLE_STATE = 23001;

        static {
            // Registers the message for each code in the inherited errorMap when this class is
            // first initialized.
            errorMap.append(INVALID_VEHICLE_ID, "Invalid vehicle ID.");
            errorMap.append(INVALID_VEHICLE_STATE, "Vehicle state is not valid.");
        }

        @Keep
        VehicleStateManagerException(int exceptionType) {
            super(exceptionType);
        }
    }

    /**
     * A callback interface that will be called when {@link #registerVehicle(RegisterVehicleOptions, IRegisterVehicleListener)} is called.
     */
    @Keep
    public interface IRegisterVehicleListener extends IDataResponseListener<Boolean> {
    }

    /**
     * A callback interface that will be called when {@link #unregisterVehicle(UnregisterVehicleOptions, IUnregisterVehicleListener)} is called.
     */
    @Keep
    public interface IUnregisterVehicleListener extends IDataResponseListener<Boolean> {
    }

    /**
     * A callback interface that will be called when {@link #reportVehicleState(ReportVehicleStateOptions, IReportVehicleStateListener)} is called.
     */
    @Keep
    public interface IReportVehicleStateListener extends IDataResponseListener<Boolean> {
    }
}

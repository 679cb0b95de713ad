package com.jalteren.sdk;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresPermission;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalteren.sdk.autotelligent.AutoTelligentController;
import com.jalteren.sdk.activityrecognition.ActivityRecognitionController;
import com.jalteren.sdk.authentication.AuthenticationProvider;
import com.jalteren.sdk.datastream.IDataStreamController;
import com.jalteren.sdk.datastream.DataStreamController;
import com.jalteren.sdk.geolocation.DeviceLocationSource;
import com.jalteren.sdk.geolocation.LocationSource;
import com.jalteren.sdk.stats.StatsManager;
import com.jalteren.sdk.heartbeat.ActivityStateChecker;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.phs.PhsController;
import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.proguard.KeepImplementations;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;
import com.jalteren.sdk.transport.RequestExecutor;
import com.jalteren.sdk.transport.ServiceRequestBuilder;
import com.jalteren.sdk.utils.Security;
import com.jalteren.sdk.utils.UserPreferences;
import com.jalteren.sdk.utils.WakelockPool;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Process-wide SDK state, all held in static fields. initialize and reset guard setup and teardown
 * with the lock on instance.
 */
@KeepPublicMembers
@KeepName
@SuppressLint("StaticFieldLeak")
public final class JalterenCore {

    @Keep
    public interface AuthenticationListener {
        @MainThread
        void onAuthenticated();

        @MainThread
        void onReauthenticationRequired();
    }

    @Keep
    @KeepImplementations
    public interface OnJalterenReadyListener {
        @MainThread
        void onJalterenReady();
    }

    public static final int NO_VALUE = Integer.MIN_VALUE;
    protected static final Logger logger = LoggerFactory.getLogger(JalterenCore.class);
    /**
     * Used as the lock for initialize and reset.
     */
    private static final JalterenCore instance = new JalterenCore();
    private static Context context;
    private static Configuration config;
    private static StatsManager statsManager;
    private static boolean isInPassiveMode;
    protected static final AtomicBoolean isAuthenticated = new AtomicBoolean(false);
    protected static final AtomicBoolean isInitialized = new AtomicBoolean(false);
    protected static AuthenticationProvider authenticationProvider;
    protected static final CopyOnWriteArrayList<OnJalterenReadyListener> onReadyListeners = new CopyOnWriteArrayList<>();
    protected static final CopyOnWriteArrayList<AuthenticationListener> authenticationListeners = new CopyOnWriteArrayList<>();
    protected static ICancellable signOutRequest;
    private static DataStreamController dataStreamController;
    private static AutoTelligentController autoTelligentController;
    private static ActivityStateChecker heartbeatController;
    protected static Handler handler;
    protected static ActivityRecognitionController activityRecognition;
    /**
     * Delay before a scheduled session end switches to passive mode: 10000 ms, so 10 s.
     */
    private static long SESSION_PAUSE_TIME_MS = 10000; //end session in 10 sec
    private static final AuthenticationProvider.AuthenticationListener AUTHENTICATION_LISTENER = new AuthenticationProvider.AuthenticationListener() {
        @Override
        public void onAuthenticated(String accessToken) {
            // Only the first change from unauthenticated to authenticated goes through the ready
            // check. Later tokens only notify authentication listeners, on the main thread, and
            // only while initialized.
            if (isAuthenticated.compareAndSet(false, true)) {
                checkIsJalterenReady();
            } else {
                if (!isInitialized.get()) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (AuthenticationListener listener : authenticationListeners) {
                            listener.onAuthenticated();
                        }
                    }
                });
            }
        }

        @Override
        public void onRefreshTokenFailed() {
            handleRefreshTokenFailure();
        }

        @Override
        public void onAuthenticationFailed(Error error) {

        }
    };

    /**
     * Runs on the main looper once the session-end delay has passed.
     */
    private static Runnable endSessionRunnable = new Runnable() {
        @Override
        public void run() {
            enablePassiveMode();
        }
    };

    @SuppressLint("MissingPermission")
    @RequiresPermission(allOf = {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION})
    public static void initialize(@NonNull Context context) {
        if (!isInitialized.get()) {
            initialize(context, new Configuration.Builder(context).build());
        } else {
            handler.removeCallbacks(endSessionRunnable);
            if (isInPassiveMode) {
                disablePassiveMode(context);
            }
        }
    }

    @RequiresPermission(allOf = {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION})
    public static void initialize(@NonNull Context context, @NonNull Configuration config) {
        // The main-thread handler is created once and kept across reset. All listener callbacks
        // and the session-end timer use it.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.removeCallbacks(endSessionRunnable);
        synchronized (instance) {
            // Calling this again tears down the previous setup first. reset takes the same lock,
            // which Java lets the same thread reenter.
            if (isInitialized.get()) {
                reset();
            }
            isInPassiveMode = false;
            // This check runs after any reset, so a missing permission leaves the SDK
            // uninitialized.
            if (!Security.hasPermission(context, ACCESS_COARSE_LOCATION) || !Security.hasPermission(context, ACCESS_FINE_LOCATION)) {
                throw new SecurityException("Client must have ACCESS_COARSE_LOCATION " +
                        "and ACCESS_FINE_LOCATION permission to use the JALTEREN SDK");
            }
            // The application context is stored because it lives in a static field and outlasts
            // the caller's context.
            JalterenCore.context = context.getApplicationContext();
            JalterenCore.config = config;
            authenticationProvider = new AuthenticationProvider(JalterenCore.context);

            WakelockPool.initialize(JalterenCore.context);

            UserPreferences.load(JalterenCore.context);
            // Needs authenticationProvider, so the provider must be created before this line.
            RequestExecutor.getInstance().initialize(JalterenCore.context, UserPreferences.getHttpStack(), authenticationProvider);

            AlertRegistry.register(RequestExecutor.getInstance());

            // Seeded from the stored token so the ready listeners can fire without waiting for a
            // new authentication callback.
            isAuthenticated.set(authenticationProvider.hasAccessToken());

            authenticationProvider.addListener(AUTHENTICATION_LISTENER);

            dataStreamController = new DataStreamController(JalterenCore.context, config.getDataStreamConfig(), config.getPhsConfig(), config.isRealTimePhsCollectionEnabled());
            dataStreamController.start();

            AlertRegistry.register(dataStreamController);

            // An already running provider and a location source set by the caller are kept. The
            // device source is only a fallback.
            if (!GeolocationProvider.getInstance().isRunning()) {
                GeolocationProvider.getInstance().start();
            }

            if (GeolocationProvider.getInstance().getLocationSource() == null) {
                GeolocationProvider.getInstance().setLocationSource(new DeviceLocationSource(JalterenCore.context, "JALTEREN_SDK"));
            }

            // Activity recognition starts only outside passive mode.
            if (!isInPassiveMode) {
                startActivityRecognition(JalterenCore.context);
            }

            if (config.isUserLocationMonitoringEnabled()) {
                UserLocationMonitor userLocationMonitor = new UserLocationMonitor();
                GeolocationProvider.getInstance().addLocationListener(userLocationMonitor);
                AlertRegistry.register(userLocationMonitor);
            }

            autoTelligentController = new AutoTelligentController(JalterenCore.context);
            autoTelligentController.start();
            GeolocationProvider.getInstance().addLocationListener(autoTelligentController);

            AlertRegistry.register(autoTelligentController);

            if (config.isAnalyticsCollectionEnabled()) {
                statsManager = new StatsManager(JalterenCore.context, dataStreamController, config.getMobileStatsConfig());
                statsManager.start();
                AlertRegistry.register(statsManager);
            }

            if (activityRecognition != null) {
                activityRecognition.addActivityChangeListener(autoTelligentController);
            }

            AlertRegistry.register(PhsController.getInstance());
            AlertRegistry.register(GeolocationProvider.getInstance());

            heartbeatController = new ActivityStateChecker(JalterenCore.context, config.getHeartbeatConfig());
            heartbeatController.start();

            AlertRegistry.register(heartbeatController);

            // Set last, so the ready check below only fires once every component is started.
            isInitialized.set(true);

            checkIsJalterenReady();
        }
    }

    static Context getAppContext() {
        return context;
    }

    static GeolocationProvider getGeolocationController() {
        return GeolocationProvider.getInstance();
    }

    public static ActivityRecognitionController getActivityRecognition() {
        return activityRecognition;
    }

    /**
     * Does nothing when not initialized. Pending session end, sign-out, alerts and wakelocks are
     * all cleared. Activity recognition is stopped and dropped so the next initialize creates a
     * fresh one.
     */
    public static void reset() {


        synchronized (instance) {

            if (!isInitialized.get()) {
                return;
            }

            if (handler != null) {
                handler.removeCallbacks(endSessionRunnable);
            }
            // Detached so the old provider's token callbacks no longer reach this class.
            authenticationProvider.removeListener(AUTHENTICATION_LISTENER);

            isInPassiveMode = false;

            if (activityRecognition != null) {
                activityRecognition.removeActivityChangeListener(autoTelligentController);
                activityRecognition.stop();
                activityRecognition = null;
            }

            if (signOutRequest != null) {
                signOutRequest.cancel();
                signOutRequest = null;
            }

            AlertRegistry.clear();
            WakelockPool.releaseAll();
            GeolocationProvider.getInstance().removeLocationListener(autoTelligentController);
            autoTelligentController = null;
            statsManager = null;
            authenticationProvider = null;
            config = null;
            context = null;

            isInitialized.set(false);
        }
    }

    /**
     * Stops activity recognition and driving state. initialize(Context) or resumeTrackingSession
     * undoes this.
     */
    protected static void enablePassiveMode() {
        stopActivityRecognition();
        setDriving(false);
        isInPassiveMode = true;
    }

    private static void disablePassiveMode(Context context) {
        startActivityRecognition(context);
        isInPassiveMode = false;
    }

    /**
     * Only one sign-out runs at a time. Both success and error clear the request and ask listeners
     * to reauthenticate.
     */
    protected static void handleRefreshTokenFailure() {

        if (signOutRequest != null) {
            return;
        }

        signOutRequest = JalterenCore.getUserManager().signOut(new UserManager.UserSignOutListener() {
            @Override
            public void onResult(Boolean data) {
                handleSignOut(data);
            }

            @Override
            public void onError(Error error) {
                handleSignOut(null);
            }

            private void handleSignOut(Boolean data) {
                JalterenCore.signOutRequest = null;
                notifyReauthenticationRequired();
            }
        });
    }

    /**
     * Skipped when not initialized. Listeners are called on the main thread.
     */
    protected static void notifyReauthenticationRequired() {
        if (!isInitialized.get()) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                Logger logger = JalterenCore.logger;
                for (AuthenticationListener listener : JalterenCore.authenticationListeners) {
                    listener.onReauthenticationRequired();
                }
            }
        });
    }

    /**
     * Schedules the end of the tracking session.
     */
    public static void shutdown() {
        new StringBuilder("Request to shutdown. Scheduling shutdown in: ").append(SESSION_PAUSE_TIME_MS / 1000)
                .append(" sec");
        // The actual switch to passive mode happens SESSION_PAUSE_TIME_MS later unless a session
        // is resumed first.
        endTrackingSession();
    }

    public static JalterenCore getInstance() {
        return instance;
    }

    public static void setLocationSource(LocationSource source) {
        GeolocationProvider.getInstance().setLocationSource(source);
    }

    public static void setDriving(boolean isDriving) {
        GeolocationProvider.getInstance().setDriving(isDriving);
    }

    /**
     * Reuses the existing controller if there is one. start is called on every call.
     */
    public static synchronized void startActivityRecognition(Context context) {
        if (activityRecognition == null) {
            activityRecognition = new ActivityRecognitionController(context);
            if (autoTelligentController != null) {
                activityRecognition.addActivityChangeListener(autoTelligentController);
            }
        }
        activityRecognition.start();
    }

    public static synchronized void stopActivityRecognition() {
        if (activityRecognition != null) {
            activityRecognition.stop();
        }
    }

    /**
     * Replaces any pending end, so repeated calls push the deadline to 10 s after the last call.
     * Does nothing before the first initialize creates the handler.
     */
    public static void endTrackingSession() {
        if (handler != null) {
            handler.removeCallbacks(endSessionRunnable);
            handler.postDelayed(endSessionRunnable, SESSION_PAUSE_TIME_MS);
        }
    }

    @SuppressLint("MissingPermission")
    public static void resumeTrackingSession(Context context) {
        if (handler != null) {
            handler.removeCallbacks(endSessionRunnable);
        }
        initialize(context);
    }

    public static Configuration getConfiguration() {
        return config;
    }

    /**
     * Checks if SDK is ready
     *
     * @return true if SDK is authenticated successfully and initialized, otherwise - false.
     */
    public static boolean isReady() {
        // Checks the provider's current token, not the isAuthenticated flag.
        return authenticationProvider != null && authenticationProvider.hasAccessToken() && isInitialized.get();
    }

    public static boolean isInitialized() {
        return isInitialized.get();
    }

    public static boolean addAuthenticationListener(AuthenticationListener listener) {
        // Rejects null and duplicates. Returns false in both cases.
        return listener != null && !authenticationListeners.contains(listener) && authenticationListeners.add(listener);
    }

    public static boolean removeAuthenticationListener(AuthenticationListener listener) {
        return listener != null && authenticationListeners.remove(listener);
    }

    public static boolean addOnJalterenReadyListener(final OnJalterenReadyListener listener) {
        if (listener == null) {
            return false;
        }
        // When already ready, the listener is called once on the main thread and not stored, and
        // the result of post is returned. Otherwise it waits for checkIsJalterenReady.
        if (isInitialized.get() && isAuthenticated.get()) {
            return handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onJalterenReady();
                }
            });
        }
        return !onReadyListeners.contains(listener) && onReadyListeners.add(listener);
    }

    public static boolean removeOnJalterenReadyListener(OnJalterenReadyListener listener) {
        return listener != null && onReadyListeners.remove(listener);
    }

    /**
     * Ready listeners fire once and are then cleared. Authentication listeners stay registered.
     */
    protected static void checkIsJalterenReady() {
        if (isAuthenticated.get() && isInitialized.get()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnJalterenReadyListener onReadyListener : onReadyListeners) {
                        onReadyListener.onJalterenReady();
                    }
                    onReadyListeners.clear();
                    for (AuthenticationListener listener : authenticationListeners) {
                        listener.onAuthenticated();
                    }
                }
            });
        }
    }

    public static ICancellable invokeService(@Nullable String method,
                                             @Nullable Map<String, Object> params,
                                             @Nullable GeoPoint location,
                                             @NonNull final IDataResponseListener<String> listener) {
        return invokeService(null, method, params, location, listener);
    }

    /**
     * Throws JalterenException(1000) before initialize and throws when listener is null. The raw
     * response is passed on as a String, and Volley errors are wrapped in Error.
     */
    public static ICancellable invokeService(@Nullable String service,
                                             @Nullable String method,
                                             @Nullable Map<String, Object> params,
                                             @Nullable GeoPoint location,
                                             @NonNull final IDataResponseListener<String> listener) {
        if (!isInitialized()) {
            throw new JalterenException(JalterenException.GENERIC_ERROR);
        }
        if (listener == null) {
            throw JalterenException.getCallbackRequiredException();
        }
        return new ServiceRequestBuilder()
                .setService(service)
                .setMethod(method)
                .setParameters(params)
                .setLocation(location)
                .setListener(new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        String result = (String) response;
                        listener.onResult(result);
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(new Error(error));
                    }
                })
                .execute();
    }

    /**
     * Get a reference of an {@link AuthenticationProvider}, which is used
     * to authenticate your users.
     *
     * @return instance of {@link AuthenticationProvider}
     * @see AuthenticationProvider
     */
    public static AuthenticationProvider getAuthenticator() {
        return authenticationProvider;
    }

    /**
     * Get a reference to a {@link IDataStreamController}.
     *
     * @return instance of a {@link IDataStreamController}
     * @see IDataStreamController
     */
    public static IDataStreamController getDataStream() {
        return dataStreamController;
    }

    /**
     * Get a reference to {@link CalendarManager}, which is used to
     * control calendar integration.
     *
     * @return instance of {@link CalendarManager}, or null if the SDK is not initialized
     * @see CalendarManager
     */
    @Nullable
    public static CalendarManager getCalendarManager() {
        // Returns a new CalendarManager on each call, or null before initialize.
        if (isInitialized() && autoTelligentController != null) {
            return new CalendarManager(autoTelligentController);
        }
        return null;
    }

    /**
     * Get a reference to {@link UserManager}
     *
     * @return instance of {@link UserManager}
     * @see UserManager
     */
    public static UserManager getUserManager() {
        // This getter and the ones below return a new instance on each call.
        return new UserManager();
    }

    /**
     * Get a reference to {@link AlertsManager}.
     *
     * @return instance of {@link AlertsManager}
     * @see AlertsManager
     */
    public static AlertsManager getAlertsManager() {
        return new AlertsManager();
    }

    /**
     * Get a reference to {@link AnalyticsManager}.
     *
     * @return instance of {@link AnalyticsManager}.
     * @see AnalyticsManager
     */
    public static AnalyticsManager getAnalyticsManager() {
        return new AnalyticsManager();
    }

    /**
     * Get a reference to {@link TrafficManager}.
     *
     * @return instance of {@link TrafficManager}.
     * @see TrafficManager
     */
    public static TrafficManager getTrafficManager() {
        return new TrafficManager();
    }

    /**
     * Get a reference to {@link TileManager}.
     *
     * @return instance of {@link TileManager}.
     * @see TileManager
     */
    public static TileManager getTileManager() {
        return new TileManager();
    }

    /**
     * Get a reference to {@link ParkingManager}.
     *
     * @return instance of {@link ParkingManager}.
     * @see ParkingManager
     */
    public static ParkingManager getParkingManager() {
        return new ParkingManager();
    }

    /**
     * Get a reference to {@link RouteManager}.
     *
     * @return instance of {@link RouteManager}.
     * @see RouteManager
     */
    public static RouteManager getRouteManager() {
        return new RouteManager();
    }

    /**
     * Get a reference to {@link LocationsManager}.
     *
     * @return instance of {@link LocationsManager}.
     * @see LocationsManager
     */
    public static LocationsManager getLocationsManager() {
        return new LocationsManager();
    }

    /**
     * Get a reference to {@link IncidentsManager}.
     *
     * @return instance of {@link IncidentsManager}.
     * @see IncidentsManager
     */
    public static IncidentsManager getIncidentsManager() {
        return new IncidentsManager();
    }

    /**
     * Get a reference to {@link GasStationManager}.
     *
     * @return instance of {@link GasStationManager}.
     * @see GasStationManager
     */
    public static GasStationManager getGasStationManager() {
        return new GasStationManager();
    }

    /**
     * Get a reference to {@link CityInfoManager}.
     *
     * @return instance of {@link CityInfoManager}.
     * @see CityInfoManager
     */
    public static CityInfoManager getCityInfoManager() {
        return new CityInfoManager();
    }

    /**
     * Get a reference to {@link CompositeTileManager}.
     *
     * @return instance of {@link CompositeTileManager}.
     * @see CompositeTileManager
     */
    public static CompositeTileManager getCompositeTileManager() {
        return new CompositeTileManager();
    }

    /**
     * Get a reference to {@link ServiceAvailabilityManager}.
     *
     * @return instance of {@link ServiceAvailabilityManager}.
     * @see ServiceAvailabilityManager
     */
    public static ServiceAvailabilityManager getServiceAvailabilityManager() {
        return new ServiceAvailabilityManager();
    }

    /**
     * Get a reference to {@link TripLibraryManager}.
     *
     * @return instance of {@link TripLibraryManager}.
     * @see TripLibraryManager
     */
    public static TripLibraryManager getTripLibraryManager() {
        return new TripLibraryManager();
    }

    /**
     * Get a reference to {@link SearchManager}.
     *
     * @return instance of {@link SearchManager}.
     * @see SearchManager
     */
    public static SearchManager getSearchManager() {
        return new SearchManager();
    }

    /**
     * Get a reference to {@link TripManager}.
     *
     * @return instance of {@link TripManager}.
     * @see TripManager
     */
    public static TripManager getTripManager() {
        return new TripManager();
    }

    /**
     * Get a reference to {@link CameraManager}.
     *
     * @return instance of {@link CameraManager}.
     * @see CameraManager
     */
    public static CameraManager getCameraManager() {
        return new CameraManager();
    }

    /**
     * Get a reference to {@link ItineraryManager}.
     *
     * @return instance of {@link ItineraryManager}.
     * @see ItineraryManager
     */
    public static ItineraryManager getItineraryManager() {
        return new ItineraryManager();
    }

    /**
     * Get a reference to {@link VehicleStateManager}.
     *
     * @return instance of {@link VehicleStateManager}.
     * @see VehicleStateManager
     */
    public static VehicleStateManager getVehicleStateManager() {
        return new VehicleStateManager();
    }

    /**
     * Get a reference to {@link UserPropertyManager}.
     *
     * @return instance of {@link UserPropertyManager}.
     * @see UserPropertyManager
     */
    public static UserPropertyManager getUserPropertyManager() {
        return new UserPropertyManager();
    }

    /**
     * Get a reference to {@link DangerousSlowdownsManager}.
     *
     * @return instance of {@link DangerousSlowdownsManager}.
     * @see DangerousSlowdownsManager
     */
    public static DangerousSlowdownsManager getDangerousSlowdownsManager() {
        return new DangerousSlowdownsManager();
    }

    /**
     * Get a reference to {@link SpeedLimitManager}.
     *
     * @return instance of {@link SpeedLimitManager}.
     * @see SpeedLimitManager
     */
    public static SpeedLimitManager getSpeedLimitManager() {
        return new SpeedLimitManager();
    }

    /**
     * Computes the support identification string from the user id and the install id.
     *
     * @return - unique identification string
     */
    public static String getSupportId() {
        // Result is the user id and install id joined by "-". For example, user "u1" and install
        // "i9" give "u1-i9". Throws JalterenException(1000) before initialize.
        if (!isInitialized.get()) {
            throw new JalterenException(JalterenException.GENERIC_ERROR);
        }
        return getAuthenticator().getUserId() + "-" + JalterenCore.config.getInstallUniqueId();
    }
}

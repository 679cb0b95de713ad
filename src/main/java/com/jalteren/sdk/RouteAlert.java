/*
 * Tracks a user's position along a route, reports route status and on-route incidents to a
 * callback, and keeps the route data fresh with repeated route requests. start stores the first
 * location, listens for activity-recognition broadcasts and makes the first route request. Results
 * and errors come back through the listeners into the onXxx and handleError methods.
 * setRouteToTrack hands a route to the RouteTracker on a worker thread, and the first time it
 * starts a chain of one-shot incident-check timers. Location updates compute a route status only
 * once the user counts as driving, and going off route triggers an immediate new request. The two
 * timers, activeRouteRequest, routeStatus and the retry counters are shared across caller, timer,
 * listener and worker threads, and shutdown ends all of them.
 */
package com.jalteren.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.SimpleArrayMap;

import com.google.android.gms.location.DetectedActivity;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.Incident;
import com.jalteren.sdk.model.RequestRouteResults;
import com.jalteren.sdk.model.Route;
import com.jalteren.sdk.model.UpdatedRouteResults;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;
import com.jalteren.sdk.utils.GeoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Monitors Route for important or useful alerts (e.g Incidents and Parking).
 *
 * @see AlertsManager
 */
@KeepName @KeepPublicMembers
public class RouteAlert implements Shutdownable
{
    protected static final Logger logger = LoggerFactory.getLogger(RouteAlert.class);
    /**
     * Used as a floor speed in getLookAheadDistance, so a stationary or speedless fix still gets
     * the look-ahead that 10 mph would give.
     */
    protected final static float INITIAL_SERVER_SPEED_MPS = 4.4704f; // equivalent to 10 mph

    /**
     * Shared options: requestNewRoutes clones them per request, update requests pass them as they
     * are, and setRouteToTrack overwrites their end with the tracked route's destination.
     */
    protected final RouteManager.RequestRouteOptions routeRequestOptions;
    /**
     * Receives request results, update results, route status, incident lists, tracking start and
     * route errors.
     */
    private final AlertsManager.RouteAlertCallback routeAlertCallback;
    protected final AlertsManager.ParkingAlertOptions parkingAlertOptions;
    /**
     * Registered in start and unregistered in shutdown; a broadcast can only switch the driving
     * flag on, through onActivityChanged.
     */
    protected final BroadcastReceiver activityDetectionReceiver = new BroadcastReceiver()
    {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            // The extra key and the action string used in start must match what the sender of the
            // broadcast uses, or detectedActivity arrives null.
            DetectedActivity detectedActivity = intent.getParcelableExtra("activity_recognition_broadcast_extra");
            RouteAlert.this.onActivityChanged(detectedActivity);
        }
    };

    /**
     * Route refresh interval in milliseconds, taken from the route manager configuration.
     */
    protected long routeRefreshIntervalMs;
    /**
     * Delay of each one-shot incident-check timer; the chain repeats only because checkIncidents
     * reschedules itself.
     */
    protected long alertIntervalMs;
    /**
     * Divisor in getLookAheadDistance, so a larger factor gives a shorter incident search radius.
     */
    protected float speedFactor;
    /**
     * Distance in meters within which getRouteStatus reports AT_START or AT_DESTINATION.
     */
    protected int atLocationTolerance;
    /**
     * Immediate retries allowed after a failed route request before falling back to the periodic
     * refresh timer.
     */
    protected int retryNumber;

    /**
     * Counts retries since the last success; reset by every successful result and when the retry
     * budget runs out.
     */
    protected int retriesUsed;
    /**
     * Read only when a single tracked route is updated; batch updates ignore it.
     */
    protected boolean alternateRoutesActive;
    /**
     * Read only when a single tracked route is updated; batch updates always ask for no better
     * route.
     */
    protected boolean betterRoutesActive;

    /**
     * True between start and shutdown; gates updateRouteProgress and the rescheduling of incident
     * checks.
     */
    protected boolean alertActive;
    protected Route routeToTrack;
    /**
     * When non-empty and the user is not driving, requestRoutes refreshes these routes as a batch
     * instead of asking for new ones.
     */
    protected List<Route> routesToUpdate;
    protected Location currentLocation;
    /**
     * Last status computed from a location update; OFF_ROUTE makes the next requestRoutes ask for
     * brand-new routes.
     */
    protected AlertsManager.OnRouteStatus routeStatus;
    protected IFilter<Incident> filter;
    protected Comparator<Incident> comparator;
    /**
     * Atomic because it is set from location updates, broadcast delivery and outside callers on
     * different threads; speed and activity detection only ever set it to true, and only the
     * public setter can clear it.
     */
    protected final AtomicBoolean isClientDriving = new AtomicBoolean(false);

    protected RouteManager routeManager;
    protected Timer alertProcessTimer;
    protected Timer routeRefreshTimer;
    protected RouteTracker routeTracker;
    /**
     * Non-null while a request is in flight; requestRoutes returns early while it is set, each
     * result or error path clears it, and shutdown cancels it.
     */
    protected ICancellable activeRouteRequest;
    /**
     * Set once retries are used up; while true an OFF_ROUTE status is neither reported nor acted
     * on, and the periodic timer does the retrying.
     */
    protected boolean routeRequestFailed;

    protected ParkingAlert parkingAlert;

    protected final LocalBroadcastManager localBroadcastManager;
    /**
     * Volatile so each worker started by setRouteToTrack can check whether it is still the newest
     * one.
     */
    protected volatile Thread setRouteThread;
    /**
     * The last route announced through onStartTrackingRoute, compared with equals so the same
     * route is announced only once.
     */
    private Route startedTrackingRoute;

    /**
     * Takes the broadcast manager, route manager and app context from JalterenCore and builds a
     * fresh RouteTracker with the given tolerance.
     */
    RouteAlert(RouteManager.RequestRouteOptions requestRouteOptions, AlertsManager.RouteAlertCallback routeAlertCallback,
               AlertsManager.ParkingAlertOptions parkingAlertOptions, long alertIntervalMs, float speedFactor,
               int routeTrackerTolerance, int atLocationTolerance, int retryNumber, IFilter<Incident> filter,
               Comparator<Incident> comparator)
    {
        this(requestRouteOptions, routeAlertCallback, parkingAlertOptions, alertIntervalMs, speedFactor,
            atLocationTolerance, retryNumber, filter, comparator,
                LocalBroadcastManager.getInstance(JalterenCore.getAppContext()), new RouteTracker(routeTrackerTolerance), JalterenCore.getRouteManager());
    }

    /**
     * Constructor is package protected as this should be created by {@link AlertsManager} only.
     *
     * @param requestRouteOptions Route alerts request configuration.
     * @param parkingAlertOptions Parking alerts configuration, not required.
     * @param alertIntervalMs Interval between checks for incidents participating with route in milliseconds.
     * @param speedFactor Default speed factor to be used when querying on route incidents.
     * @param atLocationTolerance threshold in meters to determine if the client is at location.
     * @param retryNumber Number of automatic retries if the route request fails.
     * @param filter Filter used for incidents.
     * @param comparator Incident sorting comparator.
     */
    RouteAlert(RouteManager.RequestRouteOptions requestRouteOptions, AlertsManager.RouteAlertCallback routeAlertCallback,
               AlertsManager.ParkingAlertOptions parkingAlertOptions, long alertIntervalMs, float speedFactor,
               int atLocationTolerance, int retryNumber,
               IFilter<Incident> filter, Comparator<Incident> comparator, LocalBroadcastManager localBroadcastManager,
               RouteTracker routeTracker, @NonNull RouteManager routeManager)
    {

        // Plain field setup; no timers, receivers or requests are started until start is called.
        this.routeRequestOptions = requestRouteOptions;
        this.parkingAlertOptions = parkingAlertOptions;

        this.routeAlertCallback = routeAlertCallback;

        this.alertIntervalMs = alertIntervalMs;
        this.speedFactor = speedFactor;
        this.atLocationTolerance = atLocationTolerance;
        this.retryNumber = retryNumber;
        this.filter = filter;
        this.comparator = comparator;


        // Parking alerts are optional and get the request's end point as it is at construction,
        // not later updates made by setRouteToTrack.
        if(this.parkingAlertOptions != null)
        {
            this.parkingAlert = new ParkingAlert(parkingAlertOptions, routeAlertCallback, routeRequestOptions.getEnd());
        }

        this.routeManager = routeManager;

        // The refresh interval is read once here, so later configuration changes do not affect
        // this instance.
        this.routeRefreshIntervalMs = this.routeManager.getConfiguration().getRefreshInterval();
        this.localBroadcastManager = localBroadcastManager;
        this.routeTracker = routeTracker;

        // Registration happens inside the constructor, so the instance is in the registry before
        // start has been called.
        AlertRegistry.register(this);
    }

    /**
     * Updates current location of the user. This method should be called whenever user location
     * changes.
     *
     * @param location the current {@link android.location.Location} of the user device.
     */
    public synchronized void updateCurrentLocation(@NonNull Location location)
    {
        // @NonNull is only an annotation, so this runtime check is what actually rejects null.
        if (location == null)
        {
            throw JalterenException.getParameterNullException("Must provide valid current location.");
        }

        // Reference comparison: passing the same Location object again is ignored, but a new
        // object with identical coordinates is still processed.
        if (location == currentLocation)
        {
            // do nothing
            return;
        }

        currentLocation = location;

        // Location speed is in meters per second, so 5.0 is about 11.2 mph; this can only switch
        // driving on, never off.
        if(!isUserDriving() && location.hasSpeed() && location.getSpeed() >= 5.0f)
        {
            setUserDriving(true); //automotive or another mode of transportation
        }

        // Until the user counts as driving, a location update only stores the fix and no route
        // status is computed.
        if(isClientDriving.get())
        {
            updateRouteProgress(routeToTrack, currentLocation);
        }
    }

    /**
     * Starts route alert processing based on current configuration.
     */
    public void start(Location location)
    {
        if (location == null)
        {
            throw JalterenException.getParameterNullException("Must provide valid current location for start.");
        }

        currentLocation = location;

        logger.info(String.format(
            "Route alert started. Alert interval: %d, speed factor: %f",
            alertIntervalMs, speedFactor));

        // The receiver must be registered before requests start so activity changes during the
        // first request still reach onActivityChanged.
        localBroadcastManager.registerReceiver(activityDetectionReceiver, new IntentFilter("activity_recognition_broadcast_action"));

        // Set before requestRoutes so a route delivered quickly is processed by
        // updateRouteProgress and the incident timer.
        alertActive = true;

        //start processing
        requestRoutes();
    }

    /**
     * Stops current route alert processing. This instance cannot be used again after this call.
     */
    public void stop()
    {
        shutdown();
    }

    @Override
    public void shutdown()
    {
        // Tears down in order: receiver, in-flight request, active flag, both timers, pending
        // route worker, then parking alerts.
        localBroadcastManager.unregisterReceiver(activityDetectionReceiver);

        if (activeRouteRequest != null)
        {
            activeRouteRequest.cancel();
            activeRouteRequest = null;
        }

        // With the flag cleared, updateRouteProgress returns at once and rescheduleAlertsRequest
        // stops creating new timers.
        alertActive = false;

        if (alertProcessTimer != null)
        {
            alertProcessTimer.cancel();
            alertProcessTimer = null;
        }

        if (routeRefreshTimer != null)
        {
            routeRefreshTimer.cancel();
            routeRefreshTimer = null;
        }

        // Interrupts a route-setting worker that has not finished yet.
        if (setRouteThread != null && setRouteThread.isAlive())
        {
            setRouteThread.interrupt();
        }

        if (parkingAlert != null)
        {
            parkingAlert.shutdown();
        }
    }

    public boolean isAlertActive()
    {
        return alertActive;
    }

    public void setFilter(IFilter<Incident> filter)
    {
        this.filter = filter;
    }

    /**
     * This method will be called with the new routes as soon as they are returned to the alert.
     *
     * @param result Request route result containing new route data.
     */
    protected void onRequestRouteResults(RequestRouteResults result)
    {
        // A success clears the in-flight marker, the failed state and the retry count, so the next
        // failure starts its retries from zero.
        activeRouteRequest = null;
        routeRequestFailed = false;
        retriesUsed = 0;

        if (routeAlertCallback != null)
        {
            routeAlertCallback.onRequestedRouteResults(result);
        }
    }

    /**
     * <p>
     *     This method is called by route alert when instance is in updating routes state. It will
     *     be called with the results of updated route when alert updates the route. The updated
     *     route becomes the tracked route.
     * </p>
     * @param result Updated route results instance that contains the updated route.
     */
    protected void onUpdatedRoutesReceived(UpdatedRouteResults result)
    {
        activeRouteRequest = null;
        routeRequestFailed = false;
        retriesUsed = 0;
        // setRouteToTrack applies the route on a worker thread, so the callback below can run
        // before routeToTrack actually changes.
        setRouteToTrack(result.getUpdatedRoute());

        if (routeAlertCallback != null)
        {
            routeAlertCallback.onUpdatedRouteResults(result);
        }
    }

    /**
     * <p>
     *     This method is called by route alert when instance is in updating routes state. It will
     *     be called with the results of updated routes when alert updates the routes.
     * </p>
     * @param routes Updated routes.
     */
    protected void onUpdatedRoutesReceived(List<Route> routes)
    {
        // A batch result is passed on but does not change the tracked route.
        activeRouteRequest = null;
        routeRequestFailed = false;
        retriesUsed = 0;

        if (routeAlertCallback != null)
        {
            routeAlertCallback.onUpdatedRouteResults(routes);
        }
    }

    /**
     * Called when request route api call to {@link RouteManager} fails.
     *
     * @param error Error received, will never be null.
     */
    protected void handleError(final Error error)
    {
        // Clearing activeRouteRequest first is needed, otherwise the retry in
        // handleRouteFailedError would hit the early return in requestRoutes.
        logger.error("Request Routes Error: " + error.getErrorMessage());

        activeRouteRequest = null;

        handleRouteFailedError(error);
    }

    public void setRouteToTrack(final Route route)
    {
        // A null route is ignored and the current tracked route stays.
        if (route == null)
        {
            return;
        }

        // Only a hint to the older worker; the identity check inside run is what stops it from
        // applying its route.
        if (setRouteThread != null && setRouteThread.isAlive())
        {
            setRouteThread.interrupt();
        }

        setRouteThread = new Thread(new Runnable()
        {
            @Override
            public final void run()
            {
                // Locks the same monitor as updateCurrentLocation and the synchronized timer
                // helpers, so a route change never overlaps a location update.
                synchronized (RouteAlert.this)
                {
                    // Any worker that is no longer the newest returns without effect, so when
                    // calls race the last setRouteToTrack call wins.
                    if (setRouteThread != Thread.currentThread())
                    {
                        return;
                    }

                    routeToTrack = route;

                    routeTracker.setRoute(route);

                    // A null timer means no incident-check chain is running, either on first use
                    // or after handleOffRoute cancelled it, so setting a route restarts the chain.
                    if (alertProcessTimer == null)
                    {
                        // This is first time route is being set, therefore we trigger av immediate
                        // check for the incidents.
                        checkIncidents();
                    }

                    // Changes the shared request options, so later clones and update requests use
                    // this destination.
                    if (route.getDestination() != null)
                    {
                        // Keep the requested destination in sync with the tracked route.
                        routeRequestOptions.setEnd(route.getDestination());
                    }
                }
            }
        });

        // Returns at once; the route is applied when the worker gets the lock.
        setRouteThread.start();
    }

    public void setRoutesToUpdate(List<Route> routesToUpdate)
    {
        this.routesToUpdate = routesToUpdate;
    }

    public Route getTrackedRoute()
    {
        return this.routeToTrack;
    }

    public double getTotalRouteDistance()
    {
        return GeoUtils.metersToUserPreference(this.routeTracker.getTotalRouteDistance());
    }

    public int getTotalRouteDistanceMeters()
    {
        return this.routeTracker.getTotalRouteDistance();
    }

    public SimpleArrayMap<Incident, Double> getIncidentsOnRouteWithDistance()
    {
        return this.routeTracker.getIncidentsWithDistanceFromOrigin();
    }

    public double getRemainingDistance()
    {
        if (currentLocation == null)
        {
            return -1;
        }

        // Returns -1 when no location is known yet; otherwise the remaining meters in the user's
        // preferred unit.
        return GeoUtils.metersToUserPreference(this.routeTracker.getDistanceRemaining(GeoPoint.fromLocation(currentLocation), currentLocation.getAccuracy()));
    }

    public double getProgress()
    {
        if (currentLocation == null)
        {
            return -1;
        }

        // Progress is 1 minus remaining over total; for a 10000 m route with 2500 m left this
        // gives 1 - 0.25 = 0.75, and the double cast keeps the division from being integer.
        return 1 - (double)this.routeTracker.getDistanceRemaining(GeoPoint.fromLocation(currentLocation), currentLocation.getAccuracy()) / this.routeTracker.getTotalRouteDistance();
    }

    //region Functionality
    private List<Incident> filterAndSortIncidents(List<Incident> incidents)
    {
        // The comparator is optional; when present it sorts the list returned by the filter in
        // place.
        final List<Incident> filtered = IncidentUtils.applyFilter(incidents, filter);

        if (comparator != null)
        {
            Collections.sort(filtered, comparator);
        }

        return filtered;
    }

    protected void onActivityChanged(DetectedActivity activity)
    {
        // Only IN_VEHICLE counts; any other activity type leaves the driving flag as it is.
        if(activity.getType() == DetectedActivity.IN_VEHICLE)
        {
            setUserDriving(true);
        }
    }

    private void updateRouteProgress(Route routeToTrack, Location currentLocation)
    {
        if(!alertActive)
        {
            return;
        }

        // A route without points or a missing location cannot be tracked, so the update is logged
        // and dropped.
        if (routeToTrack == null
            || routeToTrack.getPoints() == null
            || routeToTrack.getPoints().isEmpty()
            || currentLocation == null)
        {
            logger.error(String.format(
                "Invalid data, cannot track route. Point: %s, Route null: %s",
                GeoPoint.fromLocation(currentLocation),
                String.valueOf(routeToTrack == null)));

            return;
        }

        // onStartTrackingRoute fires only when the route passed in differs from the last one reported.
        if (!routeToTrack.equals(this.startedTrackingRoute))
        {
            // Announced before the status is computed, so clients see the new route before its
            // first status.
            routeAlertCallback.onStartTrackingRoute(routeToTrack);

            this.routeToTrack = routeToTrack;
            this.startedTrackingRoute = routeToTrack;
        }

        logger.info(String.format("Updating route location. Location: %s", GeoPoint.fromLocation(currentLocation)));

        GeoPoint point = GeoPoint.fromLocation(currentLocation);
        float precision = currentLocation.getAccuracy();

        // Stored so requestRoutes can tell whether the last known status was off route.
        routeStatus = getRouteStatus(point, precision);

        if (routeAlertCallback != null)
        {
            // After retries have run out, off-route statuses are not reported again; any other
            // status still is.
            if (!routeRequestFailed || routeStatus != AlertsManager.OnRouteStatus.OFF_ROUTE)
            {
                // First find the closest route point.
                RouteTracker.RoutePoint routePoint =
                    routeTracker.findClosestRoutePoint(point, precision);
                Integer dist;

                // AT_START reports the whole route length, ON_ROUTE the remaining distance,
                // AT_DESTINATION 0 and anything else -1.
                switch (routeStatus)
                {
                    case AT_START:
                        dist = routeTracker.getTotalRouteDistance();
                        break;
                    case ON_ROUTE:
                        dist = routeTracker.getDistanceRemaining(point, precision);
                        break;
                    case AT_DESTINATION:
                        dist = 0;
                        break;

                    default:
                        dist = -1;

                }

                // Only positive distances are converted to the user's unit, so 0 and the -1
                // sentinel reach the client unchanged.
                routeAlertCallback
                    .onRouteStatus(routeStatus,
                        routePoint != null ? routePoint.location : GeoPoint.fromLocation(currentLocation),
                        dist > 0 ? GeoUtils.metersToUserPreference(dist.doubleValue()) :
                            dist.doubleValue());
            }

            // Reaching the destination shuts the whole alert down, so it cannot be restarted.
            if (routeStatus == AlertsManager.OnRouteStatus.AT_DESTINATION)
            {
                // at destination nothing to track, stop processing.
                shutdown();
                return;
            }

            // While in the failed state, off-route does not trigger a request; the periodic
            // refresh timer retries instead.
            if (routeStatus == AlertsManager.OnRouteStatus.OFF_ROUTE && !routeRequestFailed)
            {
                // we went off route, try to get routes immediately.
                handleOffRoute();
            }
        }
    }

    private AlertsManager.OnRouteStatus getRouteStatus(GeoPoint currentLocation, float precision)
    {
        // Checked in order off route, start, destination, so when both of the later tests hold
        // AT_START wins.
        if (!routeTracker.isOnRoute(currentLocation, precision))
        {
            // off route
            return AlertsManager.OnRouteStatus.OFF_ROUTE;
        }

        double remaining = routeTracker.getDistanceRemaining(currentLocation, precision);
        double total = routeTracker.getTotalRouteDistance();

        // With a 50 m tolerance on a 5000 m route, 4980 m remaining means 20 m travelled, which is
        // AT_START; 30 m remaining means AT_DESTINATION.
        if (total - remaining < atLocationTolerance)
        {
            return AlertsManager.OnRouteStatus.AT_START;
        }

        if (remaining < atLocationTolerance)
        {
            return AlertsManager.OnRouteStatus.AT_DESTINATION;
        }

        return AlertsManager.OnRouteStatus.ON_ROUTE;
    }

    /**
     * Gets the distance of look ahead (forward looking distance for the incidents). It is
     * calculated based on speed factor provided and current location speed.
     *
     * @param factor Speed factor.
     *
     * @return Look ahead distance, in meters, for the incidents.
     */
    double getLookAheadDistance(float factor)
    {
        // Needs a current location; Android reports speed 0 when the fix has none, so the floor
        // speed is used.
        float speedMps = Math.max(currentLocation.getSpeed(), INITIAL_SERVER_SPEED_MPS);
        double seconds = TimeUnit.MINUTES.toSeconds(1);
        // Computes speed times 3600 divided by factor: at the floor speed with factor 1 that is
        // 4.4704 * 3600 = 16093.44 m, and at 20 m/s with factor 2 it is 36000 m.
        return (speedMps * (float)Math.pow(seconds, 2)) / factor;
    }

    /**
     * This is used to schedule next call for alerts.
     */
    private synchronized void rescheduleAlertsRequest()
    {
        // The old timer is cancelled first so that at most one incident check is pending.
        cancelAlertTimer();

        if(alertActive)
        {
            // A new Timer per check, run once after alertIntervalMs; checkIncidents calls back
            // here to keep the chain going.
            alertProcessTimer = new Timer();
            alertProcessTimer.schedule(new TimerTask()
            {
                @Override
                public final void run()
                {
                    //Do the work
                    logger.info("On Alert Timer triggered.");
                    // Incidents are checked first, and that also schedules the next check before
                    // parking is examined.
                    checkIncidents();
                    checkParking();
                }
            }, alertIntervalMs);
        }
    }

    private synchronized void schedulePeriodicRouteRequest()
    {
        // Runs once per schedule; requestRoutes calls this again, which makes the refresh repeat,
        // and it does not look at alertActive.
        cancelRouteRefreshTimer();

        routeRefreshTimer = new Timer();
        // The timer thread calls requestRoutes directly, so route requests can start from this
        // thread as well as from callers.
        routeRefreshTimer.schedule(new TimerTask()
        {
            @Override
            public final void run()
            {
                requestRoutes();
            }
        }, routeRefreshIntervalMs);
    }

    /**
     * Check incidents against the current route.
     */
    protected void checkIncidents()
    {
        // With no callback nothing is reported, but the timer chain is still rescheduled below.
        if (routeAlertCallback != null)
        {
            if (currentLocation != null)
            {
                // The look-ahead distance is computed here for the log and again for the query.
                logger.info(String.format("Check for incidents in radius(meters): %s", getLookAheadDistance(speedFactor)));

                // First process the incidents that are near user's location.
                GeoPoint geoPoint = GeoPoint.fromLocation(currentLocation);
                // Only incidents within the look-ahead radius around the current point are
                // collected.
                List<Incident> incidents = routeTracker.getIncidentCluster(geoPoint, getLookAheadDistance(speedFactor));
                List<Incident> filteredIncidents = filterAndSortIncidents(incidents);

                if (filteredIncidents != null && !filteredIncidents.isEmpty())
                {
                    // Notify user.
                    routeAlertCallback.onIncidentAlertResult(filteredIncidents);
                }
            }

            // The on-route incident distances are sent on every check, even when no location is
            // known yet.
            routeAlertCallback.onIncidentWithDistanceResult(getIncidentsOnRouteWithDistance());
        }

        // Rescheduled regardless of the callback or location, so the check keeps running until
        // shutdown or a timer cancel.
        rescheduleAlertsRequest();
    }

    protected void checkParking()
    {
        if (parkingAlert == null)
        {
            return;
        }

        parkingAlert.checkParking(this);
    }

    /**
     * Start process of updating routes. This will make a request for updated routes and
     * set this routes as route to watch. Depending on the alert options it will also make
     * requests for better and alternate routes.
     */
    protected void requestRoutes()
    {
        // Only one request at a time; this early return also skips rescheduling the refresh timer.
        if (activeRouteRequest != null)
        {
            return;
        }

        // && binds tighter than ||, so new routes are asked for when off route, or when there is
        // nothing to update and the user is not driving.
        if (this.routeStatus == AlertsManager.OnRouteStatus.OFF_ROUTE || (this.routesToUpdate == null || this.routesToUpdate.size() == 0) && !isUserDriving())
        {
            requestNewRoutes(currentLocation);
        }
        else if(this.routesToUpdate != null && !this.routesToUpdate.isEmpty() && !isUserDriving())
        {
            // A non-empty list and a user who is not driving: each route in the list is refreshed.
            requestRouteUpdates(this.routesToUpdate);
        }
        else if(routeToTrack != null && isUserDriving())
        {
            // A driving user with a tracked route gets that one route updated from the current
            // point; a driving user without one gets no request, though the timer below is still
            // set.
            requestRouteUpdates(routeToTrack, GeoPoint.fromLocation(currentLocation));
        }

        //keep the routes updated
        schedulePeriodicRouteRequest();
    }

    private void requestNewRoutes(Location currentLocation)
    {
        // fromLocation can receive null here, so isValid is what keeps a missing or bad point from
        // reaching the API.
        GeoPoint point = GeoPoint.fromLocation(currentLocation);

        if (!GeoPoint.isValid(point))
        {
            // do not call api with invalid data.
            return;
        }

        // Cloned so the start point and heading set per request do not leak into the shared
        // options.
        RouteManager.RequestRouteOptions options = routeRequestOptions.clone();

        options.setStart(point);

        if(isUserDriving())
        {
            // A driving user gets no alternates, and the bearing is truncated to whole degrees, so
            // 271.8 becomes 271.
            options.setNumAlternates(0);
            if(currentLocation.hasBearing())
            {
                options.setHeading((int)currentLocation.getBearing());
            }
        }

        // The handle is kept so shutdown can cancel it; every result and error path clears it
        // again.
        activeRouteRequest = routeManager.requestRoutes(options,
            new RouteManager.IRouteResponseListener()
            {
                @Override
                public void onResult(Object o)
                {
                    handleRouteResults((RequestRouteResults) o);
                }

                public void handleRouteResults(RequestRouteResults results)
                {
                    logger.info(String.format("Get Routes returned %d routes", results.getRoutes().size()));

                    // An empty result goes through the error path, so it uses the retry logic.
                    if (results.getRoutes().isEmpty())
                    {
                        onError(new Error("No routes returned."));
                        return;
                    }

                    onRequestRouteResults(results);
                }

                @Override
                public void onError(Error error)
                {
                    RouteAlert.this.handleError(error);
                }
            });
    }

    private void requestRouteUpdates(Route routeToUpdate, GeoPoint currentLocation)
    {
        if (routeToUpdate == null)
        {
            return;
        }

        // The better and alternate flags and the current point only apply to this single-route
        // update.
        RouteManager.UpdatedRouteOptions updateOptions =
            new RouteManager.UpdatedRouteOptions(routeToUpdate, routeRequestOptions).
                setReturnBetterRoute(this.betterRoutesActive).
                setReturnAlternateRoute(this.alternateRoutesActive).
                setCurrentLocation(currentLocation);

        activeRouteRequest = routeManager.getUpdatedRouteInfo(updateOptions,
            new RouteManager.IUpdatedRouteListener()
            {
                @Override
                public void onResult(Object o)
                {
                    handleUpdatedRouteResults((UpdatedRouteResults) o);
                }

                public void handleUpdatedRouteResults(UpdatedRouteResults results)
                {
                    logger.info(String.format("Get updated Route returned %s", results.getUpdatedRoute()));

                    // A missing updated route is treated as a failure and goes through the retry
                    // logic.
                    if (results.getUpdatedRoute() == null)
                    {
                        logger.error("No updated route returned.");
                        onError(new Error("No updated route returned."));
                        return;
                    }

                    onUpdatedRoutesReceived(results);
                }

                @Override
                public void onError(Error error)
                {
                    RouteAlert.this.handleError(error);
                }
            });
    }

    private void requestRouteUpdates(final List<Route> routesToUpdate)
    {
        if (routesToUpdate == null || routesToUpdate.isEmpty())
        {
            return;
        }

        activeRouteRequest = new ICancellable()
        {
            // Handles of the issued requests, kept so cancel can stop them all.
            protected final List<ICancellable> pendingRequests = new ArrayList<>(routesToUpdate.size());
            // Counts down once per finished request, success or failure; the batch is settled when
            // it reaches zero.
            protected int pendingCount = routesToUpdate.size();
            protected final SimpleArrayMap<String, Route> updatedRoutesById =
                new SimpleArrayMap<>();
            // Only the most recent failure is kept and reported.
            protected Error lastError;

            @Override
            public void cancel()
            {
                // Cancels the requests issued so far.
                for (ICancellable request : pendingRequests)
                {
                    request.cancel();
                }
            }

            public ICancellable startRequests()
            {
                // One update request per route, each with better routes turned off and the current
                // location read again.
                for (int i = 0; i < routesToUpdate.size(); i++)
                {
                    Route routeToUpdate = routesToUpdate.get(i);

                    final RouteManager.UpdatedRouteOptions updateOptions =
                        new RouteManager.UpdatedRouteOptions(routeToUpdate, routeRequestOptions).
                            setReturnBetterRoute(false).
                            setCurrentLocation(GeoPoint.fromLocation(currentLocation));

                    ICancellable request = routeManager.getUpdatedRouteInfo(updateOptions,
                        new RouteManager.IUpdatedRouteListener()
                        {
                            @Override
                            public void onResult(Object o)
                            {
                                handleUpdatedRouteResults((UpdatedRouteResults) o);
                            }

                            public void handleUpdatedRouteResults(UpdatedRouteResults results)
                            {
                                Route updatedRoute = results.getUpdatedRoute();

                                if (updatedRoute != null)
                                {
                                    // Results are keyed by route id, so an update whose id matches
                                    // none of the requested routes never counts toward success.
                                    updatedRoutesById.put(updatedRoute.getId(), updatedRoute);
                                }

                                onRequestFinished();
                            }

                            @Override
                            public void onError(Error error)
                            {
                                lastError = error;
                                onRequestFinished();
                            }
                        });

                    pendingRequests.add(request);
                }

                return this;
            }

            // Synchronized on the batch object because results can arrive on different threads;
            // the count reaches zero exactly once.
            protected final synchronized void onRequestFinished()
            {
                pendingCount--;

                if (pendingCount == 0)
                {
                    List<Route> updatedRoutes = new ArrayList<>(routesToUpdate.size());
                    // Stops at the first route without an update, which keeps the output in input
                    // order; with 3 routes and the second missing, only 1 is collected.
                    for (int i = 0;
                         i < routesToUpdate.size() &&
                             updatedRoutesById.containsKey(routesToUpdate.get(i).getId());
                         i++)
                    {
                        Route updatedRoute = updatedRoutesById.get(routesToUpdate.get(i).getId());
                        updatedRoutes.add(updatedRoute);
                    }

                    // The batch succeeds only when every route got an update; a partial result
                    // goes through the error path.
                    if (updatedRoutes.size() == routesToUpdate.size())
                    {
                        onUpdatedRoutesReceived(updatedRoutes);
                    }
                    else if (lastError != null)
                    {
                        // Otherwise the last recorded error is reported, or a generic one if every
                        // request returned but some updates were missing.
                        RouteAlert.this.handleError(lastError);
                    }
                    else
                    {
                        RouteAlert.this.handleError(new Error(
                            "Get updated route requests failed but errors were not returned from the server."));
                    }
                }
            }
        }.startRequests();
    }

    /**
     * Cancels and clears the incident timer so a null field means no chain is running, which
     * setRouteToTrack depends on.
     */
    private synchronized void cancelAlertTimer()
    {
        if (alertProcessTimer != null)
        {
            alertProcessTimer.cancel();
            alertProcessTimer = null;
        }
    }

    /**
     * Cancels and clears the refresh timer before a new one is made or an immediate request is
     * issued.
     */
    private synchronized void cancelRouteRefreshTimer()
    {
        if (routeRefreshTimer != null)
        {
            routeRefreshTimer.cancel();
            routeRefreshTimer = null;
        }
    }

    /**
     * With routeStatus OFF_ROUTE, requestRoutes asks for new routes; the incident chain stays
     * stopped until setRouteToTrack sets a route again.
     */
    private void handleOffRoute()
    {
        //cancel all timers
        cancelAlertTimer();
        cancelRouteRefreshTimer();

        //initiate route request
        requestRoutes();
    }

    private void handleRouteFailedError(Error error)
    {
        //If the error is a bad current location show off route error right away.
        if (error.getErrorId() == 546)
        {
            // This error id skips the retry counter: OFF_ROUTE is reported at once with distance
            // -1 and new routes are requested right away.
            routeStatus = AlertsManager.OnRouteStatus.OFF_ROUTE;

            logger.info("Get Route return BadCurrentLocation status, CurrentLocation : {}", currentLocation);

            routeAlertCallback.onRouteStatus(
                routeStatus,
                GeoPoint.fromLocation(currentLocation),
                -1.0);

            handleOffRoute();

            return;
        }

        //cancel all timers and request routes again
        cancelAlertTimer();
        // Both timers are cleared before retrying, so requestRoutes can schedule a fresh refresh
        // timer.
        cancelRouteRefreshTimer();

        // With retryNumber 2, the first two failures each retry at once; the third resets the
        // count, enters the failed state and reports the error, for three attempts in all.
        if (retriesUsed < retryNumber)
        {
            retriesUsed++;
            requestRoutes();
        }
        else
        {
            // Reset so the next periodic attempt starts with a full retry budget.
            retriesUsed = 0;

            // By scheduling periodic route request we will make sure we try again later.
            schedulePeriodicRouteRequest();

            // Set after the timer is scheduled; it hides off-route reports until a request
            // succeeds.
            routeRequestFailed = true;

            if (routeAlertCallback != null)
            {
                // No matter what error is, just notify the client that route request has failed.
                routeAlertCallback.onRouteError(error);
            }
        }
    }

    public void enableBetterRouteAlerts(boolean enabled)
    {
        logger.info(String.format("Better route requests active: %s", enabled));
        // Takes effect on the next single-route update request.
        this.betterRoutesActive = enabled;
    }

    public void enableAlternateRouteAlerts(boolean enabled)
    {
        logger.info(String.format("Alternate route requests active: %s", enabled));
        // Takes effect on the next single-route update request.
        this.alternateRoutesActive = enabled;
    }

    public void setUserDriving(boolean isUserDriving)
    {
        // The only way to clear the driving flag; the speed and activity checks only ever set it.
        this.isClientDriving.set(isUserDriving);
    }

    boolean isUserDriving()
    {
        return this.isClientDriving.get();
    }
    //endregion
}

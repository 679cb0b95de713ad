/*
 * Periodically loads traffic incidents near the device's last known location and reports to a
 * listener only those that lie in the forward cone, pass a filter and were not already reported
 * within the last hour. Construction registers the alert with AlertRegistry and starts a timer
 * that calls requestIncidents at once and then every alertInterval, with the chosen IncidentLoader
 * fetching asynchronously. A successful load reschedules at the normal interval and runs the
 * results through handleLoadedIncidents. A failure reschedules with a growing retry delay. cancel
 * stops both the loader and the timer.
 */
package com.jalteren.sdk;

import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.util.LongSparseArray;

import com.jalteren.sdk.geolocation.GeolocationController;
import com.jalteren.sdk.geolocation.LocationListener;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.Incident;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;
import com.jalteren.sdk.utils.GeoUtils;
import com.jalteren.sdk.utils.TimeVariant;
import com.jalteren.sdk.utils.TimerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class to periodically check if online traffic incidents are in user's way. It only notifies user only when the
 * incident is in the forward cone.
 *
 */
@KeepName
@KeepPublicMembers
public class IncidentAlert implements ICancellable{

    protected static final Logger logger = LoggerFactory.getLogger(IncidentAlert.class);


    /**
     *  The period to store the incident as alerted.
     */
    private static final long ALERT_STORAGE_TIME_MS = TimeUnit.HOURS.toMillis(1);

    private final AlertsManager.IIncidentsAlertListener listener;
    private final IncidentLoader incidentLoader;
    private final long alertInterval;
    /**
     * Delay in milliseconds before the next attempt after a failed load. It doubles on each error,
     * up to alertInterval, and is put back to 1000 after a success.
     */
    private long retryInterval = 1000;
    private final float speedFactor;
    private Timer timer;
    /**
     * Maps each incident id to the time in milliseconds, taken from TimeVariant, at which it was
     * last passed to the listener.
     */
    private final LongSparseArray<Long> notifiedIncidentsMap;
    private final GeolocationController geolocationController;
    private IFilter<Incident> filter;
    private Comparator<Incident> comparator;
    private final float forwardConeAngle;

    IncidentAlert(@NonNull AlertsManager.IIncidentsAlertListener listener, @NonNull IncidentsManager incidentsManager, long alertInterval, boolean useIncidentsBackend, float speedFactor, @Nullable IFilter<Incident> filter, @Nullable Comparator<Incident> comparator, float forwardConeAngle, @NonNull GeolocationController geolocationController){
        // useIncidentsBackend only picks which loader is used; both loaders receive the same
        // incidents manager and geolocation controller.
        this(listener,
                alertInterval,
                speedFactor,
                filter,
                comparator,
                forwardConeAngle,
                geolocationController,
                useIncidentsBackend ? new BackendIncidentLoader(incidentsManager, geolocationController) : new DefaultIncidentLoader(incidentsManager, geolocationController));
    }

    /**
     * The real constructor, only use it for testing.
     */
    @VisibleForTesting
    IncidentAlert(AlertsManager.IIncidentsAlertListener listener, long alertInterval, float speedFactor, IFilter<Incident> filter, Comparator<Incident> comparator, float forwardConeAngle, GeolocationController locationController, IncidentLoader incidentLoader){
        this.listener = listener;
        this.alertInterval = alertInterval;
        this.speedFactor = speedFactor;
        this.filter = filter;
        this.comparator = comparator;
        this.notifiedIncidentsMap = new LongSparseArray<Long>();
        // A null comparator or filter is replaced with the defaults from IncidentUtils, so later
        // code uses both without null checks.
        if(this.comparator == null){
            this.comparator = IncidentUtils.getDefaultComparator();
        }

        if(this.filter == null){
            this.filter = IncidentUtils.getDefaultFilter();
        }

        this.incidentLoader = incidentLoader;

        this.forwardConeAngle = forwardConeAngle;
        this.geolocationController = locationController;

        // Registration and the first timer start happen inside the constructor with a zero delay,
        // so the first request runs as soon as the timer thread does.
        AlertRegistry.register(this);
        resetUpdateTimer(0);
    }

    /**
     * implementation of the ICancellable interface.
     * It cancels any alerts.
     */
    @Override
    public void cancel() {
        incidentLoader.cancel();
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Cancels first, which also cancels any in-flight load, then starts a fresh timer. period is
     * the delay before the first run, and later runs follow every alertInterval.
     */
    private void resetUpdateTimer(long period) {
        cancel();

        timer = TimerFactory.get().getTimer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                requestIncidents();
            }
        }, period, alertInterval);
    }

    protected void requestIncidents(){
        // A load still in progress turns this tick into a no-op instead of starting a second
        // request.
        if(incidentLoader.isLoading()){
            return;
        }

        Location location = geolocationController.getLastLocation();
        if(location == null){
            // With no known location, a location update is requested, and requestIncidents runs
            // again when it arrives.
            geolocationController.requestLocation(new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    requestIncidents();
                }
            });
            return;
        }

        incidentLoader.load(location, speedFactor, new IncidentsManager.IIncidentsResponseListener() {
            @Override
            public void onResult(List<Incident> result) {
                handleLoadedIncidents(result);
            }

            @Override
            public void onError(Error error) {
                handleError(error);
            }
        });
    }

    protected void handleLoadedIncidents(List<Incident> incidents){
        // reset interval and schedule next request
        this.retryInterval = 1000;
        // Rescheduling goes through cancel, so incidentLoader.cancel is called before this result
        // is processed.
        resetUpdateTimer(this.alertInterval);
        // filter already reported incidents
        List<Incident> filteredIncidents = new ArrayList<Incident>(incidents.size());
        for (Incident incident : incidents) {
            Long alertTimestamp = notifiedIncidentsMap.get(incident.getId());
            long now = TimeVariant.get().getCurrentTimeMillis();
            // if incident is not registered or registered more than hour ago, then add it to list of incidents to report
            if (alertTimestamp == null || now - alertTimestamp >= ALERT_STORAGE_TIME_MS) {
                filteredIncidents.add(incident);
            }
        }
        // exit if theres no new incidents
        if(filteredIncidents.isEmpty()){
            return;
        }


        List<Incident> list = new ArrayList<Incident>();
        for (Incident incident : filteredIncidents) {
            list.add(incident);
        }

        //keep only allowed incidents in the forward cone, sort the rest with the comparator
        filteredIncidents = filterData(list);

        if (filteredIncidents.isEmpty()) {
            return;
        }

        // Timestamps are recorded only for incidents actually delivered, so an incident rejected
        // by the cone or the filter can still be reported on a later tick.
        long alertTime = TimeVariant.get().getCurrentTimeMillis();
        for (Incident incident : filteredIncidents) {
            notifiedIncidentsMap.put(incident.getId(), alertTime);
        }

        Collections.sort(filteredIncidents, comparator);

        listener.onResult(filteredIncidents);
    }

    /**
     * Selects the incidents that lie in the forward cone and pass the filter.
     *
     * @param data incidents data from the backend
     * @return incidents we want to show to the user
     */
    private List<Incident> filterData(List<Incident> data) {
        List<Incident> matchedIncidents = new ArrayList<Incident>();

        Location location = geolocationController.getLastLocation();
        float bearing = geolocationController.getBearing();

        // Without a location or with a NaN bearing nothing is reported.
        if(location == null || Float.isNaN(bearing)){
            return matchedIncidents;
        }

        GeoPoint locationPoint = GeoPoint.fromLocation(location);

        for (Incident current : data) {
            // The distance is stored on every incident examined, including ones the cone check
            // then rejects.
            current.setDistanceKM(GeoUtils.distanceKM(locationPoint, current.getLocation()));
            double incidentTransformedBearing = current.getBearingAngle(location, bearing);

            Object[] values = {current.getId(), current.getLatitude(), current.getLongitude(), incidentTransformedBearing};

            // The transformed bearing is compared with half the cone angle. With forwardConeAngle
            // 90, bearings up to 45 pass and 46 is dropped. An incident must also be allowed by
            // the filter.
            if (incidentTransformedBearing > forwardConeAngle / 2.0f || !filter.isItemAllowed(current)) {
                continue;
            }
            matchedIncidents.add(current);
        }
        return matchedIncidents;
    }

    protected void handleError(Error error){
        // update interval and do another request
        this.retryInterval *= 2;

        // Backoff example with alertInterval 5000: starting from 1000, successive errors give
        // delays of 2000, then 4000, then 5000 for every error after the cap.
        if(this.retryInterval > this.alertInterval){
            this.retryInterval = this.alertInterval;
        }
        // The retry delay only sets when the next attempt starts; after that, the timer again
        // fires every alertInterval.
        resetUpdateTimer(this.retryInterval);
        if (listener != null) {
            listener.onError(error);
        }
    }
}

/*
 * Builds every settings section over one shared preferences store and runs a daemon timer that
 * fetches the settings from the server through a sync task. load() stops any running timer and
 * task, then schedules a new task to run first after 10 seconds and then at the internal section's
 * refresh interval, floored at one minute. A change to the internal section, heard through the
 * static listener list of SdkConfigSection, reschedules the timer with the new interval, but only
 * while a timer is running. stop() and shutdown() cancel both the timer and the task, and the
 * methods that touch them are synchronized on this instance.
 */
package com.jalteren.sdk.config;

import android.content.Context;

import com.jalteren.sdk.JalterenCore;
import com.jalteren.sdk.Shutdownable;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;

import java.util.Timer;
import java.util.TimerTask;

/**
 * All sections of the SDK settings. Once loaded, the settings are fetched from the server again
 * at the interval the server itself names.
 */
@KeepName
@KeepPublicMembers
public class SdkConfig implements Shutdownable {
    /**
     * Gives startup time before the first fetch. The run still skips the fetch if the core is not
     * yet initialized at that point.
     */
    private static final long FIRST_SYNC_DELAY_MS = 10_000L;

    private final Context context;
    private final SdkConfigPreferences preferences;
    private final SdkInternalConfig internalConfig;
    private final NetworkingConfig networkingConfig;
    private final IncidentsConfig incidentsConfig;
    private final ItineraryConfig itineraryConfig;
    private final RoutesConfig routesConfig;
    private final TrafficQualityConfig trafficQualityConfig;
    private final TrafficTilesConfig trafficTilesConfig;
    private final CamerasConfig camerasConfig;
    private final GasStationsConfig gasStationsConfig;
    private final ParkingConfig parkingConfig;
    private final LocationSourceConfig locationSourceConfig;
    private final LocationsManagerConfig locationsManagerConfig;
    private final PhsConfig phsConfig;
    private final AlertsManagerConfig alertsManagerConfig;
    private final AnalyticsConfig analyticsConfig;
    private final UserLocationConfig userLocationConfig;
    private final CalendarConfig calendarConfig;
    private final DangerousSlowdownsConfig dangerousSlowdownsConfig;
    private final MobileStatsConfig mobileStatsConfig;
    private final HeartbeatConfig heartbeatConfig;
    private final DataStreamConfig dataStreamConfig;
    /**
     * Non-null only between load() and stop(). restartIfRunning() uses this to tell whether
     * fetching is on.
     */
    private Timer timer;
    private SdkConfigSyncTask syncTask;

    /**
     * Keeps the application context, so the long-lived timer task holds no shorter-lived context.
     * All sections read through the one preferences instance made here.
     */
    public SdkConfig(Context context) {
        this.context = context.getApplicationContext();
        preferences = new SdkConfigPreferences(context);
        internalConfig = new SdkInternalConfig(preferences);
        networkingConfig = new NetworkingConfig(preferences);
        incidentsConfig = new IncidentsConfig(preferences);
        itineraryConfig = new ItineraryConfig(preferences);
        routesConfig = new RoutesConfig(preferences);
        trafficQualityConfig = new TrafficQualityConfig(preferences);
        trafficTilesConfig = new TrafficTilesConfig(preferences);
        camerasConfig = new CamerasConfig(preferences);
        gasStationsConfig = new GasStationsConfig(preferences);
        parkingConfig = new ParkingConfig(preferences);
        locationSourceConfig = new LocationSourceConfig(preferences);
        locationsManagerConfig = new LocationsManagerConfig(preferences);
        phsConfig = new PhsConfig(preferences);
        alertsManagerConfig = new AlertsManagerConfig(preferences);
        analyticsConfig = new AnalyticsConfig(preferences);
        userLocationConfig = new UserLocationConfig(preferences);
        calendarConfig = new CalendarConfig(preferences);
        dangerousSlowdownsConfig = new DangerousSlowdownsConfig(preferences);
        mobileStatsConfig = new MobileStatsConfig(preferences);
        heartbeatConfig = new HeartbeatConfig(preferences);
        dataStreamConfig = new DataStreamConfig(preferences);
        // a new refresh interval from the server takes effect at once
        SdkConfigSection.addOnChangedListener(section -> {
            if (section.getName().equals(internalConfig.getName())) {
                restartIfRunning();
            }
        });
    }

    /**
     * Synchronized with load() and stop(), so the check and the reload cannot interleave with
     * them. When nothing is running, a change is ignored until the next load().
     */
    private synchronized void restartIfRunning() {
        if (timer != null) {
            load();
        }
    }

    /** Starts fetching the settings from the server, now and then every refresh interval. */
    public synchronized void load() {
        // Stopping first keeps at most one timer and one sync task per instance when load() is
        // called again.
        stop();
        syncTask = new SdkConfigSyncTask(context);
        // The timer task captures this local rather than the field, so it keeps the task it was
        // scheduled with even after the field is cleared or replaced.
        final SdkConfigSyncTask task = syncTask;
        // The timer is a daemon, so its thread alone does not keep the process alive.
        timer = new Timer("jalteren-sdkconfig", true);
        // Floors the period at one minute. A stored 30,000 ms gives 60,000 ms, while 300,000 ms
        // stays 300,000 ms.
        final long interval = Math.max(60_000L, internalConfig.getRefreshInterval());
        // With a period, Timer.schedule uses fixed-delay execution, so a late run pushes later
        // runs back instead of bunching them.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // the first round may come before the SDK has its transport
                if (JalterenCore.isInitialized()) {
                    task.sync();
                }
            }
        }, FIRST_SYNC_DELAY_MS, interval);
    }

    @Override
    public void shutdown() {
        stop();
    }

    /**
     * Does nothing when not running. Timer.cancel lets a run already in progress finish, and the
     * sync task is then told to stop.
     */
    public synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (syncTask != null) {
            syncTask.stop();
            syncTask = null;
        }
    }

    public NetworkingConfig getNetworkingConfig() { return networkingConfig; }
    public IncidentsConfig getIncidentsConfig() { return incidentsConfig; }
    public ItineraryConfig getItineraryConfig() { return itineraryConfig; }
    public RoutesConfig getRoutesConfig() { return routesConfig; }
    public TrafficQualityConfig getTrafficQualityConfig() { return trafficQualityConfig; }
    public TrafficTilesConfig getTrafficTilesConfig() { return trafficTilesConfig; }
    public CamerasConfig getCamerasConfig() { return camerasConfig; }
    public GasStationsConfig getGasStationsConfig() { return gasStationsConfig; }
    public ParkingConfig getParkingConfig() { return parkingConfig; }
    public LocationSourceConfig getLocationSourceConfig() { return locationSourceConfig; }
    public LocationsManagerConfig getLocationsManagerConfig() { return locationsManagerConfig; }
    public PhsConfig getPhsConfig() { return phsConfig; }
    public AlertsManagerConfig getAlertsManagerConfig() { return alertsManagerConfig; }
    public AnalyticsConfig getAnalyticsConfig() { return analyticsConfig; }
    public UserLocationConfig getUserLocationConfig() { return userLocationConfig; }
    public CalendarConfig getCalendarConfig() { return calendarConfig; }
    public DangerousSlowdownsConfig getDangerousSlowdownsConfig() { return dangerousSlowdownsConfig; }
    public MobileStatsConfig getMobileStatsConfig() { return mobileStatsConfig; }
    public HeartbeatConfig getHeartbeatConfig() { return heartbeatConfig; }
    public DataStreamConfig getDataStreamConfig() { return dataStreamConfig; }
}

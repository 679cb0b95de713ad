package com.jalteren.sdk;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresPermission;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.jalteren.sdk.config.AlertsManagerConfig;
import com.jalteren.sdk.config.AnalyticsConfig;
import com.jalteren.sdk.config.CalendarConfig;
import com.jalteren.sdk.config.CamerasConfig;
import com.jalteren.sdk.config.DangerousSlowdownsConfig;
import com.jalteren.sdk.config.DataStreamConfig;
import com.jalteren.sdk.config.GasStationsConfig;
import com.jalteren.sdk.config.HeartbeatConfig;
import com.jalteren.sdk.config.IncidentsConfig;
import com.jalteren.sdk.config.ItineraryConfig;
import com.jalteren.sdk.config.LocationsManagerConfig;
import com.jalteren.sdk.config.MobileStatsConfig;
import com.jalteren.sdk.config.ParkingConfig;
import com.jalteren.sdk.config.RoutesConfig;
import com.jalteren.sdk.config.TrafficQualityConfig;
import com.jalteren.sdk.config.TrafficTilesConfig;
import com.jalteren.sdk.config.LocationSourceConfig;
import com.jalteren.sdk.config.NetworkingConfig;
import com.jalteren.sdk.config.PhsConfig;
import com.jalteren.sdk.config.SdkConfig;
import com.jalteren.sdk.config.UserLocationConfig;
import com.jalteren.sdk.device.DeviceContext;
import com.jalteren.sdk.device.DeviceIdentity;
import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;
import com.jalteren.sdk.utils.UserPreferences;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Represents the current JALTEREN SDK configuration.
 */
@KeepName
@KeepPublicMembers
public class Configuration {

    /**
     * This is the upper bound, in minutes, for calendarDefaultNotificationTime; the lower bound is
     * 0.
     */
    @VisibleForTesting
    public static final int MAX_CALENDAR_DEFAULT_NOTIFICATION_TIME_MINUTES = 60;

    protected static final Logger logger = LoggerFactory.getLogger(Configuration.class);

    private final String appKey;
    private final String appVersion;
    private final String appId;
    private final String appName;
    private final String uniqueDeviceId;
    private final boolean calendarSyncEnabled;
    private final boolean calendarNotificationDefault;
    private final int calendarDefaultNotificationTime;
    private final boolean tripRecordingEnabled;
    private final boolean locationLearningEnabled;
    private final boolean monitorUserLocation;
    private final boolean analyticsCollectionEnabled;
    private final boolean sdkConfigAutoUpdate;
    private final boolean realTimePhsEnabled;

    private final SdkConfig sdkConfig;

    /**
     * Creates a configuration from the values of the builder.
     */
    Configuration(Builder builder) {

        // Values are copied once from the builder, so later builder calls do not change a
        // Configuration that has already been built.
        appKey = builder.appKey;
        appVersion = builder.appVersion;
        appId = builder.appId;
        appName = builder.appName;
        uniqueDeviceId = builder.uniqueDeviceId;
        calendarSyncEnabled = builder.calendarSyncEnabled;
        calendarNotificationDefault = builder.calendarNotificationEnabled;
        calendarDefaultNotificationTime = builder.calendarDefaultNotificationTime;
        tripRecordingEnabled = builder.tripRecordingEnabled;
        locationLearningEnabled = builder.locationsLearningEnabled;
        monitorUserLocation = builder.monitorUserLocation;
        analyticsCollectionEnabled = builder.analyticsCollectionEnabled;
        sdkConfigAutoUpdate = builder.sdkConfigAutoUpdate;
        realTimePhsEnabled = builder.realTimePhsEnabled;

        // This is the builder's own SdkConfig instance, not a copy. build() loaded it only when
        // auto-update was on.
        sdkConfig = builder.sdkConfig;
    }

    /**
     * Gets the app key.
     *
     * @return The app key.
     */
    public String getAppKey() {
        return appKey;
    }

    /**
     * Gets the version of the consumer application.
     *
     * @return The package name and version code of the app, or "unknown".
     */
    public String getAppVersion() {
        return appVersion;
    }

    /**
     * Gets the app ID.
     *
     * @return The app ID.
     */
    public String getAppId() {
        return appId;
    }

    /**
     * Gets the name of the consumer app.
     *
     * @return The app name (the package name unless set otherwise).
     */
    public String getAppName() {
        return appName;
    }

    /**
     * Returns the installation ID which uniquely identifies each copy of your app on every device.
     * A new random ID is created and stored if none exists yet.
     *
     * @return The installation ID, or {@code null} if the user preferences are not loaded.
     */
    public String getInstallUniqueId() {

        // With the preferences not loaded there is nowhere to store an ID, so null is returned
        // rather than a random value that would differ on each call.
        if (!UserPreferences.loaded()) {
            return null;
        }

        String result = UserPreferences.getInstallationIdHash();

        // The first call with no stored value creates a random UUID and stores it. Later calls
        // return the stored value, so the ID stays the same across calls.
        if (TextUtils.isEmpty(result)) {
            result = UUID.randomUUID().toString();
            UserPreferences.setInstallationIdHash(result);
        }

        return result;
    }

    /**
     * Gets a unique device ID which identifies the physical device (like the phone)
     * running the current instance of your app.
     *
     * @return A device-specific ID.
     */
    public String getDeviceUniqueId() {
        return uniqueDeviceId;
    }

    /**
     * Gets the version of the Android OS running on the device.
     *
     * @return A version name of the Android OS currently installed on device.
     */
    public String getDevicePlatformVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Gets the reported model number of the device.
     *
     * @return The manufacturer's model number of the device.
     */
    public String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Gets the reported manufacturer of the device.
     *
     * @return The manufacturer of the device.
     */
    public String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * If the physical device unique ID is not defined, returns the installation ID. Otherwise returns the physical device unique ID.
     *
     * @return The most-complete and available vehicle identifier.
     */
    public String getVehicleId() {
        // The device ID is preferred. The installation ID is used only when the device ID is null
        // or empty, and it can itself be null if the preferences are not loaded.
        return TextUtils.isEmpty(getDeviceUniqueId()) ? getInstallUniqueId() : getDeviceUniqueId();
    }

    /**
     * Gets the networking configuration.
     *
     * @return The networking configuration for the SDK.
     * @see NetworkingConfig
     */
    public NetworkingConfig getNetworkingConfig() {
        return sdkConfig.getNetworkingConfig();
    }

    /**
     * Gets the configuration settings for traffic incidents.
     *
     * @return The incidents configuration.
     */
    public IncidentsConfig getIncidentsConfig() {
        return sdkConfig.getIncidentsConfig();
    }

    /**
     * Gets the configuration settings for itineraries.
     *
     * @return The itinerary configuration.
     */
    public ItineraryConfig getItineraryConfig() {
        return sdkConfig.getItineraryConfig();
    }

    /**
     * Gets the configuration settings for routes.
     *
     * @return The route configuration.
     */
    public RoutesConfig getRoutesConfig() {
        return sdkConfig.getRoutesConfig();
    }

    /**
     * Gets the configuration settings for traffic quality.
     *
     * @return The traffic quality configuration.
     */
    public TrafficQualityConfig getTrafficQualityConfig() {
        return sdkConfig.getTrafficQualityConfig();
    }

    /**
     * Gets the configuration settings for traffic tiles.
     *
     * @return The traffic tiles configuration.
     */
    public TrafficTilesConfig getTrafficTilesConfig() {
        return sdkConfig.getTrafficTilesConfig();
    }

    /**
     * Gets the configuration settings for traffic cameras.
     *
     * @return The traffic cameras configuration.
     */
    public CamerasConfig getCamerasConfig() {
        return sdkConfig.getCamerasConfig();
    }

    /**
     * Gets the configuration settings for gas stations.
     *
     * @return The gas stations configuration.
     */
    public GasStationsConfig getGasStationsConfig() {
        return sdkConfig.getGasStationsConfig();
    }

    /**
     * Gets the configuration settings for parking.
     *
     * @return The parking configuration.
     */
    public ParkingConfig getParkingConfig() {
        return sdkConfig.getParkingConfig();
    }

    /**
     * Gets the configuration settings for the location source.
     *
     * @return The location source configuration.
     */
    public LocationSourceConfig getLocationSourceConfig() {
        return sdkConfig.getLocationSourceConfig();
    }

    /**
     * Gets the configuration settings for the locations manager.
     *
     * @return The locations manager configuration.
     */
    public LocationsManagerConfig getLocationsManagerConfig() {
        return sdkConfig.getLocationsManagerConfig();
    }

    /**
     * Gets the configuration settings for PHS.
     *
     * @return The PHS configuration.
     */
    public PhsConfig getPhsConfig() {
        return sdkConfig.getPhsConfig();
    }

    /**
     * Gets the configuration settings for the alerts manager.
     *
     * @return The alerts manager configuration.
     */
    public AlertsManagerConfig getAlertsManagerConfig() {
        return sdkConfig.getAlertsManagerConfig();
    }

    /**
     * Gets the configuration settings for analytics.
     *
     * @return the analytics configuration.
     */
    public AnalyticsConfig getAnalyticsConfig() {
        return sdkConfig.getAnalyticsConfig();
    }

    /**
     * Gets the configuration settings for user location.
     *
     * @return The user location configuration.
     */
    public UserLocationConfig getUserLocationConfig() {
        return sdkConfig.getUserLocationConfig();
    }

    /**
     * Gets the configuration settings for calendar processing.
     *
     * @return The calendar processing configuration.
     */
    public CalendarConfig getCalendarConfig() {
        return sdkConfig.getCalendarConfig();
    }

    /**
     * Gets the configuration settings for dangerous slowdowns.
     *
     * @return The dangerous slowdown monitoring configuration.
     */
    public DangerousSlowdownsConfig getDangerousSlowdownsConfig() {
        return sdkConfig.getDangerousSlowdownsConfig();
    }

    /**
     * Gets the configuration settings for mobile statistics.
     *
     * @return The mobile statistics configuration.
     */
    public MobileStatsConfig getMobileStatsConfig() {
        return sdkConfig.getMobileStatsConfig();
    }

    /**
     * Gets the configuration settings for the heartbeat.
     *
     * @return The heartbeat configuration.
     */
    public HeartbeatConfig getHeartbeatConfig() {
        return sdkConfig.getHeartbeatConfig();
    }

    /**
     * Gets the configuration settings for data streams.
     *
     * @return The data stream configuration.
     */
    public DataStreamConfig getDataStreamConfig() {
        return sdkConfig.getDataStreamConfig();
    }

    /**
     * Gets a value indicating whether the trip recording feature should be enabled.
     *
     * @return {@code true} if tip recording is or should be enabled; {@code false} otherwise.
     */
    public boolean isTripRecordingEnabled() {
        return tripRecordingEnabled;
    }

    /**
     * Gets a value indicating whether the location learning feature should be enabled.
     *
     * @return {@code true} if location learning is or should be enabled; {@code false} otherwise.
     */
    public boolean isLocationLearningEnabled() {
        return locationLearningEnabled;
    }

    /**
     * Gets a value indicating whether the calendar sync feature should be enabled.
     *
     * @return {@code true} if calendar sync is or should be enabled; {@code false} otherwise.
     */
    public boolean isCalendarSyncEnabled() {
        return calendarSyncEnabled;
    }

    /**
     * Gets a value indicating whether the calendar notifications feature should be enabled.
     *
     * @return {@code true} if calendar notifications are or should be enabled; {@code false} otherwise.
     */
    public boolean isCalendarDefaultNotificationEnabled() {
        return calendarNotificationDefault;
    }

    /**
     * Gets value indicating the default notification time.
     *
     * @return Time in minutes which will be used as default notification time
     */
    public int getCalendarDefaultNotificationTime() {
        return calendarDefaultNotificationTime;
    }

    /**
     * Gets a value indicating whether the user location monitoring feature should be enabled.
     *
     * @return {@code true} if user location monitoring is or should be enabled; {@code false} otherwise.
     */
    public boolean isUserLocationMonitoringEnabled() {
        return monitorUserLocation;
    }

    /**
     * Gets a value indicating whether the analytics data collection feature should be enabled.
     *
     * @return {@code true} if analytics data collection is or should be enabled; {@code false} otherwise.
     */
    public boolean isAnalyticsCollectionEnabled() {
        return analyticsCollectionEnabled;
    }

    /**
     * Gets a value indicating whether the Real Time PHS collection feature should be enabled.
     *
     * @return {@code true} if Real Time PHS collection is or should be enabled; {@code false} otherwise.
     */
    public boolean isRealTimePhsCollectionEnabled() {
        return realTimePhsEnabled;
    }

    /**
     * Gets a value indicating whether the SDK configuration update feature should be enabled
     *
     * @return {@code true} if the SDK configuration is updated automatically; {@code false} otherwise.
     */
    public boolean isSdkConfigAutoUpdateEnabled() {
        return sdkConfigAutoUpdate;
    }

    /**
     * Gets the unique string identifying the current SDK platform, currently {@code Android}.
     *
     * @return Always a constant value: {@code "Android"}.
     */
    public String getDevicePlatform() {
        return "Android";
    }

    /**
     * Gets a string identifying the current SDK variant.
     *
     * @return Always a constant value: {@code "JALTERENMobileSDK-Android"}.
     */
    public String getSdkName() {
        return "JALTERENMobileSDK-Android";
    }

    /**
     * Gets the major, minor, and build number of the current SDK version.
     *
     * @return Always a constant value: {@code "7.1.0"}.
     */
    public String getSdkVersion() {
        return "7.1.0";
    }

    /**
     * Gets the major, minor, and build number of the current SDK version.
     *
     * @return Always a constant value: {@code "7.1.0"}.
     */
    public String getVersion() {
        return "7.1.0";
    }

    /**
     * A builder used in the creation of {@link Configuration} objects.
     */
    @KeepName
    @KeepPublicMembers
    public final static class Builder {

        protected final Context context;
        protected final SdkConfig sdkConfig;
        protected final DeviceIdentity telephonyManagerWrapper;

        String appKey;
        /**
         * Stays "unknown" if the package info cannot be read.
         */
        String appVersion = "unknown";
        String appId;
        String appName;
        String uniqueDeviceId;
        boolean calendarSyncEnabled;
        /**
         * The defaults are: calendar notifications on, a 10-minute notification time, and
         * analytics and SDK config auto-update on. All other flags start off.
         */
        boolean calendarNotificationEnabled = true;
        int calendarDefaultNotificationTime = 10;
        boolean tripRecordingEnabled;
        boolean locationsLearningEnabled;
        boolean monitorUserLocation;
        boolean analyticsCollectionEnabled = true;
        boolean sdkConfigAutoUpdate = true;
        boolean realTimePhsEnabled;

        /**
         * Configuration builder ctor.
         *
         * @param context The application context, such as an activity or other context-rich component.
         */
        @VisibleForTesting
        Builder(Context context, SdkConfig sdkConfig, DeviceIdentity telephonyManagerWrapper) {

            // These fields must be assigned before the reads below, because those reads go through
            // context and telephonyManagerWrapper.
            this.context = context;
            this.sdkConfig = sdkConfig;
            this.telephonyManagerWrapper = telephonyManagerWrapper;

            // Manifest and package values are read first, so calls to appKey(), appId() or
            // appName() made afterwards override them.
            readConfigurationFromMetadata();
            readConsumerAppName();
            readConsumerAppVersion();
            readDeviceUniqueId();

            // These lines repeat the field defaults after the reads. A changed default must be
            // changed in both places, or this block overrides the field initializer.
            calendarSyncEnabled = false;
            tripRecordingEnabled = false;
            locationsLearningEnabled = false;
            analyticsCollectionEnabled = true;
            realTimePhsEnabled = false;
        }

        public Builder(Context context) {
            // The public form builds its own SdkConfig and DeviceIdentity from the context. The
            // package-private form accepts them from the caller.
            this(context, new SdkConfig(context), new DeviceIdentity(context, new DeviceContext(context)));
        }

        private void initializeSdkConfig() {
            // The config is loaded and registered with AlertRegistry only when auto-update is on.
            // Otherwise sdkConfig is passed on as constructed. Every build() call repeats both
            // steps.
            if (sdkConfigAutoUpdate) {
                sdkConfig.load();
                AlertRegistry.register(sdkConfig);
            }
        }


        /**
         * Reads the app key and app ID from the app manifest.
         */
        private void readConfigurationFromMetadata() {

            // Any failure here is swallowed, including an unreadable package or a manifest without
            // meta-data, where metaData is null. appKey and appId are then left null, and build()
            // rejects them unless the setters supply values.
            try {

                String packageName = this.context.getPackageName();
                PackageManager packageManager = this.context.getPackageManager();
                ApplicationInfo info = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);

                appKey = info.metaData.getString("com.jalteren.appKey");
                appId = info.metaData.getString("com.jalteren.appId");

            } catch (Exception ignored) {
            }
        }

        /**
         * Reads the app name.
         */
        private void readConsumerAppName() {

            try {

                // The app name defaults to the package name, and appName() can replace it.
                this.appName = context.getPackageName();

            } catch (Exception ignored) {
            }
        }

        /**
         * Reads the package name and version code of the app.
         */
        private void readConsumerAppVersion() {

            try {

                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // The package name and version code are joined with a dot. Package
                // "org.sample.app" with versionCode 42 gives "org.sample.app.42".
                appVersion = String.format("%1$s.%2$s", info.packageName, info.versionCode);

            } catch (Exception ignored) {
            }
        }

        /**
         * Reads a unique string representing the device.
         */
        private void readDeviceUniqueId() {

            // nameUUIDFromBytes always maps the same input bytes to the same UUID, so the same
            // source value gives the same ID on every run. If neither source yields a value,
            // uniqueDeviceId stays null and getVehicleId falls back to the installation ID.
            UUID uuid = null;

            ContentResolver resolver = context.getContentResolver();
            String androidId = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);

            // An android ID equal to this one constant is handled like a missing one. Both cases
            // fall through to the telephony device ID.
            if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                uuid = UUID.nameUUIDFromBytes(androidId.getBytes(Encodings.CHARSET));
            } else {
                // This is reached only when the android ID is null or equals that constant. A null
                // or empty device ID yields no UUID.
                final String deviceId = telephonyManagerWrapper.getDeviceId();
                if (!TextUtils.isEmpty(deviceId)) {
                    uuid = UUID.nameUUIDFromBytes(deviceId.getBytes(Encodings.CHARSET));
                }
            }

            if (uuid != null) {
                uniqueDeviceId = uuid.toString();
            }
        }

        /**
         * Sets the app key.
         *
         * @param appKey A predefined string constant.
         * @return The configuration builder.
         */
        public final Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        /**
         * Sets the app ID.
         *
         * @param appId A predefined string constant.
         * @return The configuration builder.
         */
        public final Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * Sets the name of the app.
         *
         * @param appName A predefined or custom string constant.
         * @return The configuration builder.
         */
        public final Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        /**
         * READ_CALENDAR is required at the call site; the builder only stores the flag.
         */
        @RequiresPermission(Manifest.permission.READ_CALENDAR)
        public final Builder calendarSyncEnabled(boolean enabled) {
            this.calendarSyncEnabled = enabled;
            return this;
        }

        /**
         * Defines whether user should be notified by default for arrival when new event appears in his calendar
         *
         * @param enabled {@code true} to notify user by default for arrival; {@code false} otherwise
         * @return The configuration builder.
         */
        public final Builder calendarNotificationsEnabled(boolean enabled) {
            this.calendarNotificationEnabled = enabled;
            return this;
        }

        /**
         * Defines default time in minutes when user should be notified for arrival to destination defined in event
         *
         * @param timeMinutes Time in minutes which will be used as default notification time. Value shouldn't be less than 0 or more than 60.
         * @return The configuration builder.
         */
        public final Builder calendarDefaultNotificationTime(int timeMinutes) {

            // The range 0 to 60 is inclusive. 0 and 60 pass, while -1 and 61 throw 15003 and keep
            // the previous value, which is 10 by default.
            if (timeMinutes < 0 || timeMinutes > MAX_CALENDAR_DEFAULT_NOTIFICATION_TIME_MINUTES) {
                throw new ConfigurationException(15003);
            }

            this.calendarDefaultNotificationTime = timeMinutes;
            return this;
        }

        /**
         * Enables trip recording.
         *
         * @param enabled {@code true} to enable; {@code false} otherwise.
         * @return The configuration builder.
         */
        public final Builder tripRecordingEnabled(boolean enabled) {
            this.tripRecordingEnabled = enabled;
            return this;
        }

        /**
         * Enables location learning.
         *
         * @param enabled {@code true} to enable; {@code false} otherwise.
         * @return The configuration builder.
         */
        public final Builder locationLearningEnabled(boolean enabled) {
            this.locationsLearningEnabled = enabled;
            return this;
        }

        /**
         * Enables automatic monitoring of user location.
         *
         * @param enabled {@code true} to enable; {@code false} otherwise.
         * @return The configuration builder.
         */
        public final Builder monitorUserLocation(boolean enabled) {
            this.monitorUserLocation = enabled;
            return this;
        }

        /**
         * Enables automatic collection of analytics data (analytics package).
         *
         * @param enabled {@code true} to enable; {@code false} otherwise.
         * @return The configuration builder.
         */
        public final Builder analyticsEnabled(boolean enabled) {
            this.analyticsCollectionEnabled = enabled;
            return this;
        }

        /**
         * Enables Real Time PHS collection.
         *
         * @param enabled {@code true} to enable; {@code false} otherwise.
         * @return The configuration builder.
         */
        public final Builder realTimePhsEnabled(boolean enabled) {
            this.realTimePhsEnabled = enabled;
            return this;
        }

        /**
         * Creates a Configuration object, which is then used during the SDK initialization.
         *
         * @return The resulting configuration object.
         * @see JalterenCore
         */
        public final Configuration build() {

            // The key is checked before the ID, so with both missing the error is 15001.
            if (TextUtils.isEmpty(appKey)) {
                throw new ConfigurationException(15001);
            }

            if (TextUtils.isEmpty(appId)) {
                throw new ConfigurationException(15002);
            }

            // This runs only after both checks pass, so a failed build never loads or registers
            // the SDK config.
            initializeSdkConfig();

            // The new Configuration copies the builder's values at this point.
            return new Configuration(this);
        }
    }

    /**
     * SDK configuration exception class.
     */
    public final static class ConfigurationException extends JalterenException {

        static {

            // These codes match those thrown by the Builder: 15001 and 15002 from build(), and
            // 15003 from calendarDefaultNotificationTime(). The 15003 text must stay in line with
            // MAX_CALENDAR_DEFAULT_NOTIFICATION_TIME_MINUTES.
            errorMap.put(15001, "Application key is not set.");
            errorMap.put(15002, "Application ID is not set.");
            errorMap.put(15003, "Default calendar notification time must be between 0 and 60.");
        }

        @Keep
        ConfigurationException(int code) {
            super(code);
        }

        @Keep
        ConfigurationException(String description, int code) {
            super(description, code);
        }
    }
}

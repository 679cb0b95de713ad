package com.jalteren.sdk.authentication;

import com.google.gson.annotations.SerializedName;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;
import com.jalteren.sdk.push.IPushChannel;

// Information associated with the device.
@KeepName
@KeepPublicMembers
public final class DeviceInformation {

    /** Uniquely identifies the device. */
    @SerializedName("uniqueDeviceId")
    private String udid;

    /** The device's platform. */
    @SerializedName("platform")
    private String platform;

    /** The device's operating system version. */
    @SerializedName("osVersion")
    private String osVersion;

    /** The model of the device. */
    @SerializedName("model")
    private String model;

    /** The device's locale. */
    @SerializedName("locale")
    private String locale;

    /** The type of network connection in use by the device. */
    @SerializedName("connectionType")
    private String connectionType;

    /** The device's token. */
    @SerializedName("deviceToken")
    private String deviceToken;

    /** The device's push channel's name. */
    @SerializedName("pushTokenChannel")
    private String pushTokenChannel;

    /** The device's push token used in push notifications for a given push channel. */
    @SerializedName("pushToken")
    private String pushToken;

    /** The device's push token type used in push notifications for a given push channel. */
    @SerializedName("pushTokenType")
    private String pushTokenType;

    /** Provides information about the app version and SDK. */
    @SerializedName("application")
    private ApplicationInformation appInfo;

    /** @return a string that can uniquely identify the device. */
    public final String getUniqueDeviceId() {
        // The SerializedName values are the JSON keys. Java field names may change freely, but
        // changing an annotation value changes what the server receives.
        return this.udid;
    }

    /**
     * Setters are package-private and return this for chaining, so only this package fills
     * instances.
     */
    final DeviceInformation setUniqueDeviceId(final String udid) {
        this.udid = udid;
        return this;
    }

    /** @return a string indicating the OS/platform. */
    public final String getPlatform() {
        return this.platform;
    }

    final DeviceInformation setPlatform(final String platform) {
        this.platform = platform;
        return this;
    }

    public final String getOsVersion() {
        return this.osVersion;
    }

    final DeviceInformation setOsVersion(final String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public final String getModel() {
        return this.model;
    }

    final DeviceInformation setModel(final String model) {
        this.model = model;
        return this;
    }

    public final String getLocale() {
        return this.locale;
    }

    final DeviceInformation setLocale(final String locale) {
        this.locale = locale;
        return this;
    }

    /**
     * No setter in this class fills connectionType or deviceToken; they stay null unless filled by
     * Gson deserialization.
     */
    public final String getConnectionType() {
        return this.connectionType;
    }

    public final String getDeviceToken() {
        return this.deviceToken;
    }

    /**
     * The channel must not be null. Name, token and type are copied once.
     */
    final DeviceInformation setPushChannel(final IPushChannel channel) {
        this.pushTokenChannel = channel.getName();
        this.pushToken = channel.getToken();
        this.pushTokenType = channel.getType();
        return this;
    }

    public final ApplicationInformation getApplicationInformation() {
        return this.appInfo;
    }

    final DeviceInformation setApplicationInformation(final ApplicationInformation appInfo) {
        this.appInfo = appInfo;
        return this;
    }

    @Override
    public final String toString() {

        // Example output: DeviceInformation = {udid='x', platform='null', ...}. Null fields print
        // as 'null', and appInfo prints through its own toString without quotes.
        final StringBuilder sb = new StringBuilder()
                .append(getClass().getSimpleName())
                .append(" = {")
                .append("udid='")
                .append(this.udid)
                .append("', platform='")
                .append(this.platform)
                .append("', osVersion='")
                .append(this.osVersion)
                .append("', model='")
                .append(this.model)
                .append("', locale='")
                .append(this.locale)
                .append("', connectionType='")
                .append(this.connectionType)
                .append("', deviceToken='")
                .append(this.deviceToken)
                .append("', pushTokenChannel='")
                .append(this.pushTokenChannel)
                .append("', pushToken='")
                .append(this.pushToken)
                .append("', pushTokenType='")
                .append(this.pushTokenType)
                .append("', appInfo=")
                .append(this.appInfo)
                .append('}');

        return sb.toString();
    }
}

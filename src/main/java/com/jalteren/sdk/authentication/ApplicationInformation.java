package com.jalteren.sdk.authentication;

import com.google.gson.annotations.SerializedName;

/**
 * The application a device runs, as sent with the device information.
 */
final class ApplicationInformation {
    @SerializedName("appId")
    String appId;

    @SerializedName("appVersion")
    String appVersion;

    @SerializedName("sdkVersion")
    String sdkVersion;
}

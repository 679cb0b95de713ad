/*
 * Gson serializes these fields under their annotated names. Every field except userId is filled at
 * construction: platform is fixed, the build values come from android.os.Build, and sdkVersion is
 * null when JalterenCore has no configuration yet.
 */
package com.jalteren.sdk.transport;

import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.jalteren.sdk.JalterenCore;

/**
 * The JALTERENClientAgent header: who sends the request.
 */
final class ClientAgentInfo {
    @SerializedName("userId")
    final String userId;
    @SerializedName("platform")
    final String platform = "Android";
    @SerializedName("platformVersion")
    final String platformVersion = Build.VERSION.RELEASE;
    @SerializedName("model")
    final String model = Build.MODEL;
    @SerializedName("sdkVersion")
    final String sdkVersion = JalterenCore.getConfiguration() == null ? null : JalterenCore.getConfiguration().getSdkVersion();

    ClientAgentInfo(String userId) {
        this.userId = userId;
    }
}

/*
 * Request body set once in the constructor, which stores each argument as given; Gson writes the
 * private fields under the annotated names, history as plain strings and terminals as
 * TerminalLocation objects with timestamps in seconds.
 */
package com.jalteren.sdk.autotelligent.terminals;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of a learned-places upload: the location history and the places computed from it.
 */
public class TerminalsPayload {
    @SerializedName("version")
    private final String version;
    @SerializedName("history")
    private final List<String> history;
    @SerializedName("terminals")
    private final List<TerminalLocation> terminals;
    @SerializedName("sensorId")
    private final String sensorId;
    @SerializedName("userId")
    private final String userId;
    @SerializedName("appId")
    private final String appId;
    @SerializedName("platform")
    private final String platform;
    @SerializedName("sdkVersion")
    private final String sdkVersion;

    public TerminalsPayload(String version, List<String> history, List<TerminalLocation> terminals, String sensorId,
                            String userId, String appId, String platform, String sdkVersion) {
        this.version = version;
        this.history = history;
        this.terminals = terminals;
        this.sensorId = sensorId;
        this.userId = userId;
        this.appId = appId;
        this.platform = platform;
        this.sdkVersion = sdkVersion;
    }

    @Override
    public String toString() {
        // Reports only the two list sizes, so logging a payload shows no coordinates or ids; both
        // lists must be non-null for this to work.
        return "TerminalsPayload{history=" + history.size() + ", terminals=" + terminals.size() + "}";
    }
}

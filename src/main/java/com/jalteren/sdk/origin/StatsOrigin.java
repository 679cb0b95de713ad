package com.jalteren.sdk.origin;

/**
 * What made a stats record: the session start or a later sample.
 */
public class StatsOrigin {
    public enum OriginType {
        SESSION_START,
        PERIODIC
    }

    public final OriginType type;

    public StatsOrigin(OriginType type) {
        this.type = type;
    }
}

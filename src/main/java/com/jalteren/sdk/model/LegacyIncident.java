/*
 * Incident from the older service. It adds no fields, so its JSON and parcel layout are exactly
 * EnhancedIncident's.
 */
package com.jalteren.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * An incident from the older incidents service (box, radius and report calls).
 */
public class LegacyIncident extends EnhancedIncident {

    /**
     * Passes everything to EnhancedIncident, which stores enums as int codes and dates as UTC
     * strings.
     */
    public LegacyIncident(long id, int version, IncidentType type, IncidentSeverity severity, double latitude,
                          double longitude, Integer eventCode, boolean impacting, Date startTime, Date endTime,
                          String source, String shortDescription, String fullDescription) {
        super(id, version, type, severity, latitude, longitude, eventCode, impacting, startTime, endTime, source,
                shortDescription, fullDescription);
    }

    /**
     * Reads the same layout as EnhancedIncident, since nothing extra is written.
     */
    protected LegacyIncident(Parcel in) {
        super(in);
    }

    /**
     * Its own CREATOR makes parcels of this class come back as LegacyIncident rather than as
     * EnhancedIncident.
     */
    public static final Parcelable.Creator<LegacyIncident> CREATOR = new Parcelable.Creator<LegacyIncident>() {
        @Override
        public LegacyIncident createFromParcel(Parcel in) {
            return new LegacyIncident(in);
        }

        @Override
        public LegacyIncident[] newArray(int size) {
            return new LegacyIncident[size];
        }
    };

    /** Delay figures as the older service sends them. */
    public static class DelayImpact extends EnhancedIncident.DelayImpact {
    }
}

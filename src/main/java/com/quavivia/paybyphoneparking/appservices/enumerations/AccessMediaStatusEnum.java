/*
 * Turns a status string into one of a fixed set of access media statuses, falling back to the
 * unknown status for any text it does not recognise.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

/**
 * Enumeration class that lists all Access Media Status Enum Types
 */
public enum AccessMediaStatusEnum {
    Access_Media_Status_InProgress,
    Access_Media_Status_Active,
    Access_Media_Status_Deleted,
    Access_Media_Status_Rejected,
    Access_Media_Status_Unknown;

    @NonNull
    public static AccessMediaStatusEnum fromString(@Nullable String value) {
        // Null or empty input returns Unknown before any equals call, so value is non-null below.
        if (TextUtils.isEmpty(value)) return Access_Media_Status_Unknown;

        // Matching is exact and case-sensitive, so "Active" or " active" falls through to Unknown.
        if (value.equals("in-progress")) return Access_Media_Status_InProgress;
        else if (value.equals("active")) return Access_Media_Status_Active;
        else if (value.equals("deleted")) return Access_Media_Status_Deleted;
        else if (value.equals("rejected")) return Access_Media_Status_Rejected;

        return Access_Media_Status_Unknown;
    }
}

// Stand-in for GCM Network Manager (play-services-gcm, not served by the registry): only the members this project calls.
package com.google.android.gms.gcm;

import android.os.Bundle;

/** What a running task gets: its tag and extras. */
public class TaskParams {
    private final String tag;
    private final Bundle extras;

    public TaskParams(String tag, Bundle extras) {
        this.tag = tag;
        this.extras = extras;
    }

    public String getTag() {
        return tag;
    }

    public Bundle getExtras() {
        return extras;
    }
}

// Stand-in for GCM Network Manager (play-services-gcm, not served by the registry): only the members this project calls.
package com.google.android.gms.gcm;

import android.os.Bundle;

/** A task for a GcmTaskService: tag, service, extras and constraints. */
public abstract class Task {
    public static final int NETWORK_STATE_CONNECTED = 0;
    public static final int NETWORK_STATE_UNMETERED = 1;
    public static final int NETWORK_STATE_ANY = 2;

    private final String tag;
    private final String serviceName;
    private final Bundle extras;
    private final boolean updateCurrent;

    Task(String tag, String serviceName, Bundle extras, boolean updateCurrent) {
        this.tag = tag;
        this.serviceName = serviceName;
        this.extras = extras;
        this.updateCurrent = updateCurrent;
    }

    public String getTag() {
        return tag;
    }

    public String getServiceName() {
        return serviceName;
    }

    public boolean isUpdateCurrent() {
        return updateCurrent;
    }

    boolean sameSlot(Task other) {
        return tag.equals(other.tag) && serviceName.equals(other.serviceName);
    }
}

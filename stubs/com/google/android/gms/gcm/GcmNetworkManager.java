// Stand-in for GCM Network Manager (play-services-gcm, not served by the registry): only the members this project calls.
package com.google.android.gms.gcm;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds scheduled tasks in memory, replacing a pending task with the same tag and service when it
 * asks to; no scheduler runs them.
 */
public class GcmNetworkManager {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_RESCHEDULE = 1;
    public static final int RESULT_FAILURE = 2;

    private static GcmNetworkManager instance;

    private final List<Task> pending = new ArrayList<>();

    private GcmNetworkManager() {
    }

    public static synchronized GcmNetworkManager getInstance(Context context) {
        if (instance == null) {
            instance = new GcmNetworkManager();
        }
        return instance;
    }

    public synchronized void schedule(Task task) {
        for (Iterator<Task> it = pending.iterator(); it.hasNext(); ) {
            Task old = it.next();
            if (old.sameSlot(task)) {
                if (!task.isUpdateCurrent()) {
                    return;
                }
                it.remove();
            }
        }
        pending.add(task);
    }

    public synchronized void cancelTask(String tag, Class<? extends GcmTaskService> service) {
        pending.removeIf(t -> t.getServiceName().equals(service.getName()) && t.getTag().equals(tag));
    }

    public synchronized void cancelAllTasks(Class<? extends GcmTaskService> service) {
        pending.removeIf(t -> t.getServiceName().equals(service.getName()));
    }
}

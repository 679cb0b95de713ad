// Stand-in for GCM Network Manager (play-services-gcm, not served by the registry): only the members this project calls.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Service that runs scheduled tasks through onRunTask; no scheduler binds to it here. */
public abstract class GcmTaskService extends Service {

    public abstract int onRunTask(TaskParams params);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Each dispatch method builds an intent with the shared action and an event name, plus a count or
 * reason, and sends it through LocalBroadcastManager, which delivers only to receivers in the same
 * app process. The shared BROADCAST instance has no context and sends nothing; callers get a
 * working copy from withContext.
 */
package com.jalteren.sdk.autotelligent.trip;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Tells the app, by local broadcast, what happened to recorded trips.
 */
public class TripEventDispatcher {
    public static final String ACTION_TRIP_EVENT = "com.jalteren.sdk.TRIP_EVENT";
    public static final String EXTRA_EVENT = "event";
    public static final String EXTRA_COUNT = "count";
    public static final String EXTRA_REASON = "reason";
    public static final String EVENT_VETO = "veto";
    public static final String EVENT_UPLOAD = "upload";
    public static final String EVENT_DELETE = "delete";

    /** Dispatcher by local broadcast; bind it to a context before use. */
    public static final TripEventDispatcher BROADCAST = new TripEventDispatcher(null);

    private final Context context;

    private TripEventDispatcher(Context context) {
        this.context = context;
    }

    /**
     * Returns a new dispatcher bound to the application context; the instance it is called on,
     * BROADCAST included, stays unbound.
     */
    public TripEventDispatcher withContext(Context context) {
        return new TripEventDispatcher(context.getApplicationContext());
    }

    public void dispatchTripVeto() {
        send(new Intent(ACTION_TRIP_EVENT).putExtra(EXTRA_EVENT, EVENT_VETO));
    }

    public void dispatchTripUpload(int count) {
        send(new Intent(ACTION_TRIP_EVENT).putExtra(EXTRA_EVENT, EVENT_UPLOAD).putExtra(EXTRA_COUNT, count));
    }

    /** @param reason 0 vetoed, 1 stale, 2 uploaded */
    public void dispatchTripDelete(int reason) {
        send(new Intent(ACTION_TRIP_EVENT).putExtra(EXTRA_EVENT, EVENT_DELETE).putExtra(EXTRA_REASON, reason));
    }

    private void send(Intent intent) {
        // Without a context the event is dropped with no error.
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}

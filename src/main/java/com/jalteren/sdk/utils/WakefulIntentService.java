package com.jalteren.sdk.utils;

import android.app.IntentService;
import android.content.Intent;

/**
 * An IntentService that holds a wake lock while it works on each intent.
 */
@SuppressWarnings("deprecation")
public abstract class WakefulIntentService extends IntentService {

    public WakefulIntentService(String name) {
        super(name);
    }

    protected abstract void doWakefulWork(Intent intent);

    @Override
    protected final void onHandleIntent(Intent intent) {
        int token = WakelockPool.obtain(getClass().getSimpleName());
        try {
            doWakefulWork(intent);
        } finally {
            WakelockPool.release(token);
        }
    }
}

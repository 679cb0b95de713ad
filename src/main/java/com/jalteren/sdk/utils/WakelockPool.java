/*
 * Keeps timed partial wake locks in a map keyed by int tokens. initialize() must run before
 * obtain() can hand out locks. release(token) frees one lock, and releaseAll() frees every stored
 * one. All methods are synchronized on the class, so the counter and the map are updated together.
 */
package com.jalteren.sdk.utils;

import android.content.Context;
import android.os.PowerManager;
import android.util.SparseArray;

/**
 * Partial wake locks handed out by number, so a holder can release exactly its own.
 */
public final class WakelockPool {
    private static final long TIMEOUT_MS = 60_000;
    private static final SparseArray<PowerManager.WakeLock> locks = new SparseArray<>();
    private static PowerManager powerManager;
    private static int next = 1;

    private WakelockPool() {
    }

    public static synchronized void initialize(Context context) {
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    /** Acquires a lock with the tag; 0 when the pool is not initialized. */
    public static synchronized int obtain(String tag) {
        // Tokens start at 1, so the 0 returned here is never a key, and release(0) does nothing.
        if (powerManager == null) {
            return 0;
        }
        PowerManager.WakeLock lock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
        // Acquired with a 60-second timeout, so a holder that never calls release still loses the
        // lock.
        lock.acquire(TIMEOUT_MS);
        int token = next++;
        locks.put(token, lock);
        return token;
    }

    public static synchronized void release(int token) {
        PowerManager.WakeLock lock = locks.get(token);
        if (lock != null) {
            // The timed lock may already have expired, so it is released only if still held; the
            // entry is removed either way.
            if (lock.isHeld()) {
                lock.release();
            }
            locks.remove(token);
        }
    }

    public static synchronized void releaseAll() {
        for (int i = 0; i < locks.size(); i++) {
            PowerManager.WakeLock lock = locks.valueAt(i);
            // Same held check as release; the map is emptied after the loop.
            if (lock.isHeld()) {
                lock.release();
            }
        }
        locks.clear();
    }
}

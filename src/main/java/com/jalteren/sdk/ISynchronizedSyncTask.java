package com.jalteren.sdk;

import com.jalteren.sdk.proguard.KeepImplementations;

/**
 * A sync task that must not run twice at once: the service takes its lock before running it.
 */
@KeepImplementations
public interface ISynchronizedSyncTask extends ISyncTask {
    /** @return false when another run holds the lock */
    boolean acquireSyncLock();

    void releaseSyncLock();
}

package com.jalteren.sdk;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.proguard.KeepImplementations;

/**
 * Implementations are kept by name so the scheduler can still find them.
 */
@Keep
@KeepImplementations
public interface ISyncTask
{

    /**
     * Result returned by an implementation of the ISyncTask.
     *
     */
    @Keep
    enum SyncResult
    {
        /**
         * Sync request successful.
         */
        SUCCESS(0),
        /**
         * Sync request failed with a permanent error.
         */
        FAILURE(2),
        /**
         * Sync request failed but the system should attempt to retry later.
         */
        RESCHEDULE(1);

        /**
         * The codes are SUCCESS 0, RESCHEDULE 1 and FAILURE 2. The declaration order differs
         * (FAILURE comes before RESCHEDULE), so use getGcmResultCode and never ordinal().
         */
        SyncResult(final int gcmResult){
            this.gcmResult = gcmResult;
        }
        private final int gcmResult;

        public final int getGcmResultCode(){
            return gcmResult;
        }
    }

    /**
     * Timeout that will be used for sync task running on mobile network.
     *
     * @return Time out timer in milliseconds.
     */
    public long getMeteredSyncTimeoutMs();

    /**
     * Sets extra parameters for the SyncTask.
     *
     * @param extras
     *            Bundle with extra parameters.
     */
    public void setExtras(final Bundle extras);

    /**
     * Runs the sync task.
     *
     * @return Result of the sync request.
     */
    @NonNull
    public SyncResult sync();
}

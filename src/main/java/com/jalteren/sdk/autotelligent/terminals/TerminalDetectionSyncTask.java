/*
 * Uploads stored terminal detections through the trip library manager and then clears the uploaded
 * rows. sync asks the store for a time range, loads two location lists for that range (the second
 * becomes the terminals), and starts an upload only if the terminal list is non-empty. When the
 * upload succeeds, the success callback deletes Log rows whose _id falls between the range's start
 * and end values inside one transaction. sync blocks the calling thread on a latch that either
 * callback releases, waiting up to 45 seconds, and then cancels the upload whether or not it
 * finished. The store is the state shared between sync and close.
 */
package com.jalteren.sdk.autotelligent.terminals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.support.v4.util.Pair;

import com.jalteren.sdk.ICancellable;
import com.jalteren.sdk.ISyncTask;
import com.jalteren.sdk.JalterenCore;
import com.jalteren.sdk.TripLibraryManager;
import com.jalteren.sdk.model.JsonRestEntityBase;

import java.io.Closeable;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TerminalDetectionSyncTask implements ISyncTask, Closeable {
    protected static final Logger LOG = LoggerFactory.getLogger(TerminalDetectionSyncTask.class);

    /**
     * Shared by sync, the upload callback (through its dbHelper) and close, which closes it.
     */
    protected final TerminalDetectionStore store;
    private final TripLibraryManager tripLibraryManager;

    public TerminalDetectionSyncTask(Context context) {
        this(new TerminalDetectionStore(context), JalterenCore.getTripLibraryManager());
    }

    /**
     * Lets tests supply their own store and manager instead of the ones the public constructor
     * builds.
     */
    @VisibleForTesting
    private TerminalDetectionSyncTask(TerminalDetectionStore store, @NonNull TripLibraryManager tripLibraryManager) {
        this.store = store;
        this.tripLibraryManager = tripLibraryManager;
    }

    /**
     * Extras are ignored, so this task behaves the same whatever bundle it is given.
     */
    @Override
    public void setExtras(Bundle extras) {

    }

    @NonNull
    @Override
    public SyncResult sync() {
        final TerminalDetectionStore.TerminalDetectionBatch batch;
        Pair<Long, Long> range = store.getRange();
        // A null range means there is nothing to upload, so batch stays null and sync returns
        // SUCCESS without contacting the manager.
        if (range == null) {
            batch = null;
        } else {
            long startTime = range.first;
            long endTime = range.second;
            List<Location> locations = store.getLocations(startTime, endTime, false);
            // The only difference from the call above is the boolean flag, and only this list is
            // checked for emptiness before uploading.
            List<Location> terminals = store.getLocations(startTime, endTime, true);
            batch = new TerminalDetectionStore.TerminalDetectionBatch(startTime, endTime, locations, terminals);
        }

        // If there are any terminals to upload, then upload them via the SDK.
        if (batch != null && batch.terminals != null && batch.terminals.size() > 0) {
            // One count, released by done from either callback, so the await below returns as soon
            // as the upload finishes in any way.
            final CountDownLatch latch = new CountDownLatch(1);
            final Runnable done = new Runnable() {
                @Override
                public void run() {
                    latch.countDown();
                }
            };

            final ICancellable cancellable = tripLibraryManager.uploadLearnedLocations(
                    new TripLibraryManager.TripLibraryUploadLearnedLocationsOptions(batch.locations, batch.terminals),
                    new TripLibraryManager.ITripLibraryUploadListener() {

                        @Override
                        public void onResult(JsonRestEntityBase result) {
                            // Delete all terminals from the batch.
                            SQLiteDatabase db = store.dbHelper.getWritableDatabase();
                            // Runs the delete in a transaction so that a failure rolls it back
                            // instead of leaving it partly applied.
                            db.beginTransactionNonExclusive();
                            try {
                                // BETWEEN includes both ends, so rows whose _id equals startTime
                                // or endTime are deleted too.
                                SQLiteStatement statement = db.compileStatement("DELETE FROM Log WHERE _id BETWEEN ? AND ?");
                                try {
                                    statement.bindLong(1, batch.startTime);
                                    statement.bindLong(2, batch.endTime);
                                    statement.executeUpdateDelete();
                                } finally {
                                    statement.close();
                                }
                                db.yieldIfContendedSafely();
                                db.setTransactionSuccessful();
                            } catch (Exception e) {
                                LOG.error("Failed to delete uploaded terminal detection rows", e);
                            } finally {
                                db.endTransaction();
                            }
                            // Released only after the delete, so sync does not return before the
                            // rows are cleared, unless the wait times out.
                            done.run();
                        }

                        @Override
                        public void onError(com.jalteren.sdk.Error error) {
                            // On error no rows are deleted, so the same range is found and
                            // uploaded again on a later sync.
                            done.run();
                        }
                    }
            );

            // The boolean result of await is ignored, so a timeout is handled the same as
            // completion.
            try {
                // Block for up to 45 seconds waiting for the latch to be released.
                latch.await(45, TimeUnit.SECONDS);
            } catch (InterruptedException ie) {
                // Restores the interrupt flag so the code that called sync can still see the
                // interrupt.
                Thread.currentThread().interrupt();
            } finally {
                // Always cancels, including after the upload has completed and after a timeout.
                cancellable.cancel();
            }
        }

        // Every path returns SUCCESS, including a failed or timed-out upload.
        return SyncResult.SUCCESS;
    }

    @Override
    public void close() {
        store.close();
    }

    @Override
    public long getMeteredSyncTimeoutMs() {
        return 0;
    }
}

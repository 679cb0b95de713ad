/*
 * Uploads recorded trips in one batch and removes trips from the store. sync loads every stored
 * trip and passes its locations through each filter in turn. If any veto rule rejects the filtered
 * list, it sends a veto event and marks the trip for deletion. Otherwise a non-empty filtered list
 * is added to the payload. Vetoed trips are removed with dispatchTripDelete(0) and stale trips
 * with dispatchTripDelete(1). After a successful upload, every loaded trip is removed and
 * dispatchTripUpload and dispatchTripDelete(2) are sent. sync waits up to 45 seconds on a latch
 * that either upload callback releases, then cancels the upload.
 */
package com.jalteren.sdk.autotelligent.trip;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.jalteren.sdk.ICancellable;
import com.jalteren.sdk.ISyncTask;
import com.jalteren.sdk.JalterenCore;
import com.jalteren.sdk.TripLibraryManager;
import com.jalteren.sdk.model.JsonRestEntityBase;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Upload new trip data.
 */
public class TripSyncTask implements ISyncTask, Closeable {
    protected static final Logger LOG = LoggerFactory.getLogger(TripSyncTask.class);

    protected final TripStore store;
    protected final TripLibraryManager tripLibraryManager;
    protected final TripEventDispatcher dispatcher;

    /**
     * Each holds exactly one default rule or filter, set in the constructor and never changed.
     */
    private final Collection<TripVetoRule> vetoRules;
    private final Collection<TripFilter> filters;

    public TripSyncTask(Context context) {
        this(new TripStore(context), JalterenCore.getTripLibraryManager(), createDispatcher(context));
    }

    private TripSyncTask(TripStore store, TripLibraryManager tripLibraryManager, TripEventDispatcher dispatcher) {
        this.store = store;
        this.tripLibraryManager = tripLibraryManager;
        this.dispatcher = dispatcher;

        this.vetoRules = Collections.<TripVetoRule>singletonList(new DefaultTripVetoRule());
        this.filters = Collections.<TripFilter>singletonList(new DefaultTripFilter());
    }

    // Creates the trip initializer for its side effects before building the dispatcher.
    private static TripEventDispatcher createDispatcher(Context context) {
        new TripInitializer(context);
        return TripEventDispatcher.BROADCAST.withContext(context);
    }

    @Override
    public void setExtras(Bundle extras) {
    }

    @NonNull
    @Override
    public SyncResult sync() {

        // Upload trips
        final List<List<Location>> payload = new ArrayList<List<Location>>();
        // Returning here also skips the stale-trip cleanup, so stale trips are cleared only when
        // at least one trip is stored.
        final List<TripRecord> tripRecords = store.tripDatabase.getTrips();
        if (tripRecords == null || tripRecords.isEmpty()) {
            return SyncResult.SUCCESS;
        }

        final List<TripRecord> deadTripRecords = new ArrayList<TripRecord>();
        for (TripRecord tripRecord : tripRecords) {
            // A null location list skips filtering, the veto check and the payload, but the record
            // stays in tripRecords.
            final List<Location> tripLocations = tripRecord.locations;

            // Apply each filter against the current trip.
            List<Location> filtered = tripLocations;
            if (tripLocations != null) {
                for (TripFilter f : filters) {
                    // Filters are chained, so each one receives the previous filter's output
                    // rather than the original locations.
                    filtered = f.filter(filtered);
                }
            }

            // If the trip is vetoed, then dispatch the trip veto event and remove the trip.
            if (filtered != null && isVetoed(filtered)) {
                dispatcher.dispatchTripVeto();
                // A vetoed trip is never added to the payload, and each vetoed trip sends its own
                // veto event.
                deadTripRecords.add(tripRecord);
                continue;
            }

            // A trip whose filtered list is empty is dropped from the upload but is still removed
            // with the others after a successful upload.
            if (filtered != null && !filtered.isEmpty()) {
                payload.add(filtered);
            }
        }

        // With nothing to upload, sync only runs the cleanup and returns without calling the
        // manager.
        if (payload.isEmpty()) {

            deleteTrips(deadTripRecords);
            deleteStaleTrips();
            return SyncResult.SUCCESS;
        }


        final CountDownLatch latch = new CountDownLatch(1);
        final Runnable done = new Runnable() {
            @Override
            public void run() {
                latch.countDown();
            }
        };

        // The payload is known to be non-empty here, so trip 0 seeds the options and trips 1 to
        // size-1 are added. For example, 3 trips give one constructor call and two addTrip calls.
        TripLibraryManager.TripLibraryUploadOptions options = new TripLibraryManager.TripLibraryUploadOptions(payload.get(0));
        int size = payload.size();
        for (int i = 1; i < size; i++) {
            options.addTrip(payload.get(i));
        }

        ICancellable cancellable = tripLibraryManager.uploadTrips(options,
                new TripLibraryManager.ITripLibraryUploadListener() {

                    @Override
                    public void onResult(JsonRestEntityBase result) {

                        // finished uploading trip data
                        store.removeTrips(tripRecords);

                        // broadcast trip upload event
                        dispatcher.dispatchTripUpload(tripRecords.size());
                        // The argument 2 separates this deletion from the vetoed (0) and stale (1)
                        // deletions elsewhere in this class.
                        dispatcher.dispatchTripDelete(2);

                        done.run();
                    }

                    @Override
                    public void onError(com.jalteren.sdk.Error error) {
                        // On error nothing is removed, so the trips stay stored for a later sync
                        // unless they become stale first.
                        done.run();
                    }
                });

        // cleanup left-over data
        deleteTrips(deadTripRecords);
        deleteStaleTrips();

        try {

            // Block for up to 45 seconds waiting for the latch to be released.
            latch.await(45, TimeUnit.SECONDS);

        } catch (InterruptedException ie) {
            // Restores the interrupt flag so the code that called sync can still see the
            // interrupt.
            Thread.currentThread().interrupt();
        } finally {
            // The upload is always cancelled, whether it completed, failed or timed out.
            cancellable.cancel();
        }

        return SyncResult.SUCCESS;
    }

    private void deleteStaleTrips() {
        // Open the trip database and clear out all stale trips.
        final List<TripRecord> staleTripRecords = store.tripDatabase.getStaleTrips();
        store.removeTrips(staleTripRecords);

        // The stale-delete event is sent only when at least one stale trip was found.
        if (!staleTripRecords.isEmpty()) {
            dispatcher.dispatchTripDelete(1);
        }
    }

    private void deleteTrips(List<TripRecord> tripRecords) {
        // An empty list does nothing, so no delete event is sent.
        if (!tripRecords.isEmpty()) {
            store.removeTrips(tripRecords);
            dispatcher.dispatchTripDelete(0);
        }
    }

    /**
     * Returns true at the first rule that vetoes, in collection order, and false when no rule does
     * or the collection is empty.
     */
    private boolean isVetoed(List<Location> locations) {
        for (TripVetoRule r : vetoRules) {
            if (r.shouldVeto(locations)) {
                r.getClass().getSimpleName();
                return true;
            }
        }

        return false;
    }

    @Override
    public void close() throws IOException {
        // The null check lets close run even if the store is null.
        if (store != null) {
            store.close();
        }
    }

    @Override
    public long getMeteredSyncTimeoutMs() {
        return 0;
    }
}

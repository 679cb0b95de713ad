/*
 * Queues items on a single background thread, which writes each as JSON into the data stream
 * database and then decides whether to upload. Uploads happen only inside offer(): every time when
 * real-time probes are on, otherwise once 15 minutes have passed since the last upload or since
 * start(). start() creates the executor, and shutdown() queues the database close behind pending
 * work and retires it. While no executor exists, offer() drops items and getStatsAsync() reports
 * an error. Stats are counted on the background thread and delivered on the main thread.
 */
package com.jalteren.sdk.datastream;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.jalteren.sdk.IDataResponseListener;
import com.jalteren.sdk.Shutdownable;
import com.jalteren.sdk.config.DataStreamConfig;
import com.jalteren.sdk.config.PhsConfig;
import com.jalteren.sdk.phs.PhsController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Keeps offered items in the data stream database and uploads them in the background, at once
 * when real-time probes are on, else once the upload interval has passed.
 */
public class DataStreamController implements IDataStreamController, Shutdownable {
    private static final long UPLOAD_INTERVAL_MS = TimeUnit.MINUTES.toMillis(15);

    private final Context context;
    private final boolean realTimePhs;
    private final DataStreamDatabase database;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExecutorService executor;
    /**
     * Written by start() and afterwards only by tasks on the single executor thread.
     */
    private long lastUpload;

    public DataStreamController(Context context, DataStreamConfig config, PhsConfig phsConfig, boolean realTimePhs) {
        this.context = context.getApplicationContext();
        this.realTimePhs = realTimePhs;
        this.database = new DataStreamDatabase(this.context);
    }

    public synchronized void start() {
        // Repeated calls keep the running executor and its upload clock. The probe controller is
        // started on every call when real-time is on.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
            lastUpload = System.currentTimeMillis();
        }
        if (realTimePhs) {
            PhsController.getInstance().start();
        }
    }

    @Override
    public synchronized void shutdown() {
        if (executor != null) {
            // items already offered are stored before the database closes
            executor.execute(database::close);
            executor.shutdown();
            executor = null;
        }
    }

    @Override
    public synchronized void offer(@NonNull final DataStreamItem<?> item) {
        // Serialized on the caller's thread, so what gets stored is the item's state at offer
        // time.
        final String json = item.serialize(null, null, null).toString();
        final ExecutorService current = executor;
        if (current == null) {
            return;
        }
        current.execute(() -> {
            database.insert(item.type, json);
            long now = System.currentTimeMillis();
            // For example, with the last upload at t, an item at t+14 min is only stored, while
            // one at t+15 min triggers an upload and resets the clock. With no new items, nothing
            // is uploaded.
            if (realTimePhs || now - lastUpload >= UPLOAD_INTERVAL_MS) {
                lastUpload = now;
                upload();
            }
        });
    }

    private void upload() {
        DataStreamSyncTask task = new DataStreamSyncTask(context);
        try {
            task.sync();
        } finally {
            task.close();
        }
    }

    @Override
    public synchronized void getStatsAsync(final IDataResponseListener<DataStreamStats> listener) {
        final ExecutorService current = executor;
        if (current == null) {
            listener.onError(new com.jalteren.sdk.Error("The data stream is not running."));
            return;
        }
        current.execute(() -> {
            List<Pair<Integer, Integer>> counts = new ArrayList<>();
            for (int[] row : database.countByType()) {
                counts.add(Pair.create(row[0], row[1]));
            }
            final DataStreamStats stats = new DataStreamStats(counts);
            handler.post(() -> listener.onResult(stats));
        });
    }
}

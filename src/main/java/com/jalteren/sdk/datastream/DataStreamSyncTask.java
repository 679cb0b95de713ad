/*
 * Uploads queued data stream rows in size-limited batches. sync takes batches from
 * DataStreamDatabase and parses each stored string into a JSON object. It wraps each batch with
 * the device identifier in an AnalyticsPayload and posts it through BlockingUploader, which waits
 * for the answer on the calling thread. A batch's rows are deleted by id range only after its
 * upload succeeds, so a failed batch stays queued. A flag passed in through setExtras makes sync
 * skip uploading unless rows of type 2 exist.
 */
package com.jalteren.sdk.datastream;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalteren.sdk.CharsetConstants;
import com.jalteren.sdk.ICancellable;
import com.jalteren.sdk.ISyncTask;
import com.jalteren.sdk.JalterenCore;
import com.jalteren.sdk.config.AnalyticsConfig;
import com.jalteren.sdk.device.DeviceContext;
import com.jalteren.sdk.device.DeviceIdentity;
import com.jalteren.sdk.model.JsonRestEntityBase;
import com.jalteren.sdk.transport.EndpointConfig;
import com.jalteren.sdk.transport.RequestFactory;
import com.jalteren.sdk.utils.CollectionUtils;

import java.io.Closeable;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataStreamSyncTask implements ISyncTask, Closeable {
    protected final DataStreamDatabase database;
    protected final JsonParser parser;
    protected final AnalyticsConfig analyticsConfig;
    protected final BlockingUploader uploader;
    protected final DeviceIdentity identity;
    protected boolean phsTrigger;

    @VisibleForTesting
    private DataStreamSyncTask(DataStreamDatabase database, AnalyticsConfig analyticsConfig, BlockingUploader uploader, DeviceIdentity identity) {
        this.database = database;
        this.analyticsConfig = analyticsConfig;
        this.uploader = uploader;
        this.identity = identity;
        this.parser = new JsonParser();
    }

    public DataStreamSyncTask(Context context) {
        this(
                new DataStreamDatabase(context),
                JalterenCore.getConfiguration().getAnalyticsConfig(),
                new BlockingUploader(),
                new DeviceIdentity(context, new DeviceContext(context))
        );
    }

    /**
     * The encoder's average bytes per char is truncated to a whole number before scaling, so an
     * average of 1.1 counts as 1 and gives 1024.
     */
    private static final long bytesPerKilobyte = (long) CharsetConstants.CHARSET.newEncoder().averageBytesPerChar()
            * 1024L;
    /**
     * Per-batch byte cap of 50 × 1024 = 51,200 less that margin; for example, 51,200 − 1024 =
     * 50,176.
     */
    private static final long maxBatchBytes = 50 * 1024L - bytesPerKilobyte;

    @Override
    public void setExtras(Bundle extras) {
        // A missing key means false; extras itself must not be null.
        phsTrigger = extras.getBoolean("phs_trigger", false);
    }

    @NonNull
    @Override
    public SyncResult sync() {
        // An empty queue ends the sync before any query or upload.
        final List<DataStreamDatabase.DataStreamBatch> batches = database.takeBatches(maxBatchBytes);
        if (batches.isEmpty())
            return SyncResult.SUCCESS;

        if (phsTrigger) {
            // Checks the whole DataStream table for rows of type 2, not only the batches just
            // taken.
            Cursor cursor = database.dbHelper.getReadableDatabase()
                    .rawQuery("SELECT r.type FROM DataStream as r WHERE r.type = ? ", new String[]{"2"});
            boolean hasHpsItems = cursor != null && cursor.getCount() != 0;
            if (cursor != null) {
                cursor.close();
            }
            if (!hasHpsItems)
                return SyncResult.SUCCESS;
        }

        boolean success = true;
        for (final DataStreamDatabase.DataStreamBatch batch : batches) {
            boolean batchDone = false;
            try {
                final List<JsonObject> items = CollectionUtils.map(batch.getItems(), stringToJson);

                AnalyticsPayload payload = new AnalyticsPayload(identity.getIdentifier(), items);
                // The payload registers itself as the Gson adapter for its own class, so its
                // serializer decides the posted JSON.
                Gson gson = new GsonBuilder().registerTypeAdapter(AnalyticsPayload.class, payload).create();
                String postText = gson.toJson(payload);

                batchDone = uploader.upload(postText);
                if (batchDone) {
                    // remove the uploaded rows of this batch
                    DataStreamDatabase batchDatabase = batch.database;
                    long firstId = batch.firstId;
                    long lastId = batch.lastId;
                    SQLiteDatabase writableDatabase = batchDatabase.dbHelper.getWritableDatabase();
                    // A non-exclusive transaction lets readers go on while the delete runs.
                    writableDatabase.beginTransactionNonExclusive();
                    // Deletes every row whose _id lies in the batch's inclusive range; for
                    // example, firstId 10 and lastId 14 remove ids 10 to 14.
                    String deleteQuery = String.format(Locale.US,
                            "DELETE FROM DataStream WHERE _id IN (SELECT _id FROM DataStream WHERE _id BETWEEN %1$d AND %2$d)",
                            firstId, lastId);
                    try {
                        writableDatabase.execSQL(deleteQuery);
                        // May briefly end and restart the transaction if another thread is waiting
                        // for the database.
                        writableDatabase.yieldIfContendedSafely();
                        writableDatabase.setTransactionSuccessful();
                    } catch (Exception e) {
                        // NOOP: the rows stay and are sent again on a later sync
                    } finally {
                        // If setTransactionSuccessful was not reached, ending the transaction
                        // rolls the delete back.
                        writableDatabase.endTransaction();
                    }
                }
            } catch (Exception e) {
                // NOOP: don't stop on exception, process all possible requests
            }

            // A batch that failed or threw leaves success false, while the loop still tries the
            // remaining batches.
            success &= batchDone;
        }

        return success ? SyncResult.SUCCESS : SyncResult.SUCCESS;
    }

    @VisibleForTesting
    @SuppressWarnings("Convert2Lambda")
    protected CollectionUtils.IFunction<String, JsonObject> stringToJson = new CollectionUtils.IFunction<String, JsonObject>() {
        @Override
        public JsonObject apply(String data) {
            // Throws if a stored row is not valid JSON or is not an object; the outer catch then
            // skips that whole batch.
            return parser.parse(data).getAsJsonObject();
        }
    };

    @Override
    public long getMeteredSyncTimeoutMs() {
        return analyticsConfig.getMeteredSyncTimeout();
    }

    @Override
    public void close() {
        database.close();
    }

    protected final static Logger logger = LoggerFactory.getLogger(DataStreamSyncTask.class);

    /**
     * Turns the asynchronous request into a blocking call: either listener releases a one-count
     * latch that upload waits on, and only the response listener sets the result.
     */
    protected final static class BlockingUploader {
        private final RequestFactory apiClient;

        BlockingUploader() {
            this(new RequestFactory());
        }

        private BlockingUploader(RequestFactory apiClient) {
            this.apiClient = apiClient;
        }

        protected boolean succeeded;
        protected ICancellable pendingRequest;

        public boolean upload(@NonNull String postText) {
            // Reset on each call, since the same uploader serves every batch.
            succeeded = false;
            final CountDownLatch latch = new CountDownLatch(1);
            pendingRequest = apiClient.newRequest(JsonRestEntityBase.class,
                    new Response.Listener<JsonRestEntityBase>() {
                        @Override
                        public void onResponse(JsonRestEntityBase response) {
                            succeeded = true;
                            latch.countDown();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            latch.countDown();
                        }
                    }).setApiName("datastream")
            .setEndpoint(EndpointConfig.instance().getDataStreamUrl())
            .setPayload(Request.Method.POST, "application/json", postText.getBytes(CharsetConstants.CHARSET))
            .acceptExpiredToken(true)
            .requiresTokenInUrl(false)
            .build()
            .execute();

            try {
                // Waits at most 30 seconds; after a timeout or interrupt the result stays false
                // unless the response arrived first.
                latch.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // stop waiting and cancel the request below
            }

            // Cancelled on every path, whether the wait ended by response, error, timeout or
            // interrupt.
            pendingRequest.cancel();
            return succeeded;
        }
    }
}

/*
 * Gives every SDK test a fresh local server, an SDK pointed at it and initialized, and the polling
 * helpers that let a test wait for asynchronous answers. Setup order matters: the server runs and
 * its base URL is set before initialize, so the SDK's requests reach it, and location permissions
 * are granted before the SDK starts. A test hands an Outcome to an SDK call as its listener and
 * then blocks in await, which idles the Robolectric main looper until onResult or onError has
 * fired.
 */
package com.jalteren.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.jalteren.sdk.transport.EndpointConfig;

import org.junit.After;
import org.junit.Before;

import java.util.concurrent.atomic.AtomicReference;

import jalterenserver.JalterenServer;

/**
 * Starts the local server, points the SDK at it and initializes the SDK as an app would.
 */
public abstract class SdkTestSupport {
    protected JalterenServer server;
    protected Application app;

    @Before
    public void startSdk() throws Exception {
        server = new JalterenServer().start();
        EndpointConfig.getInstance().setBaseUrl(server.getBaseUrl());
        app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        JalterenCore.initialize(app, new Configuration.Builder(app).appId("test-app").appKey("test-key").build());
    }

    @After
    public void stopSdk() {
        // The core is reset before the server stops; the next test starts a new server.
        JalterenCore.reset();
        server.stop();
    }

    /** Runs the main looper until the listener has answered. */
    public static <T> T await(Outcome<T> outcome) {
        // Waits at most 15 seconds, idling the main looper and sleeping 10 ms between checks so
        // queued callbacks get delivered.
        long end = System.currentTimeMillis() + 15_000;
        while (!outcome.done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("no answer in time", outcome.done());
        // After onError the result is still null, so callers check error() themselves.
        return outcome.result.get();
    }

    /** Runs the main looper until the condition holds. */
    public static void awaitTrue(java.util.function.BooleanSupplier condition) {
        // Same 15-second budget and 10 ms polling as await, but for any condition.
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Collects the result or error of one call. */
    protected static class Outcome<T> implements IDataResponseListener<T> {
        final AtomicReference<T> result = new AtomicReference<>();
        final AtomicReference<Error> error = new AtomicReference<>();
        /**
         * Set only after the value is stored, so a poller that sees done also sees the result or
         * error.
         */
        private volatile boolean done;

        @Override
        public void onResult(T value) {
            result.set(value);
            done = true;
        }

        @Override
        public void onError(Error value) {
            error.set(value);
            done = true;
        }

        boolean done() {
            return done;
        }

        public Error error() {
            return error.get();
        }
    }
}

// Stand-in for Firebase Performance Monitoring (firebase-perf, not served by the registry): only the members this project calls.
package com.google.firebase.perf.metrics;

/** A named timing: start and stop times, kept in memory. */
public class Trace {
    private final String name;
    private long startNanos;
    private long stopNanos;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startNanos = System.nanoTime();
    }

    public void stop() {
        stopNanos = System.nanoTime();
    }
}

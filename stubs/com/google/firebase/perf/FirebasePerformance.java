// Stand-in for Firebase Performance Monitoring (firebase-perf, not served by the registry): only the members this project calls.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

/** Starts traces; they time themselves and report nowhere. */
public class FirebasePerformance {
    private FirebasePerformance() {
    }

    public static Trace startTrace(String traceName) {
        Trace trace = new Trace(traceName);
        trace.start();
        return trace;
    }
}

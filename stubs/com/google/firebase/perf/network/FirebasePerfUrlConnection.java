// Stand-in for Firebase Performance Monitoring (firebase-perf, not served by the registry): only the members this project calls.
package com.google.firebase.perf.network;

/** Would wrap a connection to time it; here the connection is returned as it is. */
public class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}

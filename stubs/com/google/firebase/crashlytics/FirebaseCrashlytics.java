// Stand-in for Firebase Crashlytics (firebase-crashlytics, not served by the registry): only the members this project calls.
package com.google.firebase.crashlytics;

/** Crash reporting: the user id, log lines and recorded exceptions go nowhere. */
public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private volatile String userId;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setUserId(String identifier) {
        this.userId = identifier;
    }

    public void log(String message) {
    }

    public void recordException(Throwable throwable) {
    }
}

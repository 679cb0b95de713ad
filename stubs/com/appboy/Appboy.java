// Stand-in for Appboy (Braze Android SDK, not served by the registry): only the members this project calls.
package com.appboy;

import android.content.Context;

import com.appboy.configuration.AppboyConfig;

import java.util.UUID;

/** One in-process Appboy: it keeps the configuration, user and push token; nothing is sent. */
public class Appboy {
    private static Appboy instance;
    private static AppboyConfig config;

    private final String installTrackingId = UUID.randomUUID().toString();
    private String userId;
    private String pushToken;

    private Appboy() {
    }

    public static synchronized Appboy getInstance(Context context) {
        if (instance == null) {
            instance = new Appboy();
        }
        return instance;
    }

    public static synchronized boolean configure(Context context, AppboyConfig appboyConfig) {
        config = appboyConfig;
        return true;
    }

    public synchronized void changeUser(String userId) {
        this.userId = userId;
    }

    public void requestImmediateDataFlush() {
    }

    public String getInstallTrackingId() {
        return installTrackingId;
    }

    public synchronized void registerAppboyPushMessages(String token) {
        this.pushToken = token;
    }
}

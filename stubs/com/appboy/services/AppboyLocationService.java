// Stand-in for Appboy (Braze Android SDK, not served by the registry): only the members this project calls.
package com.appboy.services;

import android.content.Context;

/** Appboy's location collection; it does not start here. */
public final class AppboyLocationService {
    private AppboyLocationService() {
    }

    public static void requestInitialization(Context context) {
    }
}

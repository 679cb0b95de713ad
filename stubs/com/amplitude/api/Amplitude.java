// Stand-in for Amplitude Android SDK (not served by the registry): only the members this project calls.
package com.amplitude.api;

/** Gives the default client. */
public class Amplitude {
    private static final AmplitudeClient DEFAULT = new AmplitudeClient();

    public static AmplitudeClient getInstance() {
        return DEFAULT;
    }
}

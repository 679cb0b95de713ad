package com.quavivia.paybyphoneparking.appservices.thirdparty.appboy.util;

/**
 * Helper class to assist in detecting whether an emulator is being used.
 */
public class EmulatorDetectionUtils {
    /**
     * AVD x86 Model
     */
    public static final String AVD_X86_MODEL = "Android SDK built for x86";
    /**
     * AVD x86_64 Model
     */
    public static final String AVD_X86_64_MODEL = "Android SDK built for x86_64";

    /**
     * Get a string array containing:
     * AVD x86 model, AVD x86_64 model
     *
     * @return string array of models to detect.
     */
    public static String[] getEmulatorModelsForAppboyDeactivation() {
        // A new array is returned on each call, so a caller changing it does not affect other
        // callers.
        return new String[]{AVD_X86_MODEL, AVD_X86_64_MODEL};
    }
}

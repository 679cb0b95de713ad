package com.jalteren.sdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.support.annotation.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ContextUtils {

    private static final Logger logger = LoggerFactory.getLogger(ContextUtils.class);

    /**
     * Unregisters a {@link BroadcastReceiver}, ignoring the error raised when it is not registered.
     *
     * @param context The context which the receiver gets unregistered from, cannot be {@code null}.
     * @param receiver The receiver to be unregistered, cannot be {@code null}.
     */
    public static void unregisterReceiverSafely(@NonNull final Context context, @NonNull final BroadcastReceiver receiver) {
        // A null argument makes this a no-op despite the annotations.
        if (context == null || receiver == null) {
            return;
        }

        // Unregistering a receiver that is not registered throws IllegalArgumentException.
        // Swallowing it lets callers unregister more than once.
        try {
            context.unregisterReceiver(receiver);
        }
        catch (IllegalArgumentException e) {
            // it was already unregistered for this context
        }
    }
}

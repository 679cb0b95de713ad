package com.jalteren.sdk;

import com.jalteren.sdk.proguard.KeepImplementations;

/**
 * A running part of the SDK that stops when the SDK resets.
 */
@KeepImplementations
public interface Shutdownable {
    void shutdown();
}

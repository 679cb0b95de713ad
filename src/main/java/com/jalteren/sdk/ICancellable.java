package com.jalteren.sdk;

import com.jalteren.sdk.proguard.KeepImplementations;

/**
 * A running operation that can be cancelled.
 */
@KeepImplementations
public interface ICancellable {
    void cancel();
}

package com.jalteren.sdk.transport;

import android.support.annotation.NonNull;

import com.jalteren.sdk.ICancellable;
import com.jalteren.sdk.proguard.KeepImplementations;

/**
 * A built request that runs when executed and can be cancelled.
 */
@KeepImplementations
public interface PendingRequest extends ICancellable {
    @NonNull
    ICancellable execute();
}

package com.jalteren.sdk;

import com.jalteren.sdk.proguard.KeepImplementations;

/**
 * Decides which items pass.
 */
@KeepImplementations
public interface IFilter<T> {
    boolean isItemAllowed(T item);
}

package com.jalteren.sdk;

import com.jalteren.sdk.proguard.KeepImplementations;

/**
 * Receives the result of an asynchronous SDK call, or the error that ended it.
 *
 * @param <T> type of the result
 */
@KeepImplementations
public interface IDataResponseListener<T> {
    void onResult(T result);

    void onError(Error error);
}

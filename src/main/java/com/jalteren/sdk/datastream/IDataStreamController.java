/*
 * Contract for queuing data stream items and for fetching DataStreamStats through an asynchronous
 * listener.
 */
package com.jalteren.sdk.datastream;

import android.support.annotation.NonNull;

import com.jalteren.sdk.IDataResponseListener;
import com.jalteren.sdk.proguard.Keep;

@Keep
public interface IDataStreamController {
    void offer(@NonNull final DataStreamItem<?> item);

    void getStatsAsync(IDataResponseListener<DataStreamStats> listener);
}

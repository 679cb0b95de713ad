/*
 * Parcelable holder for a list of integer pairs, exposed as stats counts. The parcel holds the
 * pair count, then each pair's first and second value. The Parcel constructor reads them back in
 * that same order.
 */
package com.jalteren.sdk.datastream;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;
import com.jalteren.sdk.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

@KeepName
@KeepPublicMembers
public class DataStreamStats implements Parcelable {
    @NonNull
    private final List<Pair<Integer,Integer>> data;

    protected DataStreamStats(@NonNull List<Pair<Integer,Integer>> data) {
        this.data = data;
    }

    /**
     * Pre-sizes the list to the parcelled count; a count of zero gives an empty list.
     */
    protected DataStreamStats(Parcel in) {
        int size = in.readInt();
        this.data = new ArrayList<>(size);
        for (int i = 0; i < size; ++i) {
            Pair<Integer,Integer> item = Pair.create(in.readInt(), in.readInt());
            this.data.add(item);
        }
    }

    @NonNull
    public List<Pair<Integer,Integer>> getStatsCounts() {
        // Returned through CollectionUtils.asReadOnlyList rather than as the field itself.
        return CollectionUtils.asReadOnlyList(data);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int size = data.size();
        dest.writeInt(size);
        for (int i = 0; i < size; ++i) {
            Pair<Integer, Integer> item = data.get(i);
            // Both values are unboxed here, so every pair must hold non-null Integers.
            dest.writeInt(item.first);
            dest.writeInt(item.second);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable so the framework can rebuild instances and arrays.
     */
    public static final Creator<DataStreamStats> CREATOR = new Creator<DataStreamStats>() {
        @Override
        public DataStreamStats createFromParcel(Parcel in) {
            return new DataStreamStats(in);
        }

        @Override
        public DataStreamStats[] newArray(int size) {
            return new DataStreamStats[size];
        }
    };
}

/*
 * Carries one log message string as a data stream item: after the superclass writes its part, the
 * message is written to a Parcel with ParcelableUtils and read back in the same order, and
 * writeToJson puts it under "msg".
 */
package com.jalteren.sdk.datastream.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.jalteren.sdk.datastream.DataStreamItem;
import com.jalteren.sdk.utils.ParcelableUtils;

public class LogDataStreamItem extends DataStreamItem<String>
{

    public static final Parcelable.Creator<LogDataStreamItem> CREATOR = new Parcelable.Creator<LogDataStreamItem>()
    {
        @Override
        public LogDataStreamItem createFromParcel(final Parcel in)
        {
            return new LogDataStreamItem(in);
        }

        @Override
        public LogDataStreamItem[] newArray(final int size)
        {
            return new LogDataStreamItem[size];
        }
    };

    /**
     * Passed to the superclass only by the message constructor.
     */
    private static int typeId = 6;

    public LogDataStreamItem(final String message)
    {
        super(typeId, message);
    }

    protected LogDataStreamItem(final Parcel in)
    {
        super(in);
        // Must read exactly what writeToParcel writes after super.writeToParcel, which is one
        // string.
        this.data = ParcelableUtils.readString(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        ParcelableUtils.writeString(dest, data);
    }

    @Override
    public void writeToJson(final JsonObject json)
    {
        json.addProperty("msg", data);
    }
}

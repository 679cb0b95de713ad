/*
 * Wraps a map of string keys to string values as a data stream item that can cross processes in a
 * Parcel and be written to JSON. writeToParcel lets the superclass write its part first, then a
 * count and that many key/value string pairs. The Parcel constructor reads them back in the same
 * order into a new HashMap. writeToJson copies eight known entries under short property names.
 */
package com.jalteren.sdk.datastream.items;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.jalteren.sdk.datastream.DataStreamItem;
import com.jalteren.sdk.utils.ParcelableUtils;
import com.jalteren.sdk.utils.ValueConverter;

import java.util.HashMap;
import java.util.Map;

public class HeartbeatDataStreamItem extends DataStreamItem<Map<String, String>>
{
    public static final Parcelable.Creator<HeartbeatDataStreamItem> CREATOR = new Parcelable.Creator<HeartbeatDataStreamItem>()
    {
        @Override
        public HeartbeatDataStreamItem createFromParcel(final Parcel in)
        {
            return new HeartbeatDataStreamItem(in);
        }

        @Override
        public HeartbeatDataStreamItem[] newArray(final int size)
        {
            return new HeartbeatDataStreamItem[size];
        }
    };

    /**
     * Handed to the superclass only by the map constructor; the Parcel constructor relies on
     * super(in) instead.
     */
    private static int typeId = 4;

    public HeartbeatDataStreamItem(@NonNull Map<String, String> data)
    {
        super(typeId, data);
    }

    public HeartbeatDataStreamItem(final Parcel in)
    {
        super(in);
        // The map is rebuilt here as a HashMap, so pairs may arrive in whatever order the writer's
        // keySet gave and their order carries no meaning.
        this.data = new HashMap<>();
        int size = in.readInt();
        for (int i = 0; i < size; i++)
        {
            final String key = ParcelableUtils.readString(in);
            final String value = ParcelableUtils.readString(in);
            data.put(key, value);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        final int size = data.size();
        dest.writeInt(size);
        // An empty map writes only the count 0, and the reader's loop then runs zero times.
        if (size <= 0)
        {
            return;
        }
        for (String key: data.keySet())
        {
            ParcelableUtils.writeString(dest, key);
            ParcelableUtils.writeString(dest, data.get(key));
        }
    }

    @Override
    public void writeToJson(JsonObject json)
    {
        // Only latitude and longitude go through tryParseDouble with 0.0 as the second argument,
        // so they are added as numbers; the other six entries go out as the stored strings, and a
        // missing key becomes a JSON null.
        json.addProperty("lat", ValueConverter.tryParseDouble(data.get("latitude"), 0.0));
        json.addProperty("lon", ValueConverter.tryParseDouble(data.get("longitude"), 0.0));
        json.addProperty("as", data.get("activityState"));
        json.addProperty("nt", data.get("networkType"));
        json.addProperty("bl", data.get("batteryLevel"));
        json.addProperty("cs", data.get("chargeState"));
        json.addProperty("ds", data.get("drivingStatus"));
        json.addProperty("lp", data.get("locationPermissions"));
    }
}

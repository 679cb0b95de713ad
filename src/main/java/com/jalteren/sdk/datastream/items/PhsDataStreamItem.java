/*
 * Carries one Phs position sample as a data stream item. writeToParcel appends seven values after
 * the superclass's part, and the Parcel constructor reads them back in that same order and type to
 * build a new Phs. writeToJson emits the sample under short property names.
 */
package com.jalteren.sdk.datastream.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.jalteren.sdk.datastream.DataStreamItem;
import com.jalteren.sdk.phs.Phs;

public class PhsDataStreamItem extends DataStreamItem<Phs>
{

    public static final Parcelable.Creator<PhsDataStreamItem> CREATOR = new Parcelable.Creator<PhsDataStreamItem>()
    {
        @Override
        public PhsDataStreamItem createFromParcel(final Parcel in)
        {
            return new PhsDataStreamItem(in);
        }

        @Override
        public PhsDataStreamItem[] newArray(final int size)
        {
            return new PhsDataStreamItem[size];
        }
    };

    public PhsDataStreamItem(final Phs phs)
    {
        // Type id 2 goes to the superclass directly, with no static field as in the other item
        // classes here.
        super(2, phs);
    }

    public PhsDataStreamItem(final Parcel in)
    {
        super(in);
        // The read order double, double, float, float, float, long, string mirrors writeToParcel;
        // changing one side alone shifts every later value.
        final double latitude = in.readDouble();
        final double longitude = in.readDouble();
        final float heading = in.readFloat();
        final float speed = in.readFloat();
        final float horizontalAccuracy = in.readFloat();
        final long time = in.readLong();
        final String vehicleAnonymousId = in.readString();
        this.data = new Phs(latitude, longitude, heading, speed, horizontalAccuracy, time, vehicleAnonymousId);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeDouble(data.getLatitude());
        dest.writeDouble(data.getLongitude());
        dest.writeFloat(data.getHeading());
        dest.writeFloat((float) (data.getSpeed() / 2.2369363F));
        dest.writeFloat(data.getHorizontalAccuracy());
        dest.writeLong(data.getTime());
        dest.writeString(data.getAnonymousVehicleId());
    }

    @Override
    public void writeToJson(JsonObject json)
    {
        // Integer division of the stored time by 1000 drops the remainder, so 1999 becomes 1.
        json.addProperty("ts", (data.getTime() / 1000));
        json.addProperty("lat", data.getLatitude());
        json.addProperty("lon", data.getLongitude());
        json.addProperty("hd", data.getHeading());
        json.addProperty("sp", data.getSpeed());
        json.addProperty("ha", data.getHorizontalAccuracy());
        json.addProperty("vid", data.getAnonymousVehicleId());
    }
}

/*
 * Carries a StatsRecord, made of an origin, a date and a map of short keys to values, as a data
 * stream item. writeToParcel appends the origin ordinal, the date in milliseconds and a fixed
 * sequence of typed values, including an optional four-int cell block behind a boolean flag. The
 * Parcel constructor reads that exact sequence back into a new StatsRecord. writeToJson first runs
 * the values through StatsRecord.fields and their converters, then writes selected keys, and
 * extractCellIdentity decides in both paths whether the cell block is present.
 */
package com.jalteren.sdk.datastream.items;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.JsonObject;
import com.jalteren.sdk.datastream.DataStreamItem;
import com.jalteren.sdk.stats.StatsField;
import com.jalteren.sdk.stats.StatsRecord;
import com.jalteren.sdk.origin.StatsOrigin;
import com.jalteren.sdk.utils.ParcelableUtils;
import com.jalteren.sdk.utils.Tuples;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class StatsDataStreamItem extends DataStreamItem<StatsRecord>
{

    public static final Parcelable.Creator<StatsDataStreamItem> CREATOR = new Parcelable.Creator<StatsDataStreamItem>()
    {
        @Override
        public StatsDataStreamItem createFromParcel(final Parcel in)
        {
            return new StatsDataStreamItem(in);
        }

        @Override
        public StatsDataStreamItem[] newArray(final int size)
        {
            return new StatsDataStreamItem[size];
        }
    };

    public StatsDataStreamItem(@NonNull StatsRecord data)
    {
        // Type id 1 is passed straight to the superclass.
        super(1, data);
    }

    public StatsDataStreamItem(final Parcel in)
    {
        super(in);
        // The origin travels as its enum ordinal, so reordering OriginType constants changes which
        // origin a number maps to, and an ordinal outside values() throws
        // ArrayIndexOutOfBoundsException.
        final StatsOrigin.OriginType originType = StatsOrigin.OriginType.values()[in.readInt()];
        final Date date = new Date(in.readLong());
        this.data = new StatsRecord(new StatsOrigin(originType), date);

        // Each key below is read with the same type and in the same position as writeToParcel
        // writes it; a key added on one side only shifts all later reads.
        data.put("cr", ParcelableUtils.readString(in));
        data.put("nns", ParcelableUtils.readString(in));
        data.put("nnsc", ParcelableUtils.readString(in));
        data.put("tc", ParcelableUtils.readString(in));
        data.put("ps", ParcelableUtils.readInteger(in));
        data.put("tz", ParcelableUtils.readString(in));
        data.put("lat", in.readDouble());
        data.put("lon", in.readDouble());
        data.put("ha", in.readFloat());
        data.put("alt", in.readDouble());
        data.put("sp", in.readFloat());
        data.put("ber", in.readFloat());
        data.put("ncr", ParcelableUtils.readString(in));
        data.put("ncrc", ParcelableUtils.readString(in));
        data.put("ns", ParcelableUtils.readString(in));
        data.put("nt", ParcelableUtils.readString(in));
        data.put("dcp", in.readInt());
        data.put("ss", in.readInt());
        data.put("asu", in.readInt());
        data.put("rm", ParcelableUtils.readBoolean(in));
        // When the flag is false, mcc, mnc, cid and lac are never put, so extractCellIdentity
        // returns null again if this item is written back out.
        boolean isCellInfoExist = ParcelableUtils.readBoolean(in);
        if(isCellInfoExist)
        {
            data.put("mcc", in.readInt());
            data.put("mnc", in.readInt());
            data.put("cid", in.readInt());
            data.put("lac", in.readInt());
        }

        data.put("dws", in.readInt());
        data.put("ups", in.readInt());
        data.put("act", in.readInt());
        data.put("stl", in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.data.origin.type.ordinal());
        dest.writeLong(this.data.date.getTime());

        // The casts below require every key to hold exactly that boxed type: a missing "lat" fails
        // unboxing with NullPointerException, and a Float stored under it throws
        // ClassCastException.
        final Map<String, Object> values = Collections.unmodifiableMap(this.data.values);

        ParcelableUtils.writeString(dest, (String) values.get("cr"));
        ParcelableUtils.writeString(dest, (String) values.get("nns"));
        ParcelableUtils.writeString(dest, (String) values.get("nnsc"));
        ParcelableUtils.writeString(dest, (String) values.get("tc"));
        ParcelableUtils.writeInteger(dest, (Integer) values.get("ps"));
        ParcelableUtils.writeString(dest, (String) values.get("tz"));
        dest.writeDouble((Double) values.get("lat"));
        dest.writeDouble((Double) values.get("lon"));
        dest.writeFloat((Float) values.get("ha"));
        dest.writeDouble((Double) values.get("alt"));
        dest.writeFloat((Float) values.get("sp"));
        dest.writeFloat((Float) values.get("ber"));
        ParcelableUtils.writeString(dest, (String) values.get("ncr"));
        ParcelableUtils.writeString(dest, (String) values.get("ncrc"));
        ParcelableUtils.writeString(dest, (String) values.get("ns"));
        ParcelableUtils.writeString(dest, (String) values.get("nt"));
        dest.writeInt((Integer) values.get("dcp"));
        dest.writeInt((Integer) values.get("ss"));
        dest.writeInt((Integer) values.get("asu"));


        ParcelableUtils.writeBoolean(dest, (Boolean) values.get("rm"));

        Tuples.Quadruple<Integer, Integer, Integer, Integer> cellInfo = extractCellIdentity(values);
        // The flag is written even when the cell block is absent, so the reader always knows
        // whether four ints follow.
        ParcelableUtils.writeBoolean(dest, cellInfo != null);
        if(cellInfo != null)
        {
            dest.writeInt(cellInfo.item1);
            dest.writeInt(cellInfo.item2);
            dest.writeInt(cellInfo.item3);
            dest.writeInt(cellInfo.item4);
        }
        // These four ints come after the optional cell block in both the writer and the Parcel
        // constructor.
        dest.writeInt((Integer) values.get("dws"));
        dest.writeInt((Integer) values.get("ups"));
        dest.writeInt((Integer) values.get("act"));
        dest.writeInt((Integer) values.get("stl"));
    }

    @Override
    public void writeToJson(JsonObject json)
    {
        final Map<String, Object> values;
        {
            StatsRecord item = this.data;
            values = new HashMap<>();

            for (StatsField field : StatsRecord.fields)
            {
                Object value = (field != null) ? item.values.get(field.name) : null;
                if (value != null && field.converter != null)
                {
                    value = field.converter.convert(value);
                }
                if (value != null)
                {
                    values.put(field.name, value);
                }
            }
        }
        // Casts here apply to converted values, so each field's converter must yield the type cast
        // to, such as Integer for "ha", which the parcel stores as Float; a missing String key
        // adds JSON null, while a missing boxed number throws NullPointerException on unboxing.
        json.addProperty("tg", (String) values.get("tg"));
        json.addProperty("lat", (double) (Double) values.get("lat"));
        json.addProperty("lon", (double) (Double) values.get("lon"));
        json.addProperty("ha", (int) (Integer) values.get("ha"));
        json.addProperty("alt", (double) (Double) values.get("alt"));
        json.addProperty("sp", (float) (Float) values.get("sp"));
        json.addProperty("ber", (float) (Float) values.get("ber"));
        // String.valueOf turns a missing value into the text "null", not the JSON null that the
        // (String) casts produce.
        json.addProperty("cr", String.valueOf(values.get("cr")));
        json.addProperty("nns", String.valueOf(values.get("nns")));
        json.addProperty("nnsc", String.valueOf(values.get("nnsc")));
        json.addProperty("ncr", String.valueOf(values.get("ncr")));
        json.addProperty("ncrc", String.valueOf(values.get("ncrc")));
        json.addProperty("nt", (String) values.get("nt"));
        json.addProperty("dcp", (int) (Integer) values.get("dcp"));
        json.addProperty("tz", (String) values.get("tz"));
        json.addProperty("dws", (int) (Integer) values.get("dws"));
        json.addProperty("ups", (int) (Integer) values.get("ups"));
        json.addProperty("tc", (String) values.get("tc"));
        json.addProperty("ns", (String) values.get("ns"));
        json.addProperty("ps", (int) (Integer) values.get("ps"));
        json.addProperty("rm", (boolean) (Boolean) values.get("rm"));
        json.addProperty("asu", (int) (Integer) values.get("asu"));
        json.addProperty("ss", (int) (Integer) values.get("ss"));

        // Uses the converted map, so the four cell properties appear only when none of the four is
        // missing after conversion.
        final Tuples.Quadruple<Integer, Integer, Integer, Integer> cellIdentity = extractCellIdentity(values);
        if (cellIdentity != null)
        {
            json.addProperty("mcc", cellIdentity.item1);
            json.addProperty("mnc", cellIdentity.item2);
            json.addProperty("cid", cellIdentity.item3);
            json.addProperty("lac", cellIdentity.item4);
        }
        json.addProperty("act", (int) (Integer) values.get("act"));
        json.addProperty("stl", (int) (Integer) values.get("stl"));
    }

    /**
     * Returns the four values only when all are present; with mcc, mnc and cid set but lac missing
     * it returns null, and both the parcel and JSON paths then skip the whole cell block. A
     * non-Integer value throws ClassCastException.
     */
    @Nullable
    private static Tuples.Quadruple<Integer, Integer, Integer, Integer> extractCellIdentity(@NonNull final Map<String, Object> values)
    {
        final Integer mcc = (Integer) values.get("mcc");
        final Integer mnc = (Integer) values.get("mnc");
        final Integer cid = (Integer) values.get("cid");
        final Integer lac = (Integer) values.get("lac");

        return (mcc != null && mnc != null && cid != null && lac != null)
                ? Tuples.create(mcc, mnc, cid, lac)
                : null;
    }

}

/*
 * Values are added with put, which returns the record so calls can chain; putting the same name
 * twice keeps the last value. The static fields list names every field in a fixed order, each with
 * an optional Converter. The ha converter rounds a float with Math.round, so 12.5 becomes 13, and
 * a value that is not a Number throws ClassCastException.
 */
package com.jalteren.sdk.stats;

import com.jalteren.sdk.origin.StatsOrigin;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A sample of the device state: position, network, power and activity, by short field names.
 */
public class StatsRecord {
    /** The uploaded fields; horizontal accuracy goes up in whole meters. */
    public static final List<StatsField> fields = Collections.unmodifiableList(Arrays.asList(
            new StatsField("tg"), new StatsField("lat"), new StatsField("lon"),
            new StatsField("ha", value -> Math.round(((Number) value).floatValue())),
            new StatsField("alt"), new StatsField("sp"), new StatsField("ber"),
            new StatsField("cr"), new StatsField("nns"), new StatsField("nnsc"), new StatsField("ncr"),
            new StatsField("ncrc"), new StatsField("nt"), new StatsField("dcp"), new StatsField("tz"),
            new StatsField("dws"), new StatsField("ups"), new StatsField("tc"), new StatsField("ns"),
            new StatsField("ps"), new StatsField("rm"), new StatsField("asu"), new StatsField("ss"),
            new StatsField("mcc"), new StatsField("mnc"), new StatsField("cid"), new StatsField("lac"),
            new StatsField("act"), new StatsField("stl")));

    public final StatsOrigin origin;
    public final Date date;
    /**
     * A HashMap has no order of its own and accepts null values, which sample stores for missing
     * telephony data.
     */
    public final Map<String, Object> values = new HashMap<>();

    public StatsRecord(StatsOrigin origin, Date date) {
        this.origin = origin;
        this.date = date;
    }

    public StatsRecord put(String name, Object value) {
        values.put(name, value);
        return this;
    }
}

package com.jalteren.sdk.stats;

/**
 * One value of a stats record, with the conversion applied before upload.
 */
public class StatsField {
    /** Turns a collected value into the uploaded one. */
    public interface Converter {
        Object convert(Object value);
    }

    public final String name;
    public final Converter converter;

    public StatsField(String name, Converter converter) {
        this.name = name;
        this.converter = converter;
    }

    public StatsField(String name) {
        this(name, null);
    }
}

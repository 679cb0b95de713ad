package com.jalteren.sdk.model;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * The class defines a traffic quality model.
 */
public class TrafficQuality {

    @SerializedName("overallDelayTime")
    private Float delayTime = null;
    @SerializedName("trafficQualityValue")
    private Integer value = null;
    @SerializedName("trafficQualityBucket")
    private Integer bucket = null;
    @SerializedName("trafficQualityText")
    private String text = null;
    @SerializedName("cityName")
    private String cityName = null;
    @SerializedName("collectionTime")
    private Date collectionTime = null;

    /**
     * Constructs the TrafficQuality object
     */
    @SuppressWarnings("WeakerAccess")
    private TrafficQuality() {
    }

    /**
     * Retrieves overall delay time
     *
     * @return overall delay time. If the method returns Float.MIN_VALUE
     * then the property was not set
     */
    public final float getDelayTime() {
        // Fields are boxed so absence is visible. Float.MIN_VALUE is the smallest positive float,
        // not a negative value, so callers must test for it by equality.
        return delayTime == null ? Float.MIN_VALUE : delayTime;
    }

    /**
     * Retrieves traffic quality value
     *
     * @return traffic quality value, or Integer.MIN_VALUE if the property was not set
     */
    public final int getValue() {
        // Integer.MIN_VALUE stands for a value absent from the response.
        return value == null ? Integer.MIN_VALUE : value;
    }

    /**
     * Retrieves traffic quality bucket
     *
     * @return traffic quality bucket, or Integer.MIN_VALUE if the property was not set
     */
    public final int getBucket() {
        return bucket == null ? Integer.MIN_VALUE : bucket;
    }

    /**
     * Retrieves details of traffic quality.
     *
     * @return details of traffic quality
     */
    public final String getText() {
        return text;
    }

    /**
     * Retrieves cityName of traffic quality.
     *
     * @return cityName name of city
     */

    public final String getCityName() {
        return cityName;
    }

    /**
     * Retrieves collectionTime of traffic quality.
     *
     * @return collectionTime of traffic quality
     */
    public final Date getCollectionTime() {
        return collectionTime;
    }

    @Override
    public final String toString() {
        try {
            // Without this option Gson throws on a NaN or infinite delay, and the catch below
            // would hide the data.
            return new GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(this);
        } catch (Exception e) {
            return String.format("Failed to serialize %s to JSON. Reason: %s.", this.getClass().getSimpleName(), e.toString());
        }
    }
}

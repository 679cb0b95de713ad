/*
 * LearnedLocation adds learned-visit statistics to a Location: per-hour and per-day likelihood
 * maps, a prior, a visit count, the latest visit time and a hidden flag. Gson fills these from the
 * serialized names, and the protected constructor restores them from a Parcel written by
 * writeToParcel. The two methods share one field order, with the Location part first. equals and
 * hashCode build on the superclass versions and add every field declared here.
 */
package com.jalteren.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.jalteren.sdk.utils.JalterenDateUtils;
import com.jalteren.sdk.utils.ParcelableUtils;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LearnedLocation extends Location implements Parcelable {

    @SerializedName("terminalId")
    private String terminalId;

    @SerializedName("hourConditionalLikelihoods")
    private Map<String, Double> hourConditionalLikelihoods;

    @SerializedName("dayConditionalLikelihoods")
    private Map<String, Double> dayConditionalLikelihoods;

    @SerializedName("prior")
    private double prior;

    @SerializedName("count")
    private int count;

    @SerializedName("latestTime")
    private String latestTime;

    @SerializedName("hide")
    protected boolean isHidden;

	/**
	 * Reads must follow writeToParcel exactly: Location fields, then terminalId, prior, count,
	 * latestTime, the hidden flag, and last the hour map and the day map. If either order changes
	 * without the other, each later value lands in the wrong field.
	 */
	protected LearnedLocation(Parcel parcel) {
		super(parcel);

        terminalId = parcel.readString();
        prior = parcel.readDouble();
        count = parcel.readInt();
        latestTime = parcel.readString();
        isHidden = ParcelableUtils.readBoolean(parcel);

        // readMap adds entries to an existing map, so each map is created before it is filled;
        // Double's class loader is passed for the values.
        hourConditionalLikelihoods = new HashMap<String, Double>();
        parcel.readMap(hourConditionalLikelihoods, Double.class.getClassLoader());

        dayConditionalLikelihoods = new HashMap<String, Double>();
        parcel.readMap(dayConditionalLikelihoods, Double.class.getClassLoader());
	}

    /**
     * The id of a learned location is its terminalId.
     */
    @Override
    public String getId() {
        return terminalId;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public Map<String, Double> getHourConditionalLikelihoods() {
        return hourConditionalLikelihoods;
    }

    public Map<String, Double> getDayConditionalLikelihoods() {
        return dayConditionalLikelihoods;
    }

    /**
     * The likelihood is the prior value as received, with no use of the hour or day maps.
     */
    public double getLikelihood() {
        return prior;
    }

    public int getWeight() {
        return count;
    }

    /**
     * A latestTime that fails to parse yields null rather than an exception.
     */
    public Date getLastVisitedDate() {
        try {
            return JalterenDateUtils.getDateFromString(latestTime);
        } catch (ParseException ignored) {
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Location fields must match before the fields declared here are checked.
        if (!super.equals(o)) return false;

        LearnedLocation that = (LearnedLocation) o;

        if (isHidden != that.isHidden) return false;
        // Double.compare, unlike ==, treats NaN as equal to itself and tells 0.0 from -0.0, which
        // keeps equals consistent with doubleToLongBits in hashCode.
        if (Double.compare(that.prior, prior) != 0) return false;
        if (count != that.count) return false;
        if (terminalId != null ? !terminalId.equals(that.terminalId) : that.terminalId != null) return false;
        if (hourConditionalLikelihoods != null ? !hourConditionalLikelihoods.equals(that.hourConditionalLikelihoods) : that.hourConditionalLikelihoods != null) {
            return false;
        }
        if (dayConditionalLikelihoods != null ? !dayConditionalLikelihoods.equals(that.dayConditionalLikelihoods) : that.dayConditionalLikelihoods != null) return false;
        return !(latestTime != null ? !latestTime.equals(that.latestTime) : that.latestTime != null);
    }

    @Override
    public int hashCode() {
        long temp;
        int result = super.hashCode();
        result = 31 * result + (terminalId != null ? terminalId.hashCode() : 0);
        result = 31 * result + (hourConditionalLikelihoods != null ? hourConditionalLikelihoods.hashCode() : 0);
        result = 31 * result + (dayConditionalLikelihoods != null ? dayConditionalLikelihoods.hashCode() : 0);
        result = 31 * result + (isHidden ? 1 : 0);
        temp = Double.doubleToLongBits(prior);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (int) (count ^ (count >>> 32));
        result = 31 * result + (latestTime != null ? latestTime.hashCode() : 0);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(terminalId);
        dest.writeDouble(prior);
        dest.writeInt(count);
        dest.writeString(latestTime);
        ParcelableUtils.writeBoolean(dest, isHidden);
        dest.writeMap(hourConditionalLikelihoods);
        dest.writeMap(dayConditionalLikelihoods);
	}

	@Override
	public int describeContents() {
        return 0;
    }

	/**
	 * Android rebuilds parcelled instances through this public static field named CREATOR.
	 */
	public static final Parcelable.Creator<LearnedLocation> CREATOR = new Parcelable.Creator<LearnedLocation>() {
		@Override
		public LearnedLocation createFromParcel(Parcel in) {
			return new LearnedLocation(in);
		}

		@Override
		public LearnedLocation[] newArray(int size) {
			return new LearnedLocation[size];
		}
	};
}

/*
 * Parcelable time window with a maximum stay given as a quantity and a TimeUnitEnum. writeToParcel
 * and the Parcel constructor must handle the same four values in the same order: start time, end
 * time, quantity, then the unit as a string.
 */
package com.quavivia.paybyphoneparking.appservices.model.other;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavivia.paybyphoneparking.appservices.enumerations.TimeUnitEnum;

import java.util.Date;

public class RestrictionPeriod implements Parcelable    {
    public Date                 startTime;
    public Date                 endTime;

    public double               maxStayQuantity;
    public TimeUnitEnum         maxStayTimeUnit;

    public RestrictionPeriod() {
        super();
    }

    protected RestrictionPeriod(Parcel in) {

        // -1 marks a null Date on the wire, so a Date at exactly -1 ms from the epoch comes back
        // as null.
        long startTime = in.readLong();
        if(startTime != -1) {
            this.startTime = new Date(startTime);
        } else {
            this.startTime = null;
        }

        long endTime = in.readLong();
        if(endTime != -1) {
            this.endTime = new Date(endTime);
        } else {
            this.endTime = null;
        }

        this.maxStayQuantity = in.readDouble();

        // The unit travels as the string from TimeUnitEnum.toString and comes back through
        // TimeUnitEnum.fromString, so those two must stay inverse.
        String maxTimeUnitString = in.readString();
        this.maxStayTimeUnit = TimeUnitEnum.fromString(maxTimeUnitString);

    }

    public static final Creator<RestrictionPeriod> CREATOR = new Creator<RestrictionPeriod>() {
        @Override
        public RestrictionPeriod createFromParcel(Parcel in) {
            return new RestrictionPeriod(in);
        }

        @Override
        public RestrictionPeriod[] newArray(int size) {
            return new RestrictionPeriod[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Dates are written as epoch milliseconds, for example 3600000 for one hour after the
        // epoch, or as -1 when absent.
        if(this.startTime != null)  {
            dest.writeLong(this.startTime.getTime());
        } else {
            dest.writeLong(-1);
        }

        if(this.endTime != null)    {
            dest.writeLong(this.endTime.getTime());
        } else {
            dest.writeLong(-1);
        }

        dest.writeDouble(this.maxStayQuantity);

        String maxTimeUnitString = TimeUnitEnum.toString(this.maxStayTimeUnit);
        dest.writeString(maxTimeUnitString);

    }
}

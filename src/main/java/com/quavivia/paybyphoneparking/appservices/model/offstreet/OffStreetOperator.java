/*
 * ActiveAndroid model for an off-street operator row holding its id, name and pedestrian code. It
 * is made Parcelable by passing only the row id. writeToParcel writes that id, and CREATOR looks
 * the row up again in the OffStreetOperator table. The receiver therefore gets the database's
 * current values, not the sender's in-memory fields.
 */
package com.quavivia.paybyphoneparking.appservices.model.offstreet;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * Stored OffStreet Operator.
 */
@Table(name = "OffStreetOperator")
public class OffStreetOperator extends Model implements Parcelable  {

    @Column(name = "OperatorId")
    private String              operatorId;

    @Column(name = "Name")
    private String              operatorName;

    @Column(name = "PedestrianCode")
    private String              pedestrianCode;

    @Override
    public final String toString()  {
        // Joins the three fields with single spaces; null fields print as "null", as in "42 null
        // 1234".
        return this.getOperatorId() + " " + this.getOperatorName() + " " +this.getPedestrianCode();
    }

    public OffStreetOperator() {
        super();
    }

    public final String getOperatorId() {
        return operatorId;
    }

    public final String getOperatorName() {
        return operatorName;
    }

    public final String getPedestrianCode() {
        return pedestrianCode;
    }

    ///region OffStreetOperator Parcelable Helpers

    protected static OffStreetOperator queryFromParcel(Parcel in)    {

        // Reads the single long that writeToParcel wrote and selects the row whose id column,
        // named by ActiveAndroid's table info, matches it. Returns null when no row exists, for
        // example when the row was deleted after the object was parcelled.
        From query = new Select()
                .from(OffStreetOperator.class);
        query.where(Cache.getTableInfo(OffStreetOperator.class).getIdName() + " = ?", in.readLong());
        List<OffStreetOperator> offStreetOperatorList = query.execute();
        if(offStreetOperatorList.size() > 0)    {
            return offStreetOperatorList.get(0);
        } else {
            return null;
        }
    }

    public static final Parcelable.Creator<OffStreetOperator> CREATOR = new Creator<OffStreetOperator>() {
        @Override
        public OffStreetOperator createFromParcel(Parcel source) {
            return queryFromParcel(source);
        }

        @Override
        public OffStreetOperator[] newArray(int size) {
            return new OffStreetOperator[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the id travels, so the model must already have a saved row for getId to give a
        // value and for the reading side to find it.
        dest.writeLong(getId());
    }

    @Override
    public int describeContents() {
        return 0;
    }
    ///endregion
}

/*
 * ActiveAndroid model for an off-street operator status row that carries a status string, an
 * operator id and a vehicle id. It crosses Parcel boundaries by id only. writeToParcel writes the
 * row id, and CREATOR re-reads the row from the OffStreetOperatorStatus table, so both sides must
 * see the same database.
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
 * Stored OffStreet Operator status.
 */
@Table(name = "OffStreetOperatorStatus")
public class OffStreetOperatorStatus extends Model implements Parcelable {

    @Column(name = "Status")
    private String          status;

    @Column(name = "OperatorId")
    private String          operatorId;

    @Column(name = "VehicleId")
    private String          vehicleId;

    public OffStreetOperatorStatus()    {
        super();

    }

    @Override
    public final String toString()  {
        // Joins status, operator id and vehicle id with spaces; null values print as "null".
        return this.getStatus() + " " + this.getOperatorId() + " " + this.getVehicleId();
    }

    public final String getStatus() {
        return status;
    }

    public final String getOperatorId() {
        return operatorId;
    }

    public final String getVehicleId() {
        return vehicleId;
    }

    ///region OffStreetOperatorStatus Parcelable Helpers

    protected static OffStreetOperatorStatus queryFromParcel(Parcel in)    {

        // Looks the row up by the id read from the parcel, using the id column name from
        // ActiveAndroid's table info. Returns the first result, or null when no row matches.
        From query = new Select()
                .from(OffStreetOperatorStatus.class);
        query.where(Cache.getTableInfo(OffStreetOperatorStatus.class).getIdName() + " = ?", in.readLong());
        List<OffStreetOperatorStatus> offStreetOperatorStatusList = query.execute();
        if(offStreetOperatorStatusList.size() > 0)    {
            return offStreetOperatorStatusList.get(0);
        } else {
            return null;
        }
    }

    public static final Parcelable.Creator<OffStreetOperatorStatus> CREATOR = new Creator<OffStreetOperatorStatus>() {
        @Override
        public OffStreetOperatorStatus createFromParcel(Parcel source) {
            return queryFromParcel(source);
        }

        @Override
        public OffStreetOperatorStatus[] newArray(int size) {
            return new OffStreetOperatorStatus[size];
        }
    };

    @Override
        public void writeToParcel(Parcel dest, int flags) {
        // This must stay the single write that queryFromParcel reads back; the row needs an id, so
        // the model has to be saved first.
        dest.writeLong(getId());
    }

    @Override
    public int describeContents() {
        return 0;
    }
    ///endregion
}

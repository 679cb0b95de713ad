/*
 * Stores one eligibility record as an ActiveAndroid row in the Eligibility table, keeping its
 * locations and zones as JSON array text that the getters parse into string lists on each call.
 * Values arrive through bootstrap and setUserAccountId. Parceling carries only the row id:
 * writeToParcel writes getId(), and CREATOR hands the parcel to queryFromParcel, which reloads the
 * row from the database. So an instance must be saved before it is parceled, and the receiver gets
 * whatever the table holds at that moment.
 */
package com.quavivia.paybyphoneparking.appservices.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.quavivia.paybyphoneparking.appservices.enumerations.EligibilityStatusEnum;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Table(name = "Eligibility")
public class Eligibility extends Model implements Parcelable {

    /**
     * Rebuilds the object from the database rather than from parcel fields, and yields null when
     * the id no longer matches a row.
     */
    public static final Parcelable.Creator<Eligibility> CREATOR = new Parcelable.Creator<Eligibility>() {
        @Override
        public Eligibility createFromParcel(Parcel inParcel) {
            return Eligibility.queryFromParcel(inParcel);
        }

        @Override
        public Eligibility[] newArray(int size) {
            return new Eligibility[size];
        }
    };

    @Column(name = "EligibilityId")
    private String eligibilityId;

    @Column(name = "EligibilityType")
    private String eligibilityType;

    @Column(name = "StartDate")
    private Date startDate;

    @Column(name = "EndDate")
    private Date endDate;

    @Column(name = "UserAccountId")
    private String userAccountId;

    @Column(name = "VendorName")
    private String vendorName;

    /**
     * JSON array of objects, each expected to carry a LocationId key; getLocationsAsAdvertisedList
     * reads it.
     */
    @Column(name = "Locations")
    private String locations;

    @Column(name = "Status")
    private EligibilityStatusEnum status;

    @Column(name = "Zones")
    private String zones;

    /**
     * Sets every column except userAccountId, which setUserAccountId supplies; it does not save
     * the row.
     */
    public void bootstrap(final String inLocations,
                          final String inEligibilityId,
                          final String inVendorName,
                          final String inEligibilityType,
                          final EligibilityStatusEnum inStatus,
                          final String inZones,
                          final Date inStartDate,
                          final Date inEndDate) {
        locations = inLocations;
        eligibilityId = inEligibilityId;
        vendorName = inVendorName;
        eligibilityType = inEligibilityType;
        status = inStatus;
        zones = inZones;
        startDate = inStartDate;
        endDate = inEndDate;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.getEligibilityId());
        builder.append(" ");
        builder.append(this.getEligibilityType());
        builder.append(" ");
        builder.append(this.getVendorName());
        builder.append(" ");
        builder.append(this.getStatus());
        return (builder.toString());
    }

    public final List<String> getLocationsAsAdvertisedList() {
        List<String> advertisedLocations = new ArrayList<>();
        // Any exception, including a null or unparseable string, ends the loop and returns what
        // was collected so far, which is an empty list when parsing itself fails.
        try {
            JSONArray json = new JSONArray(locations);
            String locationId;
            for (int i = 0; i < json.length(); ++i) {
                JSONObject current = json.optJSONObject(i);
                // An element with no LocationId adds an empty string, so
                // '[{"LocationId":"12"},{}]' gives ["12", ""].
                locationId = current.optString("LocationId", "");
                advertisedLocations.add(locationId);
            }
        } catch (Exception e) {
            // localized state, return empty list;
        }
        return advertisedLocations;
    }

    public final String getVendorName() {
        return vendorName;
    }

    public final String getEligibilityId() {
        return eligibilityId;
    }

    public final String getEligibilityType() {
        return eligibilityType;
    }

    public EligibilityStatusEnum getStatus() {
        return status;
    }

    public List<String> getZones() {
        List<String> zonesList = new ArrayList<>();
        try {
            JSONArray json = new JSONArray(zones);
            for(int i = 0; i < json.length(); i++) {
                // optString turns non-string elements into their text, so '["A",5]' gives ["A",
                // "5"]; null or malformed zone text yields an empty list.
                zonesList.add(json.optString(i, ""));
            }
        } catch(Exception e) {
            // localized state, return empty list;
        }
        return zonesList;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setUserAccountId(final String inUserAccountId) {
        this.userAccountId = inUserAccountId;
    }

    protected static Eligibility queryFromParcel(final Parcel inParcel) {
        From query = new Select().from(Eligibility.class);
        // Matches the single long written by writeToParcel against the table's id column, whose
        // name comes from ActiveAndroid's table metadata.
        query.where(Cache.getTableInfo(Eligibility.class).getIdName() + " = ?", inParcel.readLong());
        List queryResults = query.execute();
        Eligibility eligibility = null;
        // Only the first result is used; with no match the method returns null.
        if (queryResults.size() > 0) {
            eligibility = (Eligibility) queryResults.get(0);
        }
        return eligibility;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel inDest, final int inFlags) {
        // getId() is null until the row is saved, and unboxing it to a long then throws
        // NullPointerException.
        inDest.writeLong(this.getId());
    }
}

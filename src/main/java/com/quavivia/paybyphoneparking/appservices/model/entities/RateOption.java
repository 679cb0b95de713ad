/*
 * Stores one parking rate option as an ActiveAndroid row and turns its max-stay and restriction
 * data into display text. bootstrapWithEligibilityName fills the columns from parsed values,
 * joining list inputs into comma-separated strings and storing enums as strings; getMaxStayInfo
 * and acceptedTimeUnits turn them back into typed values. Restriction periods have no column, so
 * they exist only in memory. A Parcel carries them together with the row id, and the creator
 * re-queries the row and reattaches the list. The static helpers read those periods and the client
 * context's resources to build localized lines about allowed hours, no-parking hours and the
 * max-stay end time.
 */
package com.quavivia.paybyphoneparking.appservices.model.entities;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.quavivia.R;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.enumerations.MaxStayStatusEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.TimeUnitEnum;
import com.quavivia.paybyphoneparking.appservices.model.other.MaxStayInfo;
import com.quavivia.paybyphoneparking.appservices.model.other.RestrictionPeriod;
import com.quavivia.paybyphoneparking.appservices.utilities.DateRfc3339;
import com.quavivia.paybyphoneparking.appservices.utilities.DateUtils;
import com.quavivia.paybyphoneparking.appservices.utilities.ParkingDuration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@Table(name = "RateOptions")
public class RateOption extends Model implements Parcelable {

    /**
     * Separate from the numeric Model id, which is what the parcel code writes and queries by.
     */
    @Column(name = "RateOptionId")
    private String rateOptionId;  // Key for each rate

    @Column(name = "LocationId")
    private String locationId;

    @Column(name = "Location")
    private Location location;

    @Column(name = "EligibilityName")
    private String eligibilityName;

    @Column(name = "EligibilityType")
    private String eligibilityType;

    /**
     * Written only by bootstrapWithEligibilityName through joinStringsInArray and split back by
     * acceptedTimeUnits, so a unit name that contains a comma comes back as two entries.
     */
    @Column(name = "AcceptedTimeUnitsDelimited")
    private String acceptedTimeUnitsDelimited;  // Stored as a comma-delimited list.

    /**
     * Not annotated as a column, so it is never saved with the row. It is set by
     * bootstrapWithEligibilityName or the parcel path, and stays null on a row loaded by a plain
     * query.
     */
    private List<RestrictionPeriod> restrictionPeriods;

    @Column(name = "IsDefault")
    private boolean isDefault;

    @Column(name = "MaxStayDurationQty")
    private Integer maxStayDurationQty;

    @Column(name = "MaxStayDurationTimeUnit")
    private String maxStayDurationTimeUnit;

    @Column(name = "MaxStayStatus")
    private String maxStayStatus;

    @Column(name = "MaxStayEndTime")
    private Date maxStayEndTime;

    /**
     * All sectors joined with ", ", or the empty string when the list given to bootstrap is empty.
     */
    @Column(name = "Sector")
    private String Sector;

    /**
     * Not persisted; it holds a value only after setResponseTime has been called on this instance.
     */
    private Date responseTime;

    @Column(name = "FpsStatusAsString")
    private String fpsStatusAsString;

    public RateOption() {
        super();
    }


    // -------------
    // Parcelable implementation.
    // These are only for storing a reference to the original entity object, by id,
    // we can query later to get the full object.
    // -------------

    protected static RateOption queryFromParcel(Parcel in) {
        // The reads must follow the order used in writeToParcel: first the long row id, then the
        // typed restriction list.
        From baseQuery = new Select().from(RateOption.class);
        String idName = Cache.getTableInfo(RateOption.class).getIdName();
        From query = baseQuery.where(idName + " = ?", in.readLong());
        List queryResult = query.execute();
        // The restriction list is always read from the parcel. If no row has that id, this then
        // returns null.
        final List<RestrictionPeriod> periods = in.createTypedArrayList(RestrictionPeriod.CREATOR);
        // Only the first match is used. The query is on the table's id column, so at most one row
        // is expected.
        if (queryResult.size() > 0) {
            final RateOption res = (RateOption) queryResult.get(0);
            res.restrictionPeriods = periods;
            return res;
        }
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The entity must already have been saved, since the receiving side finds it only through
        // this id.
        parcel.writeLong(this.getId());
        // Written after the id because these periods are not in the table and would otherwise be
        // lost when the object crosses a Parcel.
        parcel.writeTypedList(this.restrictionPeriods);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RateOption> CREATOR = new Creator<RateOption>() {
        @Override
        public RateOption createFromParcel(Parcel in) {
            return queryFromParcel(in);
        }

        @Override
        public RateOption[] newArray(int size) {
            return new RateOption[size];
        }
    };

    // -------------
    // Relationships
    // -------------

    public List<ParkingSession> parkingSessions() {
        // Returns the ParkingSession rows whose "RateOption" column refers to this row.
        return getMany(ParkingSession.class, "RateOption");
    }

    public List<RestrictionPeriod> getRestrictionPeriods() {
        return this.restrictionPeriods;
    }

    /**
     * Sets the fields in memory only; rateOptionId, locationId and location come from their own
     * setters. sectors must be non-null, and an empty acceptedTimeUnits list is stored as an empty
     * string.
     */
    public void bootstrapWithEligibilityName(String eligibilityName,
                                             String eligibilityType,
                                             boolean isDefault,
                                             List<String> acceptedTimeUnits,
                                             Integer maxStayDurationQty,
                                             TimeUnitEnum maxStayDurationTimeUnit,
                                             MaxStayStatusEnum maxStayStatus,
                                             List<RestrictionPeriod> restrictionPeriods,
                                             List<String> sectors,
                                             Date maxStayEndTime,
                                             String fpsStatusAsString) {

        this.eligibilityName = eligibilityName;
        this.eligibilityType = eligibilityType;
        this.isDefault = isDefault;

        // Example: ["Minutes", "Hours"] is stored as "Minutes,Hours".
        this.acceptedTimeUnitsDelimited = joinStringsInArray(acceptedTimeUnits, ",");
        this.maxStayDurationQty = maxStayDurationQty;
        this.maxStayDurationTimeUnit = TimeUnitEnum.toString(maxStayDurationTimeUnit);
        this.maxStayStatus = MaxStayStatusEnum.toString(maxStayStatus);
        this.restrictionPeriods = restrictionPeriods;

        this.maxStayEndTime = maxStayEndTime;

        // Example: ["A", "B", "C"] becomes "A, B, C"; an empty list leaves "".
        this.Sector = "";
        if (sectors.size() > 0) {
            this.Sector = sectors.get(0);

            for (int idx = 1; idx < sectors.size(); ++idx) {
                this.Sector += ", ";
                this.Sector += sectors.get(idx);
            }
        }

        this.fpsStatusAsString = fpsStatusAsString;
    }

    @Override
    public String toString() {
        return getEligibilityName() + " " + getEligibilityType();
    }

    public MaxStayInfo getMaxStayInfo() {

        // The stored strings go back through the same enums that bootstrapWithEligibilityName used
        // to write them.
        MaxStayStatusEnum maxStayStatus = MaxStayStatusEnum.fromString(this.maxStayStatus);

        TimeUnitEnum maxStayDurationTimeUnit = TimeUnitEnum.fromString(
                this.maxStayDurationTimeUnit);
        ParkingDuration maxStayDuration =
                ParkingDuration.ParkingDurationFromTimeUnit(this.maxStayDurationQty, maxStayDurationTimeUnit);

        return new MaxStayInfo(maxStayDuration, maxStayStatus);
    }

    public List<String> acceptedTimeUnits() {

        // acceptedTimeUnitsDelimited must have been set. An empty stored string splits into one
        // empty element, so the list has size 1 and not 0.
        String[] parts = acceptedTimeUnitsDelimited.split(",");
        List<String> array = new ArrayList<>();
        for (Integer x = 0; x < parts.length; ++x) {
            array.add(parts[x]);
        }
        return array;
    }

    /**
     * Appends the separator after every element and then removes the one trailing copy. Example:
     * ["a", "b"] gives "a,b," and then "a,b"; an empty list gives "".
     */
    private String joinStringsInArray(final List<String> stringArray, final String separator) {
        final StringBuilder sb = new StringBuilder();
        for (final String string : stringArray) {
            sb.append(string);
            sb.append(separator);
        }
        String retVal = sb.toString();
        if (retVal.endsWith(separator)) {
            retVal = retVal.substring(0, retVal.length() - separator.length());
        }
        return retVal;
    }

    public String getEligibilityName() {
        return eligibilityName;
    }

    public String getEligibilityType() {
        return eligibilityType;
    }

    public void setEligibilityType(String value) {
        this.eligibilityType = value;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public String getRateOptionId() {
        return rateOptionId;
    }

    public Location getLocation() {
        return location;
    }

    public void setRateOptionId(String value) {
        rateOptionId = value;
    }

    public void setLocationId(String value) {
        locationId = value;
    }


    public String getMaxStayQuantity() {
        // maxStayDurationQty must be set, because toString is called on the boxed value.
        // getMaxStayText parses this string back into an int.
        return maxStayDurationQty.toString();
    }

    public String getMaxStayStatus() {
        return maxStayStatus;
    }

    public void setLocation(Location value) {
        if (value != null) {
            location = value;
        } else {
            location = null;
        }
    }

    // Lists the periods of the day in which no parking is allowed
    // (maxStayQuantity below 1 for that period).
    public static List<String> getParkingNotAllowedRestrictionPeriod(RateOption rateOption) {

        List<String> parkingNotAllowedRestrictionPeriods = new ArrayList<>();
        // The context supplies the localized "no parking" label that starts each line.
        Context context = AndroidClientContext.INSTANCE.getClientContext();

        List<RestrictionPeriod> parkingRestrictionsList = rateOption.getRestrictionPeriods();
        for (int idx = 0; idx < parkingRestrictionsList.size(); ++idx) {

            RestrictionPeriod parkingRestriction = parkingRestrictionsList.get(idx);

            // A period is listed only if it has a start time and a quantity below 1. Each line
            // reads "<label> <start> - <end>".
            if (parkingRestriction.startTime != null && parkingRestriction.maxStayQuantity < 1) {

                parkingNotAllowedRestrictionPeriods.add(
                        String.format("%s %s - %s",
                                context.getResources().getString(R.string.pbp_parking_restriction_no_parking),
                                DateUtils.timeDisplayForParkingRestriction(AndroidClientContext.INSTANCE, parkingRestriction.startTime),
                                DateUtils.timeDisplayForParkingRestriction(AndroidClientContext.INSTANCE, parkingRestriction.endTime)));
            }
        }

        return parkingNotAllowedRestrictionPeriods;
    }

    // Returns the first restriction period in which parking is allowed
    // (positive maxStayQuantity), or null if there is none.
    public static RestrictionPeriod getParkingAllowedRestriction(RateOption rateOption) {

        List<RestrictionPeriod> parkingRestrictionsList = rateOption.getRestrictionPeriods();
        // The list is null on rows that were neither bootstrapped nor restored from a Parcel, and
        // then no period counts as allowed.
        if (parkingRestrictionsList == null) {
            return null;
        }
        for (int idx = 0; idx < parkingRestrictionsList.size(); ++idx) {

            RestrictionPeriod parkingRestriction = parkingRestrictionsList.get(idx);
            if (parkingRestriction.maxStayQuantity > 0) {

                return parkingRestriction;
            }
        }

        return null;
    }

    // The opposite of "getParkingNotAllowedRestrictionPeriod".
    public static List<String> getParkingAllowedRestrictionPeriod(RateOption rateOption) {

        List<String> res = new ArrayList<>();
        Context context = AndroidClientContext.INSTANCE.getClientContext();

        List<RestrictionPeriod> parkingRestrictionsList = rateOption.getRestrictionPeriods();
        for (int idx = 0; idx < parkingRestrictionsList.size(); ++idx) {
            RestrictionPeriod parkingRestriction = parkingRestrictionsList.get(idx);

            // The window length is computed from both times, so entries that lack either one are
            // skipped.
            if (parkingRestriction == null || (parkingRestriction.startTime == null || parkingRestriction.endTime == null)) {
                continue;
            }

            // Example: a start of 00:00 and an end of 00:00 the next day give 86,400,000 ms, which
            // equals dayInMs.
            long timeWindowInMs = parkingRestriction.endTime.getTime() - parkingRestriction.startTime.getTime();
            long dayInMs = 24 * 60 * 60 * 1000l;

            boolean isParkingNotAllowedFromThisRestriction = (parkingRestriction.maxStayQuantity < 1);
            boolean isParkingAllowedFromThisRestriction = (parkingRestriction.maxStayQuantity > 0);

            // A window of exactly 24 hours with a positive quantity is shown as the single "all
            // day" label instead of a time range.
            if (isParkingAllowedFromThisRestriction && timeWindowInMs == dayInMs) {

                res.add(String.format("%s",
                        context.getResources().getString(R.string.pbp_parking_restriction_all_day)));
            } else if (isParkingNotAllowedFromThisRestriction == false) {

                // Any other window is shown as "<start> - <end>" only when the quantity is not
                // below 1.
                res.add(String.format("%s - %s",
                        DateUtils.timeDisplayForParkingRestriction(AndroidClientContext.INSTANCE, parkingRestriction.startTime),
                        DateUtils.timeDisplayForParkingRestriction(AndroidClientContext.INSTANCE, parkingRestriction.endTime)));
            }
        }
        return res;
    }

    public static Date getMaxStayDateFromTime(RateOption rateOption, Date startTime) {
        MaxStayInfo maxStayInfo = rateOption.getMaxStayInfo();
        ParkingDuration maxStayDuration = maxStayInfo.getParkingDuration();

        // A duration of zero or less counts as no limit, and the method returns null.
        if (maxStayDuration.getDurationForTimeUnit() > 0) {

            Calendar cal = Calendar.getInstance();
            cal.setTime(startTime);
            // Example: a start of 10:00 with 90 minutes gives 11:30. An unlisted unit falls to
            // default and returns startTime unchanged.
            switch (maxStayDuration.getTimeUnit()) {
                case TimeUnit_Minutes:
                    cal.add(Calendar.MINUTE, maxStayDuration.getDurationForTimeUnit());
                    break;
                case TimeUnit_Hours:
                    cal.add(Calendar.HOUR, maxStayDuration.getDurationForTimeUnit());
                    break;
                case TimeUnit_Days:
                    cal.add(Calendar.DAY_OF_YEAR, maxStayDuration.getDurationForTimeUnit());
                    break;
                default:
                    break;
            }

            return cal.getTime();
        }

        return null;
    }

    public static String getMaxStayTimeFromTime(RateOption rateOption, Date startTime, boolean pastStay) {

        Context context = AndroidClientContext.INSTANCE.getClientContext();

        String maxStayTime = context.getResources().getString(R.string.pbp_parking_duration_no_max_stay);

        // For a past stay, the stored end time is used, already converted to local time by the
        // getter. If none was stored, the "no max stay" text is kept.
        if (pastStay) {
            if (rateOption.getMaxStayEndTime() != null) {

                // Use the stored max stay end time of the rate option.
                maxStayTime =
                        DateUtils.timeDisplayForPbpReceipt(AndroidClientContext.INSTANCE,
                                rateOption.getMaxStayEndTime());
            }
        } else {

            // Compute the max stay end time from the start time and the max stay duration.

            MaxStayInfo maxStayInfo = rateOption.getMaxStayInfo();
            ParkingDuration maxStayDuration = maxStayInfo.getParkingDuration();

            // Same positive-duration check as in getMaxStayDateFromTime, so the date passed on
            // here is never null.
            if (maxStayDuration.getDurationForTimeUnit() > 0) {

                maxStayTime =
                        DateUtils.timeDisplayForPbpReceipt(AndroidClientContext.INSTANCE,
                                RateOption.getMaxStayDateFromTime(rateOption, startTime));
            }
        }

        return maxStayTime;
    }

    // Builds the readable max stay text for a rate option.
    public static String getMaxStayText(RateOption rateOption) {
        Context context = AndroidClientContext.INSTANCE.getClientContext();

        String res = context.getResources().getString(R.string.pbp_parking_duration_no_max_stay);

        // If the overall max stay is zero or negative, the "no max stay" text is kept and the
        // restriction periods are never read.
        if (Integer.parseInt(rateOption.getMaxStayQuantity()) > 0) {

            // let's get the first available parking time
            RestrictionPeriod parkingRestrictionPeriod = RateOption.getParkingAllowedRestriction(rateOption);

            if (parkingRestrictionPeriod != null) {

                if (parkingRestrictionPeriod.maxStayQuantity > 0) {
                    Resources resources = context.getResources();
                    if(parkingRestrictionPeriod.maxStayTimeUnit == TimeUnitEnum.TimeUnit_Minutes) {
                        // Worked values: 1500 minutes gives numDays 1, numHours 25 and numMinutes
                        // 0; 90 minutes gives 0, 1 and 30; 45 minutes gives 0, 0 and 45.
                        double totalTimeMinutes = parkingRestrictionPeriod.maxStayQuantity;

                        int numDays = (int)(totalTimeMinutes / (24 * 60));
                        int numHours = (int)(totalTimeMinutes / 60);
                        int numMinutes = (int)(totalTimeMinutes % 60);
                        if(numDays > 0) {
                            // The cast drops any fractional minutes. For 1500 minutes,
                            // numRemainderHours is (1500 - 1440) / 60 = 1, which gives "<max stay>
                            // 1 <day> 1 <hour>". Leftover minutes are not shown once there is at
                            // least one day.
                            int totalDaysInt = (int)totalTimeMinutes;
                            int numRemainderHours = (totalDaysInt - numDays * 24 * 60) / 60;
                            if (numRemainderHours > 0) {
                                res = String.format(Locale.getDefault(), "%s %d %s %d %s", context.getResources().getString(R.string.pbp_parking_duration_max_stay), numDays, TimeUnitEnum.TimeUnit_Days.toLongReadableStringPlural(resources, numDays), numRemainderHours, TimeUnitEnum.TimeUnit_Hours.toLongReadableStringPlural(resources, numRemainderHours));
                            } else {
                                res = String.format(Locale.getDefault(), "%s %d %s", context.getResources().getString(R.string.pbp_parking_duration_max_stay), numDays, TimeUnitEnum.TimeUnit_Days.toLongReadableStringPlural(resources, numDays));
                            }
                        } else if (numHours > 0) {
                            // Example: 90 minutes gives "<max stay> 1 <hour> 30 <minute>". A whole
                            // 120 minutes gives "<max stay> 2 <hour>".
                            if(numMinutes > 0) {
                                res = String.format(Locale.getDefault(), "%s %d %s %d %s", context.getResources().getString(R.string.pbp_parking_duration_max_stay), numHours, TimeUnitEnum.TimeUnit_Hours.toLongReadableStringPlural(resources, numHours), numMinutes, TimeUnitEnum.TimeUnit_Minutes.toLongReadableStringPlural(resources, numMinutes));
                            } else {
                                res = String.format(Locale.getDefault(), "%s %d %s", context.getResources().getString(R.string.pbp_parking_duration_max_stay), numHours, TimeUnitEnum.TimeUnit_Hours.toLongReadableStringPlural(resources, numHours));
                            }
                        } else {
                            res = String.format(Locale.getDefault(), "%s %d %s", context.getResources().getString(R.string.pbp_parking_duration_max_stay), numMinutes, TimeUnitEnum.TimeUnit_Minutes.toLongReadableStringPlural(resources, numMinutes));
                        }
                    } else {
                        // Units other than minutes are printed with no decimals, and %.0f rounds
                        // the quantity. Example: 2.0 with hours gives "<max stay> 2 <hours>".
                        res = String.format(Locale.getDefault(), "%s %.0f %s", context.getResources().getString(R.string.pbp_parking_duration_max_stay),
                                parkingRestrictionPeriod.maxStayQuantity, parkingRestrictionPeriod.maxStayTimeUnit.toLongReadableString(context.getResources()));
                    }
                    // Every allowed window is appended, each after a space, inside " ( ... )".
                    // Example: two windows give "<text> ( <s1> - <e1> <s2> - <e2> )".
                    List<String> parkingRestrictionPeriods =
                            getParkingAllowedRestrictionPeriod(rateOption);
                    if (parkingRestrictionPeriods.size() > 0) {

                        res += " (";

                        for (String parkingAllowedRestrictionPeriod : parkingRestrictionPeriods) {
                            res += " " + parkingAllowedRestrictionPeriod;
                        }

                        res += " )";
                    }

                } else {

                    res = "";
                }
            }
        }
        return res;
    }

    public String getSector() {
        return Sector;
    }

    public void setResponseTime(Date responseTime) {
        this.responseTime = responseTime;
    }

    public Date getResponseTime() {
        return this.responseTime;
    }

    public Date getMaxStayEndTime() {
        // The value is stored in UTC and converted to local time on each read; null stays null.
        if (this.maxStayEndTime == null) {
            return null;
        }
        return DateRfc3339.utcDateToLocalDate(this.maxStayEndTime);
    }
}

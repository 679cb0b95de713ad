/*
 * Persists a parking session as a row in ParkingSessions and derives its live state from the
 * ParkingSessionIncrement rows that point back at it. Increments are fetched from the database
 * again on each call through parkingSessionIncrements, then ordered with the expire-time
 * comparator to pick the first or last one. Activity, expiry, start time and the reported expiry
 * all come from that lookup. Stop events clamp increment expiry times and mark the session as
 * neither stoppable nor extendable through two string state fields.
 */
package com.quavivia.paybyphoneparking.appservices.model.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.quavivia.paybyphoneparking.appservices.comparator.ParkingSessionIncrementExpireTimeComparator;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.model.other.PbpParkingEvent;
import com.quavivia.paybyphoneparking.appservices.utilities.DateRfc3339;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@Table(name = "ParkingSessions")
public class ParkingSession extends Model {
    // <editor-fold desc="Fields">
    @Column(name = "CreatedAt")
    private  Date createdAt;
    @Column(name = "EligibilityName")
    private  String eligibilityName;
    @Column(name = "EligibilityType")
    private  String eligibilityType;
    /**
     * Holds one of two fixed strings written by parkingCanBeExtended; null means never set, and
     * isExtendable reads that as not extendable.
     */
    @Column(name = "IsExtendableState")
    private  String isExtendableState;
    /**
     * Holds one of two fixed strings written by parkingCanBeStopped; null means never set, and
     * isStoppable reads that as not stoppable.
     */
    @Column(name = "IsStoppableState")
    private  String isStoppableState;
    @Column(name = "LocalTimeOffsetServerTimeSeconds")
    private Integer localTimeOffsetServerTimeSeconds;
    @Column(name = "Location")
    private Location location;
    @Column(name = "ParkingQuote")
    private ParkingQuote parkingQuote;
    @Column(name = "ParkingSessionId")
    private String parkingSessionId;
    @Column(name = "RateOption")
    private RateOption rateOption;
    @Column(name = "StopParkingInfo")
    private StopParkingInfo stopParkingInfo;
    @Column(name = "UpdatedAt")
    private Date updatedAt;
    @Column(name = "UserAccount")
    private UserAccount userAccount;
    @Column(name = "UserAccountId")
    private String userAccountId;
    @Column(name = "Vehicle")
    private Vehicle vehicle;
    // </editor-fold>

    // <editor-fold desc="Public Methods">
    public List<ParkingSessionIncrement> parkingSessionIncrements() {
        // Queries increments whose ParkingSession column refers to this session's row id. The
        // methods below call it again each time instead of caching the list.
        return getMany(ParkingSessionIncrement.class, "ParkingSession");
    }

    public ParkingSessionIncrement lastParkingSessionIncrement() {
        ArrayList<ParkingSessionIncrement> increments = (ArrayList<ParkingSessionIncrement>) parkingSessionIncrements();

        // An empty list means there is no last increment; hasExpired reads the null as expired and
        // expiryForLastSession reads it as now.
        if (increments.size() == 0) {
            return null;
        }

        // After sorting with the expire-time comparator, the element at the end of that order is
        // returned.
        Collections.sort(increments, ParkingSessionIncrementExpireTimeComparator.getInstance());
        ParkingSessionIncrement lastIncrementObject = increments.get(increments.size() - 1);

        return lastIncrementObject;
    }

    public boolean isActive() {
        // A session with no increments is never active, so expiry is not checked for it.
        if (!hasIncrements()) {
            return false;
        }

        return !hasExpired();
    }

    public boolean hasExpired() {
        ParkingSessionIncrement increment = lastParkingSessionIncrement();

        if (increment == null) {
            return true;
        }

        Date now = new Date();

        // Expired only when the expire time is strictly before now. Example: expiry 12:00:00.000
        // checked at 12:00:00.000 gives compareTo 0, which returns false.
        return increment.getExpireTime().compareTo(now) >= 0 ? false : true;
    }

    public boolean hasIncrements() {
        return parkingSessionIncrements().size() > 0;
    }

    public void updateForStopParking(PbpParkingEvent event) throws QuaviViaException {
        // A stop time in the event switches both flags to the cannot state. This runs before the
        // increment check, so the flags change in memory even when the exception below is thrown,
        // and nothing here saves the session.
        if (event.getStopTime() != null){
            parkingCanBeExtended(false);
            parkingCanBeStopped(false);
        }

        List<ParkingSessionIncrement> increments = parkingSessionIncrements();

        // A session being stopped must have at least one increment.
        if (increments.size() == 0) {
            QuaviViaException exception = new QuaviViaException("PBPAppParkingSessionHasNoIncrementsException", null);
            throw exception;
        }

        updateWithIncrementsForStopParking(event);
    }

    public void updateWithIncrementsForStopParking(PbpParkingEvent event) {
        // Events for another session are ignored; compareTo needs both ids to be non-null.
        if (event.getParkingSessionId().compareTo(this.getParkingSessionId()) != 0) {
            return;
        }

        for (ParkingSessionIncrement increment : parkingSessionIncrements()) {
            // Only increments that run past the event's expire time are changed; earlier or equal
            // ones are skipped.
            if (!increment.getExpireTime().after(event.getExpireTime())) {
                continue;
            }

            // Clamps the increment to the stop's expire time and saves each changed row at once.
            // Example: increments ending 11:00 and 12:00 with an event expiry of 11:30 leave the
            // first alone and move the second to 11:30.
            increment.setExpireTime(event.getExpireTime());
            increment.save();
        }
    }

    public void parkingCanBeStopped(boolean canBeStopped) {
        if (canBeStopped) {
            isStoppableState = "ParkingSessionStoppable_CanBeStopped";
        } else {
            isStoppableState = "ParkingSessionStoppable_CannotBeStopped";
        }
    }

    public void parkingCanBeExtended(boolean canBeExtended) {
        if (canBeExtended) {
            isExtendableState = "ParkingSessionExtendable_CanBeExtended";
        } else {
            isExtendableState = "ParkingSessionExtendable_CannotBeExtended";
        }
    }

    public boolean isStoppable() {
        // True only for the exact CanBeStopped string; null, empty or any other value reads as not
        // stoppable.
        return isStoppableState != null && !isStoppableState.isEmpty() && isStoppableState.compareTo("ParkingSessionStoppable_CanBeStopped") == 0;
    }

    public boolean isExtendable() {
        // True only for the exact CanBeExtended string; any other stored value, including null,
        // reads as not extendable.
        return isExtendableState != null && !isExtendableState.isEmpty() && isExtendableState.compareTo("ParkingSessionExtendable_CanBeExtended") == 0;
    }

    public Date startTimeForPermit() {
        List<ParkingSessionIncrement> increments = parkingSessionIncrements();

        if (increments.size() > 0) {
            Collections.sort(increments, ParkingSessionIncrementExpireTimeComparator.getInstance());

            // Takes the element at the start of the comparator's order, whereas startTime uses the
            // one at the end through lastParkingSessionIncrement.
            ParkingSessionIncrement currentIncrementObject = increments.get(0);

            return currentIncrementObject.getStartTime();
        }

        // Without increments, falls back to the quote's start time, then to null when no quote is
        // assigned.
        if (parkingQuote != null) {
            return parkingQuote.getStartTime();
        }

        return null;
    }

    public Date startTime() {
        if (parkingSessionIncrements().size() > 0) {
            ParkingSessionIncrement currentIncrementObject = lastParkingSessionIncrement();

            return currentIncrementObject.getStartTime();
        }

        if (parkingQuote != null) {
            return parkingQuote.getStartTime();
        }

        return null;
    }

    public String startTimeAsRfc3339() {
        // Formats startTime as an RFC 3339 string in UTC; startTime is null when there are neither
        // increments nor a quote.
        return DateRfc3339.rfc3339AsUtcTimeZoneForDate(this.startTime());
    }

    public void guardCondition_parkingSessionIsValid() throws QuaviViaException {
        // Guard that a created session has at least one increment; the exception carries the same
        // key as both arguments.
        if (parkingSessionIncrements().size() == 0) {
            QuaviViaException exception = new QuaviViaException("PBPAppParkingSessionCreatedWithoutIncrementException", "PBPAppParkingSessionCreatedWithoutIncrementException");
            throw exception;
        }
    }

    public Date expiryForLastSession() {
        ParkingSessionIncrement increment = lastParkingSessionIncrement();

        if(increment == null) {
            // Falls back to the current time when there is no increment or when the last one has
            // no expire time, so callers always get a non-null date.
            return new Date();
        }

        return increment.getExpireTime() == null ? new Date() : increment.getExpireTime();
    }

    public void assignRateOption(RateOption rateOption, ParkingQuote parkingQuote) {
        // Assigns both in one call; the quote set here is also the fallback source for startTime
        // and startTimeForPermit.
        this.rateOption = rateOption;
        this.parkingQuote = parkingQuote;
    }

    // </editor-fold>

    // <editor-fold desc="Getters / Setters">
    public void setUserAccountId(String userAccountId) {
        this.userAccountId = userAccountId;
    }

    public String getParkingSessionId() {
        return parkingSessionId;
    }

    public void setParkingSessionId(String parkingSessionId) {
        this.parkingSessionId = parkingSessionId;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    public ParkingQuote getParkingQuote() {
        return parkingQuote;
    }

    public void setParkingQuote(ParkingQuote parkingQuote) {
        this.parkingQuote = parkingQuote;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public RateOption getRateOption() {
        return rateOption;
    }

    public void setRateOption(RateOption rateOption) {
        this.rateOption = rateOption;
    }

    public UserAccount getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(UserAccount userAccount) {
        this.userAccount = userAccount;
    }

    public void setStopParkingInfo(StopParkingInfo stopParkingInfo){
        this.stopParkingInfo = stopParkingInfo;
    }

    public StopParkingInfo getStopParkingInfo() {
        return stopParkingInfo;
    }

    // </editor-fold>
}

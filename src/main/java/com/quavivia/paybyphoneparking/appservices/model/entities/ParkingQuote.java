/*
 * Persists a priced parking quote as an ActiveAndroid row in the ParkingQuotes table. It holds the
 * amount, currency, plate, location, stall and the start and expiry times of the quoted period.
 * Its line items are ParkingQuoteItem rows that point back at it through their ParkingQuote
 * column, and parkingQuoteItems fetches them by that link. The duration helpers derive the quoted
 * length from startTime and expiryTime, so both must be set before they are called.
 */
package com.quavivia.paybyphoneparking.appservices.model.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.quavivia.paybyphoneparking.appservices.context.IClientContext;
import com.quavivia.paybyphoneparking.appservices.enumerations.DurationAdjustmentEnum;

import java.util.Date;
import java.util.List;

@Table(name = "ParkingQuotes")
public class ParkingQuote extends Model {
    // <editor-fold desc="Fields">
    private IClientContext context;

    @Column(name = "Amount")
    private Float amount;
    @Column(name = "CreatedAt")
    private Date createdAt;
    @Column(name = "CurrencyCode")
    private String currencyCode;
    @Column(name = "DurationAdjustment")
    private String durationAdjustment;
    @Column(name = "ExpiryTime")
    private Date expiryTime;
    @Column(name = "LicensePlate")
    private String licensePlate;
    @Column(name = "Location")
    private String location;
    @Column(name = "ParkingQuoteId")
    private String parkingQuoteId;
    /**
     * Holds the owning session as a model reference, while the ParkingSessionId column below holds
     * the session identifier as a plain string; the two setters fill them independently.
     */
    @Column(name = "ParkingSession")
    private ParkingSession parkingSession;
    @Column(name = "ParkingSessionId")
    private String parkingSessionId;
    @Column(name = "QuoteDate")
    private Date quoteDate;
    @Column(name = "RequestedTimeInterval")
    private Double requestedTimeInterval;
    @Column(name = "StartTime")
    private Date startTime;
    @Column(name = "StallId")
    private String stallId;
    @Column(name = "UpdatedAt")
    private Date updatedAt;
    // </editor-fold>

    // <editor-fold desc="Public Methods">
    public List<ParkingQuoteItem> parkingQuoteItems() {
        // Queries ParkingQuoteItem rows whose ParkingQuote column refers to this quote's row id,
        // so the quote must have been saved for any to match; each call runs a new query.
        return getMany(ParkingQuoteItem.class, "ParkingQuote");
    }

    public Double durationTimeInterval() {
        Date start = this.startTime;
        Date end = this.expiryTime;

        // The millisecond difference divided by 1000.0 gives seconds as a double, and both dates
        // must be non-null. Example: start 10:00:00 and expiry 11:30:00 give 5400000 ms, so 5400.0
        // seconds; an expiry before the start gives a negative value.
        return (end.getTime() - start.getTime()) / 1000.0;
    }

    public Double durationMinutes() {
        // Converts the seconds from durationTimeInterval to minutes, so the 5400.0 second example
        // yields 90.0.
        return durationTimeInterval() / 60;
    }

    public DurationAdjustmentEnum durationAdjustmentAsEnum() {
        // Maps the raw stored string to the enum on each call; that string is set only through
        // setDurationAdjustment.
        return DurationAdjustmentEnum.fromString(this.durationAdjustment);
    }
    // </editor-fold>

    // <editor-fold desc="Getters / Setters">
    public Float getAmount() {
        return amount;
    }

    public void setAmount(Float amount) {
        this.amount = amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setDurationAdjustment(String durationAdjustment) {
        this.durationAdjustment = durationAdjustment;
    }

    public Date getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(Date expiryTime) {
        this.expiryTime = expiryTime;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public void setParkingSessionId(String parkingSessionId) {
        this.parkingSessionId = parkingSessionId;
    }

    public void setParkingQuoteId(String parkingQuoteId) {
        this.parkingQuoteId = parkingQuoteId;
    }

    public void setQuoteDate(Date quoteDate) {
        this.quoteDate = quoteDate;
    }

    public void setStallId(String stallId) { this.stallId = stallId; }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setParkingSession(ParkingSession parkingSession) {
        this.parkingSession = parkingSession;
    }

    public String getParkingQuoteId() {
        return parkingQuoteId;
    }

    public void setContext(IClientContext context) {
        this.context = context;
    }
    // </editor-fold>
}

/*
 * Stores a flattened snapshot of a past parking session in ParkingSessionHistories: identifiers,
 * location and stall, start and expiry times, vehicle details, rate option and the total paid.
 * Values are held as plain strings, dates and numbers rather than references to other model rows,
 * so a history row does not depend on them. bootstrapWith fills most columns in one call, while
 * userAccountId and the off-street flag are set separately. getFormattedTotalCostPaid turns the
 * stored amount and ISO 4217 currency code into display text.
 */
package com.quavivia.paybyphoneparking.appservices.model.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.quavivia.paybyphoneparking.appservices.enumerations.CurrencyEnum;
import com.quavivia.paybyphoneparking.appservices.utilities.CurrencyUtilities;

import java.util.Date;
import java.util.Locale;

@Table(name = "ParkingSessionHistories")
public class ParkingSessionHistory extends Model {

    // <editor-fold desc="Fields">
    @Column(name = "ExpireTime")
    private Date expireTime;

    /**
     * Primitive booleans stay false until bootstrapWith sets them.
     */
    @Column(name = "FpsApplies")
    private boolean fpsApplies;

    @Column(name = "IsStoppable")
    private boolean isStoppable;

    @Column(name = "LocationId")
    private String locationId;

    @Column(name = "ParkingSessionId")
    private String parkingSessionId;

    @Column(name = "RateOptionId")
    private String rateOptionId;

    @Column(name = "RateOptionType")
    private String rateOptionType;

    @Column(name = "Stall")
    private String stall;

    @Column(name = "StartTime")
    private Date startTime;

    @Column(name = "TotalCostCurrency")
    private String totalCostCurrency;

    /**
     * Boxed, so it stays null when bootstrapWith receives a null amount.
     */
    @Column(name = "TotalCostPaidAmount")
    private Double totalCostPaidAmount;

    @Column(name = "UserAccountId")
    private String userAccountId;

    @Column(name = "VehicleCountryCode")
    private String vehicleCountryCode;

    @Column(name = "VehicleId")
    private String vehicleId;

    @Column(name = "VehicleJurisdiction")
    private String vehicleJurisdiction;

    @Column(name = "VehicleLicensePlate")
    private String vehicleLicensePlate;

    @Column(name = "VehicleType")
    private String vehicleType;

    /**
     * Starts as false and is not set by bootstrapWith; only setOffStreet changes it.
     */
    @Column(name = "IsOffStreet")
    private boolean isOffStreet = false;

    // </editor-fold>

    // <editor-fold desc="Public Methods">
    public void setUserAccountId(String userAccountId){
        this.userAccountId = userAccountId;
    }

    /**
     * Copies each argument into its column without checks, and the totalCostAmount argument goes
     * into totalCostPaidAmount. It leaves userAccountId and isOffStreet alone and does not save
     * the row, so save must be called afterwards for the values to persist.
     */
    public void bootstrapWith(String parkingSessionId, String locationId, String stall, Date startTime, Date expireTime,
                                                    String vehicleId, String vehicleLicensePlate, String vehicleType, String vehicleCountryCode,
                                                    String vehicleJurisdiction, String rateOptionId, String rateOptionType,
                                                    Double totalCostAmount, String totalCostCurrency,  boolean fpsApplies,  boolean isStoppable) {

        this.parkingSessionId = parkingSessionId;
        this.locationId = locationId;
        this.stall = stall;
        this.startTime = startTime;
        this.expireTime = expireTime;
        this.vehicleId = vehicleId;
        this.vehicleLicensePlate = vehicleLicensePlate;
        this.vehicleType = vehicleType;
        this.vehicleCountryCode = vehicleCountryCode;
        this.vehicleJurisdiction = vehicleJurisdiction;
        this.rateOptionId = rateOptionId;
        this.rateOptionType = rateOptionType;
        this.fpsApplies = fpsApplies;
        this.isStoppable = isStoppable;
        this.totalCostPaidAmount = totalCostAmount;
        this.totalCostCurrency = totalCostCurrency;
    }
    // </editor-fold>

    // <editor-fold desc="Getters / Setters">
    public String getParkingSessionId() {
        return parkingSessionId;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getStall() {
        return stall;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getExpireTime() {
        return expireTime;
    }

    public String getVehicleLicensePlate() {
        return vehicleLicensePlate;
    }

    public String getRateOptionType() { return rateOptionType; }

    public Double getTotalCostPaidAmount() { return totalCostPaidAmount; }

    /**
     * Converts the stored ISO 4217 code string into the currency enum on each call.
     */
    public CurrencyEnum getTotalCostCurrencyEnum() { return CurrencyEnum.fromISO4217Code(totalCostCurrency); }

    public String getFormattedTotalCostPaid() {
        // Formats with the device's default locale, so the same amount and currency can display
        // differently on devices set to different locales.
        return CurrencyUtilities.getFormattedCurrencyString(getTotalCostPaidAmount(), getTotalCostCurrencyEnum(), Locale.getDefault());
    }

    public boolean isOffStreet() {
        return isOffStreet;
    }

    public void setOffStreet(boolean offStreet) {
        isOffStreet = offStreet;
    }
    // </editor-fold>
}

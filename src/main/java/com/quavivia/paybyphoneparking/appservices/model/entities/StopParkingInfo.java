/*
 * Stores an expiry time and a cost both before and after a change, plus a currency, as one row of
 * the ActiveAndroid table StopParkingInfo. Only the new expiry time, new cost and currency have
 * accessors here. The previous expiry time and previous cost are mapped as columns with no getter
 * or setter in this class. Cost fields left unset default to 0.0.
 */
package com.quavivia.paybyphoneparking.appservices.model.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

@Table(name = "StopParkingInfo")
public class StopParkingInfo extends Model {

    @Column(name = "PreviousExpireTime")
    private Date previousExpireTime;

    @Column(name = "NewExpireTime")
    private Date newExpireTime;

    @Column(name = "NewCost")
    private double newCost;

    @Column(name = "PreviousCost")
    private double previousCost;

    @Column(name = "Currency")
    private String currency;

    public Date getNewExpireTime() {
        return newExpireTime;
    }

    public void setNewExpireTime(Date newExpireTime) {
        this.newExpireTime = newExpireTime;
    }

    public double getNewCost() {
        return newCost;
    }

    public void setNewCost(double newCost) {
        this.newCost = newCost;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}

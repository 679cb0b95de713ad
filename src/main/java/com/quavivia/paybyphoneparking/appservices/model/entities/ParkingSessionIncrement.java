/*
 * Stores one paid time span of a parking session in ParkingSessionIncrements, with its start and
 * expiry times and a ParkingSession column that links it to its parent. ParkingSession finds its
 * increments through that column, orders them by expiry, and rewrites expireTime when handling
 * stop events. toString renders a log-style line with the times and the parent's session id.
 */
package com.quavivia.paybyphoneparking.appservices.model.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

@Table(name = "ParkingSessionIncrements")
public class ParkingSessionIncrement extends Model {
    // <editor-fold desc="Fields">
    @Column(name = "CreatedAt")
    private Date createdAt;
    @Column(name = "EventType")
    private String eventType;
    @Column(name = "ExpireTime")
    private Date expireTime;
    /**
     * The column name must match the ParkingSession name that
     * ParkingSession.parkingSessionIncrements passes to getMany, or increments will not be found.
     */
    @Column(name = "ParkingSession")
    private ParkingSession parkingSession;
    @Column(name = "ParkingSessionIncrementId")
    private String parkingSessionIncrementId;
    @Column(name = "StartTime")
    private Date startTime;
    @Column(name = "UpdatedAt")
    private Date updatedAt;
    // </editor-fold>

    // <editor-fold desc="Description">
    @Override
    public String toString() {
        if (this.parkingSession != null) {
            // Prints the parent's session id string, not its row id, and the dates in
            // Date.toString form.
            return String.format("LOG: ParkingSessionIncrement startTime:%s expiryTime:%s parentParkingSessionId:%s", this.startTime, this.expireTime, this.parkingSession.getParkingSessionId());
        }

        // With no parent, the literal text null takes the place of the id.
        return String.format("LOG: ParkingSessionIncrement startTime:%s expiryTime:%s parentParkingSessionId:null", this.startTime, this.expireTime);
    }
    // </editor-fold>

    // <editor-fold desc="Getters / Setters">
    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public Date getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Date expireTime) {
        this.expireTime = expireTime;
    }

    public void setParkingSessionIncrementId(String parkingSessionIncrementId) {
        this.parkingSessionIncrementId = parkingSessionIncrementId;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setParkingSession(ParkingSession parkingSession) {
        this.parkingSession = parkingSession;
    }
    // </editor-fold>
}

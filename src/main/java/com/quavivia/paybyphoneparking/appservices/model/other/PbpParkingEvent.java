/*
 * Parking-session event that extends PbpEvent with the session id and its start, expiry and stop
 * times, all set once by the constructor and read through getters.
 */
package com.quavivia.paybyphoneparking.appservices.model.other;

import com.quavivia.paybyphoneparking.appservices.enumerations.PbpEventTypeEnum;

import java.util.Date;

public class PbpParkingEvent extends PbpEvent {

    private String      parkingSessionId;
    private Date        startTime;
    private Date        expireTime;
    private Date        stopTime;

    public PbpParkingEvent(PbpEventTypeEnum pbpEventType, String vehicleId, String vrn, String vrnNickname, Integer locationId, String parkingSessionId, String locationType, String locationNickname, final Date startTime, final Date expireTime, final Date stopTime,
                           Integer cost, String pbpActionHandleId, String pbpActionNotificationId) {
        super(pbpEventType, pbpActionHandleId, null);

        this.parkingSessionId = parkingSessionId;
        // The Date objects are stored as given, not copied, so a caller that mutates them
        // afterwards changes this event's times.
        this.startTime = startTime;
        this.expireTime = expireTime;
        this.stopTime = stopTime;
    }

    public String getParkingSessionId() {
        return parkingSessionId;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getExpireTime() {
        return expireTime;
    }

    public Date getStopTime() {
        return stopTime;
    }

}

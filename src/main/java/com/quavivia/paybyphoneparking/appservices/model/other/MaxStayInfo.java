/*
 * Pairs a parking duration with its max-stay status.
 */
package com.quavivia.paybyphoneparking.appservices.model.other;

import com.quavivia.paybyphoneparking.appservices.enumerations.MaxStayStatusEnum;
import com.quavivia.paybyphoneparking.appservices.utilities.ParkingDuration;

public class MaxStayInfo   {
    /**
     * Public and reassignable, unlike parkingDuration, which is set only in the constructor and
     * read through getParkingDuration.
     */
    public MaxStayStatusEnum    maxStayStatus;

    private ParkingDuration     parkingDuration;

    public MaxStayInfo(ParkingDuration parkingDuration, MaxStayStatusEnum maxStayStatus)   {
        this.maxStayStatus = maxStayStatus;
        this.parkingDuration = parkingDuration;
    }

    public ParkingDuration getParkingDuration()  {
        return this.parkingDuration;
    }
}

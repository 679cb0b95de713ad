/*
 * Base event that carries a PbpEventTypeEnum; PbpParkingEvent and PbpPaymentEvent extend it with
 * session or card details.
 */
package com.quavivia.paybyphoneparking.appservices.model.other;

import com.quavivia.paybyphoneparking.appservices.enumerations.PbpEventTypeEnum;

public class PbpEvent   {

    /**
     * Set once in the constructor; no setter exists.
     */
    private PbpEventTypeEnum        pbpEventType;

    public PbpEvent(PbpEventTypeEnum pbpEventType, String pbpActionHandleId, String pbpActionNotificationId)  {
        this.pbpEventType = pbpEventType;
    }

    public PbpEventTypeEnum getPbpEventType()   {
        return this.pbpEventType;
    }

}

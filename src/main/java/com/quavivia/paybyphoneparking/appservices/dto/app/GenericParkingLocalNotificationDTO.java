/*
 * Carries the prepared text of a local parking notification. It holds a title and message,
 * ready-made descriptions of location, vehicle, expiry, cost and payment method, the parking
 * session id and an extend-flow flag. All values are set once by the constructor and only read
 * afterwards. The strings are stored exactly as given, so any formatting happens before
 * construction.
 */
package com.quavivia.paybyphoneparking.appservices.dto.app;

public class GenericParkingLocalNotificationDTO
{
    private String title;
    private String message;
    private String locationDesc;
    private String vehicleDesc;
    private String expiresAtDesc;
    private String costDesc;
    private String paymentMethodDesc;
    private String parkingSessionId;
    /**
     * Boxed, so it can be null as well as true or false. Unboxing the getter's result directly
     * throws a NullPointerException when it is null.
     */
    private Boolean isExtendFlow;

    public GenericParkingLocalNotificationDTO(String titleArg,
                                              String messageArg,
                                              String locationDescArg,
                                              String vehicleDescArg,
                                              String expiresAtDescArg,
                                              String costDescArg,
                                              String paymentMethodDescArg,
                                              String parkingSessionIdArg,
                                              Boolean isExtendFlowArg)
    {
        title = titleArg;
        message = messageArg;
        locationDesc = locationDescArg;
        vehicleDesc = vehicleDescArg;
        expiresAtDesc = expiresAtDescArg;
        costDesc = costDescArg;
        paymentMethodDesc = paymentMethodDescArg;
        parkingSessionId = parkingSessionIdArg;
        isExtendFlow = isExtendFlowArg;
    }

    public String getTitle() { return title; }
    public String getMessage() { return message; }
    public String getLocationDesc() { return locationDesc; }
    public String getVehicleDesc() { return vehicleDesc; }
    public String getExpiresAtDesc() { return expiresAtDesc; }
    public String getCostDesc() { return costDesc; }
    public String getPaymentMethodDesc() { return paymentMethodDesc; }
    public String getParkingSessionId() { return parkingSessionId; }

    public Boolean getIsExtendFlow() { return isExtendFlow; }
}

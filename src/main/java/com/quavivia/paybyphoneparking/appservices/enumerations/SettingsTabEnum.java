/*
 * Lists the settings tabs; without fields or methods, callers rely on constant identity, name or
 * declared order.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

public enum SettingsTabEnum {

    SettingsTabVehicles,
    SettingsTabPayment,
    SettingsTabLocationServices,
    SettingsTabNotifications,
    SettingsTabPassword,
    SettingsTabParkingHistory,
    SettingsTabPermits,
    SettingsTabCarParks
}

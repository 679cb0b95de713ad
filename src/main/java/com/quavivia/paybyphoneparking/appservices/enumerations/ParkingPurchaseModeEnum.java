/*
 * Distinguishes a Normal parking purchase from a Permit one; it carries no data.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

public enum ParkingPurchaseModeEnum {

    Normal,
    Permit,
}

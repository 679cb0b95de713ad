/*
 * Lists the two distance units, meters and feet, with no conversion logic.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

public enum LocationDistanceUnitEnum
{
    LocationDistanceUnit_Meters,
    LocationDistanceUnit_Feet;
}

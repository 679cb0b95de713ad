/*
 * Three reasons an extension of a parking session is refused.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

public enum CannotExtendStatusEnum
{
    CannotExtendStatusEnum_CannotExtendAtThisTime,
    CannotExtendStatusEnum_ParkingSessionExpired,
    CannotExtendStatusEnum_MaxStayReached
}

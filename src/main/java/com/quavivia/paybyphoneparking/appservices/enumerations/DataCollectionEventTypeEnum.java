/*
 * Associates each data-collection event type with an upper-case, underscore-separated label,
 * EventType_Unknown included.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

public enum DataCollectionEventTypeEnum
{
    EventType_Unknown("UNKNOWN"),

    EventType_InputSearch("INPUT_SEARCH"),
    EventType_LocationFound("LOCATION_FOUND"),
    EventType_ParkMapLocation("PARK_MAP_LOCATION"),
    EventType_SelectRecentLocation("SELECT_RECENT_LOCATION"),
    EventType_SelectFavoriteLocation("SELECT_FAVORITE_LOCATION"),
    EventType_SelectNearbyLocation("SELECT_NEARBY_LOCATION"),
    EventType_ParkingStart("PARKING_START"),
    EventType_ParkingExtend("PARKING_EXTEND");

    private final String name;

    private DataCollectionEventTypeEnum(String s)
    {
        name = s;
    }

    /**
     * Returns that label, for example "PARKING_START" for EventType_ParkingStart; there is no
     * reverse parser, and a null argument throws NullPointerException.
     */
    public static String toString(DataCollectionEventTypeEnum theType)
    {
        return theType.name;
    }
}

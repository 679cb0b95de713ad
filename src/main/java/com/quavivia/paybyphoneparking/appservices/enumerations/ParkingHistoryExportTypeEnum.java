package com.quavivia.paybyphoneparking.appservices.enumerations;

/**
 * Defines the different types of exports for the parking history.
 */
public enum ParkingHistoryExportTypeEnum {

    /**
     * Indicates the export is meant to be for downloading locally.
     */
    Export_To_Downloads,

    /**
     * Indicates the export is meant to be for sharing via other apps.
     */
    Export_To_Share,

    /**
     * Indicates the export is of an unknown variety.
     */
    Export_Unknown
}

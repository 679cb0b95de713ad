package com.quavivia.paybyphoneparking.appservices.enumerations;

/**
 * Destination chosen for an FPS export.
 */
public enum FPSExportTypeEnum
{
    Export_To_Downloads,
    Export_To_Printer,
    Export_To_Share,
    Export_Unknown
}

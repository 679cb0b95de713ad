/*
 * Four constants recording which flow started an add-vehicle step.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

public enum AddVehicleCalledFromEnum
{
    CalledFromChooseLocation,
    CalledFromChooseDuration,
    CalledFromChooseMapLocation,
    CalledFromPayOnExitFlow
}

/*
 * Pairs each driver constant with a readable label, e.g. PBP_Driver_EV carries "EV Driver".
 */
package com.quavivia.paybyphoneparking.appservices.enumerations

@Suppress("EnumEntryName")
enum class DriverType(val driverType: String) {

    PBP_Driver_Car("Car Driver"),
    PBP_Driver_EV("EV Driver"),
    PBP_Driver_Motorcycle("Motorcycle Driver"),
    PBP_Driver_Truck("Truck Driver")
}

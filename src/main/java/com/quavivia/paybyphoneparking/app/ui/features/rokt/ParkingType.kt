/*
 * Separates starting parking from extending it; isParkingExtension returns true only for Extend.
 */
package com.quavivia.paybyphoneparking.app.ui.features.rokt

enum class ParkingType {
    Start,
    Extend,
    ;
    companion object {
        fun ParkingType.isParkingExtension(): Boolean {
            return this == ParkingType.Extend
        }
    }
}

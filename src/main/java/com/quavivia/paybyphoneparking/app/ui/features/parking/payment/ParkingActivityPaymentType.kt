/*
 * Lists the parking payment kinds: start or extend, each alone or through Google Pay, PayPal or
 * Melrivel.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

enum class ParkingActivityPaymentType {
    StartParking,
    StartParkingGooglePay,
    StartParkingPayPal,
    StartParkingMelrivel,
    ExtendParking,
    ExtendParkingGooglePay,
    ExtendParkingPayPal,
    ExtendParkingMelrivel,
}

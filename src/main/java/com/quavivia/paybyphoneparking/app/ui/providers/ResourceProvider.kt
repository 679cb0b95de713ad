package com.quavivia.paybyphoneparking.app.ui.providers

import com.quavivia.R
import com.quavivia.parking.appservices.providers.IResourceProvider
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.VehicleTypeEnum

/** The app's drawables for card types, vehicle types and the default country picture. */
object ResourceProvider : IResourceProvider {

    override val defaultCountryImage: Int = R.drawable.ic_pbp_map_pin

    /** [cardType] is the card type's API name (e.g. "Visa"); 0 when the type has no picture. */
    override fun getIcon(cardType: String?): Int =
        getIcon(CreditCardTypeEnum.fromAPIString(cardType.orEmpty()))

    fun getIcon(cardType: CreditCardTypeEnum?): Int = cardType?.imageResource ?: 0

    override fun getVehicleTypeIcon(vehicleType: VehicleTypeEnum): Int = when (vehicleType) {
        VehicleTypeEnum.VehicleTypeCar -> R.drawable.vehicle_car
        VehicleTypeEnum.VehicleTypeMotorcycle -> R.drawable.vehicle_motorcycle
        VehicleTypeEnum.VehicleTypeScooter -> R.drawable.vehicle_scooter
        VehicleTypeEnum.VehicleTypeTruck -> R.drawable.vehicle_truck
        else -> 0
    }
}

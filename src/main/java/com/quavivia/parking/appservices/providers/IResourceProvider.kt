package com.quavivia.parking.appservices.providers

import com.quavivia.paybyphoneparking.appservices.enumerations.VehicleTypeEnum

/** The app's drawables that the services need: the default country picture and icons. */
interface IResourceProvider {
    /** The picture shown when a country has none of its own. */
    val defaultCountryImage: Int

    /** The icon of a card type, or 0 when there is none. */
    fun getIcon(cardType: String?): Int

    fun getVehicleTypeIcon(vehicleType: VehicleTypeEnum): Int
}

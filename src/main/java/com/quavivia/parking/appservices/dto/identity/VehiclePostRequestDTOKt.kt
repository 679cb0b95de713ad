/*
 * Turns the app's chosen country, province and vehicle type into a creation request. Whether the
 * country uses provinces decides where country and jurisdiction come from.
 */
package com.quavivia.parking.appservices.dto.identity

import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.ProvinceStatesEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.VehicleTypeEnum

/**
 * Construction function for [VehiclePostRequestDTO].
 */
fun newVehiclePostRequestDTO(
    licensePlate: String,
    supportedCountryDTO: SupportedCountryDTO,
    provinceStatesEnum: ProvinceStatesEnum,
    vehicleTypeEnum: VehicleTypeEnum,
    description: String,
    iconImagePath: String): VehiclePostRequestDTO {

    val vehicleTypeString = VehicleTypeEnum.getVehicleTypeString(vehicleTypeEnum)
    val jurisdiction: String
    val country: String
    // In the province case, both country and jurisdiction come from provinceStatesEnum, and
    // supportedCountryDTO only selects the branch.
    if(supportedCountryDTO.isVehicleInclProvince()){
        jurisdiction = ProvinceStatesEnum.toCode(provinceStatesEnum)
        country = ProvinceStatesEnum.toCountryEnum(provinceStatesEnum)
    } else {
        country = supportedCountryDTO.getCountryCodeForAPI()
        jurisdiction = ""
    }

    // The icon path becomes the profile's photo, and the request's attributes is always null.
    val profile = VehicleProfileDTO(iconImagePath, description)

    return VehiclePostRequestDTO(licensePlate, country, jurisdiction, vehicleTypeString, profile, null)
}

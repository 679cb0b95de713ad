package com.quavivia.parking.appservices.services

import kotlinx.coroutines.flow.Flow

/** The characters a licence plate may hold, per country and jurisdiction. */
interface IVehicleLicensePlateService {
    fun getOrFetchValidCharactersByCountryAndJurisdiction(country: String, jurisdiction: String?): Flow<String?>
}

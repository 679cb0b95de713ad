package com.quavivia.parking.appservices.thirdparty.airship

import android.content.Context
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService

/** The app's Airship tags: a consent given adds its tag, one withdrawn removes it. */
class AirshipTagManager(
    private val userDefaultsRepository: IUserDefaultsRepository,
    private val analyticsService: IAnalyticsService,
    private val airshipTagger: AirshipTagger,
    private val context: Context
) {
    fun addTag(tag: String) = airshipTagger.addTag(tag)

    fun removeTag(tag: String) = airshipTagger.removeTag(tag)

    /** Tags the device with the country, and the city when there is one, that the user parks in. */
    fun addCountryAndCityTag(country: String, city: String?) {
        addTag("Country: $country")
        city?.takeIf { it.isNotEmpty() }?.let { addTag("City: $it") }
    }
}

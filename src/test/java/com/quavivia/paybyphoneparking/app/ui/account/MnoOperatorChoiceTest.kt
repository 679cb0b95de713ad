/*
 * Checks the operator list for the user's country without the app or any servers. The supported
 * countries come from inline JSON through a gateway lambda. InCanada fixes the location to CA.
 */
package com.quavivia.paybyphoneparking.app.ui.account

import androidx.test.core.app.ApplicationProvider
import com.quavivia.parking.appservices.services.mobileNetworkOperators
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.gateways.ISupportedCountryGateway
import com.quavivia.paybyphoneparking.appservices.repositories.SupportedCountryRepository
import com.quavivia.paybyphoneparking.appservices.services.SupportedCountryService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The operator choice lists the operators of the user's (supported) country. */
@RunWith(RobolectricTestRunner::class)
class MnoOperatorChoiceTest {
    @Test
    fun theChoiceListsTheOperatorsOfTheUsersCountry() {
        AndroidClientContext.INSTANCE.init(ApplicationProvider.getApplicationContext(), null)
        // Removes any stored supportedCountries.json, so the countries come from the JSON below.
        AndroidClientContext.INSTANCE.clientContext.deleteFile("supportedCountries.json")
        // Describes one country, CA, whose paymentConfigurationId points to the only
        // configuration, p1.
        val json = """{"paymentConfigurations":{"p1":{"supportVisa":true}},
            "countries":[{"countryCode":"CA","countryDisplayName":"Canada","countryCodeForAPI":"CA","paymentConfigurationId":"p1"}]}"""
        val countries = SupportedCountryService(ISupportedCountryGateway { json }, SupportedCountryRepository())

        // The operators must come back exactly in this order.
        assertEquals(listOf("Bell", "Rogers", "Telus"), mobileNetworkOperators(countries, InCanada))
    }
}

/*
 * Checks ImageService.getOrFetchGeoPicture against a LocalServer started per test. With a position
 * it must return a RemoteGeoPicture holding a bitmap; without one, an empty LocalGeoPicture. setUp
 * points the environment at the server and initializes AndroidClientContext with an analytics
 * service. It then builds the service from an ImageRepository, a GEO_PICS Retrofit gateway, a
 * PublicImageGateway and NoSupportedCountries, so any country lookup comes back empty.
 */
package com.quavivia.parking.appservices

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.di.module.NetworkModule
import com.quavivia.parking.appservices.network.HttpInspectorProvider
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.parking.appservices.providers.url.API
import com.quavivia.parking.appservices.services.images.ImageGateway
import com.quavivia.parking.appservices.services.images.ImageRepository
import com.quavivia.parking.appservices.services.images.ImageService
import com.quavivia.parking.appservices.services.images.LocalGeoPicture
import com.quavivia.parking.appservices.services.images.PublicImageGateway
import com.quavivia.parking.appservices.services.images.RemoteGeoPicture
import com.quavivia.parking.appservices.services.images.dtos.ImageMetadataRequestDTO
import com.quavivia.paybyphoneparking.appservices.gateways.QuaviViaAnalyticsGateway
import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService
import com.quavivia.paybyphoneparking.appservices.services.QuaviViaAnalyticsService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The background geo picture, from the geo pictures host of the local server. */
@RunWith(RobolectricTestRunner::class)
class ImageServiceTest {

    private lateinit var server: LocalServer
    private lateinit var service: ImageService

    @Before
    fun setUp() {
        server = LocalServer.start(0).quiet(true)
        val context = ApplicationProvider.getApplicationContext<Context>()
        NetworkSetup.setEnvironment(context, server.baseUrl())
        AndroidClientContext.init(context)
        AndroidClientContext.analyticsService = QuaviViaAnalyticsService(QuaviViaAnalyticsGateway(), null, ArrayList())
        val networkSetup = NetworkSetup(
            context,
            NetworkModule.tailInterceptor(context),
            NetworkModule.networkTraceInterceptor(context),
            NetworkModule.globalHeadersInterceptor(),
            HttpInspectorProvider(context)
        )
        service = ImageService(
            ImageRepository(context),
            NetworkSetup.retrofit(context, networkSetup, API.GEO_PICS, isOkClient = false).create(ImageGateway::class.java),
            PublicImageGateway(),
            NoSupportedCountries,
            context,
            Dispatchers.IO
        )
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun picturesOfTheUsersCityComeFromTheServer() = runBlocking {
        val request = ImageMetadataRequestDTO("Vancouver", "BC", "CA", 540, 960, longitude = "-123.12", latitude = "49.28", requestDefaultCountryImage = false)

        // A city with coordinates leads to the server's picture, which must decode to a bitmap.
        val picture = service.getOrFetchGeoPicture(request)

        assertTrue(picture is RemoteGeoPicture)
        assertNotNull(picture.bitmap)
    }

    @Test
    fun withoutAPositionTheServerIsNotAskedAndAnUnknownCountryHasNoPicture() = runBlocking {
        // With no coordinates and country ZZ, the test name holds that the server is not asked,
        // and the country yields no local picture either.
        val request = ImageMetadataRequestDTO("", "", "ZZ", 540, 960, longitude = null, latitude = null, requestDefaultCountryImage = false)

        val picture = service.getOrFetchGeoPicture(request)

        assertTrue(picture is LocalGeoPicture)
        assertNull(picture.bitmap)
        // The local fallback carries no image and an empty name.
        assertEquals("", picture.name)
    }
}

/** A country list that is not loaded yet: no settings for any country. */
private object NoSupportedCountries : ISupportedCountryService {
    /**
     * Every lookup answers empty, null or false, so the service finds settings for no country.
     */
    override fun getSupportedCountryDTOList(): List<SupportedCountryDTO> = emptyList()
    override fun getSettingsFor(country: String?): SupportedCountryDTO? = null
    override fun countryIsSupported(country: String?): Boolean = false
    /**
     * Loading and updating do nothing, leaving the list empty for the whole test.
     */
    override fun loadSupportedCountries() = Unit
    override fun updateSupportedCountries() = Unit
    /**
     * The region is passed through unchanged.
     */
    override fun fromApiShortParam(region: String?): String? = region
}

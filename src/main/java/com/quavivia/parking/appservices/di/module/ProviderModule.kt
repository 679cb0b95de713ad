/*
 * Wires the app's services together by hand: most functions take their dependencies as parameters
 * and return a newly built object, so the caller fixes the build order. NetworkSetup comes first,
 * built from the interceptors, and then feeds the Retrofit gateways and the network-backed
 * services. Image and geolocation services come as a plain service plus a cached wrapper of the
 * same interface, so the plain one must be built before its wrapper. Some functions build part of
 * their own chain inside instead: local notifications, analytics (which reads the shared
 * AndroidClientContext objects) and the Airship tag editor's thread.
 */
package com.quavivia.parking.appservices.di.module

import android.content.Context

import com.quavivia.paybyphoneparking.app.broadcastreceivers.NotificationPublisher
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.database.QuaviViaDatabase
import com.quavivia.paybyphoneparking.appservices.gateways.LocalNotificationsGateway
import com.quavivia.paybyphoneparking.appservices.gateways.QuaviViaAnalyticsGateway
import com.quavivia.parking.appservices.location.ReverseGeocoder
import com.quavivia.parking.appservices.network.HttpInspectorProvider
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.parking.appservices.network.NetworkTraceInterceptor
import com.quavivia.parking.appservices.network.TailInterceptor
import com.quavivia.parking.appservices.ports.AirshipAnalyticsPort
import com.quavivia.paybyphoneparking.appservices.ports.AmplitudeAnalyticsPort
import com.quavivia.parking.appservices.ports.AnalyticsLoggingPort
import com.quavivia.paybyphoneparking.appservices.ports.AppsFlyerAnalyticsPort
import com.quavivia.paybyphoneparking.appservices.ports.LocalNotificationsPort
import com.quavivia.parking.appservices.providers.ReCaptchaClientProvider
import com.quavivia.parking.appservices.providers.url.API
import com.quavivia.parking.appservices.repositories.IEntityRepository
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.paybyphoneparking.appservices.services.AvailabilityBoroughService
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import com.quavivia.parking.appservices.services.IEntityProviderService
import com.quavivia.parking.appservices.services.ILocalNotificationsService
import com.quavivia.parking.appservices.services.IParkingService
import com.quavivia.parking.appservices.services.IPaymentService
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.LocalNotificationsService
import com.quavivia.parking.appservices.services.ParkingService
import com.quavivia.paybyphoneparking.appservices.services.QuaviViaAnalyticsService
import com.quavivia.parking.appservices.services.PromotionService
import com.quavivia.parking.appservices.services.UserAccountService
import com.quavivia.parking.appservices.services.cache.ICacheService
import com.quavivia.parking.appservices.services.corporate.CorpAccountsGateway
import com.quavivia.parking.appservices.services.geolocation.CachedGeoLocationsService
import com.quavivia.parking.appservices.services.geolocation.GeoLocationsService
import com.quavivia.parking.appservices.services.geolocation.IGeoLocationsService
import com.quavivia.parking.appservices.services.images.CachedImageService
import com.quavivia.parking.appservices.services.images.IImageRepository
import com.quavivia.parking.appservices.services.images.IImageService
import com.quavivia.parking.appservices.services.images.ImageGateway
import com.quavivia.parking.appservices.services.images.ImageService
import com.quavivia.parking.appservices.services.images.PublicImageGateway
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagEditor
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagManager
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagger
import com.quavivia.parking.appservices.thirdparty.airship.TagEditor
import com.quavivia.parking.appservices.utilities.DeepLinkReader

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.newSingleThreadContext

import okhttp3.Interceptor

object ProviderModule {
    /**
     * Bundles the context, the three interceptors and the HTTP inspector provider into one
     * NetworkSetup. The gateways and services below receive this object rather than separate
     * interceptors.
     */
    fun networkSetup(
        appContext: Context,
        tailInterceptor: TailInterceptor,
        networkTraceInterceptor: NetworkTraceInterceptor,
        globalHeadersInterceptor: Interceptor,
        httpInspectorProvider: HttpInspectorProvider
    ): NetworkSetup {
        return NetworkSetup(
            appContext,
            tailInterceptor,
            networkTraceInterceptor,
            globalHeadersInterceptor,
            httpInspectorProvider
        )
    }

    /**
     * Uses Retrofit to turn the CorpAccountsGateway interface into a live client against
     * API.CORP_ACCOUNTS, with the HTTP setup taken from networkSetup. isOkClient is false, the
     * same value imageGateway passes.
     */
    fun corpAccountsGateway(
        appContext: Context,
        networkSetup: NetworkSetup
    ): CorpAccountsGateway {
        return NetworkSetup.retrofit(
            appContext = appContext,
            networkSetup = networkSetup,
            baseUrl = API.CORP_ACCOUNTS,
            isOkClient = false
        ).create(CorpAccountsGateway::class.java)
    }

    /**
     * The cache service, scope and dispatcher are passed through unchanged, in the order the
     * ReverseGeocoder constructor takes them.
     */
    fun reverseGeocoder(
        appContext: Context,
        cacheService: ICacheService,
        coroutineScope: CoroutineScope,
        coroutineDispatcher: CoroutineDispatcher
    ): ReverseGeocoder {
        return ReverseGeocoder(appContext, cacheService, coroutineScope, coroutineDispatcher)
    }

    /**
     * Builds the uncached image service from the repository, both gateways and the
     * supported-country service. This result is the IImageService that cachedImageService expects
     * to wrap.
     */
    fun imageService(
        imageRepository: IImageRepository,
        imageGateway: ImageGateway,
        publicImageGateway: PublicImageGateway,
        supportedCountryService: ISupportedCountryService,
        appContext: Context,
        coroutineDispatcher: CoroutineDispatcher
    ): IImageService {
        return ImageService(
            imageRepository,
            imageGateway,
            publicImageGateway,
            supportedCountryService,
            appContext,
            coroutineDispatcher
        )
    }

    /**
     * Returns a CachedImageService behind the same IImageService type, so consumers need no change
     * to get the cached version. The wrapper holds whatever service is passed in, so handing it an
     * already cached service would wrap it a second time.
     */
    fun cachedImageService(
        imageService: IImageService,
        cacheService: ICacheService
    ): IImageService {
        return CachedImageService(imageService, cacheService)
    }

    /**
     * The eleven dependencies are passed by position, so any change to ParkingService's
     * constructor order must be matched here.
     */
    fun parkingService(
        userAccountService: IUserAccountService,
        entityProviderService: IEntityProviderService,
        userDefaultsRepository: IUserDefaultsRepository,
        currentLocationService: ILocationService,
        entityRepository: IEntityRepository,
        paymentService: IPaymentService,
        supportedCountryService: ISupportedCountryService,
        cacheService: ICacheService,
        appContext: Context,
        networkSetup: NetworkSetup,
        coroutineDispatcher: CoroutineDispatcher
    ): IParkingService {
        return ParkingService(
            userAccountService,
            entityProviderService,
            userDefaultsRepository,
            currentLocationService,
            entityRepository,
            paymentService,
            supportedCountryService,
            cacheService,
            appContext,
            networkSetup,
            coroutineDispatcher
        )
    }

    /**
     * Builds its own notification chain instead of taking it as parameters. A new
     * NotificationPublisher goes into the port, the port into the gateway, and the gateway into
     * the service, so each call makes a separate publisher, port and gateway.
     */
    fun localNotificationsService(
        locationService: ILocationService,
        userDefaultsRepository: IUserDefaultsRepository,
        supportedCountryService: ISupportedCountryService,
        applicationContext: Context
    ): ILocalNotificationsService {
        val notificationPublisher = NotificationPublisher()
        // The port and the service get the same userDefaultsRepository and applicationContext
        // instances.
        val port = LocalNotificationsPort(
            applicationContext, userDefaultsRepository, notificationPublisher)
        val gateway = LocalNotificationsGateway(port)

        return LocalNotificationsService(
            gateway,
            locationService,
            userDefaultsRepository,
            supportedCountryService,
            applicationContext
        )
    }

    fun availabilityBoroughService(): AvailabilityBoroughService {
        return AvailabilityBoroughService()
    }

    /**
     * Takes no parameters and builds every port itself. Only the AppsFlyer, Amplitude and Airship
     * ports reach the gateway, in that order.
     */
    @Suppress("UNUSED_VARIABLE")
    fun analyticsService(): IAnalyticsService {
        // AppsFlyer gets its context from the com.quavivia.parking
        // AndroidClientContext.appContext. Amplitude below uses the fully qualified
        // paybyphoneparking AndroidClientContext.INSTANCE, which is a different class.
        val appsFlyerAnalyticsPort = AppsFlyerAnalyticsPort(AndroidClientContext.appContext, null)
        val amplitudeAnalyticsPort = AmplitudeAnalyticsPort(com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext.INSTANCE)
        val analyticsLoggingPort = AnalyticsLoggingPort()
        val airshipAnalyticsPort = AirshipAnalyticsPort()
        val analyticsGateway = QuaviViaAnalyticsGateway(
            appsFlyerAnalyticsPort, amplitudeAnalyticsPort, airshipAnalyticsPort)

        // The user account service is read from AndroidClientContext.INSTANCE when this runs, not
        // injected. The last argument starts out as an empty ArrayList.
        return QuaviViaAnalyticsService(analyticsGateway, com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext.INSTANCE.userAccountService, ArrayList())
    }

    /**
     * The network-backed geolocation service, which needs networkSetup. cachedGeoLocationService
     * takes an IGeoLocationsService like this one.
     */
    fun geoLocationService(
        networkSetup: NetworkSetup,
        coroutineDispatcher: CoroutineDispatcher
    ): IGeoLocationsService {
        return GeoLocationsService(networkSetup, coroutineDispatcher)
    }

    /**
     * The parameter order here is cache then service, the reverse of cachedImageService. The
     * constructor call keeps that same order.
     */
    fun cachedGeoLocationService(
        cacheService: ICacheService,
        geoLocationsService: IGeoLocationsService
    ): IGeoLocationsService {
        return CachedGeoLocationsService(cacheService, geoLocationsService)
    }

    /**
     * Built the same way as corpAccountsGateway, but against API.GEO_PICS. Its result is what
     * imageService takes as its imageGateway.
     */
    fun imageGateway(
        appContext: Context,
        networkSetup: NetworkSetup
    ): ImageGateway {
        return NetworkSetup.retrofit(
            appContext = appContext,
            networkSetup = networkSetup,
            baseUrl = API.GEO_PICS,
            isOkClient = false
        ).create(ImageGateway::class.java)
    }

    fun deepLinkReader(defaultsRepository: IUserDefaultsRepository): DeepLinkReader{
        return DeepLinkReader(defaultsRepository)
    }

    /**
     * The scope parameter is named applicationScope, unlike the coroutineScope parameters
     * elsewhere in this module.
     */
    fun reCaptchaClientProvider(applicationScope: CoroutineScope): ReCaptchaClientProvider {
        return ReCaptchaClientProvider(applicationScope)
    }

    /**
     * Each call starts a new thread through newSingleThreadContext, named AirshipTagEditor. The
     * editor gets that thread as its third argument, next to the shared scope and dispatcher.
     * Under kotlinx.coroutines, that thread stays alive until its context is closed.
     */
    fun tagEditor(
        coroutineScope: CoroutineScope,
        coroutineDispatcher: CoroutineDispatcher
    ): TagEditor {
        return AirshipTagEditor(
            coroutineScope,
            coroutineDispatcher,
            newSingleThreadContext("AirshipTagEditor")
        )
    }

    /**
     * The tagger depends only on the TagEditor interface, so it takes whatever tagEditor returns.
     */
    fun airshipTagger(tagEditor: TagEditor): AirshipTagger {
        return AirshipTagger(tagEditor)
    }

    /**
     * Depends on the analytics service and the tagger, so analyticsService and airshipTagger, and
     * through the tagger tagEditor, must be built before this.
     */
    fun airshipTagManager(
        userDefaultsRepository: IUserDefaultsRepository,
        analyticsService: IAnalyticsService,
        airshipTagger: AirshipTagger,
        context: Context
    ): AirshipTagManager {
        return AirshipTagManager(userDefaultsRepository, analyticsService, airshipTagger, context)
    }

    /**
     * Unlike parkingService, this takes the concrete UserAccountService and the QuaviViaDatabase
     * itself, so DatabaseModule.database must have produced the database first.
     */
    fun promotionService(
        userAccountService: UserAccountService,
        database: QuaviViaDatabase,
        networkSetup: NetworkSetup,
        ioDispatcher: CoroutineDispatcher
    ): PromotionService {
        return PromotionService(userAccountService, database, networkSetup, ioDispatcher)
    }
}

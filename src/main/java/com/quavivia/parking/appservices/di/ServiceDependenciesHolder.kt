/*
 * Keeps one reference to each of many app-wide objects: networking, the Room database and its
 * builder, repositories, and services for accounts, payments, parking, images, locations,
 * notifications, analytics and more. The class holds no logic. ServiceDependenciesHolder_Factory
 * builds it empty, and ServiceDependenciesHolder_MembersInjector then sets each lateinit property
 * from outside, one method per field. Reading any property before its inject method has run throws
 * UninitializedPropertyAccessException. Injecting the holder therefore needs an instance of every
 * listed type.
 */
package com.quavivia.parking.appservices.di

import androidx.room.RoomDatabase
import com.quavivia.parking.appservices.database.database.QuaviViaDatabase
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.parking.appservices.providers.ReCaptchaClientProvider
import com.quavivia.parking.appservices.repositories.AppUserDefaultsRepository
import com.quavivia.parking.appservices.repositories.CredentialStoreRepository
import com.quavivia.parking.appservices.repositories.EntityRepository
import com.quavivia.parking.appservices.repositories.UserAccountRepository
import com.quavivia.paybyphoneparking.appservices.services.AvailabilityBoroughService
import com.quavivia.parking.appservices.services.EntityProviderService
import com.quavivia.parking.appservices.services.FPSService
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import com.quavivia.parking.appservices.services.ILocalNotificationsService
import com.quavivia.parking.appservices.services.IParkingService
import com.quavivia.parking.appservices.services.LocationSuspendableService
import com.quavivia.parking.appservices.services.PaymentService
import com.quavivia.parking.appservices.services.PermitService
import com.quavivia.parking.appservices.services.PremierBaysService
import com.quavivia.paybyphoneparking.appservices.services.SupportedCountryService
import com.quavivia.parking.appservices.services.UserAccountService
import com.quavivia.parking.appservices.services.UserPreferencesSuspendableService
import com.quavivia.parking.appservices.services.cache.CacheService
import com.quavivia.parking.appservices.services.consents.ConsentService
import com.quavivia.parking.appservices.services.corporate.CorporateAccountsService
import com.quavivia.parking.appservices.services.geolocation.IGeoLocationsService
import com.quavivia.parking.appservices.services.identity.IdentityService
import com.quavivia.parking.appservices.services.images.IImageService
import com.quavivia.parking.appservices.services.images.PublicImageGateway
import com.quavivia.paybyphoneparking.appservices.services.LocationService
import com.quavivia.parking.appservices.services.offstreet.poa.OffStreetAutoPayService
import com.quavivia.parking.appservices.services.offstreet.poe.OffStreetPayOnExitService
import com.quavivia.parking.appservices.services.payment.processor.v3.IPaymentProcessor
import com.quavivia.parking.appservices.services.profile.NewProfileService
import javax.inject.Inject

/**
 * Every service of the new generation, created and injected once when the application starts, so
 * that all of them are up before the first screen asks for one.
 */
class ServiceDependenciesHolder @Inject constructor() {
    /**
     * The same type that ProviderModule_NetworkSetupFactory assembles from three interceptors and
     * an HttpInspectorProvider.
     */
    @Inject lateinit var networkSetup: NetworkSetup
    /**
     * Kept beside the database. DatabaseModule_DatabaseFactory turns a builder of this type into a
     * QuaviViaDatabase, and DatabaseModule_DatabaseBuilderFactory makes one from a Context.
     */
    @Inject lateinit var databaseBuilder: RoomDatabase.Builder<QuaviViaDatabase>
    /**
     * The built Room database. Nothing here ties it to the builder field above.
     */
    @Inject lateinit var database: QuaviViaDatabase
    @Inject lateinit var userDefaultsRepository: AppUserDefaultsRepository
    @Inject lateinit var credentialStoreRepository: CredentialStoreRepository
    @Inject lateinit var userAccountRepository: UserAccountRepository
    @Inject lateinit var supportedCountryService: SupportedCountryService
    /**
     * This LocationService comes from the paybyphoneparking package. It is not the
     * ILocationService that the parking and local-notification factories take.
     */
    @Inject lateinit var locationService: LocationService
    @Inject lateinit var cacheService: CacheService
    /**
     * Typed by interface. ProviderModule offers two methods returning IImageService, imageService
     * and cachedImageService, so the binding in use decides which one fills this field.
     */
    @Inject lateinit var imageService: IImageService
    @Inject lateinit var corpAccountsService: CorporateAccountsService
    @Inject lateinit var consentService: ConsentService
    @Inject lateinit var entityRepository: EntityRepository
    @Inject lateinit var entityProviderService: EntityProviderService
    @Inject lateinit var identityService: IdentityService
    @Inject lateinit var profileService: NewProfileService
    @Inject lateinit var userAccountService: UserAccountService
    @Inject lateinit var paymentService: PaymentService
    @Inject lateinit var paymentProcessor: IPaymentProcessor
    /**
     * An IParkingService of the kind ProviderModule_ParkingServiceFactory builds from eleven
     * inputs.
     */
    @Inject lateinit var parkingService: IParkingService
    /**
     * The type that ProviderModule_LocalNotificationsServiceFactory builds from location, user
     * defaults, supported countries and a Context.
     */
    @Inject lateinit var localNotificationsService: ILocalNotificationsService
    @Inject lateinit var fpsService: FPSService
    @Inject lateinit var autoPayService: OffStreetAutoPayService
    @Inject lateinit var payOnExitService: OffStreetPayOnExitService
    /**
     * Like imageService, this interface type has two ProviderModule sources, geoLocationService
     * and cachedGeoLocationService.
     */
    @Inject lateinit var geoLocationsService: IGeoLocationsService
    /**
     * ProviderModule_AvailabilityBoroughServiceFactory supplies this type without any inputs.
     */
    @Inject lateinit var availabilityBoroughService: AvailabilityBoroughService
    /**
     * The type that ProviderModule_AnalyticsServiceFactory returns without inputs and that
     * ProviderModule_AirshipTagManagerFactory consumes.
     */
    @Inject lateinit var analyticsService: IAnalyticsService
    @Inject lateinit var premierBaysService: PremierBaysService
    @Inject lateinit var userPreferencesSuspendableService: UserPreferencesSuspendableService
    @Inject lateinit var locationSuspendableService: LocationSuspendableService
    @Inject lateinit var permitService: PermitService
    /**
     * The same PublicImageGateway type that ProviderModule_ImageServiceFactory takes as one of its
     * six inputs.
     */
    @Inject lateinit var publicImageGateway: PublicImageGateway
    @Inject lateinit var reCaptchaClientProvider: ReCaptchaClientProvider
}

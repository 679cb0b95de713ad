/*
 * Fills the lateinit fields of a ServiceDependenciesHolder, one static method per field. Each
 * method assigns its argument straight to the property's backing field, which Kotlin exposes
 * because the property is lateinit. The methods share no state and need no order among themselves;
 * each only needs a holder that ServiceDependenciesHolder_Factory has already created. None of
 * them checks its argument, and calling one again simply replaces the stored reference. A field
 * whose method never runs, or that receives null from Java, still reads as uninitialized and
 * throws UninitializedPropertyAccessException.
 */
package com.quavivia.parking.appservices.di;

import androidx.room.RoomDatabase;
import com.quavivia.parking.appservices.database.database.QuaviViaDatabase;
import com.quavivia.parking.appservices.network.NetworkSetup;
import com.quavivia.parking.appservices.providers.ReCaptchaClientProvider;
import com.quavivia.parking.appservices.repositories.AppUserDefaultsRepository;
import com.quavivia.parking.appservices.repositories.CredentialStoreRepository;
import com.quavivia.parking.appservices.repositories.EntityRepository;
import com.quavivia.parking.appservices.repositories.UserAccountRepository;
import com.quavivia.paybyphoneparking.appservices.services.AvailabilityBoroughService;
import com.quavivia.parking.appservices.services.EntityProviderService;
import com.quavivia.parking.appservices.services.FPSService;
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService;
import com.quavivia.parking.appservices.services.ILocalNotificationsService;
import com.quavivia.parking.appservices.services.IParkingService;
import com.quavivia.parking.appservices.services.LocationSuspendableService;
import com.quavivia.parking.appservices.services.PaymentService;
import com.quavivia.parking.appservices.services.PermitService;
import com.quavivia.parking.appservices.services.PremierBaysService;
import com.quavivia.paybyphoneparking.appservices.services.SupportedCountryService;
import com.quavivia.parking.appservices.services.UserAccountService;
import com.quavivia.parking.appservices.services.UserPreferencesSuspendableService;
import com.quavivia.parking.appservices.services.cache.CacheService;
import com.quavivia.parking.appservices.services.consents.ConsentService;
import com.quavivia.parking.appservices.services.corporate.CorporateAccountsService;
import com.quavivia.parking.appservices.services.geolocation.IGeoLocationsService;
import com.quavivia.parking.appservices.services.identity.IdentityService;
import com.quavivia.parking.appservices.services.images.IImageService;
import com.quavivia.parking.appservices.services.images.PublicImageGateway;
import com.quavivia.paybyphoneparking.appservices.services.LocationService;
import com.quavivia.parking.appservices.services.offstreet.poa.OffStreetAutoPayService;
import com.quavivia.parking.appservices.services.offstreet.poe.OffStreetPayOnExitService;
import com.quavivia.parking.appservices.services.payment.processor.v3.IPaymentProcessor;
import com.quavivia.parking.appservices.services.profile.NewProfileService;

/**
 * Has only static members; the private constructor keeps it from being instantiated.
 */
public final class ServiceDependenciesHolder_MembersInjector {
  private ServiceDependenciesHolder_MembersInjector() {
  }

  /**
   * Stores the NetworkSetup. ProviderModule_NetworkSetupFactory builds this type, and the
   * corporate-accounts, image gateway, geolocation and parking factories take it as input.
   */
  public static void injectNetworkSetup(ServiceDependenciesHolder instance, NetworkSetup networkSetup) {
    instance.networkSetup = networkSetup;
  }

  /**
   * Stores the Room builder, of the type DatabaseModule_DatabaseBuilderFactory makes from a
   * Context.
   */
  public static void injectDatabaseBuilder(ServiceDependenciesHolder instance, RoomDatabase.Builder<QuaviViaDatabase> databaseBuilder) {
    instance.databaseBuilder = databaseBuilder;
  }

  /**
   * Stores the database that DatabaseModule_DatabaseFactory builds from such a builder. This
   * method does not check that it came from the builder stored above.
   */
  public static void injectDatabase(ServiceDependenciesHolder instance, QuaviViaDatabase database) {
    instance.database = database;
  }

  /**
   * Takes the concrete AppUserDefaultsRepository. The factories in the module package ask instead
   * for IUserDefaultsRepository.
   */
  public static void injectUserDefaultsRepository(ServiceDependenciesHolder instance, AppUserDefaultsRepository userDefaultsRepository) {
    instance.userDefaultsRepository = userDefaultsRepository;
  }

  public static void injectCredentialStoreRepository(ServiceDependenciesHolder instance, CredentialStoreRepository credentialStoreRepository) {
    instance.credentialStoreRepository = credentialStoreRepository;
  }

  public static void injectUserAccountRepository(ServiceDependenciesHolder instance, UserAccountRepository userAccountRepository) {
    instance.userAccountRepository = userAccountRepository;
  }

  /**
   * Takes the concrete SupportedCountryService, while the image, notification and parking
   * factories ask for ISupportedCountryService.
   */
  public static void injectSupportedCountryService(ServiceDependenciesHolder instance, SupportedCountryService supportedCountryService) {
    instance.supportedCountryService = supportedCountryService;
  }

  /**
   * Stores the paybyphoneparking LocationService, a different type from the ILocationService that
   * the parking and notification factories take.
   */
  public static void injectLocationService(ServiceDependenciesHolder instance, LocationService locationService) {
    instance.locationService = locationService;
  }

  /**
   * Takes the concrete CacheService; the cached-image, cached-geolocation and parking factories
   * ask for ICacheService.
   */
  public static void injectCacheService(ServiceDependenciesHolder instance, CacheService cacheService) {
    instance.cacheService = cacheService;
  }

  /**
   * Stores whichever IImageService the binding supplies; ProviderModule can produce one through
   * imageService or through cachedImageService.
   */
  public static void injectImageService(ServiceDependenciesHolder instance, IImageService imageService) {
    instance.imageService = imageService;
  }

  public static void injectCorpAccountsService(ServiceDependenciesHolder instance, CorporateAccountsService corpAccountsService) {
    instance.corpAccountsService = corpAccountsService;
  }

  public static void injectConsentService(ServiceDependenciesHolder instance, ConsentService consentService) {
    instance.consentService = consentService;
  }

  public static void injectEntityRepository(ServiceDependenciesHolder instance, EntityRepository entityRepository) {
    instance.entityRepository = entityRepository;
  }

  public static void injectEntityProviderService(ServiceDependenciesHolder instance, EntityProviderService entityProviderService) {
    instance.entityProviderService = entityProviderService;
  }

  public static void injectIdentityService(ServiceDependenciesHolder instance, IdentityService identityService) {
    instance.identityService = identityService;
  }

  public static void injectProfileService(ServiceDependenciesHolder instance, NewProfileService profileService) {
    instance.profileService = profileService;
  }

  public static void injectUserAccountService(ServiceDependenciesHolder instance, UserAccountService userAccountService) {
    instance.userAccountService = userAccountService;
  }

  public static void injectPaymentService(ServiceDependenciesHolder instance, PaymentService paymentService) {
    instance.paymentService = paymentService;
  }

  public static void injectPaymentProcessor(ServiceDependenciesHolder instance, IPaymentProcessor paymentProcessor) {
    instance.paymentProcessor = paymentProcessor;
  }

  /**
   * Stores an IParkingService of the kind ProviderModule_ParkingServiceFactory assembles from
   * eleven dependencies.
   */
  public static void injectParkingService(ServiceDependenciesHolder instance, IParkingService parkingService) {
    instance.parkingService = parkingService;
  }

  /**
   * Stores the ILocalNotificationsService type that
   * ProviderModule_LocalNotificationsServiceFactory builds.
   */
  public static void injectLocalNotificationsService(ServiceDependenciesHolder instance, ILocalNotificationsService localNotificationsService) {
    instance.localNotificationsService = localNotificationsService;
  }

  public static void injectFpsService(ServiceDependenciesHolder instance, FPSService fpsService) {
    instance.fpsService = fpsService;
  }

  public static void injectAutoPayService(ServiceDependenciesHolder instance, OffStreetAutoPayService autoPayService) {
    instance.autoPayService = autoPayService;
  }

  public static void injectPayOnExitService(ServiceDependenciesHolder instance, OffStreetPayOnExitService payOnExitService) {
    instance.payOnExitService = payOnExitService;
  }

  /**
   * Stores whichever IGeoLocationsService the binding supplies; ProviderModule has both a plain
   * and a cache-backed method returning this type.
   */
  public static void injectGeoLocationsService(ServiceDependenciesHolder instance, IGeoLocationsService geoLocationsService) {
    instance.geoLocationsService = geoLocationsService;
  }

  /**
   * Stores the AvailabilityBoroughService type that
   * ProviderModule_AvailabilityBoroughServiceFactory returns without inputs.
   */
  public static void injectAvailabilityBoroughService(ServiceDependenciesHolder instance, AvailabilityBoroughService availabilityBoroughService) {
    instance.availabilityBoroughService = availabilityBoroughService;
  }

  /**
   * Stores the analytics service of the type ProviderModule_AnalyticsServiceFactory returns; the
   * Airship tag manager factory also takes this type.
   */
  public static void injectAnalyticsService(ServiceDependenciesHolder instance, IAnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  public static void injectPremierBaysService(ServiceDependenciesHolder instance, PremierBaysService premierBaysService) {
    instance.premierBaysService = premierBaysService;
  }

  public static void injectUserPreferencesSuspendableService(ServiceDependenciesHolder instance, UserPreferencesSuspendableService userPreferencesSuspendableService) {
    instance.userPreferencesSuspendableService = userPreferencesSuspendableService;
  }

  public static void injectLocationSuspendableService(ServiceDependenciesHolder instance, LocationSuspendableService locationSuspendableService) {
    instance.locationSuspendableService = locationSuspendableService;
  }

  public static void injectPermitService(ServiceDependenciesHolder instance, PermitService permitService) {
    instance.permitService = permitService;
  }

  /**
   * Stores the PublicImageGateway, the same type that ProviderModule_ImageServiceFactory receives
   * when it assembles an image service.
   */
  public static void injectPublicImageGateway(ServiceDependenciesHolder instance, PublicImageGateway publicImageGateway) {
    instance.publicImageGateway = publicImageGateway;
  }

  /**
   * Like every method here, it keeps the given reference as is, without copying or wrapping it.
   */
  public static void injectReCaptchaClientProvider(ServiceDependenciesHolder instance, ReCaptchaClientProvider reCaptchaClientProvider) {
    instance.reCaptchaClientProvider = reCaptchaClientProvider;
  }
}

package com.quavivia.paybyphoneparking.app.ui.activities;

import com.quavivia.parking.appservices.location.ReverseGeocoder;
import com.quavivia.parking.appservices.network.NetworkSetup;
import com.quavivia.paybyphoneparking.appservices.providers.ILocationProvider;
import com.quavivia.parking.appservices.repositories.EntityRepository;
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService;
import com.quavivia.paybyphoneparking.appservices.services.ILocalNotificationsService;
import com.quavivia.parking.appservices.services.IParkingService;
import com.quavivia.parking.appservices.services.PaymentService;
import com.quavivia.paybyphoneparking.appservices.services.SupportedCountryService;
import com.quavivia.parking.appservices.services.UserAccountService;
import com.quavivia.parking.appservices.services.cache.CacheService;
import com.quavivia.parking.appservices.services.consents.ConsentService;
import com.quavivia.parking.appservices.services.corporate.CorporateAccountsService;
import com.quavivia.parking.appservices.services.geolocation.IGeoLocationsService;
import com.quavivia.parking.appservices.services.images.IImageService;
import com.quavivia.paybyphoneparking.appservices.services.LocationService;
import com.quavivia.parking.appservices.services.profile.NewProfileService;
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagManager;
import com.quavivia.parking.appservices.utilities.DeepLinkReader;
import kotlinx.coroutines.CoroutineDispatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PbpBaseActivity_MembersInjector implements MembersInjector<PbpBaseActivity> {
  private final Provider<NetworkSetup> networkSetupProvider;

  private final Provider<ILocationProvider> locationProviderProvider;

  private final Provider<LocationService> currentLocationServiceProvider;

  private final Provider<SupportedCountryService> supportedCountryServiceProvider;

  private final Provider<CorporateAccountsService> corporateAccountsServiceProvider;

  private final Provider<CacheService> cacheServiceProvider;

  private final Provider<ConsentService> consentServiceProvider;

  private final Provider<IGeoLocationsService> geoLocationsServiceProvider;

  private final Provider<UserAccountService> userAccountServiceProvider;

  private final Provider<NewProfileService> profileServiceProvider;

  private final Provider<IImageService> imageServiceProvider;

  private final Provider<IAnalyticsService> analyticsServiceProvider;

  private final Provider<PaymentService> paymentServiceProvider;

  private final Provider<IParkingService> parkingServiceProvider;

  private final Provider<EntityRepository> entityRepositoryProvider;

  private final Provider<ReverseGeocoder> reverseGeocoderProvider;

  private final Provider<ILocalNotificationsService> localNotificationsServiceProvider;

  private final Provider<DeepLinkReader> deepLinkReaderProvider;

  private final Provider<AirshipTagManager> airshipTagManagerProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public PbpBaseActivity_MembersInjector(Provider<NetworkSetup> networkSetupProvider,
      Provider<ILocationProvider> locationProviderProvider,
      Provider<LocationService> currentLocationServiceProvider,
      Provider<SupportedCountryService> supportedCountryServiceProvider,
      Provider<CorporateAccountsService> corporateAccountsServiceProvider,
      Provider<CacheService> cacheServiceProvider,
      Provider<ConsentService> consentServiceProvider,
      Provider<IGeoLocationsService> geoLocationsServiceProvider,
      Provider<UserAccountService> userAccountServiceProvider,
      Provider<NewProfileService> profileServiceProvider,
      Provider<IImageService> imageServiceProvider,
      Provider<IAnalyticsService> analyticsServiceProvider,
      Provider<PaymentService> paymentServiceProvider,
      Provider<IParkingService> parkingServiceProvider,
      Provider<EntityRepository> entityRepositoryProvider,
      Provider<ReverseGeocoder> reverseGeocoderProvider,
      Provider<ILocalNotificationsService> localNotificationsServiceProvider,
      Provider<DeepLinkReader> deepLinkReaderProvider,
      Provider<AirshipTagManager> airshipTagManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.networkSetupProvider = networkSetupProvider;
    this.locationProviderProvider = locationProviderProvider;
    this.currentLocationServiceProvider = currentLocationServiceProvider;
    this.supportedCountryServiceProvider = supportedCountryServiceProvider;
    this.corporateAccountsServiceProvider = corporateAccountsServiceProvider;
    this.cacheServiceProvider = cacheServiceProvider;
    this.consentServiceProvider = consentServiceProvider;
    this.geoLocationsServiceProvider = geoLocationsServiceProvider;
    this.userAccountServiceProvider = userAccountServiceProvider;
    this.profileServiceProvider = profileServiceProvider;
    this.imageServiceProvider = imageServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.paymentServiceProvider = paymentServiceProvider;
    this.parkingServiceProvider = parkingServiceProvider;
    this.entityRepositoryProvider = entityRepositoryProvider;
    this.reverseGeocoderProvider = reverseGeocoderProvider;
    this.localNotificationsServiceProvider = localNotificationsServiceProvider;
    this.deepLinkReaderProvider = deepLinkReaderProvider;
    this.airshipTagManagerProvider = airshipTagManagerProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public void injectMembers(PbpBaseActivity instance) {
    injectNetworkSetup(instance, networkSetupProvider.get());
    injectLocationProvider(instance, locationProviderProvider.get());
    injectCurrentLocationService(instance, currentLocationServiceProvider.get());
    injectSupportedCountryService(instance, supportedCountryServiceProvider.get());
    injectCorporateAccountsService(instance, corporateAccountsServiceProvider.get());
    injectCacheService(instance, cacheServiceProvider.get());
    injectConsentService(instance, consentServiceProvider.get());
    injectGeoLocationsService(instance, geoLocationsServiceProvider.get());
    injectUserAccountService(instance, userAccountServiceProvider.get());
    injectProfileService(instance, profileServiceProvider.get());
    injectImageService(instance, imageServiceProvider.get());
    injectAnalyticsService(instance, analyticsServiceProvider.get());
    injectPaymentService(instance, paymentServiceProvider.get());
    injectParkingService(instance, parkingServiceProvider.get());
    injectEntityRepository(instance, entityRepositoryProvider.get());
    injectReverseGeocoder(instance, reverseGeocoderProvider.get());
    injectLocalNotificationsService(instance, localNotificationsServiceProvider.get());
    injectDeepLinkReader(instance, deepLinkReaderProvider.get());
    injectAirshipTagManager(instance, airshipTagManagerProvider.get());
    injectMainDispatcher(instance, mainDispatcherProvider.get());
    injectIoDispatcher(instance, ioDispatcherProvider.get());
  }

  public static void injectNetworkSetup(PbpBaseActivity instance, NetworkSetup networkSetup) {
    instance.networkSetup = networkSetup;
  }

  public static void injectLocationProvider(PbpBaseActivity instance, ILocationProvider locationProvider) {
    instance.locationProvider = locationProvider;
  }

  public static void injectCurrentLocationService(PbpBaseActivity instance, LocationService currentLocationService) {
    instance.currentLocationService = currentLocationService;
  }

  public static void injectSupportedCountryService(PbpBaseActivity instance, SupportedCountryService supportedCountryService) {
    instance.supportedCountryService = supportedCountryService;
  }

  public static void injectCorporateAccountsService(PbpBaseActivity instance, CorporateAccountsService corporateAccountsService) {
    instance.corporateAccountsService = corporateAccountsService;
  }

  public static void injectCacheService(PbpBaseActivity instance, CacheService cacheService) {
    instance.cacheService = cacheService;
  }

  public static void injectConsentService(PbpBaseActivity instance, ConsentService consentService) {
    instance.consentService = consentService;
  }

  public static void injectGeoLocationsService(PbpBaseActivity instance, IGeoLocationsService geoLocationsService) {
    instance.geoLocationsService = geoLocationsService;
  }

  public static void injectUserAccountService(PbpBaseActivity instance, UserAccountService userAccountService) {
    instance.userAccountService = userAccountService;
  }

  public static void injectProfileService(PbpBaseActivity instance, NewProfileService profileService) {
    instance.profileService = profileService;
  }

  public static void injectImageService(PbpBaseActivity instance, IImageService imageService) {
    instance.imageService = imageService;
  }

  public static void injectAnalyticsService(PbpBaseActivity instance, IAnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  public static void injectPaymentService(PbpBaseActivity instance, PaymentService paymentService) {
    instance.paymentService = paymentService;
  }

  public static void injectParkingService(PbpBaseActivity instance, IParkingService parkingService) {
    instance.parkingService = parkingService;
  }

  public static void injectEntityRepository(PbpBaseActivity instance, EntityRepository entityRepository) {
    instance.entityRepository = entityRepository;
  }

  public static void injectReverseGeocoder(PbpBaseActivity instance, ReverseGeocoder reverseGeocoder) {
    instance.reverseGeocoder = reverseGeocoder;
  }

  public static void injectLocalNotificationsService(PbpBaseActivity instance, ILocalNotificationsService localNotificationsService) {
    instance.localNotificationsService = localNotificationsService;
  }

  public static void injectDeepLinkReader(PbpBaseActivity instance, DeepLinkReader deepLinkReader) {
    instance.deepLinkReader = deepLinkReader;
  }

  public static void injectAirshipTagManager(PbpBaseActivity instance, AirshipTagManager airshipTagManager) {
    instance.airshipTagManager = airshipTagManager;
  }

  public static void injectMainDispatcher(PbpBaseActivity instance, CoroutineDispatcher mainDispatcher) {
    instance.mainDispatcher = mainDispatcher;
  }

  public static void injectIoDispatcher(PbpBaseActivity instance, CoroutineDispatcher ioDispatcher) {
    instance.ioDispatcher = ioDispatcher;
  }
}

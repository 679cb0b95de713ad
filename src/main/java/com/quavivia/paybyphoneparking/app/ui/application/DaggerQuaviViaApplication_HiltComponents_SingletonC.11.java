package com.quavivia.paybyphoneparking.app.ui.application;

import com.quavivia.parking.appservices.di.modules.CoroutineDispatchersModule_ProvidesIoDispatcherFactory;
import com.quavivia.parking.appservices.di.modules.CoroutineDispatchersModule_ProvidesMainDispatcherFactory;
import com.quavivia.paybyphoneparking.app.ui.activities.OffStreetParkingActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.ParkingSessionsActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.ParkingSessionsActivity_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.activities.PbpBaseActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.PbpBaseActivity_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.activities.PbpSocialLoginActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.PersonalInfoActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.RegistrationActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.SplashActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.SplashActivity_MembersInjector;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

/**
 * Root component that supplies the app's activities with their dependencies. Activity members are
 * filled from providers held by the singleton component rather than being built here.
 */
public final class DaggerQuaviViaApplication_HiltComponents_SingletonC {
  /**
   * Activity-level component. Each injectX2 method sets the members of one activity type and
   * returns the same instance it was given.
   */
  private static final class ActivityCImpl extends QuaviViaApplication_HiltComponents.ActivityC {
    /**
     * Every field value set below is read from this component's providers. Activities injected
     * through the same SingletonCImpl therefore draw from the same provider set.
     */
    private final SingletonCImpl singletonCImpl;

    /**
     * Sets the 21 members PbpBaseActivity declares. The same 21 calls, in the same order, are
     * repeated for each PbpBaseActivity subclass below. A member added to or removed from
     * PbpBaseActivity must be changed in every one of these methods, or that activity is left with
     * the field unset.
     */
    private PbpBaseActivity injectPbpBaseActivity2(PbpBaseActivity instance) {
      PbpBaseActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      PbpBaseActivity_MembersInjector.injectLocationProvider(instance, singletonCImpl.locationProvider2.get());
      PbpBaseActivity_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCorporateAccountsService(instance, singletonCImpl.corporateAccountsServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCacheService(instance, singletonCImpl.cacheServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectConsentService(instance, singletonCImpl.consentServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectGeoLocationsService(instance, singletonCImpl.cachedGeoLocationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectUserAccountService(instance, singletonCImpl.userAccountServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectProfileService(instance, singletonCImpl.newProfileServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectImageService(instance, singletonCImpl.cachedImageServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectAnalyticsService(instance, singletonCImpl.analyticsServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectPaymentService(instance, singletonCImpl.paymentServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectParkingService(instance, singletonCImpl.parkingServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectEntityRepository(instance, singletonCImpl.entityRepositoryProvider.get());
      PbpBaseActivity_MembersInjector.injectReverseGeocoder(instance, singletonCImpl.reverseGeocoderProvider.get());
      PbpBaseActivity_MembersInjector.injectLocalNotificationsService(instance, singletonCImpl.localNotificationsServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectDeepLinkReader(instance, singletonCImpl.deepLinkReaderProvider.get());
      PbpBaseActivity_MembersInjector.injectAirshipTagManager(instance, singletonCImpl.airshipTagManagerProvider.get());
      // Both dispatchers come from static factory methods called on each injection, not from a
      // provider field held by SingletonCImpl.
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    /**
     * Same base-class member set as injectPbpBaseActivity2. No members specific to
     * PbpSocialLoginActivity are set here.
     */
    private PbpSocialLoginActivity injectPbpSocialLoginActivity2(PbpSocialLoginActivity instance) {
      PbpBaseActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      PbpBaseActivity_MembersInjector.injectLocationProvider(instance, singletonCImpl.locationProvider2.get());
      PbpBaseActivity_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCorporateAccountsService(instance, singletonCImpl.corporateAccountsServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCacheService(instance, singletonCImpl.cacheServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectConsentService(instance, singletonCImpl.consentServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectGeoLocationsService(instance, singletonCImpl.cachedGeoLocationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectUserAccountService(instance, singletonCImpl.userAccountServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectProfileService(instance, singletonCImpl.newProfileServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectImageService(instance, singletonCImpl.cachedImageServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectAnalyticsService(instance, singletonCImpl.analyticsServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectPaymentService(instance, singletonCImpl.paymentServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectParkingService(instance, singletonCImpl.parkingServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectEntityRepository(instance, singletonCImpl.entityRepositoryProvider.get());
      PbpBaseActivity_MembersInjector.injectReverseGeocoder(instance, singletonCImpl.reverseGeocoderProvider.get());
      PbpBaseActivity_MembersInjector.injectLocalNotificationsService(instance, singletonCImpl.localNotificationsServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectDeepLinkReader(instance, singletonCImpl.deepLinkReaderProvider.get());
      PbpBaseActivity_MembersInjector.injectAirshipTagManager(instance, singletonCImpl.airshipTagManagerProvider.get());
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    /**
     * Same base-class member set. No members specific to OffStreetParkingActivity are set here.
     */
    private OffStreetParkingActivity injectOffStreetParkingActivity2(OffStreetParkingActivity instance) {
      PbpBaseActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      PbpBaseActivity_MembersInjector.injectLocationProvider(instance, singletonCImpl.locationProvider2.get());
      PbpBaseActivity_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCorporateAccountsService(instance, singletonCImpl.corporateAccountsServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCacheService(instance, singletonCImpl.cacheServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectConsentService(instance, singletonCImpl.consentServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectGeoLocationsService(instance, singletonCImpl.cachedGeoLocationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectUserAccountService(instance, singletonCImpl.userAccountServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectProfileService(instance, singletonCImpl.newProfileServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectImageService(instance, singletonCImpl.cachedImageServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectAnalyticsService(instance, singletonCImpl.analyticsServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectPaymentService(instance, singletonCImpl.paymentServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectParkingService(instance, singletonCImpl.parkingServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectEntityRepository(instance, singletonCImpl.entityRepositoryProvider.get());
      PbpBaseActivity_MembersInjector.injectReverseGeocoder(instance, singletonCImpl.reverseGeocoderProvider.get());
      PbpBaseActivity_MembersInjector.injectLocalNotificationsService(instance, singletonCImpl.localNotificationsServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectDeepLinkReader(instance, singletonCImpl.deepLinkReaderProvider.get());
      PbpBaseActivity_MembersInjector.injectAirshipTagManager(instance, singletonCImpl.airshipTagManagerProvider.get());
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    /**
     * Sets the base-class members first, then the three that ParkingSessionsActivity adds. The
     * subclass fields are set last, so the base-class fields are already in place when they are
     * assigned.
     */
    private ParkingSessionsActivity injectParkingSessionsActivity2(ParkingSessionsActivity instance) {
      PbpBaseActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      PbpBaseActivity_MembersInjector.injectLocationProvider(instance, singletonCImpl.locationProvider2.get());
      PbpBaseActivity_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCorporateAccountsService(instance, singletonCImpl.corporateAccountsServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCacheService(instance, singletonCImpl.cacheServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectConsentService(instance, singletonCImpl.consentServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectGeoLocationsService(instance, singletonCImpl.cachedGeoLocationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectUserAccountService(instance, singletonCImpl.userAccountServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectProfileService(instance, singletonCImpl.newProfileServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectImageService(instance, singletonCImpl.cachedImageServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectAnalyticsService(instance, singletonCImpl.analyticsServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectPaymentService(instance, singletonCImpl.paymentServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectParkingService(instance, singletonCImpl.parkingServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectEntityRepository(instance, singletonCImpl.entityRepositoryProvider.get());
      PbpBaseActivity_MembersInjector.injectReverseGeocoder(instance, singletonCImpl.reverseGeocoderProvider.get());
      PbpBaseActivity_MembersInjector.injectLocalNotificationsService(instance, singletonCImpl.localNotificationsServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectDeepLinkReader(instance, singletonCImpl.deepLinkReaderProvider.get());
      PbpBaseActivity_MembersInjector.injectAirshipTagManager(instance, singletonCImpl.airshipTagManagerProvider.get());
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      // The application context is taken straight from applicationContextModule rather than
      // through a provider. It is the only dependency in this class obtained that way.
      ParkingSessionsActivity_MembersInjector.injectAppContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      // Like the base-class members, these two come from singleton-level providers.
      ParkingSessionsActivity_MembersInjector.injectHttpInspectorProvider(instance, singletonCImpl.httpInspectorProvider.get());
      ParkingSessionsActivity_MembersInjector.injectExperimentationService(instance, singletonCImpl.experimentationServiceProvider.get());
      return instance;
    }

    /**
     * Same base-class member set. No members specific to PersonalInfoActivity are set here.
     */
    private PersonalInfoActivity injectPersonalInfoActivity2(PersonalInfoActivity instance) {
      PbpBaseActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      PbpBaseActivity_MembersInjector.injectLocationProvider(instance, singletonCImpl.locationProvider2.get());
      PbpBaseActivity_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCorporateAccountsService(instance, singletonCImpl.corporateAccountsServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCacheService(instance, singletonCImpl.cacheServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectConsentService(instance, singletonCImpl.consentServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectGeoLocationsService(instance, singletonCImpl.cachedGeoLocationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectUserAccountService(instance, singletonCImpl.userAccountServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectProfileService(instance, singletonCImpl.newProfileServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectImageService(instance, singletonCImpl.cachedImageServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectAnalyticsService(instance, singletonCImpl.analyticsServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectPaymentService(instance, singletonCImpl.paymentServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectParkingService(instance, singletonCImpl.parkingServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectEntityRepository(instance, singletonCImpl.entityRepositoryProvider.get());
      PbpBaseActivity_MembersInjector.injectReverseGeocoder(instance, singletonCImpl.reverseGeocoderProvider.get());
      PbpBaseActivity_MembersInjector.injectLocalNotificationsService(instance, singletonCImpl.localNotificationsServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectDeepLinkReader(instance, singletonCImpl.deepLinkReaderProvider.get());
      PbpBaseActivity_MembersInjector.injectAirshipTagManager(instance, singletonCImpl.airshipTagManagerProvider.get());
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    /**
     * Same base-class member set. No members specific to RegistrationActivity are set here.
     */
    private RegistrationActivity injectRegistrationActivity2(RegistrationActivity instance) {
      PbpBaseActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      PbpBaseActivity_MembersInjector.injectLocationProvider(instance, singletonCImpl.locationProvider2.get());
      PbpBaseActivity_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCorporateAccountsService(instance, singletonCImpl.corporateAccountsServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCacheService(instance, singletonCImpl.cacheServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectConsentService(instance, singletonCImpl.consentServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectGeoLocationsService(instance, singletonCImpl.cachedGeoLocationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectUserAccountService(instance, singletonCImpl.userAccountServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectProfileService(instance, singletonCImpl.newProfileServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectImageService(instance, singletonCImpl.cachedImageServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectAnalyticsService(instance, singletonCImpl.analyticsServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectPaymentService(instance, singletonCImpl.paymentServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectParkingService(instance, singletonCImpl.parkingServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectEntityRepository(instance, singletonCImpl.entityRepositoryProvider.get());
      PbpBaseActivity_MembersInjector.injectReverseGeocoder(instance, singletonCImpl.reverseGeocoderProvider.get());
      PbpBaseActivity_MembersInjector.injectLocalNotificationsService(instance, singletonCImpl.localNotificationsServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectDeepLinkReader(instance, singletonCImpl.deepLinkReaderProvider.get());
      PbpBaseActivity_MembersInjector.injectAirshipTagManager(instance, singletonCImpl.airshipTagManagerProvider.get());
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    /**
     * Only two members are set for SplashActivity, and none of the PbpBaseActivity members are
     * assigned here. Code in SplashActivity must not depend on any of the 21 base-class fields
     * being injected by this method.
     */
    private SplashActivity injectSplashActivity2(SplashActivity instance) {
      SplashActivity_MembersInjector.injectUserDefaultsRepository(instance, singletonCImpl.appUserDefaultsRepositoryProvider.get());
      // Uses the same consentServiceProvider that supplies injectConsentService for the base-class
      // activities. The splash screen and the other activities therefore draw consent state from
      // one provider.
      SplashActivity_MembersInjector.injectConsentsService(instance, singletonCImpl.consentServiceProvider.get());
      return instance;
    }
  }

}

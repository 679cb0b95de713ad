package com.quavivia.paybyphoneparking.app.ui.application;

import com.quavivia.parking.appservices.di.modules.CoroutineDispatchersModule_ProvidesIoDispatcherFactory;
import com.quavivia.parking.appservices.di.modules.CoroutineDispatchersModule_ProvidesMainDispatcherFactory;
import com.quavivia.paybyphoneparking.app.ui.activities.AccountManagementActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.AccountSettingsActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.AuthorizationActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.DeleteAccountActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.LoginActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.LoginActivity_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.activities.MainActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.NfcLauncherActivity;
import com.quavivia.paybyphoneparking.app.ui.activities.PbpBaseActivity_MembersInjector;

/**
 * Generated component. The activity-level member injectors pull their
 * dependencies from the singleton component.
 */
public final class DaggerQuaviViaApplication_HiltComponents_SingletonC {
  /**
   * Activity-level component. Each inject method below sets the members shared by every activity
   * through PbpBaseActivity_MembersInjector, then any members specific to one activity. It returns
   * the same instance it was given and never creates an activity.
   */
  private static final class ActivityCImpl extends QuaviViaApplication_HiltComponents.ActivityC {
    /**
     * Every service injected below is read through this reference. An activity here can only
     * receive what the singleton component exposes as a provider field.
     */
    private final SingletonCImpl singletonCImpl;

    /**
     * This method performs twenty-one base injections in a fixed sequence, from network setup
     * first to the IO dispatcher last. The same sequence repeats in every method of this class. A
     * member added to the base activity needs a matching line in each of them, which the generator
     * produces when the component is rebuilt; edits made by hand here are replaced at that point.
     */
    private AccountManagementActivity injectAccountManagementActivity2(
        AccountManagementActivity instance) {
      // Each provider's get() is called once per member per injection. Whether two activities end
      // up with one shared object or separate ones depends on how that binding is scoped, not on
      // anything in this class.
      PbpBaseActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      // locationProvider2 and locationServiceProvider feed two different base members, the
      // location provider and the current location service. They cannot stand in for each other.
      PbpBaseActivity_MembersInjector.injectLocationProvider(instance, singletonCImpl.locationProvider2.get());
      PbpBaseActivity_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCorporateAccountsService(instance, singletonCImpl.corporateAccountsServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCacheService(instance, singletonCImpl.cacheServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectConsentService(instance, singletonCImpl.consentServiceProvider.get());
      // The geo-locations member is fed from the cached geo-location provider. In the same way,
      // the image member further down receives the cached image service.
      PbpBaseActivity_MembersInjector.injectGeoLocationsService(instance, singletonCImpl.cachedGeoLocationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectUserAccountService(instance, singletonCImpl.userAccountServiceProvider.get());
      // The profile member is filled from newProfileServiceProvider. The member name and the
      // provider name differ, so search by provider when tracing where the profile service comes
      // from.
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
      // The two coroutine dispatchers do not come from singletonCImpl. The static factory methods
      // are called directly on every injection, with no provider field in between, so they are the
      // one pair of base members not obtained through the singleton component.
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      // Returns the argument itself, with all twenty-one base members set.
      return instance;
    }

    /**
     * AccountSettingsActivity receives exactly the shared base set, in the same sequence as the
     * account management activity, and has no members of its own.
     */
    private AccountSettingsActivity injectAccountSettingsActivity2(
        AccountSettingsActivity instance) {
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
      // The IO dispatcher is the last base member set here, as in every inject method of this
      // class.
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    /**
     * AuthorizationActivity receives only the shared base set. Its members come from the same
     * singleton providers as every other activity in this class.
     */
    private AuthorizationActivity injectAuthorizationActivity2(AuthorizationActivity instance) {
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
     * DeleteAccountActivity receives only the shared base set. It gets no account-specific member
     * beyond the user account service that every activity receives.
     */
    private DeleteAccountActivity injectDeleteAccountActivity2(DeleteAccountActivity instance) {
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
     * LoginActivity receives the shared base set first and then one extra member from
     * LoginActivity_MembersInjector. Removing the final call leaves its user account repository
     * unset while all base members are still filled.
     */
    private LoginActivity injectLoginActivity2(LoginActivity instance) {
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
      // Parking and payment services come from singleton providers for the login activity too,
      // even though its own extra member is only the user account repository.
      PbpBaseActivity_MembersInjector.injectParkingService(instance, singletonCImpl.parkingServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectEntityRepository(instance, singletonCImpl.entityRepositoryProvider.get());
      PbpBaseActivity_MembersInjector.injectReverseGeocoder(instance, singletonCImpl.reverseGeocoderProvider.get());
      PbpBaseActivity_MembersInjector.injectLocalNotificationsService(instance, singletonCImpl.localNotificationsServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectDeepLinkReader(instance, singletonCImpl.deepLinkReaderProvider.get());
      PbpBaseActivity_MembersInjector.injectAirshipTagManager(instance, singletonCImpl.airshipTagManagerProvider.get());
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      // LoginActivity is the only activity here with a member beyond the shared base set. Its own
      // injector runs after all twenty-one base-class injections, so every base field is already
      // assigned when the user account repository is set.
      LoginActivity_MembersInjector.injectUserAccountRepository(instance, singletonCImpl.userAccountRepositoryProvider.get());
      return instance;
    }

    /**
     * MainActivity receives only the shared base set, identical in content and sequence to the
     * other activities without extra members.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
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
     * NfcLauncherActivity receives the full shared base set, including location, payment and
     * parking services, like every other activity in this class.
     */
    private NfcLauncherActivity injectNfcLauncherActivity2(NfcLauncherActivity instance) {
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
      // Returns the argument itself, with the shared base members set.
      return instance;
    }
  }
}

package com.quavivia.paybyphoneparking.app.ui.application;

import com.quavivia.parking.appservices.di.modules.CoroutineDispatchersModule_ProvidesIoDispatcherFactory;
import com.quavivia.parking.appservices.di.modules.CoroutineDispatchersModule_ProvidesMainDispatcherFactory;
import com.quavivia.paybyphoneparking.app.ui.activities.PbpBaseActivity_MembersInjector;
import com.quavivia.paybyphoneparking.app.ui.activities.UserDataActivity;
import com.quavivia.paybyphoneparking.app.ui.features.business.BusinessItemsActivity;
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ChooseDurationActivity;
import com.quavivia.paybyphoneparking.app.ui.features.consents.ConsentDetailsActivity;
import com.quavivia.paybyphoneparking.app.ui.features.consents.DiscountsOffersActivity;
import com.quavivia.paybyphoneparking.app.ui.features.consents.DiscountsOffersDetailsActivity;
import com.quavivia.paybyphoneparking.app.ui.features.consents.ParkingNotificationsActivity;

// Activity-level injection helpers that push the singleton's shared services and
// dispatchers into several activities.
public final class DaggerQuaviViaApplication_HiltComponents_SingletonC {
  /**
   * Activity-level component that fills the shared base-activity members of one activity type at a
   * time from the singleton component. All seven methods set the same 21 members in the same
   * order. A member added to or dropped from the base activity has to be changed in every method
   * here, or that activity type is left without it.
   */
  private static final class ActivityCImpl extends QuaviViaApplication_HiltComponents.ActivityC {
    /**
     * In these methods every service comes through this single reference, apart from the two
     * dispatchers. The activity component keeps no provider fields of its own for these members.
     */
    private final SingletonCImpl singletonCImpl;

    /**
     * Sets the base members on an already-constructed UserDataActivity and returns that same
     * object, so a caller can inject and use the result in one expression. Nothing here checks
     * instance for null.
     */
    private UserDataActivity injectUserDataActivity2(UserDataActivity instance) {
      // The setters run top to bottom, so any work a provider does inside get() happens in this
      // order. If a get() throws, the members above stay set and those below stay unset; nothing
      // is rolled back.
      PbpBaseActivity_MembersInjector.injectNetworkSetup(instance, singletonCImpl.networkSetupProvider.get());
      // There are two separate location members. This one takes locationProvider2 and the next
      // takes locationServiceProvider. They are distinct providers and swapping them would compile
      // but hand each member the other's object.
      PbpBaseActivity_MembersInjector.injectLocationProvider(instance, singletonCImpl.locationProvider2.get());
      PbpBaseActivity_MembersInjector.injectCurrentLocationService(instance, singletonCImpl.locationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectSupportedCountryService(instance, singletonCImpl.supportedCountryServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCorporateAccountsService(instance, singletonCImpl.corporateAccountsServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectCacheService(instance, singletonCImpl.cacheServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectConsentService(instance, singletonCImpl.consentServiceProvider.get());
      // The geo-locations member is fed from the cached geo-location provider; the field and
      // provider names differ, so match them by provider, not by name.
      PbpBaseActivity_MembersInjector.injectGeoLocationsService(instance, singletonCImpl.cachedGeoLocationServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectUserAccountService(instance, singletonCImpl.userAccountServiceProvider.get());
      // The profile member is fed from newProfileServiceProvider. This pairing has to be repeated
      // exactly in each method below.
      PbpBaseActivity_MembersInjector.injectProfileService(instance, singletonCImpl.newProfileServiceProvider.get());
      // The image member is fed from the cached image provider, the same name mismatch as the
      // geo-locations member.
      PbpBaseActivity_MembersInjector.injectImageService(instance, singletonCImpl.cachedImageServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectAnalyticsService(instance, singletonCImpl.analyticsServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectPaymentService(instance, singletonCImpl.paymentServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectParkingService(instance, singletonCImpl.parkingServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectEntityRepository(instance, singletonCImpl.entityRepositoryProvider.get());
      PbpBaseActivity_MembersInjector.injectReverseGeocoder(instance, singletonCImpl.reverseGeocoderProvider.get());
      PbpBaseActivity_MembersInjector.injectLocalNotificationsService(instance, singletonCImpl.localNotificationsServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectDeepLinkReader(instance, singletonCImpl.deepLinkReaderProvider.get());
      PbpBaseActivity_MembersInjector.injectAirshipTagManager(instance, singletonCImpl.airshipTagManagerProvider.get());
      // Both dispatchers bypass the singleton component. The static factory methods are called
      // directly on every injection instead of going through a provider field, so each activity
      // gets whatever the module returns for that call.
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      // Returns the argument itself, not a new activity.
      return instance;
    }

    /**
     * Same 21 base members in the same order as for UserDataActivity. BusinessItemsActivity
     * receives nothing beyond the base members in this method.
     */
    private BusinessItemsActivity injectBusinessItemsActivity2(BusinessItemsActivity instance) {
      // A provider that fails here leaves BusinessItemsActivity without any of its base members,
      // since this is the first setter.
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
     * ChooseDurationActivity gets the same base members and provider pairings as the other
     * activities. Only the parameter and return type differ between these methods.
     */
    private ChooseDurationActivity injectChooseDurationActivity2(ChooseDurationActivity instance) {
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
      // The main dispatcher is set before the IO dispatcher, and both come after every singleton
      // service. Their order only matters if a dispatcher factory has side effects.
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    /**
     * ConsentDetailsActivity receives the consent service among the base members like every other
     * activity here. This method sets no consent-specific members.
     */
    private ConsentDetailsActivity injectConsentDetailsActivity2(ConsentDetailsActivity instance) {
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
     * DiscountsOffersActivity and DiscountsOffersDetailsActivity each have their own method with
     * an identical body. A change to one body must be copied to the other to keep the two screens
     * alike.
     */
    private DiscountsOffersActivity injectDiscountsOffersActivity2(DiscountsOffersActivity instance) {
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
     * Detail screen counterpart of the method above. It sets the same members from the same
     * providers, in the same order.
     */
    private DiscountsOffersDetailsActivity injectDiscountsOffersDetailsActivity2(DiscountsOffersDetailsActivity instance) {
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
     * ParkingNotificationsActivity gets the local notifications service and the tag manager
     * through the same base setters as every other activity. Nothing here is specific to
     * notifications.
     */
    private ParkingNotificationsActivity injectParkingNotificationsActivity2(ParkingNotificationsActivity instance) {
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
      // The local notifications, deep-link reader and tag manager members come last among the
      // singleton services. A provider that throws here still leaves every member above already
      // set.
      PbpBaseActivity_MembersInjector.injectLocalNotificationsService(instance, singletonCImpl.localNotificationsServiceProvider.get());
      PbpBaseActivity_MembersInjector.injectDeepLinkReader(instance, singletonCImpl.deepLinkReaderProvider.get());
      PbpBaseActivity_MembersInjector.injectAirshipTagManager(instance, singletonCImpl.airshipTagManagerProvider.get());
      PbpBaseActivity_MembersInjector.injectMainDispatcher(instance, CoroutineDispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
      PbpBaseActivity_MembersInjector.injectIoDispatcher(instance, CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
      // As in every method here, the same object passed in is returned.
      return instance;
    }
  }
}

package com.quavivia.paybyphoneparking.app.ui.application;

import androidx.fragment.app.Fragment;
import com.quavivia.parking.appservices.di.FlavorDependenciesHolder_Factory;
import com.quavivia.parking.appservices.di.FlavorModule_HttpInspectorProviderFactory;
import com.quavivia.parking.appservices.di.FlavorModule_IdentityTokenObserverFactory;
import com.quavivia.parking.appservices.di.ServiceDependenciesHolder_Factory;
import com.quavivia.parking.appservices.di.module.DatabaseModule_DatabaseBuilderFactory;
import com.quavivia.parking.appservices.di.module.DatabaseModule_DatabaseFactory;
import com.quavivia.parking.appservices.di.module.NetworkModule_GlobalHeadersInterceptorFactory;
import com.quavivia.parking.appservices.di.module.NetworkModule_NetworkTraceInterceptorFactory;
import com.quavivia.parking.appservices.di.module.NetworkModule_TailInterceptorFactory;
import com.quavivia.parking.appservices.di.module.ProviderModule_AirshipTagManagerFactory;
import com.quavivia.parking.appservices.di.module.ProviderModule_AirshipTaggerFactory;
import com.quavivia.parking.appservices.di.module.ProviderModule_AnalyticsServiceFactory;
import com.quavivia.parking.appservices.di.module.ProviderModule_AvailabilityBoroughServiceFactory;
import com.quavivia.parking.appservices.di.module.ProviderModule_CachedGeoLocationServiceFactory;
import com.quavivia.parking.appservices.di.module.ProviderModule_CachedImageServiceFactory;
import com.quavivia.parking.appservices.di.module.ProviderModule_CorpAccountsGatewayFactory;
import com.quavivia.parking.appservices.di.module.ProviderModule_DeepLinkReaderFactory;
import com.quavivia.parking.appservices.di.module.ProviderModule_GeoLocationServiceFactory;
import com.quavivia.parking.appservices.di.module.ProviderModule_ImageGatewayFactory;
import com.quavivia.parking.appservices.di.module.ProviderModule_ImageServiceFactory;
import com.quavivia.parking.appservices.di.module.ProviderModule_LocalNotificationsServiceFactory;
import com.quavivia.parking.appservices.di.module.ProviderModule_NetworkSetupFactory;
import com.quavivia.parking.appservices.di.module.ProviderModule_ParkingServiceFactory;
import com.quavivia.parking.appservices.di.module.ProviderModule_PromotionServiceFactory;
import com.quavivia.parking.appservices.di.module.ProviderModule_ReCaptchaClientProviderFactory;
import com.quavivia.parking.appservices.di.module.ProviderModule_ReverseGeocoderFactory;
import com.quavivia.parking.appservices.di.module.ProviderModule_TagEditorFactory;
import com.quavivia.parking.appservices.di.modules.CoroutineDispatchersModule_ProvidesDefaultDispatcherFactory;
import com.quavivia.parking.appservices.di.modules.CoroutineDispatchersModule_ProvidesIoDispatcherFactory;
import com.quavivia.parking.appservices.di.modules.CoroutineScopesModule_ProvidesCoroutineScopeFactory;
import com.quavivia.parking.appservices.gateways.GooglePayGateway;
import com.quavivia.parking.appservices.gateways.SupportedCountryGateway;
import com.quavivia.parking.appservices.ports.SupportedCountryPort;
import com.quavivia.parking.appservices.providers.LocationProvider;
import com.quavivia.parking.appservices.repositories.AppUserDefaultsRepository;
import com.quavivia.parking.appservices.repositories.CredentialStoreRepository;
import com.quavivia.parking.appservices.repositories.EntityRepository;
import com.quavivia.parking.appservices.repositories.PaymentAccountRepository;
import com.quavivia.parking.appservices.repositories.SupportedCountryRepository;
import com.quavivia.parking.appservices.repositories.UserAccountRepository;
import com.quavivia.parking.appservices.services.EntityProviderService;
import com.quavivia.parking.appservices.services.FPSService;
import com.quavivia.parking.appservices.services.LocationSuspendableService;
import com.quavivia.parking.appservices.services.PaymentService;
import com.quavivia.parking.appservices.services.PermitService;
import com.quavivia.parking.appservices.services.PremierBaysService;
import com.quavivia.parking.appservices.services.SupportedCountryService;
import com.quavivia.parking.appservices.services.UserAccountService;
import com.quavivia.parking.appservices.services.UserPreferencesSuspendableService;
import com.quavivia.parking.appservices.services.VehicleLicensePlateService;
import com.quavivia.parking.appservices.services.cache.CacheService;
import com.quavivia.parking.appservices.services.consents.ConsentService;
import com.quavivia.parking.appservices.services.corporate.CorporateAccountsService;
import com.quavivia.parking.appservices.services.identity.IdentityService;
import com.quavivia.parking.appservices.services.images.ImageRepository;
import com.quavivia.parking.appservices.services.images.PublicImageGateway;
import com.quavivia.parking.appservices.services.location.LocationService;
import com.quavivia.parking.appservices.services.offstreet.OffStreetService;
import com.quavivia.parking.appservices.services.offstreet.poa.OffStreetAutoPayService;
import com.quavivia.parking.appservices.services.offstreet.poe.OffStreetPayOnExitService;
import com.quavivia.parking.appservices.services.profile.NewProfileService;
import com.quavivia.paybyphoneparking.app.ui.di.module.ApplicationModule_ExperimentationServiceFactory;
import com.quavivia.paybyphoneparking.app.ui.di.module.DelegateModule_ParkingPaymentAnalyticsDelegateFactory;
import com.quavivia.paybyphoneparking.app.ui.features.cvp.MyCarsFlutterFragment;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import javax.inject.Provider;

/**
 * Root Hilt component holder for the application. Singleton bindings are created through
 * SwitchingProvider, and scoped child components such as FragmentCImpl keep a reference to it.
 */
public final class DaggerQuaviViaApplication_HiltComponents_SingletonC {

  private static final class SingletonCImpl extends QuaviViaApplication_HiltComponents.SingletonC {
    /**
     * Points to this instance so the nested providers and child components can refer to the root
     * component in the same way.
     */
    private final SingletonCImpl singletonCImpl = this;

    // Builds the singleton-scoped binding selected by its id.
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @Override
      public T get() {
        // The id chosen when this provider was built picks the one binding it creates. Each case
        // must match the type its caller expects, because the unchecked (T) cast only fails later,
        // where the result is used. An id outside 0 to 59 reaches the default branch and throws
        // AssertionError.
        switch (id) {
          case 0:
          // The holder is created empty and its fields are injected afterwards. Its constructor
          // therefore cannot use any of the services it holds.
          return (T) singletonCImpl.injectServiceDependenciesHolder(ServiceDependenciesHolder_Factory.newInstance());

          case 1:
          // Building the network setup first requests all four interceptors (cases 2 to 5). Ports,
          // gateways and services that take networkSetupProvider all wait on that chain.
          return (T) ProviderModule_NetworkSetupFactory.networkSetup(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.tailInterceptorProvider.get(), singletonCImpl.networkTraceInterceptorProvider.get(), singletonCImpl.globalHeadersInterceptorProvider.get(), singletonCImpl.httpInspectorProvider.get());

          case 2:
          return (T) NetworkModule_TailInterceptorFactory.tailInterceptor(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 3:
          return (T) NetworkModule_NetworkTraceInterceptorFactory.networkTraceInterceptor(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 4:
          return (T) NetworkModule_GlobalHeadersInterceptorFactory.globalHeadersInterceptor();

          case 5:
          return (T) FlavorModule_HttpInspectorProviderFactory.httpInspectorProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 6:
          return (T) DatabaseModule_DatabaseBuilderFactory.databaseBuilder(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 7:
          // The database is built from the builder in case 6. Every repository and service that
          // takes databaseProvider depends on this step.
          return (T) DatabaseModule_DatabaseFactory.database(singletonCImpl.databaseBuilderProvider.get());

          case 8:
          // Here and in case 9 the repository gets the application context, not an activity
          // context. That keeps it from holding onto a screen.
          return (T) new AppUserDefaultsRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 9:
          return (T) new CredentialStoreRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 10:
          return (T) new UserAccountRepository(singletonCImpl.databaseProvider.get());

          case 11:
          // SupportedCountryService pulls in gateway (12), port (13) and therefore network setup
          // (1). LocationService, LocationProvider, ImageService and most payment and parking
          // services depend on it, so a failure here stops them all.
          return (T) new SupportedCountryService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.supportedCountryGatewayProvider.get(), singletonCImpl.supportedCountryRepositoryProvider.get());

          case 12:
          return (T) new SupportedCountryGateway(singletonCImpl.supportedCountryPortProvider.get());

          case 13:
          return (T) new SupportedCountryPort(singletonCImpl.networkSetupProvider.get());

          case 14:
          return (T) new SupportedCountryRepository();

          case 15:
          // LocationService needs LocationProvider (16), which needs the reverse geocoder (17),
          // the cache (18) and the shared coroutine scope (19). The scope is reached through its
          // provider field.
          return (T) new LocationService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.locationProvider2.get(), singletonCImpl.supportedCountryServiceProvider.get(), singletonCImpl.appUserDefaultsRepositoryProvider.get(), singletonCImpl.providesCoroutineScopeProvider.get());

          case 16:
          return (T) new LocationProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.reverseGeocoderProvider.get(), singletonCImpl.supportedCountryServiceProvider.get());

          case 17:
          return (T) ProviderModule_ReverseGeocoderFactory.reverseGeocoder(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.cacheServiceProvider.get(), singletonCImpl.providesCoroutineScopeProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 18:
          return (T) new CacheService();

          case 19:
          // The scope runs on the default dispatcher, not on IO. Work launched in it that blocks
          // must switch dispatcher itself.
          return (T) CoroutineScopesModule_ProvidesCoroutineScopeFactory.providesCoroutineScope(CoroutineDispatchersModule_ProvidesDefaultDispatcherFactory.providesDefaultDispatcher());

          case 20:
          // The cached service wraps the plain image service from case 21 together with the shared
          // CacheService.
          return (T) ProviderModule_CachedImageServiceFactory.cachedImageService(singletonCImpl.imageServiceProvider.get(), singletonCImpl.cacheServiceProvider.get());

          case 21:
          // The IO dispatcher is fetched straight from its module here and in other cases, not
          // through a provider field. Each call asks the module again.
          return (T) ProviderModule_ImageServiceFactory.imageService(singletonCImpl.imageRepositoryProvider.get(), singletonCImpl.imageGatewayProvider.get(), singletonCImpl.publicImageGatewayProvider.get(), singletonCImpl.supportedCountryServiceProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 22:
          return (T) new ImageRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 23:
          return (T) ProviderModule_ImageGatewayFactory.imageGateway(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.networkSetupProvider.get());

          case 24:
          return (T) new PublicImageGateway();

          case 25:
          return (T) new CorporateAccountsService(singletonCImpl.appUserDefaultsRepositoryProvider.get(), singletonCImpl.corpAccountsGatewayProvider.get());

          case 26:
          return (T) ProviderModule_CorpAccountsGatewayFactory.corpAccountsGateway(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.networkSetupProvider.get());

          case 27:
          // Requesting consent first builds UserAccountService (28). That pulls in
          // NewProfileService (29), IdentityService (30) and EntityProviderService (31), which in
          // turn needs LocationService (15). One request here can therefore start most of the
          // graph.
          return (T) new ConsentService(CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), singletonCImpl.appUserDefaultsRepositoryProvider.get(), singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.locationServiceProvider.get(), singletonCImpl.supportedCountryServiceProvider.get(), singletonCImpl.networkSetupProvider.get(), singletonCImpl.airshipTagManagerProvider.get(), singletonCImpl.entityRepositoryProvider.get());

          case 28:
          return (T) new UserAccountService(singletonCImpl.credentialStoreRepositoryProvider.get(), singletonCImpl.userAccountRepositoryProvider.get(), singletonCImpl.appUserDefaultsRepositoryProvider.get(), singletonCImpl.newProfileServiceProvider.get(), singletonCImpl.corporateAccountsServiceProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 29:
          // NewProfileService and IdentityService (case 30) both take the result of
          // reCaptchaTokenStateProvider(). That is a method call, not a provider field.
          return (T) new NewProfileService(singletonCImpl.credentialStoreRepositoryProvider.get(), singletonCImpl.userAccountRepositoryProvider.get(), singletonCImpl.identityServiceProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), singletonCImpl.reCaptchaTokenStateProvider());

          case 30:
          // The token observer comes from the flavor module and is called fresh each time, unlike
          // the other dependencies, which go through provider fields.
          return (T) new IdentityService(singletonCImpl.credentialStoreRepositoryProvider.get(), singletonCImpl.entityProviderServiceProvider.get(), FlavorModule_IdentityTokenObserverFactory.identityTokenObserver(), singletonCImpl.reCaptchaTokenStateProvider());

          case 31:
          return (T) new EntityProviderService(singletonCImpl.entityRepositoryProvider.get(), singletonCImpl.userAccountRepositoryProvider.get(), singletonCImpl.supportedCountryServiceProvider.get(), singletonCImpl.locationServiceProvider.get());

          case 32:
          return (T) new EntityRepository();

          case 33:
          return (T) ProviderModule_ReCaptchaClientProviderFactory.reCaptchaClientProvider(singletonCImpl.providesCoroutineScopeProvider.get());

          case 34:
          return (T) ProviderModule_AirshipTagManagerFactory.airshipTagManager(singletonCImpl.appUserDefaultsRepositoryProvider.get(), singletonCImpl.analyticsServiceProvider.get(), singletonCImpl.airshipTaggerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 35:
          return (T) ProviderModule_AnalyticsServiceFactory.analyticsService();

          case 36:
          return (T) ProviderModule_AirshipTaggerFactory.airshipTagger(singletonCImpl.tagEditorProvider.get());

          case 37:
          return (T) ProviderModule_TagEditorFactory.tagEditor(singletonCImpl.providesCoroutineScopeProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 38:
          // PaymentService has the widest set of dependencies, twelve in all. ParkingService (41)
          // and the analytics delegate (58) depend on it, so its construction order comes first.
          return (T) new PaymentService(singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.corporateAccountsServiceProvider.get(), singletonCImpl.appUserDefaultsRepositoryProvider.get(), singletonCImpl.googlePayGatewayProvider.get(), singletonCImpl.locationServiceProvider.get(), singletonCImpl.supportedCountryServiceProvider.get(), singletonCImpl.paymentAccountRepositoryProvider.get(), singletonCImpl.newProfileServiceProvider.get(), singletonCImpl.networkSetupProvider.get(), singletonCImpl.databaseProvider.get(), singletonCImpl.providesCoroutineScopeProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 39:
          return (T) new GooglePayGateway(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.networkSetupProvider.get());

          case 40:
          return (T) new PaymentAccountRepository(singletonCImpl.databaseProvider.get());

          case 41:
          // The parking service takes PaymentService through its provider. A change to
          // PaymentService's dependencies reaches parking as well.
          return (T) ProviderModule_ParkingServiceFactory.parkingService(singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.entityProviderServiceProvider.get(), singletonCImpl.appUserDefaultsRepositoryProvider.get(), singletonCImpl.locationServiceProvider.get(), singletonCImpl.entityRepositoryProvider.get(), singletonCImpl.paymentServiceProvider.get(), singletonCImpl.supportedCountryServiceProvider.get(), singletonCImpl.cacheServiceProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.networkSetupProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 42:
          return (T) ProviderModule_LocalNotificationsServiceFactory.localNotificationsService(singletonCImpl.locationServiceProvider.get(), singletonCImpl.appUserDefaultsRepositoryProvider.get(), singletonCImpl.supportedCountryServiceProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 43:
          return (T) new FPSService(singletonCImpl.networkSetupProvider.get(), singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.appUserDefaultsRepositoryProvider.get(), singletonCImpl.entityRepositoryProvider.get());

          case 44:
          return (T) new OffStreetAutoPayService(singletonCImpl.networkSetupProvider.get(), singletonCImpl.locationServiceProvider.get());

          case 45:
          return (T) new OffStreetPayOnExitService(singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.entityProviderServiceProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.networkSetupProvider.get(), singletonCImpl.databaseProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 46:
          // Same wrapping pattern as case 20: the geolocation service from case 47 combined with
          // the shared cache.
          return (T) ProviderModule_CachedGeoLocationServiceFactory.cachedGeoLocationService(singletonCImpl.cacheServiceProvider.get(), singletonCImpl.geoLocationServiceProvider.get());

          case 47:
          return (T) ProviderModule_GeoLocationServiceFactory.geoLocationService(singletonCImpl.networkSetupProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 48:
          return (T) ProviderModule_AvailabilityBoroughServiceFactory.availabilityBoroughService();

          case 49:
          return (T) new PremierBaysService(singletonCImpl.userAccountServiceProvider.get());

          case 50:
          return (T) new UserPreferencesSuspendableService(singletonCImpl.userAccountServiceProvider.get());

          case 51:
          return (T) new LocationSuspendableService();

          case 52:
          return (T) new PermitService(singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.databaseProvider.get());

          case 53:
          // As in case 0, the holder gets member injection after construction.
          return (T) singletonCImpl.injectFlavorDependenciesHolder(FlavorDependenciesHolder_Factory.newInstance());

          case 54:
          return (T) ApplicationModule_ExperimentationServiceFactory.experimentationService(singletonCImpl.userAccountServiceProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 55:
          return (T) ProviderModule_DeepLinkReaderFactory.deepLinkReader(singletonCImpl.appUserDefaultsRepositoryProvider.get());

          case 56:
          return (T) ProviderModule_PromotionServiceFactory.promotionService(singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.databaseProvider.get(), singletonCImpl.networkSetupProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 57:
          // OffStreetService only combines the auto-pay (44) and pay-on-exit (45) services. Both
          // must be buildable before this case succeeds.
          return (T) new OffStreetService(singletonCImpl.offStreetAutoPayServiceProvider.get(), singletonCImpl.offStreetPayOnExitServiceProvider.get());

          case 58:
          return (T) DelegateModule_ParkingPaymentAnalyticsDelegateFactory.parkingPaymentAnalyticsDelegate(singletonCImpl.analyticsServiceProvider.get(), singletonCImpl.userAccountServiceProvider.get(), singletonCImpl.paymentServiceProvider.get(), singletonCImpl.databaseProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 59:
          return (T) new VehicleLicensePlateService(singletonCImpl.networkSetupProvider.get(), CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Fragment-scoped component. It keeps references to its singleton, activity-retained and
   * activity parents so that fragment injections can resolve bindings from every wider scope.
   */
  private static final class FragmentCImpl extends QuaviViaApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Self reference, kept in the same form as the parent references.
     */
    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public void injectMyCarsFlutterFragment(MyCarsFlutterFragment myCarsFlutterFragment) {
      injectMyCarsFlutterFragment2(myCarsFlutterFragment);
    }
  }
}

package com.quavivia.paybyphoneparking.app.ui.application;
import androidx.lifecycle.SavedStateHandle;
import androidx.room.RoomDatabase;

import com.quavivia.parking.appservices.database.database.QuaviViaDatabase;
import com.quavivia.parking.appservices.di.FlavorDependenciesHolder;
import com.quavivia.parking.appservices.di.ServiceDependenciesHolder;
import com.quavivia.parking.appservices.di.modules.CoroutineDispatchersModule_ProvidesIoDispatcherFactory;
import com.quavivia.parking.appservices.experimentation.ExperimentationService;
import com.quavivia.parking.appservices.gateways.GooglePayGateway;
import com.quavivia.parking.appservices.gateways.SupportedCountryGateway;
import com.quavivia.parking.appservices.location.ReverseGeocoder;
import com.quavivia.parking.appservices.network.HttpInspectorProvider;
import com.quavivia.parking.appservices.network.NetworkSetup;
import com.quavivia.parking.appservices.network.NetworkTraceInterceptor;
import com.quavivia.parking.appservices.network.TailInterceptor;
import com.quavivia.parking.appservices.ports.SupportedCountryPort;
import com.quavivia.parking.appservices.providers.ILocationProvider;
import com.quavivia.parking.appservices.providers.LocationProvider;
import com.quavivia.parking.appservices.providers.ReCaptchaClientProvider;
import com.quavivia.parking.appservices.providers.ReCaptchaTokenStateProvider;
import com.quavivia.parking.appservices.repositories.AppUserDefaultsRepository;
import com.quavivia.parking.appservices.repositories.CredentialStoreRepository;
import com.quavivia.parking.appservices.repositories.EntityRepository;
import com.quavivia.parking.appservices.repositories.PaymentAccountRepository;
import com.quavivia.parking.appservices.repositories.SupportedCountryRepository;
import com.quavivia.parking.appservices.repositories.UserAccountRepository;
import com.quavivia.parking.appservices.services.AvailabilityBoroughService;
import com.quavivia.parking.appservices.services.EntityProviderService;
import com.quavivia.parking.appservices.services.FPSService;
import com.quavivia.parking.appservices.services.IAnalyticsService;
import com.quavivia.parking.appservices.services.ILocalNotificationsService;
import com.quavivia.parking.appservices.services.IParkingService;
import com.quavivia.parking.appservices.services.LocationSuspendableService;
import com.quavivia.parking.appservices.services.PaymentService;
import com.quavivia.parking.appservices.services.PermitService;
import com.quavivia.parking.appservices.services.PremierBaysService;
import com.quavivia.parking.appservices.services.PromotionService;
import com.quavivia.parking.appservices.services.SupportedCountryService;
import com.quavivia.parking.appservices.services.UserAccountService;
import com.quavivia.parking.appservices.services.UserPreferencesSuspendableService;
import com.quavivia.parking.appservices.services.VehicleLicensePlateService;
import com.quavivia.parking.appservices.services.cache.CacheService;
import com.quavivia.parking.appservices.services.consents.ConsentService;
import com.quavivia.parking.appservices.services.corporate.CorpAccountsGateway;
import com.quavivia.parking.appservices.services.corporate.CorporateAccountsService;
import com.quavivia.parking.appservices.services.geolocation.IGeoLocationsService;
import com.quavivia.parking.appservices.services.identity.IdentityService;
import com.quavivia.parking.appservices.services.images.IImageService;
import com.quavivia.parking.appservices.services.images.ImageGateway;
import com.quavivia.parking.appservices.services.images.ImageRepository;
import com.quavivia.parking.appservices.services.images.PublicImageGateway;
import com.quavivia.parking.appservices.services.location.LocationService;
import com.quavivia.parking.appservices.services.offstreet.OffStreetService;
import com.quavivia.parking.appservices.services.offstreet.poa.OffStreetAutoPayService;
import com.quavivia.parking.appservices.services.offstreet.poe.OffStreetPayOnExitService;
import com.quavivia.parking.appservices.services.profile.NewProfileService;
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagManager;
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagger;
import com.quavivia.parking.appservices.thirdparty.airship.TagEditor;
import com.quavivia.parking.appservices.utilities.DeepLinkReader;
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentAnalyticsDelegate;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.Interceptor;

public final class DaggerQuaviViaApplication_HiltComponents_SingletonC {

  /**
   * This builder makes one ViewModelC per view model. It carries the singleton and
   * activity-retained components so the built component can resolve bindings from both. Its two
   * setters must each be called once before build().
   */
  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Both parent components are fixed at construction and cannot be changed through the builder.
     */
    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // A null handle is rejected here with NullPointerException, so the error appears at the
      // caller rather than later in build(). Calling the setter again replaces the earlier value.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public QuaviViaApplication_HiltComponents.ViewModelC build() {
      // build() throws IllegalStateException naming the missing type if either setter was never
      // called. Both values are required for every ViewModelC.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * This is the application-wide component, with one instance per application. Every Provider
   * field is assigned exactly once in initialize(). All of them except locationProvider are
   * DoubleCheck-wrapped, so each binding is created at most once, when first requested, and then
   * shared.
   */
  private static final class SingletonCImpl extends QuaviViaApplication_HiltComponents.SingletonC {
    private Provider<AirshipTagManager> airshipTagManagerProvider;

    private Provider<AirshipTagger> airshipTaggerProvider;

    private Provider<IAnalyticsService> analyticsServiceProvider;

    private Provider<AppUserDefaultsRepository> appUserDefaultsRepositoryProvider;

    private Provider<AvailabilityBoroughService> availabilityBoroughServiceProvider;

    private Provider<CacheService> cacheServiceProvider;

    /**
     * This and geoLocationServiceProvider have the same type but different ids (46 and 47). They
     * are separate singletons, so swapping them changes which instance callers receive.
     */
    private Provider<IGeoLocationsService> cachedGeoLocationServiceProvider;

    /**
     * This one (id 20) and imageServiceProvider (id 21) share the IImageService type and are kept
     * apart only by their field and id.
     */
    private Provider<IImageService> cachedImageServiceProvider;

    private Provider<ConsentService> consentServiceProvider;

    private Provider<CorpAccountsGateway> corpAccountsGatewayProvider;

    private Provider<CorporateAccountsService> corporateAccountsServiceProvider;

    private Provider<CredentialStoreRepository> credentialStoreRepositoryProvider;

    /**
     * The Room builder and the database it produces are cached separately. That way the database
     * is opened once, no matter how many repositories ask for it.
     */
    private Provider<RoomDatabase.Builder<QuaviViaDatabase>> databaseBuilderProvider;

    private Provider<QuaviViaDatabase> databaseProvider;

    private Provider<DeepLinkReader> deepLinkReaderProvider;

    private Provider<EntityProviderService> entityProviderServiceProvider;

    private Provider<EntityRepository> entityRepositoryProvider;

    private Provider<ExperimentationService> experimentationServiceProvider;

    private Provider<FPSService> fPSServiceProvider;

    private Provider<FlavorDependenciesHolder> flavorDependenciesHolderProvider;

    private Provider<IGeoLocationsService> geoLocationServiceProvider;

    private Provider<Interceptor> globalHeadersInterceptorProvider;

    private Provider<GooglePayGateway> googlePayGatewayProvider;

    private Provider<HttpInspectorProvider> httpInspectorProvider;

    private Provider<IdentityService> identityServiceProvider;

    private Provider<ImageGateway> imageGatewayProvider;

    private Provider<ImageRepository> imageRepositoryProvider;

    private Provider<IImageService> imageServiceProvider;

    private Provider<ILocalNotificationsService> localNotificationsServiceProvider;

    private Provider<LocationProvider> locationProvider;

    private Provider<ILocationProvider> locationProvider2;

    private Provider<LocationService> locationServiceProvider;

    private Provider<LocationSuspendableService> locationSuspendableServiceProvider;

    private Provider<NetworkSetup> networkSetupProvider;

    private Provider<NetworkTraceInterceptor> networkTraceInterceptorProvider;

    private Provider<NewProfileService> newProfileServiceProvider;

    private Provider<OffStreetAutoPayService> offStreetAutoPayServiceProvider;

    private Provider<OffStreetPayOnExitService> offStreetPayOnExitServiceProvider;

    private Provider<OffStreetService> offStreetServiceProvider;

    private Provider<ParkingPaymentAnalyticsDelegate> parkingPaymentAnalyticsDelegateProvider;

    private Provider<IParkingService> parkingServiceProvider;

    private Provider<PaymentAccountRepository> paymentAccountRepositoryProvider;

    private Provider<PaymentService> paymentServiceProvider;

    private Provider<PermitService> permitServiceProvider;

    private Provider<PremierBaysService> premierBaysServiceProvider;

    private Provider<PromotionService> promotionServiceProvider;

    private Provider<CoroutineScope> providesCoroutineScopeProvider;

    private Provider<PublicImageGateway> publicImageGatewayProvider;

    private Provider<ReCaptchaClientProvider> reCaptchaClientProvider;

    private Provider<ReverseGeocoder> reverseGeocoderProvider;

    private Provider<ServiceDependenciesHolder> serviceDependenciesHolderProvider;

    private Provider<SupportedCountryGateway> supportedCountryGatewayProvider;

    private Provider<SupportedCountryPort> supportedCountryPortProvider;

    private Provider<SupportedCountryRepository> supportedCountryRepositoryProvider;

    private Provider<SupportedCountryService> supportedCountryServiceProvider;

    private Provider<TagEditor> tagEditorProvider;

    private Provider<TailInterceptor> tailInterceptorProvider;

    private Provider<UserAccountRepository> userAccountRepositoryProvider;

    private Provider<UserAccountService> userAccountServiceProvider;

    private Provider<UserPreferencesSuspendableService> userPreferencesSuspendableServiceProvider;

    private Provider<VehicleLicensePlateService> vehicleLicensePlateServiceProvider;

    /**
     * This field initializer runs before the constructor body. That means initialize() already
     * passes a non-null singletonCImpl to every switching provider.
     */
    private final SingletonCImpl singletonCImpl = this;

    private final ApplicationContextModule applicationContextModule;

    /**
     * The module is stored before initialize() runs, so bindings that need the application context
     * can read it once any provider's get() is called.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);

    }

    /**
     * This is not cached, so each call creates a new ReCaptchaTokenStateProvider. All of those
     * share the one cached ReCaptchaClientProvider. It must only be called after initialize();
     * before that, reCaptchaClientProvider is null and the call throws NullPointerException.
     */
    private ReCaptchaTokenStateProvider reCaptchaTokenStateProvider() {
      return new ReCaptchaTokenStateProvider(CoroutineDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), reCaptchaClientProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // DoubleCheck.provider builds nothing yet. The first get() creates the instance under a
      // lock, and every later get() returns that same instance. The number is the binding id the
      // switching provider builds, and it need not follow field order: networkSetup is 1 after 2
      // to 5, and serviceDependenciesHolder is 0 near the end. When moving a line, keep each id
      // with its own type.
      this.tailInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<TailInterceptor>(singletonCImpl, 2));
      this.networkTraceInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<NetworkTraceInterceptor>(singletonCImpl, 3));
      this.globalHeadersInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<Interceptor>(singletonCImpl, 4));
      this.httpInspectorProvider = DoubleCheck.provider(new SwitchingProvider<HttpInspectorProvider>(singletonCImpl, 5));
      this.networkSetupProvider = DoubleCheck.provider(new SwitchingProvider<NetworkSetup>(singletonCImpl, 1));
      this.databaseBuilderProvider = DoubleCheck.provider(new SwitchingProvider<RoomDatabase.Builder<QuaviViaDatabase>>(singletonCImpl, 6));
      this.databaseProvider = DoubleCheck.provider(new SwitchingProvider<QuaviViaDatabase>(singletonCImpl, 7));
      this.appUserDefaultsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AppUserDefaultsRepository>(singletonCImpl, 8));
      this.credentialStoreRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CredentialStoreRepository>(singletonCImpl, 9));
      this.userAccountRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<UserAccountRepository>(singletonCImpl, 10));
      this.supportedCountryPortProvider = DoubleCheck.provider(new SwitchingProvider<SupportedCountryPort>(singletonCImpl, 13));
      this.supportedCountryGatewayProvider = DoubleCheck.provider(new SwitchingProvider<SupportedCountryGateway>(singletonCImpl, 12));
      this.supportedCountryRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SupportedCountryRepository>(singletonCImpl, 14));
      this.supportedCountryServiceProvider = DoubleCheck.provider(new SwitchingProvider<SupportedCountryService>(singletonCImpl, 11));
      this.cacheServiceProvider = DoubleCheck.provider(new SwitchingProvider<CacheService>(singletonCImpl, 18));
      this.providesCoroutineScopeProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineScope>(singletonCImpl, 19));
      this.reverseGeocoderProvider = DoubleCheck.provider(new SwitchingProvider<ReverseGeocoder>(singletonCImpl, 17));
      // This is left unwrapped so that locationProvider2 can add the single cache. Wrapping it
      // here as well would give two caching layers over one binding.
      this.locationProvider = new SwitchingProvider<LocationProvider>(singletonCImpl, 16);
      // The raw cast is needed because a Provider<LocationProvider> is not a
      // Provider<ILocationProvider> under Java generics. Only this wrapped provider caches;
      // calling locationProvider.get() directly builds a fresh LocationProvider every time.
      this.locationProvider2 = DoubleCheck.provider((Provider) locationProvider);
      this.locationServiceProvider = DoubleCheck.provider(new SwitchingProvider<LocationService>(singletonCImpl, 15));
      this.imageRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ImageRepository>(singletonCImpl, 22));
      this.imageGatewayProvider = DoubleCheck.provider(new SwitchingProvider<ImageGateway>(singletonCImpl, 23));
      this.publicImageGatewayProvider = DoubleCheck.provider(new SwitchingProvider<PublicImageGateway>(singletonCImpl, 24));
      this.imageServiceProvider = DoubleCheck.provider(new SwitchingProvider<IImageService>(singletonCImpl, 21));
      this.cachedImageServiceProvider = DoubleCheck.provider(new SwitchingProvider<IImageService>(singletonCImpl, 20));
      this.corpAccountsGatewayProvider = DoubleCheck.provider(new SwitchingProvider<CorpAccountsGateway>(singletonCImpl, 26));
      this.corporateAccountsServiceProvider = DoubleCheck.provider(new SwitchingProvider<CorporateAccountsService>(singletonCImpl, 25));
      this.entityRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<EntityRepository>(singletonCImpl, 32));
      this.entityProviderServiceProvider = DoubleCheck.provider(new SwitchingProvider<EntityProviderService>(singletonCImpl, 31));
      this.reCaptchaClientProvider = DoubleCheck.provider(new SwitchingProvider<ReCaptchaClientProvider>(singletonCImpl, 33));
      this.identityServiceProvider = DoubleCheck.provider(new SwitchingProvider<IdentityService>(singletonCImpl, 30));
      this.newProfileServiceProvider = DoubleCheck.provider(new SwitchingProvider<NewProfileService>(singletonCImpl, 29));
      this.userAccountServiceProvider = DoubleCheck.provider(new SwitchingProvider<UserAccountService>(singletonCImpl, 28));
      this.analyticsServiceProvider = DoubleCheck.provider(new SwitchingProvider<IAnalyticsService>(singletonCImpl, 35));
      this.tagEditorProvider = DoubleCheck.provider(new SwitchingProvider<TagEditor>(singletonCImpl, 37));
      this.airshipTaggerProvider = DoubleCheck.provider(new SwitchingProvider<AirshipTagger>(singletonCImpl, 36));
      this.airshipTagManagerProvider = DoubleCheck.provider(new SwitchingProvider<AirshipTagManager>(singletonCImpl, 34));
      this.consentServiceProvider = DoubleCheck.provider(new SwitchingProvider<ConsentService>(singletonCImpl, 27));
      this.googlePayGatewayProvider = DoubleCheck.provider(new SwitchingProvider<GooglePayGateway>(singletonCImpl, 39));
      this.paymentAccountRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PaymentAccountRepository>(singletonCImpl, 40));
      this.paymentServiceProvider = DoubleCheck.provider(new SwitchingProvider<PaymentService>(singletonCImpl, 38));
      this.parkingServiceProvider = DoubleCheck.provider(new SwitchingProvider<IParkingService>(singletonCImpl, 41));
      this.localNotificationsServiceProvider = DoubleCheck.provider(new SwitchingProvider<ILocalNotificationsService>(singletonCImpl, 42));
      this.fPSServiceProvider = DoubleCheck.provider(new SwitchingProvider<FPSService>(singletonCImpl, 43));
      this.offStreetAutoPayServiceProvider = DoubleCheck.provider(new SwitchingProvider<OffStreetAutoPayService>(singletonCImpl, 44));
      this.offStreetPayOnExitServiceProvider = DoubleCheck.provider(new SwitchingProvider<OffStreetPayOnExitService>(singletonCImpl, 45));
      this.geoLocationServiceProvider = DoubleCheck.provider(new SwitchingProvider<IGeoLocationsService>(singletonCImpl, 47));
      this.cachedGeoLocationServiceProvider = DoubleCheck.provider(new SwitchingProvider<IGeoLocationsService>(singletonCImpl, 46));
      this.availabilityBoroughServiceProvider = DoubleCheck.provider(new SwitchingProvider<AvailabilityBoroughService>(singletonCImpl, 48));
      this.premierBaysServiceProvider = DoubleCheck.provider(new SwitchingProvider<PremierBaysService>(singletonCImpl, 49));
      this.userPreferencesSuspendableServiceProvider = DoubleCheck.provider(new SwitchingProvider<UserPreferencesSuspendableService>(singletonCImpl, 50));
      this.locationSuspendableServiceProvider = DoubleCheck.provider(new SwitchingProvider<LocationSuspendableService>(singletonCImpl, 51));
      this.permitServiceProvider = DoubleCheck.provider(new SwitchingProvider<PermitService>(singletonCImpl, 52));
      // The switching provider with id 0 is created this late in the list. Its get() still happens
      // only after every field above and below it has been assigned.
      this.serviceDependenciesHolderProvider = DoubleCheck.provider(new SwitchingProvider<ServiceDependenciesHolder>(singletonCImpl, 0));
      this.flavorDependenciesHolderProvider = DoubleCheck.provider(new SwitchingProvider<FlavorDependenciesHolder>(singletonCImpl, 53));
      this.experimentationServiceProvider = DoubleCheck.provider(new SwitchingProvider<ExperimentationService>(singletonCImpl, 54));
      this.deepLinkReaderProvider = DoubleCheck.provider(new SwitchingProvider<DeepLinkReader>(singletonCImpl, 55));
      this.promotionServiceProvider = DoubleCheck.provider(new SwitchingProvider<PromotionService>(singletonCImpl, 56));
      this.offStreetServiceProvider = DoubleCheck.provider(new SwitchingProvider<OffStreetService>(singletonCImpl, 57));
      this.parkingPaymentAnalyticsDelegateProvider = DoubleCheck.provider(new SwitchingProvider<ParkingPaymentAnalyticsDelegate>(singletonCImpl, 58));
      this.vehicleLicensePlateServiceProvider = DoubleCheck.provider(new SwitchingProvider<VehicleLicensePlateService>(singletonCImpl, 59));
    }

    @Override
    public void injectQuaviViaApplication(QuaviViaApplication quaviViaApplication) {
      // The given application instance gets its fields filled from this component's cached
      // providers. It must be called after construction, when every provider is set.
      injectQuaviViaApplication2(quaviViaApplication);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // The set is empty because nothing contributes a value, so the default fragment getContext
      // behavior applies.
      return Collections.<Boolean>emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // A new builder is returned on each call, so every activity-retained component built from it
      // is distinct. Only the bindings held here are shared across them.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }
  }
}

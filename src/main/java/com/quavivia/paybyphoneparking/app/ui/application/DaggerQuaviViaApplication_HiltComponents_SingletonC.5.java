package com.quavivia.paybyphoneparking.app.ui.application;

import androidx.room.RoomDatabase;

import com.quavivia.parking.appservices.database.database.QuaviViaDatabase;
import com.quavivia.parking.appservices.di.FlavorDependenciesHolder;
import com.quavivia.parking.appservices.di.FlavorDependenciesHolder_MembersInjector;
import com.quavivia.parking.appservices.di.FlavorModule_IdentityTokenObserverFactory;
import com.quavivia.parking.appservices.di.ServiceDependenciesHolder;
import com.quavivia.parking.appservices.di.ServiceDependenciesHolder_MembersInjector;
import com.quavivia.parking.appservices.experimentation.ExperimentationService;
import com.quavivia.parking.appservices.network.NetworkSetup;
import com.quavivia.parking.appservices.providers.ReCaptchaClientProvider;
import com.quavivia.parking.appservices.repositories.AppUserDefaultsRepository;
import com.quavivia.parking.appservices.repositories.CredentialStoreRepository;
import com.quavivia.parking.appservices.repositories.EntityRepository;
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
import com.quavivia.parking.appservices.services.SupportedCountryService;
import com.quavivia.parking.appservices.services.UserAccountService;
import com.quavivia.parking.appservices.services.UserPreferencesSuspendableService;
import com.quavivia.parking.appservices.services.cache.CacheService;
import com.quavivia.parking.appservices.services.consents.ConsentService;
import com.quavivia.parking.appservices.services.corporate.CorporateAccountsService;
import com.quavivia.parking.appservices.services.geolocation.IGeoLocationsService;
import com.quavivia.parking.appservices.services.identity.IdentityService;
import com.quavivia.parking.appservices.services.images.IImageService;
import com.quavivia.parking.appservices.services.images.PublicImageGateway;
import com.quavivia.parking.appservices.services.location.LocationService;
import com.quavivia.parking.appservices.services.offstreet.poa.OffStreetAutoPayService;
import com.quavivia.parking.appservices.services.offstreet.poe.OffStreetPayOnExitService;
import com.quavivia.parking.appservices.services.profile.NewProfileService;
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagManager;

import javax.inject.Provider;

// Generated Dagger singleton component. Holds the provider fields for the singleton bindings,
// the members injectors that fill the service dependencies holder, the flavor dependencies
// holder and the application, and a generic switching provider.
public final class DaggerQuaviViaApplication_HiltComponents_SingletonC {
  private static final class SingletonCImpl extends QuaviViaApplication_HiltComponents.SingletonC {
    /**
     * A self-reference, so code that is handed the component can reach its provider fields under
     * the single name singletonCImpl.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * None of the provider fields has an initializer. They stay null until they are assigned, so
     * the inject methods below must not run before every field they read has been set.
     */
    private Provider<FlavorDependenciesHolder> flavorDependenciesHolderProvider;

    private Provider<NetworkSetup> networkSetupProvider;

    private Provider<QuaviViaDatabase> databaseProvider;

    private Provider<RoomDatabase.Builder<QuaviViaDatabase>> databaseBuilderProvider;

    private Provider<AppUserDefaultsRepository> appUserDefaultsRepositoryProvider;

    private Provider<CredentialStoreRepository> credentialStoreRepositoryProvider;

    private Provider<UserAccountRepository> userAccountRepositoryProvider;

    private Provider<LocationService> locationServiceProvider;

    private Provider<UserPreferencesSuspendableService> userPreferencesSuspendableServiceProvider;

    private Provider<LocationSuspendableService> locationSuspendableServiceProvider;

    private Provider<CacheService> cacheServiceProvider;

    private Provider<CorporateAccountsService> corporateAccountsServiceProvider;

    /**
     * Declared as the IImageService interface, so the holder and its users depend only on that
     * interface type.
     */
    private Provider<IImageService> cachedImageServiceProvider;

    private Provider<PublicImageGateway> publicImageGatewayProvider;

    private Provider<UserAccountService> userAccountServiceProvider;

    private Provider<IdentityService> identityServiceProvider;

    private Provider<ConsentService> consentServiceProvider;

    private Provider<EntityRepository> entityRepositoryProvider;

    private Provider<EntityProviderService> entityProviderServiceProvider;

    private Provider<NewProfileService> newProfileServiceProvider;

    private Provider<FPSService> fPSServiceProvider;

    private Provider<PaymentService> paymentServiceProvider;

    private Provider<IParkingService> parkingServiceProvider;

    private Provider<ILocalNotificationsService> localNotificationsServiceProvider;

    private Provider<OffStreetAutoPayService> offStreetAutoPayServiceProvider;

    private Provider<OffStreetPayOnExitService> offStreetPayOnExitServiceProvider;

    /**
     * Typed as IGeoLocationsService, the interface the holder's geolocation field expects.
     */
    private Provider<IGeoLocationsService> cachedGeoLocationServiceProvider;

    private Provider<AvailabilityBoroughService> availabilityBoroughServiceProvider;

    private Provider<IAnalyticsService> analyticsServiceProvider;

    private Provider<PremierBaysService> premierBaysServiceProvider;

    private Provider<PermitService> permitServiceProvider;

    private Provider<ServiceDependenciesHolder> serviceDependenciesHolderProvider;

    private Provider<ExperimentationService> experimentationServiceProvider;

    private Provider<AirshipTagManager> airshipTagManagerProvider;

    private Provider<SupportedCountryService> supportedCountryServiceProvider;

    /**
     * A Provider of ReCaptchaClientProvider: get() returns the ReCaptchaClientProvider object, not
     * a reCAPTCHA client.
     */
    private Provider<ReCaptchaClientProvider> reCaptchaClientProvider;

    /**
     * Fills every field of the given holder, then returns that same instance. Each line calls
     * get() on its provider, which may build the dependency at that point. If any get() throws,
     * the holder is left partly filled, with the earlier fields set and the later ones still
     * unset.
     */
    private ServiceDependenciesHolder injectServiceDependenciesHolder(
        ServiceDependenciesHolder instance) {
      // The injection calls run in a fixed sequence: network setup, then the database builder,
      // then the database, and so on. The first get() on a provider can build that binding's own
      // dependencies, so reordering these lines changes when each service is created.
      ServiceDependenciesHolder_MembersInjector.injectNetworkSetup(instance, networkSetupProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectDatabaseBuilder(instance, databaseBuilderProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectDatabase(instance, databaseProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectUserDefaultsRepository(instance, appUserDefaultsRepositoryProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectCredentialStoreRepository(instance, credentialStoreRepositoryProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectUserAccountRepository(instance, userAccountRepositoryProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectSupportedCountryService(instance, supportedCountryServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectLocationService(instance, locationServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectCacheService(instance, cacheServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectImageService(instance, cachedImageServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectCorpAccountsService(instance, corporateAccountsServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectConsentService(instance, consentServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectEntityRepository(instance, entityRepositoryProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectEntityProviderService(instance, entityProviderServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectIdentityService(instance, identityServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectProfileService(instance, newProfileServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectUserAccountService(instance, userAccountServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectPaymentService(instance, paymentServiceProvider.get());
      // The same PaymentService binding fills two holder fields, the payment service and the
      // payment processor. Its provider is asked twice, so both fields come from one binding, and
      // changing that binding's type or scope affects both.
      ServiceDependenciesHolder_MembersInjector.injectPaymentProcessor(instance, paymentServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectParkingService(instance, parkingServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectLocalNotificationsService(instance, localNotificationsServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectFpsService(instance, fPSServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectAutoPayService(instance, offStreetAutoPayServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectPayOnExitService(instance, offStreetPayOnExitServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectGeoLocationsService(instance, cachedGeoLocationServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectAvailabilityBoroughService(instance, availabilityBoroughServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectPremierBaysService(instance, premierBaysServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectUserPreferencesSuspendableService(instance, userPreferencesSuspendableServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectLocationSuspendableService(instance, locationSuspendableServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectPermitService(instance, permitServiceProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectPublicImageGateway(instance, publicImageGatewayProvider.get());
      ServiceDependenciesHolder_MembersInjector.injectReCaptchaClientProvider(instance, reCaptchaClientProvider.get());
      return instance;
    }

    /**
     * Sets the flavor holder's single field and returns the same instance it was given.
     */
    private FlavorDependenciesHolder injectFlavorDependenciesHolder(FlavorDependenciesHolder instance) {
      // The identity token observer has no provider field. The static factory method is called
      // each time this injector runs, so the holder gets whatever that call returns at injection
      // time.
      FlavorDependenciesHolder_MembersInjector.injectIdentityTokenObserver(instance, FlavorModule_IdentityTokenObserverFactory.identityTokenObserver());
      return instance;
    }

    private QuaviViaApplication injectQuaviViaApplication2(QuaviViaApplication instance) {
      // The application receives the filled service dependencies holder. It also gets the location
      // service, the reCAPTCHA client provider, analytics, the user account service and the user
      // defaults repository directly. Each of these comes from the same provider field that feeds
      // the holder.
      QuaviViaApplication_MembersInjector.injectServiceDependenciesHolder(instance, serviceDependenciesHolderProvider.get());
      QuaviViaApplication_MembersInjector.injectFlavorDependenciesHolder(instance, flavorDependenciesHolderProvider.get());
      QuaviViaApplication_MembersInjector.injectLocationService(instance, locationServiceProvider.get());
      QuaviViaApplication_MembersInjector.injectReCaptchaClientProvider(instance, reCaptchaClientProvider.get());
      QuaviViaApplication_MembersInjector.injectExperimentationService(instance, experimentationServiceProvider.get());
      QuaviViaApplication_MembersInjector.injectAirshipTagManager(instance, airshipTagManagerProvider.get());
      QuaviViaApplication_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
      QuaviViaApplication_MembersInjector.injectUserAccountService(instance, userAccountServiceProvider.get());
      QuaviViaApplication_MembersInjector.injectUserDefaultsRepository(instance, appUserDefaultsRepositoryProvider.get());
      return instance;
    }

    /**
     * One generic provider class is used for many bindings. The int id, fixed at construction
     * along with the owning component, selects which binding this instance stands for. Two
     * instances with different ids therefore yield different types, even though they share this
     * class.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }
    }
  }
}

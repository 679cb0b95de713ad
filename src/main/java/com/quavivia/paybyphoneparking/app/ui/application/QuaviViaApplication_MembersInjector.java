/*
 * Sets the nine @Inject fields of QuaviViaApplication. The component supplies one Provider per
 * field, and this class stores them unresolved. injectMembers then asks each Provider for its
 * value and passes it to the matching static setter, which assigns the field directly. Because
 * these setters write the fields from another class, those lateinit properties cannot be made
 * private.
 */
package com.quavivia.paybyphoneparking.app.ui.application;

import com.quavivia.parking.appservices.di.FlavorDependenciesHolder;
import com.quavivia.parking.appservices.di.ServiceDependenciesHolder;
import com.quavivia.parking.appservices.experimentation.ExperimentationService;
import com.quavivia.parking.appservices.providers.ReCaptchaClientProvider;
import com.quavivia.parking.appservices.repositories.AppUserDefaultsRepository;
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService;
import com.quavivia.parking.appservices.services.UserAccountService;
import com.quavivia.paybyphoneparking.appservices.services.LocationService;
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuaviViaApplication_MembersInjector implements MembersInjector<QuaviViaApplication> {
  /**
   * Providers are kept rather than values, so building this injector resolves no service. The
   * first get() happens only when injectMembers runs.
   */
  private final Provider<ServiceDependenciesHolder> serviceDependenciesHolderProvider;

  private final Provider<FlavorDependenciesHolder> flavorDependenciesHolderProvider;

  private final Provider<LocationService> locationServiceProvider;

  private final Provider<ReCaptchaClientProvider> reCaptchaClientProviderProvider;

  private final Provider<ExperimentationService> experimentationServiceProvider;

  private final Provider<AirshipTagManager> airshipTagManagerProvider;

  private final Provider<IAnalyticsService> analyticsServiceProvider;

  private final Provider<UserAccountService> userAccountServiceProvider;

  private final Provider<AppUserDefaultsRepository> userDefaultsRepositoryProvider;

  public QuaviViaApplication_MembersInjector(Provider<ServiceDependenciesHolder> serviceDependenciesHolderProvider,
      Provider<FlavorDependenciesHolder> flavorDependenciesHolderProvider,
      Provider<LocationService> locationServiceProvider,
      Provider<ReCaptchaClientProvider> reCaptchaClientProviderProvider,
      Provider<ExperimentationService> experimentationServiceProvider,
      Provider<AirshipTagManager> airshipTagManagerProvider,
      Provider<IAnalyticsService> analyticsServiceProvider,
      Provider<UserAccountService> userAccountServiceProvider,
      Provider<AppUserDefaultsRepository> userDefaultsRepositoryProvider) {
    this.serviceDependenciesHolderProvider = serviceDependenciesHolderProvider;
    this.flavorDependenciesHolderProvider = flavorDependenciesHolderProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.reCaptchaClientProviderProvider = reCaptchaClientProviderProvider;
    this.experimentationServiceProvider = experimentationServiceProvider;
    this.airshipTagManagerProvider = airshipTagManagerProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.userAccountServiceProvider = userAccountServiceProvider;
    this.userDefaultsRepositoryProvider = userDefaultsRepositoryProvider;
  }

  /**
   * This runs inside QuaviViaApplication.onCreate while super.onCreate() is executing, after both
   * AndroidClientContext init calls. The injected flag in Hilt_QuaviViaApplication limits it to
   * one call per application instance. Each get() may construct its service here for the first
   * time, so any service built here is built after that init.
   */
  @Override
  public void injectMembers(QuaviViaApplication instance) {
    injectServiceDependenciesHolder(instance, serviceDependenciesHolderProvider.get());
    injectFlavorDependenciesHolder(instance, flavorDependenciesHolderProvider.get());
    injectLocationService(instance, locationServiceProvider.get());
    injectReCaptchaClientProvider(instance, reCaptchaClientProviderProvider.get());
    injectExperimentationService(instance, experimentationServiceProvider.get());
    injectAirshipTagManager(instance, airshipTagManagerProvider.get());
    injectAnalyticsService(instance, analyticsServiceProvider.get());
    injectUserAccountService(instance, userAccountServiceProvider.get());
    // QuaviViaApplication.onCreate reads these fields only after super.onCreate returns, and by
    // then all nine are set. If any get() throws, the fields after it stay unset, and reading them
    // fails as an uninitialized lateinit.
    injectUserDefaultsRepository(instance, userDefaultsRepositoryProvider.get());
  }

  /**
   * The per-field setters are public and static, so each can fill one field of a given instance
   * without the other eight providers. injectMembers calls all of them in turn.
   */
  public static void injectServiceDependenciesHolder(QuaviViaApplication instance, ServiceDependenciesHolder serviceDependenciesHolder) {
    instance.serviceDependenciesHolder = serviceDependenciesHolder;
  }

  public static void injectFlavorDependenciesHolder(QuaviViaApplication instance, FlavorDependenciesHolder flavorDependenciesHolder) {
    instance.flavorDependenciesHolder = flavorDependenciesHolder;
  }

  public static void injectLocationService(QuaviViaApplication instance, LocationService locationService) {
    instance.locationService = locationService;
  }

  public static void injectReCaptchaClientProvider(QuaviViaApplication instance, ReCaptchaClientProvider reCaptchaClientProvider) {
    instance.reCaptchaClientProvider = reCaptchaClientProvider;
  }

  public static void injectExperimentationService(QuaviViaApplication instance, ExperimentationService experimentationService) {
    instance.experimentationService = experimentationService;
  }

  public static void injectAirshipTagManager(QuaviViaApplication instance, AirshipTagManager airshipTagManager) {
    instance.airshipTagManager = airshipTagManager;
  }

  public static void injectAnalyticsService(QuaviViaApplication instance, IAnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  public static void injectUserAccountService(QuaviViaApplication instance, UserAccountService userAccountService) {
    instance.userAccountService = userAccountService;
  }

  public static void injectUserDefaultsRepository(QuaviViaApplication instance, AppUserDefaultsRepository userDefaultsRepository) {
    instance.userDefaultsRepository = userDefaultsRepository;
  }
}

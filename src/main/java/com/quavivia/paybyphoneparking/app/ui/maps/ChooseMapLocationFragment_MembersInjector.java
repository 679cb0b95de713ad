/*
 * Fills five dependency fields of ChooseMapLocationFragment, including a ReverseGeocoder, with
 * values pulled from Dagger providers. create or the constructor captures the providers.
 * injectMembers then calls get on each provider in a fixed order and passes each result to a
 * static setter that writes the fragment field directly. Each setter can also be used on its own
 * to assign one dependency without touching the others.
 */
package com.quavivia.paybyphoneparking.app.ui.maps;

import com.quavivia.parking.appservices.location.ReverseGeocoder;
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository;
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService;
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService;
import com.quavivia.parking.appservices.services.location.ILocationService;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ChooseMapLocationFragment_MembersInjector implements MembersInjector<ChooseMapLocationFragment> {
  /**
   * The providers are held rather than their values, so each injectMembers call asks every
   * provider again. Whether that returns a shared or a new instance depends on how the binding is
   * scoped.
   */
  private final Provider<ReverseGeocoder> reverseGeocoderProvider;

  private final Provider<IUserDefaultsRepository> userDefaultsRepositoryProvider;

  private final Provider<ILocationService> locationServiceProvider;

  private final Provider<ISupportedCountryService> supportedCountryServiceProvider;

  private final Provider<IAnalyticsService> analyticsServiceProvider;

  public ChooseMapLocationFragment_MembersInjector(Provider<ReverseGeocoder> reverseGeocoderProvider,
      Provider<IUserDefaultsRepository> userDefaultsRepositoryProvider,
      Provider<ILocationService> locationServiceProvider,
      Provider<ISupportedCountryService> supportedCountryServiceProvider,
      Provider<IAnalyticsService> analyticsServiceProvider) {
    // Arguments are stored unchecked, so a null provider only fails when injectMembers calls get
    // on it.
    this.reverseGeocoderProvider = reverseGeocoderProvider;
    this.userDefaultsRepositoryProvider = userDefaultsRepositoryProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.supportedCountryServiceProvider = supportedCountryServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  /**
   * Static factory equivalent to the constructor; it returns the injector through the
   * MembersInjector interface.
   */
  public static MembersInjector<ChooseMapLocationFragment> create(
      Provider<ReverseGeocoder> reverseGeocoderProvider,
      Provider<IUserDefaultsRepository> userDefaultsRepositoryProvider,
      Provider<ILocationService> locationServiceProvider,
      Provider<ISupportedCountryService> supportedCountryServiceProvider,
      Provider<IAnalyticsService> analyticsServiceProvider) {
    return new ChooseMapLocationFragment_MembersInjector(reverseGeocoderProvider, userDefaultsRepositoryProvider, locationServiceProvider, supportedCountryServiceProvider, analyticsServiceProvider);
  }

  @Override
  public void injectMembers(ChooseMapLocationFragment instance) {
    // Fields are set in constructor-argument order: reverse geocoder, user defaults, location,
    // supported country, then analytics. If one provider throws, the fields after it are left
    // unassigned by this call.
    injectReverseGeocoder(instance, reverseGeocoderProvider.get());
    injectUserDefaultsRepository(instance, userDefaultsRepositoryProvider.get());
    injectLocationService(instance, locationServiceProvider.get());
    injectSupportedCountryService(instance, supportedCountryServiceProvider.get());
    injectAnalyticsService(instance, analyticsServiceProvider.get());
  }

  public static void injectReverseGeocoder(ChooseMapLocationFragment instance,
      ReverseGeocoder reverseGeocoder) {
    // Assigns the field directly, so the fragment field must be visible from this package and
    // cannot be private.
    instance.reverseGeocoder = reverseGeocoder;
  }

  public static void injectUserDefaultsRepository(ChooseMapLocationFragment instance,
      IUserDefaultsRepository userDefaultsRepository) {
    instance.userDefaultsRepository = userDefaultsRepository;
  }

  public static void injectLocationService(ChooseMapLocationFragment instance,
      ILocationService locationService) {
    instance.locationService = locationService;
  }

  public static void injectSupportedCountryService(ChooseMapLocationFragment instance,
      ISupportedCountryService supportedCountryService) {
    instance.supportedCountryService = supportedCountryService;
  }

  public static void injectAnalyticsService(ChooseMapLocationFragment instance,
      IAnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }
}

/*
 * Fills five fields of a CvpFlutterActivity from Dagger providers. The constructor stores one
 * provider per dependency. injectMembers pulls a value from each provider and hands it to the
 * matching static setter. The static setters can also be called on their own to assign one field
 * at a time.
 */
package com.quavivia.paybyphoneparking.app.ui.features.cvp;

import com.quavivia.parking.appservices.network.NetworkSetup;
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository;
import com.quavivia.parking.appservices.services.IUserAccountService;
import com.quavivia.parking.appservices.services.identity.IIdentityService;
import com.quavivia.parking.appservices.services.location.ILocationService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CvpFlutterActivity_MembersInjector implements MembersInjector<CvpFlutterActivity> {
  // Calls get on each provider once per call, so whether a repeat injection receives new objects
  // depends on the providers passed in. Fields are assigned in a fixed order: network setup,
  // identity, location, user account, then user repository.
  @Override
  public void injectMembers(CvpFlutterActivity instance) {
    injectNetworkSetup(instance, networkSetupProvider.get());
    injectIdentityService(instance, identityServiceProvider.get());
    injectLocationService(instance, locationServiceProvider.get());
    injectUserAccountService(instance, userAccountServiceProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  // Writes straight to the activity's field, so that field must be visible from this package. A
  // null argument is stored as given, with no check.
  public static void injectNetworkSetup(CvpFlutterActivity instance, NetworkSetup networkSetup) {
    instance.networkSetup = networkSetup;
  }

  public static void injectIdentityService(CvpFlutterActivity instance,
      IIdentityService identityService) {
    instance.identityService = identityService;
  }

  public static void injectLocationService(CvpFlutterActivity instance,
      ILocationService locationService) {
    instance.locationService = locationService;
  }

  public static void injectUserAccountService(CvpFlutterActivity instance,
      IUserAccountService userAccountService) {
    instance.userAccountService = userAccountService;
  }

  public static void injectUserRepository(CvpFlutterActivity instance,
      IUserDefaultsRepository userRepository) {
    instance.userRepository = userRepository;
  }

  private final Provider<NetworkSetup> networkSetupProvider;

  private final Provider<IIdentityService> identityServiceProvider;

  private final Provider<ILocationService> locationServiceProvider;

  private final Provider<IUserAccountService> userAccountServiceProvider;

  private final Provider<IUserDefaultsRepository> userRepositoryProvider;

  // Keeps the providers without calling them, so no dependency is resolved until injectMembers
  // runs. A null provider would only fail at that point.
  public CvpFlutterActivity_MembersInjector(Provider<NetworkSetup> networkSetupProvider,
      Provider<IIdentityService> identityServiceProvider,
      Provider<ILocationService> locationServiceProvider,
      Provider<IUserAccountService> userAccountServiceProvider,
      Provider<IUserDefaultsRepository> userRepositoryProvider) {
    this.networkSetupProvider = networkSetupProvider;
    this.identityServiceProvider = identityServiceProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.userAccountServiceProvider = userAccountServiceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }
}

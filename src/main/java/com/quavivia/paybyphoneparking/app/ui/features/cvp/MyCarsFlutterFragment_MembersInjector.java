/*
 * Assigns the five service and repository fields of a MyCarsFlutterFragment, using the same
 * dependency set as the CVP activity's injector. Providers are captured at construction. Each
 * injectMembers call resolves every one of them and routes the value through a static per-field
 * setter that writes the fragment's field directly.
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
public final class MyCarsFlutterFragment_MembersInjector implements MembersInjector<MyCarsFlutterFragment> {
  // Fields are set one after another with no rollback. If a provider throws partway through, the
  // earlier fields stay assigned and the later ones keep their previous values.
  @Override
  public void injectMembers(MyCarsFlutterFragment instance) {
    injectNetworkSetup(instance, networkSetupProvider.get());
    injectIdentityService(instance, identityServiceProvider.get());
    injectLocationService(instance, locationServiceProvider.get());
    injectUserAccountService(instance, userAccountServiceProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  // Assigns without a null check, so passing null stores null in the fragment's field instead of
  // failing here.
  public static void injectNetworkSetup(MyCarsFlutterFragment instance,
      NetworkSetup networkSetup) {
    instance.networkSetup = networkSetup;
  }

  public static void injectIdentityService(MyCarsFlutterFragment instance,
      IIdentityService identityService) {
    instance.identityService = identityService;
  }

  public static void injectLocationService(MyCarsFlutterFragment instance,
      ILocationService locationService) {
    instance.locationService = locationService;
  }

  public static void injectUserAccountService(MyCarsFlutterFragment instance,
      IUserAccountService userAccountService) {
    instance.userAccountService = userAccountService;
  }

  public static void injectUserRepository(MyCarsFlutterFragment instance,
      IUserDefaultsRepository userRepository) {
    instance.userRepository = userRepository;
  }

  private final Provider<NetworkSetup> networkSetupProvider;

  private final Provider<IIdentityService> identityServiceProvider;

  private final Provider<ILocationService> locationServiceProvider;

  private final Provider<IUserAccountService> userAccountServiceProvider;

  private final Provider<IUserDefaultsRepository> userRepositoryProvider;

  // Stores the providers unresolved, so building the injector creates no service. Resolution is
  // deferred to each injectMembers call.
  public MyCarsFlutterFragment_MembersInjector(Provider<NetworkSetup> networkSetupProvider,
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

/*
 * Fills SplashActivity's two @Inject fields from Dagger providers. injectMembers asks each
 * provider for one instance and passes it to a static helper that writes the field directly. It
 * has to run before SplashActivity.onCreate reads userDefaultsRepository, since reading an unset
 * lateinit property throws.
 */
package com.quavivia.paybyphoneparking.app.ui.activities;

import com.quavivia.parking.appservices.repositories.AppUserDefaultsRepository;
import com.quavivia.parking.appservices.services.consents.ConsentService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<AppUserDefaultsRepository> userDefaultsRepositoryProvider;

  private final Provider<ConsentService> consentsServiceProvider;

  public SplashActivity_MembersInjector(Provider<AppUserDefaultsRepository> userDefaultsRepositoryProvider,
      Provider<ConsentService> consentsServiceProvider) {
    this.userDefaultsRepositoryProvider = userDefaultsRepositoryProvider;
    this.consentsServiceProvider = consentsServiceProvider;
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Each call to injectMembers gets fresh values from the providers; whether they are new
    // objects depends on how the providers are bound.
    injectUserDefaultsRepository(instance, userDefaultsRepositoryProvider.get());
    injectConsentsService(instance, consentsServiceProvider.get());
  }

  public static void injectUserDefaultsRepository(SplashActivity instance, AppUserDefaultsRepository userDefaultsRepository) {
    instance.userDefaultsRepository = userDefaultsRepository;
  }

  public static void injectConsentsService(SplashActivity instance, ConsentService consentsService) {
    instance.consentsService = consentsService;
  }
}

/*
 * Fills the userDefaultsRepository field of an already constructed
 * CheckMinimumSupportedVersionViewModel. Each injectMembers call asks the stored Provider for a
 * repository and hands it to the static injectUserDefaultsRepository, which writes the field. That
 * static method can also be called directly with a repository the caller already holds.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels;

import com.quavivia.parking.appservices.repositories.AppUserDefaultsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckMinimumSupportedVersionViewModel_MembersInjector implements MembersInjector<CheckMinimumSupportedVersionViewModel> {
  private final Provider<AppUserDefaultsRepository> userDefaultsRepositoryProvider;

  public CheckMinimumSupportedVersionViewModel_MembersInjector(
      Provider<AppUserDefaultsRepository> userDefaultsRepositoryProvider) {
    this.userDefaultsRepositoryProvider = userDefaultsRepositoryProvider;
  }

  @Override
  public void injectMembers(CheckMinimumSupportedVersionViewModel instance) {
    injectUserDefaultsRepository(instance, userDefaultsRepositoryProvider.get());
  }

  public static void injectUserDefaultsRepository(CheckMinimumSupportedVersionViewModel instance,
      AppUserDefaultsRepository userDefaultsRepository) {
    instance.userDefaultsRepository = userDefaultsRepository;
  }
}

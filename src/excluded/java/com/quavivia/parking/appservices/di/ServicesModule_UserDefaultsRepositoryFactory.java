/*
 * Hands out the user defaults repository from the ServicesModule singleton; nothing is cached
 * here, so any reuse of one instance depends on what the module returns.
 */
package com.quavivia.parking.appservices.di;

import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesModule_UserDefaultsRepositoryFactory implements Provider<IUserDefaultsRepository> {
  @Override
  public IUserDefaultsRepository get() {
    return userDefaultsRepository();
  }

  public static IUserDefaultsRepository userDefaultsRepository() {
    return Preconditions.checkNotNullFromProvides(ServicesModule.INSTANCE.userDefaultsRepository());
  }
}

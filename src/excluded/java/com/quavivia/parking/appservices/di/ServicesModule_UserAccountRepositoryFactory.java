/*
 * Hands out the user account repository from the ServicesModule singleton; get routes through the
 * static method, so both paths share the same null check against the module's result.
 */
package com.quavivia.parking.appservices.di;

import com.quavivia.parking.appservices.repositories.IUserAccountRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesModule_UserAccountRepositoryFactory implements Provider<IUserAccountRepository> {
  @Override
  public IUserAccountRepository get() {
    return userAccountRepository();
  }

  public static IUserAccountRepository userAccountRepository() {
    return Preconditions.checkNotNullFromProvides(ServicesModule.INSTANCE.userAccountRepository());
  }
}

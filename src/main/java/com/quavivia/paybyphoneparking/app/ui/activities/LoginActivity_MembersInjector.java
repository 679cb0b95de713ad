/*
 * Fills LoginActivity's userAccountRepository field from a Provider. injectMembers asks the
 * provider for a repository on each call and passes it to the static setter, which can also be
 * called directly with an existing repository.
 */
package com.quavivia.paybyphoneparking.app.ui.activities;

import com.quavivia.parking.appservices.repositories.IUserAccountRepository;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<IUserAccountRepository> userAccountRepositoryProvider;

  public LoginActivity_MembersInjector(Provider<IUserAccountRepository> userAccountRepositoryProvider) {
    this.userAccountRepositoryProvider = userAccountRepositoryProvider;
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    LoginActivity_MembersInjector.injectUserAccountRepository(instance, userAccountRepositoryProvider.get());
  }

  public static void injectUserAccountRepository(LoginActivity instance,
      IUserAccountRepository userAccountRepository) {
    // The field is assigned directly, so it must not be private for this same-package class to set
    // it.
    instance.userAccountRepository = userAccountRepository;
  }
}

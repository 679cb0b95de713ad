/*
 * Sets the airshipTagManager field of an AccountManagementPermitsFragment as a Dagger
 * MembersInjector. The Provider is stored at construction. injectMembers calls get() on it each
 * time and passes the result to the static setter, which assigns the field directly.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account;

import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AccountManagementPermitsFragment_MembersInjector implements MembersInjector<AccountManagementPermitsFragment> {
  private final Provider<AirshipTagManager> airshipTagManagerProvider;

  public AccountManagementPermitsFragment_MembersInjector(
      Provider<AirshipTagManager> airshipTagManagerProvider) {
    this.airshipTagManagerProvider = airshipTagManagerProvider;
  }

  @Override
  public void injectMembers(AccountManagementPermitsFragment instance) {
    // Calls get() per injection, so two fragments share a manager only if the provider returns the
    // same instance.
    injectAirshipTagManager(instance, airshipTagManagerProvider.get());
  }

  public static void injectAirshipTagManager(AccountManagementPermitsFragment instance,
      AirshipTagManager airshipTagManager) {
    instance.airshipTagManager = airshipTagManager;
  }
}

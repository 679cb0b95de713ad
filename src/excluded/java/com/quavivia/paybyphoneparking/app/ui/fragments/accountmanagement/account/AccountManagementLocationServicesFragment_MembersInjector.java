/*
 * Fills a fragment's location service for Dagger member injection: the constructor keeps a
 * provider, and each injectMembers call takes one service from it and assigns it to the fragment's
 * field.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account;

import com.quavivia.parking.appservices.services.location.ILocationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountManagementLocationServicesFragment_MembersInjector implements MembersInjector<AccountManagementLocationServicesFragment> {
  private final Provider<ILocationService> locationServiceProvider;

  public AccountManagementLocationServicesFragment_MembersInjector(
      Provider<ILocationService> locationServiceProvider) {
    this.locationServiceProvider = locationServiceProvider;
  }

  @Override
  public void injectMembers(AccountManagementLocationServicesFragment instance) {
    // A fresh get() runs on every injection.
    injectLocationService(instance, locationServiceProvider.get());
  }

  public static void injectLocationService(
      AccountManagementLocationServicesFragment instance, ILocationService locationService) {
    // Assigns the field directly, so it cannot be private.
    instance.locationService = locationService;
  }
}

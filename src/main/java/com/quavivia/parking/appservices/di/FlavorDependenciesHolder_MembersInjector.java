/*
 * Sets the holder's identityTokenObserver field directly and overwrites any earlier value. Until
 * this runs, reading that lateinit property throws UninitializedPropertyAccessException.
 */
package com.quavivia.parking.appservices.di;

import com.quavivia.parking.appservices.services.identity.IdentityTokenObserver;

public final class FlavorDependenciesHolder_MembersInjector {
  private FlavorDependenciesHolder_MembersInjector() {
  }

  public static void injectIdentityTokenObserver(FlavorDependenciesHolder instance,
      IdentityTokenObserver identityTokenObserver) {
    instance.identityTokenObserver = identityTokenObserver;
  }
}

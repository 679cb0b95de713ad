/*
 * Returns FlavorModule's identityTokenObserver, which is always the SimpleTokenObserver object, so
 * every call yields that same instance. A null result would throw NullPointerException.
 */
package com.quavivia.parking.appservices.di;

import com.quavivia.parking.appservices.services.identity.IdentityTokenObserver;

import dagger.internal.Preconditions;

public final class FlavorModule_IdentityTokenObserverFactory {
  private FlavorModule_IdentityTokenObserverFactory() {
  }

  public static IdentityTokenObserver identityTokenObserver() {
    return Preconditions.checkNotNullFromProvides(FlavorModule.INSTANCE.identityTokenObserver());
  }
}

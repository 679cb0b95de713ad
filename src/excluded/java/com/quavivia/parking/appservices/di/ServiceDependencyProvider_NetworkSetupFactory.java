/*
 * Supplies the NetworkSetup for injection. get() resolves the application Context from its
 * provider and hands it to the shared ServiceDependencyProvider instance.
 */
package com.quavivia.parking.appservices.di;

import android.content.Context;

import com.quavivia.parking.appservices.network.NetworkSetup;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceDependencyProvider_NetworkSetupFactory implements Provider<NetworkSetup> {
  private final Provider<Context> appContextProvider;

  public ServiceDependencyProvider_NetworkSetupFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public NetworkSetup get() {
    return networkSetup(appContextProvider.get());
  }

  /**
   * The static form builds a NetworkSetup from a Context the caller already holds. The
   * geo-location, image gateway, parking gateway and parking service factories here take this type
   * as input.
   */
  public static NetworkSetup networkSetup(Context appContext) {
    return Preconditions.checkNotNullFromProvides(ServiceDependencyProvider.INSTANCE.networkSetup(appContext));
  }
}

/*
 * Builds the image gateway for injection from an application Context and a NetworkSetup. Both are
 * resolved from injected providers on each get() and passed to the shared
 * ServiceDependencyProvider instance.
 */
package com.quavivia.parking.appservices.di;

import android.content.Context;

import com.quavivia.parking.appservices.network.NetworkSetup;
import com.quavivia.parking.appservices.services.images.ImageGateway;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceDependencyProvider_ImageGatewayFactory implements Provider<ImageGateway> {
  private final Provider<Context> appContextProvider;

  private final Provider<NetworkSetup> networkSetupProvider;

  public ServiceDependencyProvider_ImageGatewayFactory(Provider<Context> appContextProvider,
      Provider<NetworkSetup> networkSetupProvider) {
    this.appContextProvider = appContextProvider;
    this.networkSetupProvider = networkSetupProvider;
  }

  @Override
  public ImageGateway get() {
    // Context is resolved before NetworkSetup. If the first provider throws, the second is never
    // asked and no gateway is built.
    return imageGateway(appContextProvider.get(), networkSetupProvider.get());
  }

  public static ImageGateway imageGateway(Context appContext, NetworkSetup networkSetup) {
    return Preconditions.checkNotNullFromProvides(ServiceDependencyProvider.INSTANCE.imageGateway(appContext, networkSetup));
  }
}

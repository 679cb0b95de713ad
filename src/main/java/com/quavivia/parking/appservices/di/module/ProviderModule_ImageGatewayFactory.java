/*
 * Builds an ImageGateway from the application Context and a NetworkSetup through ProviderModule,
 * and throws on null. ProviderModule_ImageServiceFactory takes this gateway as one of its six
 * inputs.
 */
package com.quavivia.parking.appservices.di.module;

import android.content.Context;
import com.quavivia.parking.appservices.network.NetworkSetup;
import com.quavivia.parking.appservices.services.images.ImageGateway;

import dagger.internal.Preconditions;

public final class ProviderModule_ImageGatewayFactory {
  private ProviderModule_ImageGatewayFactory() {
  }

  public static ImageGateway imageGateway(Context appContext, NetworkSetup networkSetup) {
    return Preconditions.checkNotNullFromProvides(ProviderModule.INSTANCE.imageGateway(appContext, networkSetup));
  }
}

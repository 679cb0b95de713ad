/*
 * Assembles an IImageService from an image repository, an ImageGateway, a PublicImageGateway, the
 * supported-country service, a Context and a coroutine dispatcher, passing all six to
 * ProviderModule in the same order.
 */
package com.quavivia.parking.appservices.di.module;

import android.content.Context;
import com.quavivia.parking.appservices.services.images.IImageRepository;
import com.quavivia.parking.appservices.services.images.IImageService;
import com.quavivia.parking.appservices.services.images.ImageGateway;
import com.quavivia.parking.appservices.services.images.PublicImageGateway;
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService;
import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Preconditions;

public final class ProviderModule_ImageServiceFactory {
  private ProviderModule_ImageServiceFactory() {
  }

  /**
   * The ImageGateway can come from ProviderModule_ImageGatewayFactory. A null result throws
   * NullPointerException, and the output can be handed to ProviderModule_CachedImageServiceFactory
   * to pair it with a cache.
   */
  public static IImageService imageService(IImageRepository imageRepository, ImageGateway imageGateway, PublicImageGateway publicImageGateway, ISupportedCountryService supportedCountryService, Context appContext, CoroutineDispatcher coroutineDispatcher) {
    return Preconditions.checkNotNullFromProvides(ProviderModule.INSTANCE.imageService(imageRepository, imageGateway, publicImageGateway, supportedCountryService, appContext, coroutineDispatcher));
  }
}

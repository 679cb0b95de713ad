/*
 * Combines an IImageService with an ICacheService into another IImageService through
 * ProviderModule, and throws NullPointerException on null.
 */
package com.quavivia.parking.appservices.di.module;

import com.quavivia.parking.appservices.services.cache.ICacheService;
import com.quavivia.parking.appservices.services.images.IImageService;

import dagger.internal.Preconditions;

public final class ProviderModule_CachedImageServiceFactory {
  private ProviderModule_CachedImageServiceFactory() {
  }

  /**
   * The imageService input has the output's own type, such as the service
   * ProviderModule_ImageServiceFactory builds.
   */
  public static IImageService cachedImageService(IImageService imageService, ICacheService cacheService) {
    return Preconditions.checkNotNullFromProvides(ProviderModule.INSTANCE.cachedImageService(imageService, cacheService));
  }
}

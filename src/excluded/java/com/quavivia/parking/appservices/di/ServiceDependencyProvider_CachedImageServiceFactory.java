/*
 * Supplies the cached image service for injection by resolving an image service from the injected
 * provider and passing it to the shared ServiceDependencyProvider instance.
 */
package com.quavivia.parking.appservices.di;

import com.quavivia.parking.appservices.services.images.IImageService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceDependencyProvider_CachedImageServiceFactory implements Provider<IImageService> {
  private final Provider<IImageService> imageServiceProvider;

  public ServiceDependencyProvider_CachedImageServiceFactory(Provider<IImageService> imageServiceProvider) {
    this.imageServiceProvider = imageServiceProvider;
  }

  @Override
  public IImageService get() {
    return cachedImageService(imageServiceProvider.get());
  }

  /**
   * The static form lets a caller pass an image service it already holds. A null return still
   * raises a NullPointerException.
   */
  public static IImageService cachedImageService(IImageService imageService) {
    return Preconditions.checkNotNullFromProvides(ServiceDependencyProvider.INSTANCE.cachedImageService(imageService));
  }
}

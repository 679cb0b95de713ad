/*
 * Assembles the image service for injection from four inputs: a user defaults repository, an image
 * repository, an image gateway and a public image gateway. Each get() asks every provider once, in
 * that order, and passes the results to the shared ServiceDependencyProvider instance, which
 * builds the service. A null result makes lookup throw a NullPointerException.
 */
package com.quavivia.parking.appservices.di;

import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository;
import com.quavivia.parking.appservices.services.images.IImageRepository;
import com.quavivia.parking.appservices.services.images.IImageService;
import com.quavivia.parking.appservices.services.images.ImageGateway;
import com.quavivia.parking.appservices.services.images.PublicImageGateway;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceDependencyProvider_ImageServiceFactory implements Provider<IImageService> {
  private final Provider<IUserDefaultsRepository> userDefaultsRepositoryProvider;

  private final Provider<IImageRepository> imageRepositoryProvider;

  private final Provider<ImageGateway> imageGatewayProvider;

  private final Provider<PublicImageGateway> publicImageGatewayProvider;

  /**
   * The four providers are stored as given. None is invoked until get(), so creating this factory
   * does not create any dependency.
   */
  public ServiceDependencyProvider_ImageServiceFactory(
      Provider<IUserDefaultsRepository> userDefaultsRepositoryProvider,
      Provider<IImageRepository> imageRepositoryProvider, Provider<ImageGateway> imageGatewayProvider,
      Provider<PublicImageGateway> publicImageGatewayProvider) {
    this.userDefaultsRepositoryProvider = userDefaultsRepositoryProvider;
    this.imageRepositoryProvider = imageRepositoryProvider;
    this.imageGatewayProvider = imageGatewayProvider;
    this.publicImageGatewayProvider = publicImageGatewayProvider;
  }

  @Override
  public IImageService get() {
    // Arguments follow imageService's parameter order. ImageGateway and PublicImageGateway are
    // distinct types, so swapping those two fails to compile.
    return imageService(userDefaultsRepositoryProvider.get(), imageRepositoryProvider.get(), imageGatewayProvider.get(), publicImageGatewayProvider.get());
  }

  public static IImageService imageService(IUserDefaultsRepository userDefaultsRepository,
      IImageRepository imageRepository, ImageGateway imageGateway,
      PublicImageGateway publicImageGateway) {
    return Preconditions.checkNotNullFromProvides(ServiceDependencyProvider.INSTANCE.imageService(userDefaultsRepository, imageRepository, imageGateway, publicImageGateway));
  }
}

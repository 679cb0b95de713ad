/*
 * Builds a DeepLinkReader around an IUserDefaultsRepository through ProviderModule's singleton. If
 * the module returns null, checkNotNullFromProvides throws NullPointerException instead of passing
 * it on.
 */
package com.quavivia.parking.appservices.di.module;

import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository;
import com.quavivia.parking.appservices.utilities.DeepLinkReader;

import dagger.internal.Preconditions;

public final class ProviderModule_DeepLinkReaderFactory {
  private ProviderModule_DeepLinkReaderFactory() {
  }

  public static DeepLinkReader deepLinkReader(IUserDefaultsRepository defaultsRepository) {
    return Preconditions.checkNotNullFromProvides(ProviderModule.INSTANCE.deepLinkReader(defaultsRepository));
  }
}

/*
 * Supplies a ReverseGeocoder by handing the app context, cache service, coroutine scope and
 * dispatcher to ProviderModule's reverseGeocoder in the same order.
 */
package com.quavivia.parking.appservices.di.module;

import android.content.Context;
import com.quavivia.parking.appservices.location.ReverseGeocoder;
import com.quavivia.parking.appservices.services.cache.ICacheService;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Preconditions;

public final class ProviderModule_ReverseGeocoderFactory {
  private ProviderModule_ReverseGeocoderFactory() {
  }

  /**
   * The null check returns the geocoder unchanged, or throws a NullPointerException if the module
   * returned null, so callers never see null.
   */
  public static ReverseGeocoder reverseGeocoder(Context appContext, ICacheService cacheService, CoroutineScope coroutineScope, CoroutineDispatcher coroutineDispatcher) {
    return Preconditions.checkNotNullFromProvides(ProviderModule.INSTANCE.reverseGeocoder(appContext, cacheService, coroutineScope, coroutineDispatcher));
  }
}

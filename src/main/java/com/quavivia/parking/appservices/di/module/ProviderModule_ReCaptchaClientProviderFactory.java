/*
 * Supplies a ReCaptchaClientProvider built by ProviderModule's reCaptchaClientProvider from the
 * application coroutine scope. A null from that call becomes a NullPointerException instead of a
 * null result.
 */
package com.quavivia.parking.appservices.di.module;

import com.quavivia.parking.appservices.providers.ReCaptchaClientProvider;
import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Preconditions;

public final class ProviderModule_ReCaptchaClientProviderFactory {
  private ProviderModule_ReCaptchaClientProviderFactory() {
  }

  public static ReCaptchaClientProvider reCaptchaClientProvider(CoroutineScope applicationScope) {
    return Preconditions.checkNotNullFromProvides(ProviderModule.INSTANCE.reCaptchaClientProvider(applicationScope));
  }
}

/*
 * Static entry that provides the ExperimentationService by calling ApplicationModule's provider
 * through its object instance, then checks the result with checkNotNullFromProvides, which throws
 * if the provider returns null.
 */
package com.quavivia.paybyphoneparking.app.ui.di.module;

import com.quavivia.parking.appservices.experimentation.ExperimentationService;
import com.quavivia.parking.appservices.services.UserAccountService;
import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Preconditions;

public final class ApplicationModule_ExperimentationServiceFactory {
  private ApplicationModule_ExperimentationServiceFactory() {
  }

  public static ExperimentationService experimentationService(UserAccountService userAccountService, CoroutineDispatcher ioDispatcher) {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.experimentationService(userAccountService, ioDispatcher));
  }
}

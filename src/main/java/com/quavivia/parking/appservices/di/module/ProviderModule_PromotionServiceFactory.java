/*
 * Supplies a PromotionService by passing the user account service, database, network setup and IO
 * dispatcher, in that order, to ProviderModule's promotionService and returning what it builds.
 * Preconditions.checkNotNullFromProvides hands the service back unchanged, or throws a
 * NullPointerException if the module gave null, so a caller never receives null.
 */
package com.quavivia.parking.appservices.di.module;

import com.quavivia.parking.appservices.database.database.QuaviViaDatabase;
import com.quavivia.parking.appservices.network.NetworkSetup;
import com.quavivia.parking.appservices.services.PromotionService;
import com.quavivia.parking.appservices.services.UserAccountService;
import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Preconditions;

public final class ProviderModule_PromotionServiceFactory {
  private ProviderModule_PromotionServiceFactory() {
  }

  public static PromotionService promotionService(UserAccountService userAccountService, QuaviViaDatabase database, NetworkSetup networkSetup, CoroutineDispatcher ioDispatcher) {
    return Preconditions.checkNotNullFromProvides(ProviderModule.INSTANCE.promotionService(userAccountService, database, networkSetup, ioDispatcher));
  }
}

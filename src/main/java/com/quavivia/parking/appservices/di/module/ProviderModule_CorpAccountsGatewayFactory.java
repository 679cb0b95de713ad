/*
 * Builds a CorpAccountsGateway from the application Context and a NetworkSetup, such as the one
 * ProviderModule_NetworkSetupFactory assembles, through ProviderModule. It throws on a null
 * result.
 */
package com.quavivia.parking.appservices.di.module;

import android.content.Context;
import com.quavivia.parking.appservices.network.NetworkSetup;
import com.quavivia.parking.appservices.services.corporate.CorpAccountsGateway;

import dagger.internal.Preconditions;

public final class ProviderModule_CorpAccountsGatewayFactory {
  private ProviderModule_CorpAccountsGatewayFactory() {
  }

  public static CorpAccountsGateway corpAccountsGateway(Context appContext, NetworkSetup networkSetup) {
    return Preconditions.checkNotNullFromProvides(ProviderModule.INSTANCE.corpAccountsGateway(appContext, networkSetup));
  }
}

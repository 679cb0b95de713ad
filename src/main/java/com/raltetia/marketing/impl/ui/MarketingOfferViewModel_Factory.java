/*
 * Builds MarketingOfferViewModel instances from five javax.inject providers: three repositories
 * plus the offer index and the plugin id. The constructor and create only store the providers.
 * get() asks every provider for a value on each call and passes the values to newInstance, so each
 * call yields a new view model.
 */
package com.raltetia.marketing.impl.ui;

import com.raltetia.data.api.RoktDiagnosticRepository;
import com.raltetia.data.api.RoktLayoutRepository;
import com.raltetia.data.api.RoktSignalViewedRepository;
import javax.inject.Provider;

public final class MarketingOfferViewModel_Factory {
  private final Provider<RoktLayoutRepository> layoutRepositoryProvider;
  private final Provider<RoktDiagnosticRepository> diagnosticRepositoryProvider;
  private final Provider<RoktSignalViewedRepository> signalViewedRepositoryProvider;
  /**
   * Its Integer is unboxed to int when passed to newInstance, so a provider that returns null
   * makes get() throw NullPointerException.
   */
  private final Provider<Integer> offerIdProvider;
  private final Provider<String> pluginIdProvider;

  public MarketingOfferViewModel_Factory(Provider<RoktLayoutRepository> layoutRepositoryProvider, Provider<RoktDiagnosticRepository> diagnosticRepositoryProvider, Provider<RoktSignalViewedRepository> signalViewedRepositoryProvider, Provider<Integer> offerIdProvider, Provider<String> pluginIdProvider) {
    this.layoutRepositoryProvider = layoutRepositoryProvider;
    this.diagnosticRepositoryProvider = diagnosticRepositoryProvider;
    this.signalViewedRepositoryProvider = signalViewedRepositoryProvider;
    this.offerIdProvider = offerIdProvider;
    this.pluginIdProvider = pluginIdProvider;
  }

  /**
   * Providers are read in argument order: layout, diagnostic, signal-viewed, offerId, then
   * pluginId.
   */
  public MarketingOfferViewModel get() {
    return newInstance(layoutRepositoryProvider.get(), diagnosticRepositoryProvider.get(), signalViewedRepositoryProvider.get(), offerIdProvider.get(), pluginIdProvider.get());
  }

  public static MarketingOfferViewModel_Factory create(Provider<RoktLayoutRepository> layoutRepositoryProvider, Provider<RoktDiagnosticRepository> diagnosticRepositoryProvider, Provider<RoktSignalViewedRepository> signalViewedRepositoryProvider, Provider<Integer> offerIdProvider, Provider<String> pluginIdProvider) {
    return new MarketingOfferViewModel_Factory(layoutRepositoryProvider, diagnosticRepositoryProvider, signalViewedRepositoryProvider, offerIdProvider, pluginIdProvider);
  }

  /**
   * Builds the view model straight from values already at hand; it performs no checks of its own.
   */
  public static MarketingOfferViewModel newInstance(RoktLayoutRepository layoutRepository, RoktDiagnosticRepository diagnosticRepository, RoktSignalViewedRepository signalViewedRepository, int offerId, String pluginId) {
    return new MarketingOfferViewModel(layoutRepository, diagnosticRepository, signalViewedRepository, offerId, pluginId);
  }
}

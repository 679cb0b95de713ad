/*
 * Builds the dependency graph behind MarketingOfferComponent, turning a DataProvider, an offer id
 * and a plugin id into a ViewModelFactory for MarketingOfferViewModel. The public factory rejects
 * null arguments and constructs the component, whose constructor runs initialize once to wire
 * every provider. Three repository providers query DataProvider on each get, and the two ids
 * become fixed-value providers; all five feed MarketingOfferViewModel_Factory, which is then
 * wrapped as an assisted factory. getViewModelFactory exposes it through a one-entry map keyed by
 * MarketingOfferViewModel.class.
 */
package com.raltetia.marketing.impl.di;

import androidx.lifecycle.ViewModel;

import com.raltetia.core.di.CommonProvider;
import com.raltetia.core.di.DaggerViewModelAssistedFactory;
import com.raltetia.core.di.ViewModelAssistedFactory;
import com.raltetia.core.di.ViewModelFactory;
import com.raltetia.data.api.DataProvider;
import com.raltetia.data.api.RoktDiagnosticRepository;
import com.raltetia.data.api.RoktLayoutRepository;
import com.raltetia.data.api.RoktSignalViewedRepository;
import com.raltetia.marketing.impl.ui.MarketingOfferViewModel;
import com.raltetia.marketing.impl.ui.MarketingOfferViewModel_Factory;
import com.raltetia.marketing.impl.ui.MarketingOfferViewModel_Factory_Impl;

import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

public final class DaggerMarketingOfferComponent {
  /**
   * Returns a new stateless Factory on each call; all per-component state lives in the component
   * it creates.
   */
  public static MarketingOfferComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements MarketingOfferComponent.Factory {
    @Override
    public MarketingOfferComponent create(DataProvider dataProvider, CommonProvider commonProvider,
        int offerId, String pluginId) {
      Preconditions.checkNotNull(dataProvider);
      Preconditions.checkNotNull(commonProvider);
      // offerId is a primitive int, boxed to Integer for this check, so it passes for every value,
      // including 0 and negatives.
      Preconditions.checkNotNull(offerId);
      Preconditions.checkNotNull(pluginId);
      return new MarketingOfferComponentImpl(dataProvider, commonProvider, offerId, pluginId);
    }
  }

  private static final class MarketingOfferComponentImpl implements MarketingOfferComponent {
    private final Integer offerId;

    private final String pluginId;

    private final MarketingOfferComponentImpl marketingOfferComponentImpl = this;

    private Provider<RoktLayoutRepository> getLayoutRepositoryProvider;

    private Provider<RoktDiagnosticRepository> getDiagnosticRepositoryProvider;

    private Provider<RoktSignalViewedRepository> getRoktSignalViewedRepositoryProvider;

    private Provider<Integer> offerIdProvider;

    private Provider<String> pluginIdProvider;

    private MarketingOfferViewModel_Factory marketingOfferViewModelProvider;

    private Provider<Object> factoryProvider;

    private MarketingOfferComponentImpl(DataProvider dataProvider, CommonProvider commonProvider,
        Integer offerId, String pluginId) {
      this.offerId = offerId;
      this.pluginId = pluginId;

      // The providers, and factoryProvider above all, stay null until initialize runs, so calling
      // it here guarantees they are set before getViewModelFactory can be reached.
      initialize(dataProvider, commonProvider, offerId, pluginId);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final DataProvider dataProvider, final CommonProvider commonProvider,
        final Integer offerId, final String pluginId) {
      // Each repository provider keeps only the DataProvider and asks it again on every get, so
      // this component caches no repository instance.
      this.getLayoutRepositoryProvider = new GetLayoutRepositoryProvider(dataProvider);
      this.getDiagnosticRepositoryProvider = new GetDiagnosticRepositoryProvider(dataProvider);
      this.getRoktSignalViewedRepositoryProvider = new GetRoktSignalViewedRepositoryProvider(dataProvider);
      // InstanceFactory returns the same boxed offerId on every get.
      this.offerIdProvider = InstanceFactory.create(offerId);
      this.pluginIdProvider = InstanceFactory.create(pluginId);
      // The raw cast lets the String provider pass where a dagger Factory is expected. It holds
      // because InstanceFactory.create returns a Factory.
      this.marketingOfferViewModelProvider = MarketingOfferViewModel_Factory.create(getLayoutRepositoryProvider, getDiagnosticRepositoryProvider, getRoktSignalViewedRepositoryProvider, offerIdProvider, (dagger.internal.Factory) pluginIdProvider);
      this.factoryProvider = MarketingOfferViewModel_Factory_Impl.create(marketingOfferViewModelProvider);
    }

    @Override
    public ViewModelFactory getViewModelFactory() {
      // Builds a new DaggerViewModelAssistedFactory on each call, but every one shares the same
      // factoryProvider and so the same repository and id providers.
      return daggerViewModelAssistedFactory();
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModelAssistedFactory<?>>> mapOfClassOfAndProviderOfViewModelAssistedFactoryOf(
        ) {
      // singletonMap gives an immutable one-key map, so MarketingOfferViewModel is the only
      // ViewModel class this component supplies. The raw Provider cast bridges Provider<Object> to
      // the map's value type.
      return Collections.<Class<? extends ViewModel>, Provider<ViewModelAssistedFactory<?>>>singletonMap(MarketingOfferViewModel.class, ((Provider) factoryProvider));
    }

    private DaggerViewModelAssistedFactory daggerViewModelAssistedFactory() {
      return new DaggerViewModelAssistedFactory(mapOfClassOfAndProviderOfViewModelAssistedFactoryOf());
    }

    private static final class GetLayoutRepositoryProvider implements Provider<RoktLayoutRepository> {
      private final DataProvider dataProvider;

      GetLayoutRepositoryProvider(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
      }

      @Override
      public RoktLayoutRepository get() {
        // checkNotNullFromComponent throws NullPointerException when DataProvider returns null, so
        // a missing repository fails when the view model is created, not when the component is
        // built.
        return Preconditions.checkNotNullFromComponent(dataProvider.getLayoutRepository());
      }
    }

    private static final class GetDiagnosticRepositoryProvider implements Provider<RoktDiagnosticRepository> {
      private final DataProvider dataProvider;

      GetDiagnosticRepositoryProvider(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
      }

      @Override
      public RoktDiagnosticRepository get() {
        return Preconditions.checkNotNullFromComponent(dataProvider.getDiagnosticRepository());
      }
    }

    private static final class GetRoktSignalViewedRepositoryProvider implements Provider<RoktSignalViewedRepository> {
      private final DataProvider dataProvider;

      GetRoktSignalViewedRepositoryProvider(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
      }

      @Override
      public RoktSignalViewedRepository get() {
        return Preconditions.checkNotNullFromComponent(dataProvider.getRoktSignalViewedRepository());
      }
    }
  }
}

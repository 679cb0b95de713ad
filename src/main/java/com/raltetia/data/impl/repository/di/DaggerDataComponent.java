/*
 * Wires the data layer's repositories, network client and coroutine scope into one object graph
 * built with Dagger's provider types, and hands them out through the DataComponent getters. A
 * caller obtains a Factory, passes in a CommonProvider, the partner config, a base URL and a
 * header, and gets a component whose initialize method links providers in dependency order without
 * building any object yet. Objects are created lazily on the first getter call and most are
 * memoized per component, so repositories that depend on each other share the same network data
 * source, session store, diagnostic repository and application scope. Platform values such as the
 * Context, dispatchers and SDK config are pulled from the CommonProvider on demand.
 */
package com.raltetia.data.impl.repository.di;

import android.content.Context;

import com.raltetia.common.api.RoktLifeCycleObserver;
import com.raltetia.core.di.CommonProvider;
import com.raltetia.core.models.PartnerAppConfig;
import com.raltetia.core.models.RoktSdkConfig;
import com.raltetia.core.utilities.TimeProvider;
import com.raltetia.core.utilities.TimeProvider_Factory;
import com.raltetia.data.api.RoktDiagnosticRepository;
import com.raltetia.data.api.RoktEventRepository;
import com.raltetia.data.api.RoktFontRepository;
import com.raltetia.data.api.RoktInitRepository;
import com.raltetia.data.api.RoktLayoutRepository;
import com.raltetia.data.api.RoktSignalTimeOnSiteRepository;
import com.raltetia.data.api.RoktSignalViewedRepository;
import com.raltetia.data.api.RoktTimingsRepository;
import com.raltetia.data.impl.repository.RoktCoroutineApplicationScope;
import com.raltetia.data.impl.repository.RoktCoroutineApplicationScope_Factory;
import com.raltetia.data.impl.repository.RoktDiagnosticRepositoryImpl;
import com.raltetia.data.impl.repository.RoktDiagnosticRepositoryImpl_Factory;
import com.raltetia.data.impl.repository.RoktEventRepositoryImpl;
import com.raltetia.data.impl.repository.RoktEventRepositoryImpl_Factory;
import com.raltetia.data.impl.repository.RoktFontRepositoryImpl;
import com.raltetia.data.impl.repository.RoktFontRepositoryImpl_Factory;
import com.raltetia.data.impl.repository.RoktInitRepositoryImpl;
import com.raltetia.data.impl.repository.RoktInitRepositoryImpl_Factory;
import com.raltetia.data.impl.repository.RoktLayoutRepositoryImpl;
import com.raltetia.data.impl.repository.RoktLayoutRepositoryImpl_Factory;
import com.raltetia.data.impl.repository.RoktSignalTimeOnSiteRepositoryImpl;
import com.raltetia.data.impl.repository.RoktSignalTimeOnSiteRepositoryImpl_Factory;
import com.raltetia.data.impl.repository.RoktSignalViewedRepositoryImpl;
import com.raltetia.data.impl.repository.RoktSignalViewedRepositoryImpl_Factory;
import com.raltetia.data.impl.repository.RoktTimingsRepositoryImpl;
import com.raltetia.data.impl.repository.RoktTimingsRepositoryImpl_Factory;
import com.raltetia.data.impl.repository.SessionStore;
import com.raltetia.data.impl.repository.SessionStore_Factory;
import com.raltetia.data.impl.repository.mapper.DomainMapper;
import com.raltetia.data.impl.repository.mapper.DomainMapper_Factory;
import com.raltetia.data.impl.repository.mapper.RoktDataBindingImpl;
import com.raltetia.data.impl.repository.mapper.RoktDataBindingImpl_Factory;
import com.raltetia.network.DebugUtils;
import com.raltetia.network.DebugUtilsImpl_Factory;
import com.raltetia.network.RoktNetworkDataSourceImpl;
import com.raltetia.network.RoktNetworkDataSourceImpl_Factory;
import com.raltetia.network.api.RoktApi;
import com.raltetia.network.di.BaseNetworkModule_Companion_ProvidesDebugUtilsFactory;
import com.raltetia.network.di.BaseNetworkModule_Companion_ProvidesNetworkJsonFactory;
import com.raltetia.network.di.BaseNetworkModule_Companion_ProvidesOkHttpClientFactory;
import com.raltetia.network.di.BaseNetworkModule_Companion_ProvidesRoktApiFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

/**
 * Unchecked and raw-type warnings are suppressed because initialize passes several
 * implementation-typed providers through raw Provider casts to fill parameters declared with a
 * different generic type.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerDataComponent {
  // Returns a new stateless Factory on each call, so every create call yields an independent
  // component with its own singletons.
  public static DataComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements DataComponent.Factory {
    /**
     * All four arguments are checked before anything is built, so a null fails here with a
     * NullPointerException rather than later inside a lazily created network client or repository.
     */
    @Override
    public DataComponent create(CommonProvider commonProvider, PartnerAppConfig appConfig,
        String baseUrl, String header) {
      Preconditions.checkNotNull(commonProvider);
      Preconditions.checkNotNull(appConfig);
      Preconditions.checkNotNull(baseUrl);
      Preconditions.checkNotNull(header);
      return new DataComponentImpl(commonProvider, appConfig, baseUrl, header);
    }
  }

  // Each instance owns a separate provider graph; objects memoized by DoubleCheck are single only
  // within one component, never shared across two created components.
  private static final class DataComponentImpl implements DataComponent {
    /**
     * Kept both as a plain field for getBaseUrl and, through baseUrlProvider, as the base address
     * given to the API factory.
     */
    private final String baseUrl;

    private final String header;

    private final DataComponentImpl dataComponentImpl = this;

    /**
     * Every provider field is assigned exactly once in initialize and never reassigned; the graph
     * is fixed once the constructor returns.
     */
    private Provider<DomainMapper> domainMapperProvider;

    private Provider<RoktDataBindingImpl> roktDataBindingImplProvider;

    private Provider<RoktLayoutRepositoryImpl> roktLayoutRepositoryImplProvider;

    private Provider<RoktNetworkDataSourceImpl> roktNetworkDataSourceImplProvider;

    private Provider<RoktApi> providesRoktApiProvider;

    private Provider<Json> providesNetworkJsonProvider;

    private Provider<OkHttpClient> providesOkHttpClientProvider;

    private Provider<PartnerAppConfig> appConfigProvider;

    private Provider<DebugUtils> providesDebugUtilsProvider;

    private Provider<Context> getContextProvider;

    private Provider<String> baseUrlProvider;

    private Provider<TimeProvider> timeProvider;

    private Provider<RoktSdkConfig> getRoktSdkConfigProvider;

    private Provider<SessionStore> sessionStoreProvider;

    private Provider<CoroutineDispatcher> getCoroutineIODispatcherProvider;

    private Provider<RoktTimingsRepositoryImpl> roktTimingsRepositoryImplProvider;

    private Provider<RoktTimingsRepository> bindsTimingsProvider;

    private Provider<CoroutineDispatcher> getCoroutineMainDispatcherProvider;

    private Provider<RoktDiagnosticRepositoryImpl> roktDiagnosticRepositoryImplProvider;

    private Provider<RoktDiagnosticRepository> bindsDiagnosticProvider;

    private Provider<CoroutineScope> getDiagnosticScopeProvider;

    private Provider<RoktLifeCycleObserver> getRoktLifeCycleObserverProvider;

    private Provider<RoktCoroutineApplicationScope> roktCoroutineApplicationScopeProvider;

    private Provider<CoroutineScope> bindsScopeProvider;

    private Provider<RoktEventRepositoryImpl> roktEventRepositoryImplProvider;

    private Provider<RoktEventRepository> bindsEventProvider;

    private Provider<RoktSignalViewedRepositoryImpl> roktSignalViewedRepositoryImplProvider;

    private Provider<RoktSignalViewedRepository> bindsSignalViewedProvider;

    private Provider<RoktSignalTimeOnSiteRepositoryImpl> roktSignalTimeOnSiteRepositoryImplProvider;

    private Provider<RoktSignalTimeOnSiteRepository> bindsSignalTimeOnSiteProvider;

    private Provider<RoktInitRepositoryImpl> roktInitRepositoryImplProvider;

    private Provider<RoktInitRepository> bindsInitProvider;

    private Provider<RoktFontRepositoryImpl> roktFontRepositoryImplProvider;

    private Provider<RoktFontRepository> bindsFontProvider;

    /**
     * The strings are stored before initialize runs; initialize builds only providers, so
     * construction does no network or platform work.
     */
    private DataComponentImpl(CommonProvider commonProvider, PartnerAppConfig appConfig,
        String baseUrl, String header) {

      this.baseUrl = baseUrl;
      this.header = header;
      initialize(commonProvider, appConfig, baseUrl, header);

    }

    /**
     * Order matters: each factory captures the Provider references it is given at create time, so
     * every provider must be assigned before a later line passes it on. Passing a still-null field
     * would make the dependent factory fail on its first get call.
     */
    private void initialize(final CommonProvider commonProvider, final PartnerAppConfig appConfig,
        final String baseUrl, final String header) {
      // The IO dispatcher adapter is not memoized, so each consumer creation asks the
      // CommonProvider again.
      this.getCoroutineIODispatcherProvider = new GetCoroutineIODispatcherProvider(commonProvider);
      // DoubleCheck.provider memoizes: the first get builds the instance under a lock and every
      // later get returns that same object, giving one JSON configuration per component.
      this.providesNetworkJsonProvider = DoubleCheck.provider(BaseNetworkModule_Companion_ProvidesNetworkJsonFactory.create());
      // InstanceFactory simply returns the appConfig object given to create on every get.
      this.appConfigProvider = InstanceFactory.create(appConfig);
      this.providesDebugUtilsProvider = DoubleCheck.provider(BaseNetworkModule_Companion_ProvidesDebugUtilsFactory.create(DebugUtilsImpl_Factory.create()));
      this.getContextProvider = new GetContextProvider(commonProvider);
      // The HTTP client needs the partner config, the debug utilities and the Context; all three
      // providers are assigned on the lines above, which is why this line cannot move earlier.
      this.providesOkHttpClientProvider = DoubleCheck.provider(BaseNetworkModule_Companion_ProvidesOkHttpClientFactory.create(appConfigProvider, providesDebugUtilsProvider, getContextProvider));
      this.baseUrlProvider = InstanceFactory.create(baseUrl);
      // The API combines the memoized JSON, the memoized HTTP client and the base URL, so every
      // repository using the network data source talks through one client and one base address.
      this.providesRoktApiProvider = DoubleCheck.provider(BaseNetworkModule_Companion_ProvidesRoktApiFactory.create(providesNetworkJsonProvider, providesOkHttpClientProvider, baseUrlProvider));
      this.roktNetworkDataSourceImplProvider = DoubleCheck.provider(RoktNetworkDataSourceImpl_Factory.create(providesRoktApiProvider));
      this.roktDataBindingImplProvider = DoubleCheck.provider(RoktDataBindingImpl_Factory.create());
      this.domainMapperProvider = DoubleCheck.provider(DomainMapper_Factory.create(roktDataBindingImplProvider));
      this.timeProvider = DoubleCheck.provider(TimeProvider_Factory.create());
      this.getRoktSdkConfigProvider = new GetRoktSdkConfigProvider(commonProvider);
      // The session store is memoized, so the layout, diagnostic and event repositories all see
      // the same session state.
      this.sessionStoreProvider = DoubleCheck.provider(SessionStore_Factory.create(timeProvider, getRoktSdkConfigProvider));
      // The bare factory builds a new timings repository on each get; the DoubleCheck wrapper on
      // the next line is what makes it a single instance.
      this.roktTimingsRepositoryImplProvider = RoktTimingsRepositoryImpl_Factory.create(getCoroutineIODispatcherProvider, (Provider) roktNetworkDataSourceImplProvider, timeProvider, getRoktSdkConfigProvider);
      this.bindsTimingsProvider = DoubleCheck.provider((Provider) roktTimingsRepositoryImplProvider);
      // The layout repository receives the memoized timings binding, so it records into the same
      // timings object that getTimingsRepository returns.
      this.roktLayoutRepositoryImplProvider = DoubleCheck.provider(RoktLayoutRepositoryImpl_Factory.create(getCoroutineIODispatcherProvider, (Provider) roktNetworkDataSourceImplProvider, domainMapperProvider, sessionStoreProvider, bindsTimingsProvider));
      this.getCoroutineMainDispatcherProvider = new GetCoroutineMainDispatcherProvider(commonProvider);
      // Wrapped on the next line, so the application scope and the event repository share one
      // diagnostic repository.
      this.roktDiagnosticRepositoryImplProvider = RoktDiagnosticRepositoryImpl_Factory.create(getCoroutineIODispatcherProvider, (Provider) roktNetworkDataSourceImplProvider, domainMapperProvider, sessionStoreProvider);
      this.bindsDiagnosticProvider = DoubleCheck.provider((Provider) roktDiagnosticRepositoryImplProvider);
      this.getDiagnosticScopeProvider = new GetDiagnosticScopeProvider(commonProvider);
      this.getRoktLifeCycleObserverProvider = new GetRoktLifeCycleObserverProvider(commonProvider);
      // The application scope is built from the main dispatcher, the shared diagnostic repository,
      // the diagnostic scope and the lifecycle observer, all pulled lazily from CommonProvider or
      // from memoized bindings.
      this.roktCoroutineApplicationScopeProvider = RoktCoroutineApplicationScope_Factory.create(getCoroutineMainDispatcherProvider, bindsDiagnosticProvider, getDiagnosticScopeProvider, getRoktLifeCycleObserverProvider);
      this.bindsScopeProvider = DoubleCheck.provider((Provider) roktCoroutineApplicationScopeProvider);
      // The event repository is handed the memoized application scope, so it is the same object
      // getRoktCoroutineApplicationScope returns.
      this.roktEventRepositoryImplProvider = RoktEventRepositoryImpl_Factory.create(bindsScopeProvider, getCoroutineIODispatcherProvider, (Provider) roktNetworkDataSourceImplProvider, bindsDiagnosticProvider, domainMapperProvider, sessionStoreProvider);
      this.bindsEventProvider = DoubleCheck.provider((Provider) roktEventRepositoryImplProvider);
      // Takes the memoized event binding, so events it produces go through the single event
      // repository instance.
      this.roktSignalViewedRepositoryImplProvider = RoktSignalViewedRepositoryImpl_Factory.create(getCoroutineIODispatcherProvider, bindsEventProvider);
      this.bindsSignalViewedProvider = DoubleCheck.provider((Provider) roktSignalViewedRepositoryImplProvider);
      // Also reuses the single event repository and application scope, and asks CommonProvider for
      // the lifecycle observer and SDK config when it is first built.
      this.roktSignalTimeOnSiteRepositoryImplProvider = RoktSignalTimeOnSiteRepositoryImpl_Factory.create(bindsScopeProvider, getCoroutineIODispatcherProvider, bindsEventProvider, getRoktLifeCycleObserverProvider, getRoktSdkConfigProvider);
      this.bindsSignalTimeOnSiteProvider = DoubleCheck.provider((Provider) roktSignalTimeOnSiteRepositoryImplProvider);
      this.roktInitRepositoryImplProvider = RoktInitRepositoryImpl_Factory.create(getCoroutineIODispatcherProvider, domainMapperProvider, (Provider) roktNetworkDataSourceImplProvider);
      this.bindsInitProvider = DoubleCheck.provider((Provider) roktInitRepositoryImplProvider);
      // The font repository depends only on the network data source, so the first font request
      // also triggers building the API and HTTP client if nothing has yet.
      this.roktFontRepositoryImplProvider = RoktFontRepositoryImpl_Factory.create((Provider) roktNetworkDataSourceImplProvider);
      this.bindsFontProvider = DoubleCheck.provider((Provider) roktFontRepositoryImplProvider);
    }

    /**
     * The first call walks the whole chain: the layout factory pulls the IO dispatcher, then the
     * network data source, which builds the API, JSON and HTTP client; the domain mapper, session
     * store and timings repository are built too. Later calls return the memoized instance.
     */
    @Override
    public RoktLayoutRepository getLayoutRepository() {
      return roktLayoutRepositoryImplProvider.get();
    }

    /**
     * Returns the memoized event repository; its first call also builds the diagnostic repository
     * and the application scope it depends on.
     */
    @Override
    public RoktEventRepository getEventRepository() {
      return bindsEventProvider.get();
    }

    /**
     * Getting this repository first also builds the event repository, which later
     * getEventRepository calls reuse.
     */
    @Override
    public RoktSignalViewedRepository getRoktSignalViewedRepository() {
      return bindsSignalViewedProvider.get();
    }

    @Override
    public RoktSignalTimeOnSiteRepository getRoktSignalTimeOnSiteRepository() {
      return bindsSignalTimeOnSiteProvider.get();
    }

    /**
     * Returns the same instance that was injected into the application scope and the event
     * repository.
     */
    @Override
    public RoktDiagnosticRepository getDiagnosticRepository() {
      return bindsDiagnosticProvider.get();
    }

    @Override
    public RoktTimingsRepository getTimingsRepository() {
      return bindsTimingsProvider.get();
    }

    @Override
    public RoktInitRepository getInitRepository() {
      return bindsInitProvider.get();
    }

    @Override
    public RoktFontRepository getFontRepository() {
      return bindsFontProvider.get();
    }

    /**
     * Returns the single application scope held by this component, the one already passed to the
     * event and time-on-site repositories.
     */
    @Override
    public CoroutineScope getRoktCoroutineApplicationScope() {
      return bindsScopeProvider.get();
    }

    /**
     * Returns the value checked non-null in create, unchanged.
     */
    @Override
    public String getBaseUrl() {
      return baseUrl;
    }

    @Override
    public String getHeader() {
      return header;
    }

    /**
     * Adapts one CommonProvider getter to a Provider; it does not cache, so each get calls the
     * CommonProvider again, and a null result throws a NullPointerException from
     * checkNotNullFromComponent. The other nested adapters follow the same pattern for their own
     * getter.
     */
    private static final class GetRoktSdkConfigProvider implements Provider<RoktSdkConfig> {
      private final CommonProvider commonProvider;

      GetRoktSdkConfigProvider(CommonProvider commonProvider) {
        this.commonProvider = commonProvider;
      }

      @Override
      public RoktSdkConfig get() {
        return Preconditions.checkNotNullFromComponent(commonProvider.getRoktSdkConfig());
      }
    }

    private static final class GetRoktLifeCycleObserverProvider implements Provider<RoktLifeCycleObserver> {
      private final CommonProvider commonProvider;

      GetRoktLifeCycleObserverProvider(CommonProvider commonProvider) {
        this.commonProvider = commonProvider;
      }

      @Override
      public RoktLifeCycleObserver get() {
        return Preconditions.checkNotNullFromComponent(commonProvider.getRoktLifeCycleObserver());
      }
    }

    private static final class GetDiagnosticScopeProvider implements Provider<CoroutineScope> {
      private final CommonProvider commonProvider;

      GetDiagnosticScopeProvider(CommonProvider commonProvider) {
        this.commonProvider = commonProvider;
      }

      @Override
      public CoroutineScope get() {
        return Preconditions.checkNotNullFromComponent(commonProvider.getDiagnosticScope());
      }
    }

    private static final class GetCoroutineMainDispatcherProvider implements Provider<CoroutineDispatcher> {
      private final CommonProvider commonProvider;

      GetCoroutineMainDispatcherProvider(CommonProvider commonProvider) {
        this.commonProvider = commonProvider;
      }

      @Override
      public CoroutineDispatcher get() {
        return Preconditions.checkNotNullFromComponent(commonProvider.getCoroutineMainDispatcher());
      }
    }

    private static final class GetCoroutineIODispatcherProvider implements Provider<CoroutineDispatcher> {
      private final CommonProvider commonProvider;

      GetCoroutineIODispatcherProvider(CommonProvider commonProvider) {
        this.commonProvider = commonProvider;
      }

      @Override
      public CoroutineDispatcher get() {
        return Preconditions.checkNotNullFromComponent(commonProvider.getCoroutineIODispatcher());
      }
    }

    private static final class GetContextProvider implements Provider<Context> {
      private final CommonProvider commonProvider;

      GetContextProvider(CommonProvider commonProvider) {
        this.commonProvider = commonProvider;
      }

      @Override
      public Context get() {
        // Used only by the memoized HTTP client factory, so in practice the Context is fetched
        // once per component.
        return Preconditions.checkNotNullFromComponent(commonProvider.getContext());
      }
    }
  }
}

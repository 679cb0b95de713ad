/*
 * A Dagger-style implementation of CommonComponent. factory() returns a Factory, which checks that
 * the Context and font path map are not null and builds CommonComponentImpl. That class links one
 * provider per dependency in initialize() and serves each getter from those providers. Except for
 * the Context and font map, which are returned as given, each dependency is built on its first
 * request and then reused for the life of the component.
 */
package com.raltetia.core.di;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.raltetia.common.api.FontFamilyStore;
import com.raltetia.common.api.RoktLifeCycleObserver;
import com.raltetia.core.models.RoktSdkConfig;
import com.raltetia.core.models.RoktSdkConfig_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerCommonComponent {
  public static CommonComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements CommonComponent.Factory {
    @Override
    public CommonComponent create(Context context, Map<String, String> fontFilePathMap) {
      // A null argument fails here, before any provider is built.
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(fontFilePathMap);
      return new CommonComponentImpl(context, fontFilePathMap);
    }
  }

  private static final class CommonComponentImpl implements CommonComponent {
    private final CommonComponentImpl commonComponentImpl = this;

    private Provider<CoroutineDispatcher> providesIODispatcherProvider;

    private Provider<CoroutineDispatcher> providesMainDispatcherProvider;

    private Provider<CoroutineScope> diagnosticScopeProvider;

    private Provider<Context> contextProvider;

    private Provider<Lifecycle> processLifecycleProvider;

    private Provider<RoktLifeCycleObserver> roktLifeCycleObserverProvider;

    private Provider<Map<String, String>> fontFilePathMapProvider;

    private Provider<FontFamilyStore> fontFamilyStoreProvider;

    private Provider<RoktSdkConfig> roktSdkConfigProvider;

    private final Context context;

    private final Map<String, String> fontFilePathMap;

    private CommonComponentImpl(Context contextParam, Map<String, String> fontFilePathMapParam) {

      this.context = contextParam;
      this.fontFilePathMap = fontFilePathMapParam;
      initialize(contextParam, fontFilePathMapParam);

    }

    /**
     * Providers are made in dependency order: each factory receives the providers it reads from,
     * so those must already be assigned. DoubleCheck.provider caches the first value produced and
     * returns it on every later call. InstanceFactory wraps a value that already exists.
     */
    private void initialize(final Context contextParam, final Map<String, String> fontFilePathMapParam) {
      this.providesIODispatcherProvider = DoubleCheck.provider(CommonModule_ProvidesIODispatcherFactory.create());
      this.providesMainDispatcherProvider = DoubleCheck.provider(CommonModule_ProvidesMainDispatcherFactory.create());
      // The diagnostic scope is built from the main dispatcher provider, so that provider is set
      // up first.
      this.diagnosticScopeProvider = DoubleCheck.provider(CommonModule_DiagnosticScopeFactory.create(providesMainDispatcherProvider));
      this.processLifecycleProvider = DoubleCheck.provider(CommonModule_ProcessLifecycleFactory.create());
      this.contextProvider = InstanceFactory.create(contextParam);
      // The lifecycle observer needs both the process lifecycle and the Context, so it comes after
      // both of their providers.
      this.roktLifeCycleObserverProvider = DoubleCheck.provider(CommonModule_RoktLifeCycleObserverFactory.create(processLifecycleProvider, contextProvider));
      this.fontFilePathMapProvider = InstanceFactory.create(fontFilePathMapParam);
      // The font family store is built from the map given to the factory, through
      // fontFilePathMapProvider.
      this.fontFamilyStoreProvider = DoubleCheck.provider(CommonModule_FontFamilyStoreFactory.create(fontFilePathMapProvider));
      this.roktSdkConfigProvider = DoubleCheck.provider(RoktSdkConfig_Factory.create());
    }

    @Override
    public CoroutineDispatcher getCoroutineIODispatcher() {
      return providesIODispatcherProvider.get();
    }

    @Override
    public CoroutineDispatcher getCoroutineMainDispatcher() {
      return providesMainDispatcherProvider.get();
    }

    @Override
    public CoroutineScope getDiagnosticScope() {
      return diagnosticScopeProvider.get();
    }

    @Override
    public RoktLifeCycleObserver getRoktLifeCycleObserver() {
      return roktLifeCycleObserverProvider.get();
    }

    @Override
    public FontFamilyStore getFontFamilyStore() {
      return fontFamilyStoreProvider.get();
    }

    @Override
    public Lifecycle getLifecycle() {
      return processLifecycleProvider.get();
    }

    @Override
    public RoktSdkConfig getRoktSdkConfig() {
      return roktSdkConfigProvider.get();
    }

    /**
     * Returns the same Context instance the factory received.
     */
    @Override
    public Context getContext() {
      return context;
    }

    @Override
    public Map<String, String> getFontMap() {
      return fontFilePathMap;
    }
  }
}

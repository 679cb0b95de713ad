/*
 * Builds the application-wide container: its factory rejects null inputs and wraps a
 * CommonProvider, a DataProvider and the map of event listeners. Data-layer getters forward to the
 * DataProvider, while platform and config getters forward to the CommonProvider. Each passes
 * through checkNotNullFromComponent, so a null from either provider throws at the call rather than
 * later. Only two objects are owned here, the ApplicationStateRepository and the
 * DeviceConfigurationProvider, each created lazily once and then reused. inject hands this
 * component, that repository and the timings repository to a RoktInternalImplementation.
 */
package com.raltetia.roktsdk.di.application;

import android.content.Context;
import androidx.lifecycle.Lifecycle;
import com.raltetia.common.api.FontFamilyStore;
import com.raltetia.common.api.RoktLifeCycleObserver;
import com.raltetia.core.di.CommonProvider;
import com.raltetia.core.models.RoktSdkConfig;
import com.raltetia.data.api.DataProvider;
import com.raltetia.data.api.RoktDiagnosticRepository;
import com.raltetia.data.api.RoktEventRepository;
import com.raltetia.data.api.RoktFontRepository;
import com.raltetia.data.api.RoktInitRepository;
import com.raltetia.data.api.RoktLayoutRepository;
import com.raltetia.data.api.RoktSignalTimeOnSiteRepository;
import com.raltetia.data.api.RoktSignalViewedRepository;
import com.raltetia.data.api.RoktTimingsRepository;
import com.raltetia.roktsdk.ApplicationStateRepository;
import com.raltetia.roktsdk.DeviceConfigurationProvider;
import com.raltetia.roktsdk.RoktEventListener;
import com.raltetia.roktsdk.RoktInternalImplementation;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import java.util.Map;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class DaggerApplicationComponent {
  private DaggerApplicationComponent() {
  }

  public static ApplicationComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements ApplicationComponent.Factory {
    @Override
    public ApplicationComponent create(CommonProvider commonProvider, DataProvider dataProvider,
        Map<String, RoktEventListener> roktEventListenerMap) {
      // Any null argument throws NullPointerException here, before the component exists.
      Preconditions.checkNotNull(commonProvider);
      Preconditions.checkNotNull(dataProvider);
      Preconditions.checkNotNull(roktEventListenerMap);
      return new ApplicationComponentImpl(commonProvider, dataProvider, roktEventListenerMap);
    }
  }

  private static final class ApplicationComponentImpl implements ApplicationComponent {
    private final CommonProvider commonProvider;

    private final DataProvider dataProvider;

    /**
     * Kept by reference as passed in. The same map object is returned by getRoktEventListenerMap
     * and given to the ApplicationStateRepository.
     */
    private final Map<String, RoktEventListener> roktEventListenerMap;

    /**
     * Both providers are null until initialize runs at the end of the constructor, after which
     * they never change.
     */
    private Provider<ApplicationStateRepository> applicationStateRepositoryProvider;

    private Provider<DeviceConfigurationProvider> deviceConfigurationProvider;

    private ApplicationComponentImpl(CommonProvider commonProvider, DataProvider dataProvider,
        Map<String, RoktEventListener> roktEventListenerMapParam) {
      this.commonProvider = commonProvider;
      this.dataProvider = dataProvider;
      this.roktEventListenerMap = roktEventListenerMapParam;
      // Runs last in the constructor so both providers exist before any getter or inject can call
      // get() on them.
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // DoubleCheck runs the lambda at most once, on the first get(); every later call, from any
      // thread, returns that same repository.
      this.applicationStateRepositoryProvider = DoubleCheck.provider((Provider<ApplicationStateRepository>) () -> new ApplicationStateRepository(roktEventListenerMap));
      // Its first get() also creates the repository if no caller has yet. It receives the same
      // single instance that inject and getApplicationStateRepository hand out.
      this.deviceConfigurationProvider = DoubleCheck.provider((Provider<DeviceConfigurationProvider>) () -> new DeviceConfigurationProvider(applicationStateRepositoryProvider.get()));
    }

    @Override
    public void inject(RoktInternalImplementation roktInternalImplementation) {
      // Passes this component as the AppProvider, so the target reaches the other dependencies
      // through the getters below.
      roktInternalImplementation.setAppProvider(this);
      // get() creates the shared repository if needed, so the target and
      // getApplicationStateRepository end up holding the same instance.
      roktInternalImplementation.setApplicationStateRepository(applicationStateRepositoryProvider.get());
      // A null timings repository from the DataProvider throws here, during injection, instead of
      // when it is first used.
      roktInternalImplementation.setTimingsRepository(Preconditions.checkNotNullFromComponent(dataProvider.getTimingsRepository()));
    }

    @Override
    public Map<String, RoktEventListener> getRoktEventListenerMap() {
      return roktEventListenerMap;
    }

    @Override
    public ApplicationStateRepository getApplicationStateRepository() {
      return applicationStateRepositoryProvider.get();
    }

    @Override
    public DeviceConfigurationProvider getDeviceConfigurationProvider() {
      return deviceConfigurationProvider.get();
    }

    @Override
    public RoktFontRepository getFontRepository() {
      // Nothing is cached here: each getter asks its provider again on every call. Whether the
      // same object comes back is up to the DataProvider or CommonProvider.
      return Preconditions.checkNotNullFromComponent(dataProvider.getFontRepository());
    }

    @Override
    public RoktEventRepository getEventRepository() {
      return Preconditions.checkNotNullFromComponent(dataProvider.getEventRepository());
    }

    @Override
    public RoktInitRepository getInitRepository() {
      return Preconditions.checkNotNullFromComponent(dataProvider.getInitRepository());
    }

    @Override
    public RoktLayoutRepository getLayoutRepository() {
      return Preconditions.checkNotNullFromComponent(dataProvider.getLayoutRepository());
    }

    @Override
    public RoktTimingsRepository getTimingsRepository() {
      return Preconditions.checkNotNullFromComponent(dataProvider.getTimingsRepository());
    }

    @Override
    public RoktDiagnosticRepository getDiagnosticRepository() {
      return Preconditions.checkNotNullFromComponent(dataProvider.getDiagnosticRepository());
    }

    @Override
    public RoktSignalViewedRepository getRoktSignalViewedRepository() {
      return Preconditions.checkNotNullFromComponent(dataProvider.getRoktSignalViewedRepository());
    }

    @Override
    public RoktSignalTimeOnSiteRepository getRoktSignalTimeOnSiteRepository() {
      return Preconditions.checkNotNullFromComponent(dataProvider.getRoktSignalTimeOnSiteRepository());
    }

    @Override
    public String getBaseUrl() {
      return Preconditions.checkNotNullFromComponent(dataProvider.getBaseUrl());
    }

    @Override
    public CoroutineScope getRoktCoroutineApplicationScope() {
      return Preconditions.checkNotNullFromComponent(dataProvider.getRoktCoroutineApplicationScope());
    }

    @Override
    public String getHeader() {
      return Preconditions.checkNotNullFromComponent(dataProvider.getHeader());
    }

    /**
     * From here on, values come from the CommonProvider instead of the DataProvider.
     */
    @Override
    public Map<String, String> getFontMap() {
      return Preconditions.checkNotNullFromComponent(commonProvider.getFontMap());
    }

    @Override
    public FontFamilyStore getFontFamilyStore() {
      return Preconditions.checkNotNullFromComponent(commonProvider.getFontFamilyStore());
    }

    @Override
    public RoktSdkConfig getRoktSdkConfig() {
      return Preconditions.checkNotNullFromComponent(commonProvider.getRoktSdkConfig());
    }

    @Override
    public CoroutineDispatcher getCoroutineIODispatcher() {
      return Preconditions.checkNotNullFromComponent(commonProvider.getCoroutineIODispatcher());
    }

    @Override
    public CoroutineDispatcher getCoroutineMainDispatcher() {
      return Preconditions.checkNotNullFromComponent(commonProvider.getCoroutineMainDispatcher());
    }

    @Override
    public CoroutineScope getDiagnosticScope() {
      return Preconditions.checkNotNullFromComponent(commonProvider.getDiagnosticScope());
    }

    @Override
    public Lifecycle getLifecycle() {
      // The application-level Lifecycle. The per-execute lifecycle is handed separately to the SDK
      // component factory.
      return Preconditions.checkNotNullFromComponent(commonProvider.getLifecycle());
    }

    @Override
    public Context getContext() {
      return Preconditions.checkNotNullFromComponent(commonProvider.getContext());
    }

    @Override
    public RoktLifeCycleObserver getRoktLifeCycleObserver() {
      return Preconditions.checkNotNullFromComponent(commonProvider.getRoktLifeCycleObserver());
    }
  }
}

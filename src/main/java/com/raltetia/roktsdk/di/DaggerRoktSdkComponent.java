/*
 * Builds the per-execute dependency container: a factory checks its inputs and wraps them,
 * together with an app-wide AppProvider, in an implementation of RoktSdkComponent. Almost every
 * getter forwards straight to the AppProvider, so repositories, dispatchers, scopes and config
 * come from the application level. The per-execute inputs are the partner info, plugin id, execute
 * id and the caller's Lifecycle. Of these, the execute id and that Lifecycle reach only the
 * RoktViewModel built through getViewModelFactory. Each time the factory is invoked it builds a
 * new view model, with a new ExecuteLifeCycleObserver and an event callback tied to the execute's
 * state bag.
 */
package com.raltetia.roktsdk.di;

import android.content.Context;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import com.raltetia.api.MarketingEntry;
import com.raltetia.common.api.FontFamilyStore;
import com.raltetia.common.api.RoktLifeCycleObserver;
import com.raltetia.core.compose.FeatureEntry;
import com.raltetia.core.di.DaggerViewModelAssistedFactory;
import com.raltetia.core.di.ViewModelAssistedFactory;
import com.raltetia.core.di.ViewModelFactory;
import com.raltetia.core.models.RoktSdkConfig;
import com.raltetia.data.api.RoktDiagnosticRepository;
import com.raltetia.data.api.RoktEventRepository;
import com.raltetia.data.api.RoktFontRepository;
import com.raltetia.data.api.RoktInitRepository;
import com.raltetia.data.api.RoktLayoutRepository;
import com.raltetia.data.api.RoktSignalTimeOnSiteRepository;
import com.raltetia.data.api.RoktSignalViewedRepository;
import com.raltetia.data.api.RoktTimingsRepository;
import com.raltetia.marketing.impl.MarketingEntryImpl;
import com.raltetia.roktsdk.ExecuteLifeCycleObserver;
import com.raltetia.roktsdk.PartnerDataInfo;
import com.raltetia.roktsdk.di.application.AppProvider;
import com.raltetia.roktsdk.ui.RoktViewModel;
import dagger.internal.Preconditions;
import java.util.Collections;
import java.util.Map;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class DaggerRoktSdkComponent {
  private DaggerRoktSdkComponent() {
  }

  /**
   * Each call returns a new Factory that holds no state; everything lives in the component it
   * creates.
   */
  public static RoktSdkComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements RoktSdkComponent.Factory {
    @Override
    public RoktSdkComponent create(AppProvider appProvider, PartnerDataInfo partnerInfo,
        String pluginId, String executeId, Lifecycle lifecycle) {
      // A null appProvider, partnerInfo, pluginId or executeId throws NullPointerException before
      // anything is built. lifecycle is not checked, so a null Lifecycle is accepted here and
      // passed on to ExecuteLifeCycleObserver.
      Preconditions.checkNotNull(appProvider);
      Preconditions.checkNotNull(partnerInfo);
      Preconditions.checkNotNull(pluginId);
      Preconditions.checkNotNull(executeId);
      return new RoktSdkComponentImpl(appProvider, partnerInfo, pluginId, executeId, lifecycle);
    }
  }

  /**
   * Keeps the five creation arguments for its whole life and caches nothing, so each getter call
   * goes back to the AppProvider.
   */
  private static final class RoktSdkComponentImpl implements RoktSdkComponent {
    private final AppProvider appProvider;

    private final PartnerDataInfo partnerInfo;

    private final String pluginId;

    private final String executeId;

    /**
     * The lifecycle passed to the factory for this execute, which differs from
     * appProvider.getLifecycle() returned by getLifecycle(). Only the view model's
     * ExecuteLifeCycleObserver receives it.
     */
    private final Lifecycle lifecycle;

    private RoktSdkComponentImpl(AppProvider appProvider, PartnerDataInfo partnerInfoParam,
        String pluginIdParam, String executeIdParam, Lifecycle lifecycleParam) {
      this.appProvider = appProvider;
      this.partnerInfo = partnerInfoParam;
      this.pluginId = pluginIdParam;
      this.executeId = executeIdParam;
      this.lifecycle = lifecycleParam;
    }

    /**
     * handle is the SavedStateHandle supplied by whoever invokes the RoktViewModel.Factory below;
     * everything else is read fresh from the AppProvider or this component's fields.
     */
    private RoktViewModel roktViewModel(SavedStateHandle handle) {
      // The event callback is built from a state bag derived from the application state repository
      // and executeId. ExecuteLifeCycleObserver receives the app lifecycle first and this
      // execute's lifecycle second, so swapping the arguments would swap their roles.
      return new RoktViewModel(appProvider.getLayoutRepository(), appProvider.getEventRepository(),
          appProvider.getRoktSignalTimeOnSiteRepository(), appProvider.getDiagnosticRepository(),
          appProvider.getTimingsRepository(), appProvider.getRoktSdkConfig(),
          appProvider.getDeviceConfigurationProvider(), appProvider.getApplicationStateRepository(),
          partnerInfo, pluginId, appProvider.getFontFamilyStore(),
          SdkModule.Companion.provideRoktEventCallback(SdkModule.Companion.provideExecuteStateBag(
              appProvider.getApplicationStateRepository(), executeId)),
          appProvider.getRoktLifeCycleObserver(),
          new ExecuteLifeCycleObserver(appProvider.getContext(),
              appProvider.getApplicationStateRepository(), partnerInfo, appProvider.getLifecycle(),
              lifecycle),
          handle);
    }

    @Override
    public ViewModelFactory getViewModelFactory() {
      // The method reference turns roktViewModel into a RoktViewModel.Factory, so every request
      // made through it builds a new RoktViewModel.
      RoktViewModel.Factory factory = this::roktViewModel;
      // The provider always returns this same factory object; only the view models it makes are
      // new.
      Provider<ViewModelAssistedFactory<?>> provider = () -> factory;
      // The map is immutable and holds exactly one entry, so RoktViewModel is the only ViewModel
      // class this factory is set up for.
      return new DaggerViewModelAssistedFactory(
          Collections.<Class<? extends ViewModel>, Provider<ViewModelAssistedFactory<?>>>singletonMap(
              RoktViewModel.class, provider));
    }

    @Override
    public String getPluginId() {
      return pluginId;
    }

    @Override
    public Map<Class<? extends FeatureEntry>, FeatureEntry> getFeatures() {
      // Each call builds a new single-entry map holding a new MarketingEntryImpl, so two calls
      // never return the same entry instance.
      return Collections.<Class<? extends FeatureEntry>, FeatureEntry>singletonMap(
          MarketingEntry.class, new MarketingEntryImpl());
    }

    @Override
    public PartnerDataInfo getPartnerInfo() {
      return partnerInfo;
    }

    @Override
    public RoktFontRepository getFontRepository() {
      return appProvider.getFontRepository();
    }

    @Override
    public RoktEventRepository getEventRepository() {
      return appProvider.getEventRepository();
    }

    @Override
    public RoktInitRepository getInitRepository() {
      return appProvider.getInitRepository();
    }

    @Override
    public RoktLayoutRepository getLayoutRepository() {
      return appProvider.getLayoutRepository();
    }

    @Override
    public RoktTimingsRepository getTimingsRepository() {
      return appProvider.getTimingsRepository();
    }

    @Override
    public RoktDiagnosticRepository getDiagnosticRepository() {
      return appProvider.getDiagnosticRepository();
    }

    @Override
    public RoktSignalViewedRepository getRoktSignalViewedRepository() {
      return appProvider.getRoktSignalViewedRepository();
    }

    @Override
    public RoktSignalTimeOnSiteRepository getRoktSignalTimeOnSiteRepository() {
      return appProvider.getRoktSignalTimeOnSiteRepository();
    }

    @Override
    public String getBaseUrl() {
      return appProvider.getBaseUrl();
    }

    @Override
    public CoroutineScope getRoktCoroutineApplicationScope() {
      return appProvider.getRoktCoroutineApplicationScope();
    }

    @Override
    public String getHeader() {
      return appProvider.getHeader();
    }

    @Override
    public Map<String, String> getFontMap() {
      return appProvider.getFontMap();
    }

    @Override
    public FontFamilyStore getFontFamilyStore() {
      return appProvider.getFontFamilyStore();
    }

    @Override
    public RoktSdkConfig getRoktSdkConfig() {
      return appProvider.getRoktSdkConfig();
    }

    @Override
    public CoroutineDispatcher getCoroutineIODispatcher() {
      return appProvider.getCoroutineIODispatcher();
    }

    @Override
    public CoroutineDispatcher getCoroutineMainDispatcher() {
      return appProvider.getCoroutineMainDispatcher();
    }

    @Override
    public CoroutineScope getDiagnosticScope() {
      return appProvider.getDiagnosticScope();
    }

    /**
     * This is the application lifecycle from the AppProvider, not the per-execute lifecycle given
     * to the factory.
     */
    @Override
    public Lifecycle getLifecycle() {
      return appProvider.getLifecycle();
    }

    @Override
    public Context getContext() {
      return appProvider.getContext();
    }

    @Override
    public RoktLifeCycleObserver getRoktLifeCycleObserver() {
      return appProvider.getRoktLifeCycleObserver();
    }
  }
}

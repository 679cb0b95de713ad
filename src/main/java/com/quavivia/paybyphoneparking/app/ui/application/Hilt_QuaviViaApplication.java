package com.quavivia.paybyphoneparking.app.ui.application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import com.quavivia.utils.AppDefaultsManager;

/**
 * Root of the Hilt graph. It builds the singleton component on first use, with this application
 * as the application context, and injects QuaviViaApplication at the start of onCreate. It is also
 * the WebView shell's application (AppDefaultsManager).
 */
public abstract class Hilt_QuaviViaApplication extends AppDefaultsManager implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerQuaviViaApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_QuaviViaApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // The fields are injected before the subclass's onCreate body runs.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((QuaviViaApplication_GeneratedInjector) generatedComponent()).injectQuaviViaApplication(UnsafeCasts.<QuaviViaApplication>unsafeCast(this));
    }
  }
}

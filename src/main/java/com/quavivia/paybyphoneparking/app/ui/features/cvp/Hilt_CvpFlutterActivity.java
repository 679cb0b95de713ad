package com.quavivia.paybyphoneparking.app.ui.features.cvp;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import io.flutter.embedding.android.FlutterActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt root of CvpFlutterActivity. It owns the activity component, which the application's
 * component builds on first use, and injects CvpFlutterActivity once a context is
 * available, which is ahead of onCreate.
 */
public abstract class Hilt_CvpFlutterActivity extends FlutterActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_CvpFlutterActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the manager is made once, on the first call from any thread.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((CvpFlutterActivity_GeneratedInjector) this.generatedComponent()).injectCvpFlutterActivity(UnsafeCasts.<CvpFlutterActivity>unsafeCast(this));
    }
  }

  /**
   * ViewModels marked for Hilt come from the component; the others from the default factory.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}

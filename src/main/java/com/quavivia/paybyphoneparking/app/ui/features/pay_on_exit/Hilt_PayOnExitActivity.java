/*
 * Injects PayOnExitActivity's dependencies through Hilt once a context is available. A listener
 * added in the constructor calls inject(). That method obtains the component from this activity,
 * treats it as PayOnExitActivity's injector and injects the concrete activity.
 */
package com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.quavivia.paybyphoneparking.app.ui.activities.UserDataActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PayOnExitActivity extends UserDataActivity {
  /**
   * Once true, inject() returns without touching the component again.
   */
  private boolean injected = false;

  Hilt_PayOnExitActivity() {
    super();
    // The listener must exist before the context is first reported, so it is added here.
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((PayOnExitActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectPayOnExitActivity(UnsafeCasts.<PayOnExitActivity>unsafeCast(this));
    }
  }
}

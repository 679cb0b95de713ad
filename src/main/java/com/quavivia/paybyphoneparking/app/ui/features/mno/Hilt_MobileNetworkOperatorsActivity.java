/*
 * Base class for MobileNetworkOperatorsActivity that adds a context-available listener in its
 * constructor. On the first inject call, it gets the injector from the activity's component holder
 * and injects the activity.
 */
package com.quavivia.paybyphoneparking.app.ui.features.mno;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.quavivia.paybyphoneparking.app.ui.activities.AuthorizationActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MobileNetworkOperatorsActivity extends AuthorizationActivity {
  private boolean injected = false;

  Hilt_MobileNetworkOperatorsActivity() {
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
  protected void inject() {
    // Casts this to GeneratedComponentManagerHolder and the returned component to the injector
    // interface. Either cast throws ClassCastException if the runtime types do not match.
    if (!injected) {
      injected = true;
      ((MobileNetworkOperatorsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectMobileNetworkOperatorsActivity((MobileNetworkOperatorsActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}

/*
 * Superclass of LandingWebViewActivity, built on PbpModalContainerActivity, that injects
 * dependencies when the context is available. The constructor registers a listener that calls
 * inject. inject casts this to a component holder and hands the activity to
 * LandingWebViewActivity_GeneratedInjector.
 */
package com.quavivia.paybyphoneparking.app.ui.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LandingWebViewActivity extends PbpModalContainerActivity {
  private boolean injected = false;

  Hilt_LandingWebViewActivity() {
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
  protected void inject() {
    // The flag is set before the injector runs, so repeated calls to inject leave the first
    // injection as the only one.
    if (!injected) {
      injected = true;
      ((LandingWebViewActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectLandingWebViewActivity((LandingWebViewActivity) UnsafeCasts.<Object>unsafeCast(this));
    }
  }
}

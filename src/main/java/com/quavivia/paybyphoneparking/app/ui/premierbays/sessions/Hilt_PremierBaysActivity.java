/*
 * The listener is registered in the constructor, so it is in place before the activity's onCreate
 * dispatches the context-available callback. The component comes from an unchecked cast of this to
 * GeneratedComponentManagerHolder, which the activity must be at runtime.
 */
package com.quavivia.paybyphoneparking.app.ui.premierbays.sessions;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.quavivia.paybyphoneparking.app.ui.activities.PbpBaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Written in the style of its siblings: injects PremierBaysActivity through the Hilt component once
 * a context is available, ahead of onCreate.
 */
public abstract class Hilt_PremierBaysActivity extends PbpBaseActivity {
  private boolean injected = false;

  Hilt_PremierBaysActivity() {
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
    // Set before injecting, so any later call does nothing.
    if (!injected) {
      injected = true;
      ((PremierBaysActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectPremierBaysActivity(UnsafeCasts.<PremierBaysActivity>unsafeCast(this));
    }
  }
}

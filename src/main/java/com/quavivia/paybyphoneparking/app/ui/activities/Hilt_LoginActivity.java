/*
 * Registers, from the constructor, a context-available listener whose only step is calling
 * inject(); inject() then casts this activity to its component holder and hands it to the
 * component's LoginActivity injector, guarded by a per-instance flag.
 */
package com.quavivia.paybyphoneparking.app.ui.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects LoginActivity through the Hilt component once a context is available, which is ahead of
 * onCreate.
 */
public abstract class Hilt_LoginActivity extends PbpBaseActivity {
  private boolean injected = false;

  /* package */ Hilt_LoginActivity() {
    super();

    _initHiltInternal();
  }

  private void _initHiltInternal() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag is set before the injector runs, so any repeated call, from this listener or
    // another, injects nothing twice.
    if (!injected) {
      injected = true;
      ((LoginActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectLoginActivity((LoginActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}

/*
 * Superclass of AccountManagementActivity, with a public constructor, that injects dependencies
 * when the activity's context arrives. The registered listener calls inject. inject gets the
 * component from this as a holder and passes the activity to
 * AccountManagementActivity_GeneratedInjector.
 */
package com.quavivia.paybyphoneparking.app.ui.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AccountManagementActivity extends UserDataActivity {
  private boolean injected = false;

  public Hilt_AccountManagementActivity() {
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
    // The flag is set before injecting, so any later call to inject does nothing.
    if (!injected) {
      injected = true;
      ((AccountManagementActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectAccountManagementActivity((AccountManagementActivity) UnsafeCasts.<Object>unsafeCast(this));
    }
  }
}

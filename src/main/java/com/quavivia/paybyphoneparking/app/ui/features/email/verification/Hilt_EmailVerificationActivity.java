/*
 * Base class that injects an EmailVerificationActivity's dependencies once its context becomes
 * available, and uses a flag to block repeated injection.
 */
package com.quavivia.paybyphoneparking.app.ui.features.email.verification;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.quavivia.paybyphoneparking.app.ui.activities.UserDataActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_EmailVerificationActivity extends UserDataActivity {
  private boolean injected = false;

  /**
   * Registering the listener in the constructor puts it in place before the activity's context
   * becomes available.
   */
  Hilt_EmailVerificationActivity() {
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
    // The flag makes any later call a no-op, so injection happens at most once per instance.
    if (!injected) {
      injected = true;
      ((EmailVerificationActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectEmailVerificationActivity((EmailVerificationActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}

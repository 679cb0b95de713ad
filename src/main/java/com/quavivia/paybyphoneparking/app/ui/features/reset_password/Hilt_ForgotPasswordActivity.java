/*
 * Injects dependencies into the ForgotPasswordActivity subclass once a Context is available, on
 * top of PbpBaseActivity. The constructor registers a listener whose callback calls inject().
 * inject() casts this activity to GeneratedComponentManagerHolder, casts its component to
 * ForgotPasswordActivity_GeneratedInjector, and passes itself in.
 */
package com.quavivia.paybyphoneparking.app.ui.features.reset_password;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.quavivia.paybyphoneparking.app.ui.activities.PbpBaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ForgotPasswordActivity extends PbpBaseActivity {
  private boolean injected = false;

  /* package */ Hilt_ForgotPasswordActivity() {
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
    // The flag flips before injection, so repeated calls, from the listener or from a subclass, do
    // nothing after the first.
    if (!injected) {
      injected = true;
      ((ForgotPasswordActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectForgotPasswordActivity((ForgotPasswordActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}

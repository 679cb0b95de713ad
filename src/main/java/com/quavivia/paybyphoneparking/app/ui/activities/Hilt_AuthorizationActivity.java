/*
 * Superclass of AuthorizationActivity that injects its dependencies when the activity's context
 * becomes available. The constructor registers a listener calling inject. inject obtains the
 * component through this as a holder and passes the activity to
 * AuthorizationActivity_GeneratedInjector.
 */
package com.quavivia.paybyphoneparking.app.ui.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AuthorizationActivity extends PbpBaseActivity {
  private boolean injected = false;

  Hilt_AuthorizationActivity() {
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
    // A subclass overriding inject receives these listener calls instead. Here, the flag keeps
    // repeated calls from injecting twice.
    if (!injected) {
      injected = true;
      ((AuthorizationActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectAuthorizationActivity((AuthorizationActivity) UnsafeCasts.<Object>unsafeCast(this));
    }
  }
}

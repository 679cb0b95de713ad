/*
 * Superclass of UserDataActivity, built on AuthorizationActivity, that injects its dependencies
 * once the context becomes available. The constructor registers a listener calling inject. inject
 * casts this to a component holder and passes the activity to UserDataActivity_GeneratedInjector.
 */
package com.quavivia.paybyphoneparking.app.ui.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_UserDataActivity extends AuthorizationActivity {
  private boolean injected = false;

  Hilt_UserDataActivity() {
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
    // inject may arrive from more than one listener, so the flag runs the injector only once.
    if (!injected) {
      injected = true;
      ((UserDataActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectUserDataActivity((UserDataActivity) UnsafeCasts.<Object>unsafeCast(this));
    }
  }
}

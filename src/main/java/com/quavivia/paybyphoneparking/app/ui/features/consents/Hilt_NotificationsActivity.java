/*
 * Abstract base class that injects NotificationsActivity's dependencies when its context becomes
 * available. The constructor registers a listener that calls inject, and inject asks the
 * activity's component to inject it.
 */
package com.quavivia.paybyphoneparking.app.ui.features.consents;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.quavivia.paybyphoneparking.app.ui.activities.PbpBaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_NotificationsActivity extends PbpBaseActivity {
  private boolean injected = false;

  Hilt_NotificationsActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // This runs once the activity has a context at creation, so injected fields exist before
    // subclass code uses them.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // Guards against a second injection when inject is reached again, for example through an
    // override calling it.
    if (injected) {
      return;
    }
    // The flag is set before injecting, so even a failing injection is not retried.
    injected = true;
    ((NotificationsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectNotificationsActivity((NotificationsActivity) UnsafeCasts.unsafeCast(this));
  }
}

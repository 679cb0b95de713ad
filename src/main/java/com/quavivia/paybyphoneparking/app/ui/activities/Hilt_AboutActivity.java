/*
 * Superclass of AboutActivity that fills its dependencies once the activity's context becomes
 * available. The constructor registers a listener that calls inject. inject treats this as a
 * component holder and passes the activity to its AboutActivity_GeneratedInjector.
 */
package com.quavivia.paybyphoneparking.app.ui.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AboutActivity extends UserDataActivity {
  private boolean injected = false;

  Hilt_AboutActivity() {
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
    // inject can be reached more than once, for example from other context listeners, so the flag
    // limits injection to the first call.
    if (!injected) {
      injected = true;
      ((AboutActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectAboutActivity((AboutActivity) UnsafeCasts.<Object>unsafeCast(this));
    }
  }
}

/*
 * Base for ChooseDurationActivity, a UserDataActivity, that waits until the activity's Context is
 * available and then hands itself to its component through
 * ChooseDurationActivity_GeneratedInjector.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.quavivia.paybyphoneparking.app.ui.activities.UserDataActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ChooseDurationActivity extends UserDataActivity {
  private boolean injected = false;

  Hilt_ChooseDurationActivity() {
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
    // inject() overrides a UserDataActivity method, so it can be reached from more than the
    // listener. The flag is set before injecting, so only the first call on this instance does any
    // work.
    if (!injected) {
      injected = true;
      ((ChooseDurationActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectChooseDurationActivity(UnsafeCasts.<ChooseDurationActivity>unsafeCast(this));
    }
  }
}

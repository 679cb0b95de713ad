/*
 * Injects dependencies into the PhoneNumberVerificationActivity subclass once the activity's
 * Context becomes available. The constructor registers a listener, and its callback calls
 * inject(). inject() then takes the component from this activity and passes the cast instance to
 * injectPhoneNumberVerificationActivity.
 */
package com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.quavivia.paybyphoneparking.app.ui.activities.UserDataActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PhoneNumberVerificationActivity extends UserDataActivity {
  private boolean injected = false;

  /* package */ Hilt_PhoneNumberVerificationActivity() {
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
    // The flag is set before the injector call, so any later call of inject() returns without
    // injecting a second time.
    if (!injected) {
      injected = true;
      ((PhoneNumberVerificationActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectPhoneNumberVerificationActivity((PhoneNumberVerificationActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}

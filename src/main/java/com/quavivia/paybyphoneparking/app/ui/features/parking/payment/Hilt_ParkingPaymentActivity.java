/*
 * Injects ParkingPaymentActivity's dependencies through Hilt once a context is available. The
 * constructor registers a listener whose callback runs inject(). That method uses this activity's
 * component, cast to ParkingPaymentActivity_GeneratedInjector, to inject the concrete activity.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.quavivia.paybyphoneparking.app.ui.activities.UserDataActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ParkingPaymentActivity extends UserDataActivity {
  /**
   * Limits injection to the first inject() call on this instance.
   */
  private boolean injected = false;

  Hilt_ParkingPaymentActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Flipped before injecting, so a repeated inject() call skips the injector.
      injected = true;
      ((ParkingPaymentActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectParkingPaymentActivity(UnsafeCasts.<ParkingPaymentActivity>unsafeCast(this));
    }
  }
}

/*
 * Injects ConfirmParkingDetailsActivity's dependencies through Hilt when the activity's context
 * arrives. The constructor adds a context listener, which calls inject(). That method casts this
 * activity to a component holder, takes its component as the activity's injector and hands over
 * the concrete activity.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.quavivia.paybyphoneparking.app.ui.activities.UserDataActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ConfirmParkingDetailsActivity extends UserDataActivity {
  /**
   * Stays true after the first inject(), so later calls do nothing.
   */
  private boolean injected = false;

  Hilt_ConfirmParkingDetailsActivity() {
    super();
    // Added in the constructor so the listener exists before any context is dispatched.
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
      injected = true;
      ((ConfirmParkingDetailsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectConfirmParkingDetailsActivity(UnsafeCasts.<ConfirmParkingDetailsActivity>unsafeCast(this));
    }
  }
}

/*
 * Builds the injection hook for OffStreetParkingActivity on top of UserDataActivity: the
 * constructor registers a listener, the listener calls inject(), and inject() reaches the
 * component through the GeneratedComponentManagerHolder cast of this activity.
 */
package com.quavivia.paybyphoneparking.app.ui.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects OffStreetParkingActivity through the Hilt component once a context is available, which
 * is ahead of onCreate.
 */
public abstract class Hilt_OffStreetParkingActivity extends UserDataActivity {
  private boolean injected = false;

  public Hilt_OffStreetParkingActivity() {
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

  /**
   * Overrides the parent's inject(), so a call meant for the parent also lands here and injects
   * OffStreetParkingActivity instead.
   */
  @Override
  protected void inject() {
    // Only the first call injects; every later one, from any listener, returns at once.
    if (!injected) {
      injected = true;
      ((OffStreetParkingActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectOffStreetParkingActivity((OffStreetParkingActivity) UnsafeCasts.<Object>unsafeCast(this));
    }
  }
}

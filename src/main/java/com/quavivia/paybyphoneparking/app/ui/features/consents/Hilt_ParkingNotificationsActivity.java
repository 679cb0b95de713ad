/*
 * Base for ParkingNotificationsActivity that injects the activity's members when its Context
 * becomes available. It does this by casting itself to a component holder and calling
 * injectParkingNotificationsActivity on that component.
 */
package com.quavivia.paybyphoneparking.app.ui.features.consents;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.quavivia.paybyphoneparking.app.ui.activities.PbpBaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ParkingNotificationsActivity extends PbpBaseActivity {
  private boolean injected = false;

  Hilt_ParkingNotificationsActivity() {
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
    // The guard keeps injection to one pass per activity instance, even though inject() can be
    // reached both from the listener and from PbpBaseActivity, which declares it.
    if (!injected) {
      injected = true;
      ((ParkingNotificationsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectParkingNotificationsActivity(UnsafeCasts.<ParkingNotificationsActivity>unsafeCast(this));
    }
  }
}

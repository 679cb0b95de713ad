/*
 * Base for BusinessItemsActivity that delays injection until a Context is available. The
 * constructor registers a listener, and the listener calls inject(). inject() casts this activity
 * to a component holder, treats its component as a BusinessItemsActivity_GeneratedInjector, and
 * passes itself in. The injected flag makes any later call to inject() do nothing.
 */
package com.quavivia.paybyphoneparking.app.ui.features.business;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.quavivia.paybyphoneparking.app.ui.activities.UserDataActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BusinessItemsActivity extends UserDataActivity {
  private boolean injected = false;

  Hilt_BusinessItemsActivity() {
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
    if (!injected) {
      injected = true;
      ((BusinessItemsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectBusinessItemsActivity(UnsafeCasts.<BusinessItemsActivity>unsafeCast(this));
    }
  }
}

/*
 * Base for ConsentDetailsActivity, a PbpBaseActivity, that injects the activity once its Context
 * becomes available. The injected flag limits this to one injection per instance.
 */
package com.quavivia.paybyphoneparking.app.ui.features.consents;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.quavivia.paybyphoneparking.app.ui.activities.PbpBaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ConsentDetailsActivity extends PbpBaseActivity {
  private boolean injected = false;

  Hilt_ConsentDetailsActivity() {
    super();
    _initHiltInternal();
  }

  /**
   * The listener is registered in the constructor, so it is in place before the activity's first
   * onCreate reports that a Context is available.
   */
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
      ((ConsentDetailsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectConsentDetailsActivity(UnsafeCasts.<ConsentDetailsActivity>unsafeCast(this));
    }
  }
}

package com.quavivia.paybyphoneparking.app.ui.features.consents;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.quavivia.paybyphoneparking.app.ui.activities.PbpBaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for DiscountsOffersActivity that defers member injection to the moment a Context is
 * available. It then routes the activity through its component as a
 * DiscountsOffersActivity_GeneratedInjector, no more than once per instance.
 */
public abstract class Hilt_DiscountsOffersActivity extends PbpBaseActivity {
  private boolean injected = false;

  Hilt_DiscountsOffersActivity() {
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
      // The casts assume the concrete activity implements GeneratedComponentManagerHolder and that
      // its component implements DiscountsOffersActivity_GeneratedInjector; otherwise a
      // ClassCastException is thrown here.
      injected = true;
      ((DiscountsOffersActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectDiscountsOffersActivity(UnsafeCasts.<DiscountsOffersActivity>unsafeCast(this));
    }
  }
}

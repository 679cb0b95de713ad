package com.quavivia.paybyphoneparking.app.ui.features.consents;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.quavivia.paybyphoneparking.app.ui.activities.PbpBaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for DiscountsOffersDetailsActivity, a PbpBaseActivity. A listener added in the constructor
 * triggers inject() when a Context becomes available, and inject() passes the activity to its
 * component's DiscountsOffersDetailsActivity_GeneratedInjector method.
 */
public abstract class Hilt_DiscountsOffersDetailsActivity extends PbpBaseActivity {
  private boolean injected = false;

  Hilt_DiscountsOffersDetailsActivity() {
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
    // Because the flag flips before the component call, a second inject() on this instance returns
    // at once, even if the first injection threw.
    if (!injected) {
      injected = true;
      ((DiscountsOffersDetailsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectDiscountsOffersDetailsActivity(UnsafeCasts.<DiscountsOffersDetailsActivity>unsafeCast(this));
    }
  }
}

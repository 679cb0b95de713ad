/*
 * Base for PromotionsAndPrivacyActivity, a PbpBaseActivity. Its constructor registers a listener
 * that runs inject() once a Context is available. inject() then hands the activity to its
 * component through PromotionsAndPrivacyActivity_GeneratedInjector.
 */
package com.quavivia.paybyphoneparking.app.ui.features.consents;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.quavivia.paybyphoneparking.app.ui.activities.PbpBaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PromotionsAndPrivacyActivity extends PbpBaseActivity {
  private boolean injected = false;

  Hilt_PromotionsAndPrivacyActivity() {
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
    // The injected flag is per instance. A recreated activity is a new instance that starts false
    // and is injected again.
    if (!injected) {
      injected = true;
      ((PromotionsAndPrivacyActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectPromotionsAndPrivacyActivity(UnsafeCasts.<PromotionsAndPrivacyActivity>unsafeCast(this));
    }
  }
}

package com.quavivia.paybyphoneparking.app.ui.activities;

/**
 * The Hilt component implements this; Hilt_PbpSocialLoginActivity calls it once per instance.
 */
public interface PbpSocialLoginActivity_GeneratedInjector {
  void injectPbpSocialLoginActivity(PbpSocialLoginActivity pbpSocialLoginActivity);
}

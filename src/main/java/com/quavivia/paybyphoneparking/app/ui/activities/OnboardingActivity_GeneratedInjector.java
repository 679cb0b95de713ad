package com.quavivia.paybyphoneparking.app.ui.activities;

/**
 * The Hilt component implements this; Hilt_OnboardingActivity calls it once per instance.
 */
public interface OnboardingActivity_GeneratedInjector {
  void injectOnboardingActivity(OnboardingActivity onboardingActivity);
}

package com.quavivia.paybyphoneparking.app.ui.fragments.onboarding;

/**
 * The Hilt component implements this; Hilt_OnboardingFragment calls it once per instance.
 */
public interface OnboardingFragment_GeneratedInjector {
  void injectOnboardingFragment(OnboardingFragment onboardingFragment);
}

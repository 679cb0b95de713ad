package com.quavivia.paybyphoneparking.app.ui.fragments.onboarding;

import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingFragment_MembersInjector implements MembersInjector<OnboardingFragment> {
  private final Provider<IAnalyticsService> analyticsServiceProvider;

  public OnboardingFragment_MembersInjector(Provider<IAnalyticsService> analyticsServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public void injectMembers(OnboardingFragment instance) {
    injectAnalyticsService(instance, analyticsServiceProvider.get());
  }

  public static void injectAnalyticsService(OnboardingFragment instance, IAnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }
}

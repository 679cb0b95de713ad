package com.quavivia.paybyphoneparking.app.ui.fragments;

import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AccountSettingsFragment_MembersInjector implements MembersInjector<AccountSettingsFragment> {
  private final Provider<IAnalyticsService> analyticsServiceProvider;

  public AccountSettingsFragment_MembersInjector(
      Provider<IAnalyticsService> analyticsServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public void injectMembers(AccountSettingsFragment instance) {
    // A fresh provider lookup happens on every call. The value is then stored by direct field
    // assignment, so analyticsService must stay visible within the package.
    injectAnalyticsService(instance, analyticsServiceProvider.get());
  }

  public static void injectAnalyticsService(AccountSettingsFragment instance,
      IAnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }
}

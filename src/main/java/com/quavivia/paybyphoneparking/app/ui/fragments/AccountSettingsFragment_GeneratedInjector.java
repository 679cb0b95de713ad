/*
 * Contract for a Dagger component that injects an AccountSettingsFragment instance.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments;

public interface AccountSettingsFragment_GeneratedInjector {
  void injectAccountSettingsFragment(AccountSettingsFragment accountSettingsFragment);
}

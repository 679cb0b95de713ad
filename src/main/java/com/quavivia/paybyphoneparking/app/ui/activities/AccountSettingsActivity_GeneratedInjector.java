/*
 * Entry point Hilt_AccountSettingsActivity.inject calls to fill an AccountSettingsActivity's
 * dependencies.
 */
package com.quavivia.paybyphoneparking.app.ui.activities;

public interface AccountSettingsActivity_GeneratedInjector {
  void injectAccountSettingsActivity(AccountSettingsActivity accountSettingsActivity);
}

/*
 * Entry point Hilt_AccountManagementActivity.inject calls to fill an AccountManagementActivity's
 * dependencies.
 */
package com.quavivia.paybyphoneparking.app.ui.activities;

public interface AccountManagementActivity_GeneratedInjector {
  void injectAccountManagementActivity(
      AccountManagementActivity accountManagementActivity);
}

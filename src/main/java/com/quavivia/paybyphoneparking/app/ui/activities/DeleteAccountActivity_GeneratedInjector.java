/*
 * Entry point Hilt_DeleteAccountActivity.inject calls to fill a DeleteAccountActivity's
 * dependencies.
 */
package com.quavivia.paybyphoneparking.app.ui.activities;

public interface DeleteAccountActivity_GeneratedInjector {
  void injectDeleteAccountActivity(DeleteAccountActivity deleteAccountActivity);
}

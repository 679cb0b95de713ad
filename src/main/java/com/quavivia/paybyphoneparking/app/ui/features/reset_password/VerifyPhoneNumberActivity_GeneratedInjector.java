/*
 * Contract for a Dagger component that injects a VerifyPhoneNumberActivity instance.
 */
package com.quavivia.paybyphoneparking.app.ui.features.reset_password;

public interface VerifyPhoneNumberActivity_GeneratedInjector {
  void injectVerifyPhoneNumberActivity(VerifyPhoneNumberActivity verifyPhoneNumberActivity);
}

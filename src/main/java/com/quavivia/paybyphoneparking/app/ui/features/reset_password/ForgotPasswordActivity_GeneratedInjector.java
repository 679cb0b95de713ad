/*
 * Contract for a Dagger component that injects a ForgotPasswordActivity instance.
 */
package com.quavivia.paybyphoneparking.app.ui.features.reset_password;

public interface ForgotPasswordActivity_GeneratedInjector {
  void injectForgotPasswordActivity(ForgotPasswordActivity forgotPasswordActivity);
}

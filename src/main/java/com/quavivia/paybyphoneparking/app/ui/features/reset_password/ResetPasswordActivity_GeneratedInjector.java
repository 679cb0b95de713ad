/*
 * Contract for a Dagger component that injects a ResetPasswordActivity instance.
 */
package com.quavivia.paybyphoneparking.app.ui.features.reset_password;

public interface ResetPasswordActivity_GeneratedInjector {
  void injectResetPasswordActivity(ResetPasswordActivity resetPasswordActivity);
}

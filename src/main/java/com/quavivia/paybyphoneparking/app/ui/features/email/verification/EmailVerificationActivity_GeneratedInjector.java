/*
 * Declares the single method that injects dependencies into an EmailVerificationActivity.
 */
package com.quavivia.paybyphoneparking.app.ui.features.email.verification;

public interface EmailVerificationActivity_GeneratedInjector {
  void injectEmailVerificationActivity(EmailVerificationActivity emailVerificationActivity);
}

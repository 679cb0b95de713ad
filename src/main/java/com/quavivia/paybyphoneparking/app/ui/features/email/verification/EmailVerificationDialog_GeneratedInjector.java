/*
 * Declares the single injection entry point for an EmailVerificationDialog instance.
 */
package com.quavivia.paybyphoneparking.app.ui.features.email.verification;

public interface EmailVerificationDialog_GeneratedInjector {
  void injectEmailVerificationDialog(EmailVerificationDialog emailVerificationDialog);
}

/*
 * Returns the identity verification view model's fully qualified class name as a constant string.
 */
package com.quavivia.paybyphoneparking.app.ui.features.email.verification;

public final class IdentityVerificationViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.quavivia.paybyphoneparking.app.ui.features.email.verification.IdentityVerificationViewModel";
  }
}

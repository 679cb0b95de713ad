/*
 * Returns the fully qualified SocialLoginViewModel class name as a constant string key.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels;

public final class SocialLoginViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.quavivia.paybyphoneparking.app.ui.viewmodels.SocialLoginViewModel";
  }
}

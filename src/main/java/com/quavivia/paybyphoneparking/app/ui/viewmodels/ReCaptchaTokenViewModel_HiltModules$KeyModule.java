/*
 * Returns the fully qualified ReCaptchaTokenViewModel class name as a constant string key.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels;

public final class ReCaptchaTokenViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.quavivia.paybyphoneparking.app.ui.viewmodels.ReCaptchaTokenViewModel";
  }
}

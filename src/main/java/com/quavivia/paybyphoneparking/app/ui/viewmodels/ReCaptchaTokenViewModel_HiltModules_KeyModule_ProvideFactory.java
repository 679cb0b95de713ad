/*
 * Returns the ReCaptchaTokenViewModel key module's String to Dagger through get or the static
 * provide; a null result throws NullPointerException.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReCaptchaTokenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ReCaptchaTokenViewModel_HiltModules$KeyModule.provide());
  }
}

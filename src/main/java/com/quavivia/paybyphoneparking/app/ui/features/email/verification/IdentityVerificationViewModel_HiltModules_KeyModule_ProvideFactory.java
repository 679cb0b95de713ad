/*
 * Exposes the non-null String key from IdentityVerificationViewModel's key module, both as a
 * Factory and through the static provide; a null from the module throws instead of being returned.
 */
package com.quavivia.paybyphoneparking.app.ui.features.email.verification;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IdentityVerificationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(IdentityVerificationViewModel_HiltModules$KeyModule.provide());
  }
}

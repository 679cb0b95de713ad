package com.quavivia.paybyphoneparking.app.ui.activities;

/**
 * The Hilt component implements this; Hilt_RegistrationActivity calls it once per instance.
 */
public interface RegistrationActivity_GeneratedInjector {
  void injectRegistrationActivity(RegistrationActivity registrationActivity);
}

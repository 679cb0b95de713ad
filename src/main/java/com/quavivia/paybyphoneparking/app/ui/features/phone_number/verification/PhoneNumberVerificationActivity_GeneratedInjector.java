/*
 * Contract for a Dagger component that injects a PhoneNumberVerificationActivity;
 * Hilt_PhoneNumberVerificationActivity.inject() casts the component to this type.
 */
package com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification;

public interface PhoneNumberVerificationActivity_GeneratedInjector {
  void injectPhoneNumberVerificationActivity(
      PhoneNumberVerificationActivity phoneNumberVerificationActivity);
}

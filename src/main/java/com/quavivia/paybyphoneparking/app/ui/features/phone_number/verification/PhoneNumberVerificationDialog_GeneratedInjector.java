/*
 * Contract for a Dagger component that injects dependencies into a PhoneNumberVerificationDialog
 * instance.
 */
package com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification;

public interface PhoneNumberVerificationDialog_GeneratedInjector {
  void injectPhoneNumberVerificationDialog(PhoneNumberVerificationDialog phoneNumberVerificationDialog);
}

/*
 * Declares the single injection entry point for an SmsReminderDialog.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking;

public interface SmsReminderDialog_GeneratedInjector {
  void injectSmsReminderDialog(SmsReminderDialog smsReminderDialog);
}

package com.quavivia.paybyphoneparking.app.ui.fragments.modals;

/**
 * The Hilt component implements this; Hilt_ModalPopupReceiveSMSReminderFragment calls it once per instance.
 */
public interface ModalPopupReceiveSMSReminderFragment_GeneratedInjector {
  void injectModalPopupReceiveSMSReminderFragment(ModalPopupReceiveSMSReminderFragment modalPopupReceiveSMSReminderFragment);
}

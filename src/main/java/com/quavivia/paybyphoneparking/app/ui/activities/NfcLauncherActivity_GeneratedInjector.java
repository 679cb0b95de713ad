package com.quavivia.paybyphoneparking.app.ui.activities;

/**
 * The Hilt component implements this; Hilt_NfcLauncherActivity calls it once per instance.
 */
public interface NfcLauncherActivity_GeneratedInjector {
  void injectNfcLauncherActivity(NfcLauncherActivity nfcLauncherActivity);
}

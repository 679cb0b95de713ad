package com.quavivia.paybyphoneparking.app.ui.activities;

/**
 * The Hilt component implements this; Hilt_PbpBaseActivity calls it once per instance.
 */
public interface PbpBaseActivity_GeneratedInjector {
  void injectPbpBaseActivity(PbpBaseActivity pbpBaseActivity);
}

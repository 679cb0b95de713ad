package com.quavivia.paybyphoneparking.app.ui.activities;

/**
 * The Hilt component implements this; Hilt_PbpModalContainerActivity calls it once per instance.
 */
public interface PbpModalContainerActivity_GeneratedInjector {
  void injectPbpModalContainerActivity(PbpModalContainerActivity pbpModalContainerActivity);
}

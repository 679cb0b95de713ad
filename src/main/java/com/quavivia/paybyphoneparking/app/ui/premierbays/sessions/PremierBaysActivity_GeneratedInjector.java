package com.quavivia.paybyphoneparking.app.ui.premierbays.sessions;

/**
 * The Hilt component implements this; Hilt_PremierBaysActivity calls it once per instance.
 */
public interface PremierBaysActivity_GeneratedInjector {
  void injectPremierBaysActivity(PremierBaysActivity premierBaysActivity);
}

package com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow;

/**
 * The Hilt component implements this; Hilt_DuplicateLocationsFragment calls it once per instance.
 */
public interface DuplicateLocationsFragment_GeneratedInjector {
  void injectDuplicateLocationsFragment(DuplicateLocationsFragment duplicateLocationsFragment);
}

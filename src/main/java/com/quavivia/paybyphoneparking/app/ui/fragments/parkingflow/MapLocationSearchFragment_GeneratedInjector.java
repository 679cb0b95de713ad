package com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow;

/**
 * The Hilt component implements this; Hilt_MapLocationSearchFragment calls it once per instance.
 */
public interface MapLocationSearchFragment_GeneratedInjector {
  void injectMapLocationSearchFragment(MapLocationSearchFragment mapLocationSearchFragment);
}

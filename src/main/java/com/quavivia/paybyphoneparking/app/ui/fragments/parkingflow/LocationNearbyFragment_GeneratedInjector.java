package com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow;

/**
 * The Hilt component implements this; Hilt_LocationNearbyFragment calls it once per instance.
 */
public interface LocationNearbyFragment_GeneratedInjector {
  void injectLocationNearbyFragment(LocationNearbyFragment locationNearbyFragment);
}

package com.quavivia.paybyphoneparking.app.ui.fragments.parkingsessions;

/**
 * Generated class indicating an entry point for component {@link
 * com.quavivia.paybyphoneparking.app.ui.fragments.parkingsessions.ActiveParkingSessionsFragment}.
 */
public interface ActiveParkingSessionsFragment_GeneratedInjector {
  /**
   * The component implementing this interface calls it to fill the fragment's injected fields. The
   * method name and parameter type must stay as they are for the component to match them.
   */
  void injectActiveParkingSessionsFragment(
      ActiveParkingSessionsFragment activeParkingSessionsFragment);
}

package com.quavivia.paybyphoneparking.app.ui.fragments.modals;

/**
 * The Hilt component implements this; Hilt_ItemizedParkingSessionCostsDialogFragment calls it once per instance.
 */
public interface ItemizedParkingSessionCostsDialogFragment_GeneratedInjector {
  void injectItemizedParkingSessionCostsDialogFragment(ItemizedParkingSessionCostsDialogFragment itemizedParkingSessionCostsDialogFragment);
}

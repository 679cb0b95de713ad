package com.quavivia.paybyphoneparking.app.ui.fragments.modals;

/**
 * The Hilt component implements this; Hilt_ModalPopupCaptureVehicleOverlayFragment calls it once per instance.
 */
public interface ModalPopupCaptureVehicleOverlayFragment_GeneratedInjector {
  void injectModalPopupCaptureVehicleOverlayFragment(ModalPopupCaptureVehicleOverlayFragment modalPopupCaptureVehicleOverlayFragment);
}

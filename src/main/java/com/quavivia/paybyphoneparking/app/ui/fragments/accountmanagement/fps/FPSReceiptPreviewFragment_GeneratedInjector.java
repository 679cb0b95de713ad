package com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.fps;

/**
 * The Hilt component implements this; Hilt_FPSReceiptPreviewFragment calls it once per instance.
 */
public interface FPSReceiptPreviewFragment_GeneratedInjector {
  void injectFPSReceiptPreviewFragment(FPSReceiptPreviewFragment fPSReceiptPreviewFragment);
}

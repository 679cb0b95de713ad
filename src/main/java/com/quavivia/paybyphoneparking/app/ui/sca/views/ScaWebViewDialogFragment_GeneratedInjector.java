package com.quavivia.paybyphoneparking.app.ui.sca.views;

/**
 * The Hilt component implements this; Hilt_ScaWebViewDialogFragment calls it once per instance.
 */
public interface ScaWebViewDialogFragment_GeneratedInjector {
  void injectScaWebViewDialogFragment(ScaWebViewDialogFragment scaWebViewDialogFragment);
}

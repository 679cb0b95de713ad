package com.quavivia.paybyphoneparking.app.ui.maps;

/**
 * Generated class indicating an entry point for component {@link
 * com.quavivia.paybyphoneparking.app.ui.maps.ChooseMapLocationFragment}.
 */
public interface ChooseMapLocationFragment_GeneratedInjector {
  /**
   * Entry point the component implements to inject a ChooseMapLocationFragment. Keep the signature
   * unchanged.
   */
  void injectChooseMapLocationFragment(ChooseMapLocationFragment chooseMapLocationFragment);
}

/*
 * Declares the single injection entry point for a MyCarsFlutterFragment instance.
 */
package com.quavivia.paybyphoneparking.app.ui.features.cvp;

public interface MyCarsFlutterFragment_GeneratedInjector {
  void injectMyCarsFlutterFragment(MyCarsFlutterFragment myCarsFlutterFragment);
}

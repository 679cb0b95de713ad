/*
 * Component method that supplies a MainActivity's injected dependencies.
 */
package com.quavivia.paybyphoneparking.app.ui.activities;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}

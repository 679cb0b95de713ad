/*
 * Declares one method that the dependency graph calls to inject an AddVehicleFragment.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.shared;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public interface AddVehicleFragment_GeneratedInjector {
  void injectAddVehicleFragment(AddVehicleFragment addVehicleFragment);
}

package com.quavivia.paybyphoneparking.app.ui.fragments.shared;

/**
 * Generated class indicating an entry point for component {@link
 * com.quavivia.paybyphoneparking.app.ui.fragments.shared.AddEditDeleteVehicleFragment}.
 */
public interface AddEditDeleteVehicleFragment_GeneratedInjector {
  /**
   * Entry point the component implements to inject an AddEditDeleteVehicleFragment. Keep the
   * signature unchanged.
   */
  void injectAddEditDeleteVehicleFragment(AddEditDeleteVehicleFragment addEditDeleteVehicleFragment);
}

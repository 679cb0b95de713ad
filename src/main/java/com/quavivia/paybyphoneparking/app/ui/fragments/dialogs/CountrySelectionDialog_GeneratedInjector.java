package com.quavivia.paybyphoneparking.app.ui.fragments.dialogs;

/**
 * The Hilt component implements this; Hilt_CountrySelectionDialog calls it once per instance.
 */
public interface CountrySelectionDialog_GeneratedInjector {
  void injectCountrySelectionDialog(CountrySelectionDialog countrySelectionDialog);
}

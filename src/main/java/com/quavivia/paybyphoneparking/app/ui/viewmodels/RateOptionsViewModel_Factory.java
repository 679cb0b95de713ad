/*
 * Builds a RateOptionsViewModel with no arguments through the static newInstance; the private
 * constructor prevents instances.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels;

public final class RateOptionsViewModel_Factory {
  private RateOptionsViewModel_Factory() {
  }

  public static RateOptionsViewModel newInstance() {
    return new RateOptionsViewModel();
  }
}

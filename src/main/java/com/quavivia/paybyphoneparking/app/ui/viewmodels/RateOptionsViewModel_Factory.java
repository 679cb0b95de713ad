package com.quavivia.paybyphoneparking.app.ui.viewmodels;

import javax.inject.Provider;

public final class RateOptionsViewModel_Factory implements Provider<RateOptionsViewModel> {
  @Override
  public RateOptionsViewModel get() {
    return newInstance();
  }

  /**
   * Builds with no arguments; the two service fields stay unset until the members injector runs.
   */
  public static RateOptionsViewModel newInstance() {
    return new RateOptionsViewModel();
  }
}

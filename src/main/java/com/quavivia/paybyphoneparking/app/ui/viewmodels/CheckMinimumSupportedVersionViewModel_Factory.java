/*
 * Builds the view model through its no-argument constructor, leaving the repository field for
 * injection to fill.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels;

public final class CheckMinimumSupportedVersionViewModel_Factory {
  private CheckMinimumSupportedVersionViewModel_Factory() {
  }

  public static CheckMinimumSupportedVersionViewModel newInstance() {
    return new CheckMinimumSupportedVersionViewModel();
  }
}

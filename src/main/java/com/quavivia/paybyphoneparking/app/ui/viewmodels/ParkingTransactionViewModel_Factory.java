/*
 * Supplies ParkingTransactionViewModel instances through javax.inject Provider; every get() call
 * builds a new one with the no-argument constructor.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels;

import javax.inject.Provider;

public final class ParkingTransactionViewModel_Factory implements Provider<ParkingTransactionViewModel> {
  @Override
  public ParkingTransactionViewModel get() {
    return newInstance();
  }

  public static ParkingTransactionViewModel newInstance() {
    return new ParkingTransactionViewModel();
  }
}

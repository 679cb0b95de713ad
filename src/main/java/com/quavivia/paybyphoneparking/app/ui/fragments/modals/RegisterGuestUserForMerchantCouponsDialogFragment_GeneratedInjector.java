package com.quavivia.paybyphoneparking.app.ui.fragments.modals;

/**
 * The Hilt component implements this; Hilt_RegisterGuestUserForMerchantCouponsDialogFragment calls it once per instance.
 */
public interface RegisterGuestUserForMerchantCouponsDialogFragment_GeneratedInjector {
  void injectRegisterGuestUserForMerchantCouponsDialogFragment(RegisterGuestUserForMerchantCouponsDialogFragment registerGuestUserForMerchantCouponsDialogFragment);
}

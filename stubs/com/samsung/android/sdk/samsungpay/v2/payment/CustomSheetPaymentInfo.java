// Stand-in for Samsung Pay SDK (not served by the registry): only the members this project calls.
package com.samsung.android.sdk.samsungpay.v2.payment;

/** The payment sheet description handed to Samsung Pay; no sheet is shown here. */
public class CustomSheetPaymentInfo {
}

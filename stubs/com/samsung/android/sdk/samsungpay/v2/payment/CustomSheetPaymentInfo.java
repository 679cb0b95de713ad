// Stand-in for Samsung Pay SDK (not served by the registry): only the members this project calls.
package com.samsung.android.sdk.samsungpay.v2.payment;

/** The payment sheet description handed to Samsung Pay. */
public class CustomSheetPaymentInfo {
    private String merchantName;
    private String orderNumber;
    private String amount;

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    /** The amount shown on the sheet, e.g. "CHF 12.50". */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}

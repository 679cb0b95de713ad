// Stand-in for Samsung Pay SDK (not served by the registry): only the members this project calls.
package com.samsung.android.sdk.samsungpay.v2.payment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;

import java.util.UUID;

/**
 * Shows the Samsung Pay payment sheet. No Samsung Pay service exists here, so this stand-in plays
 * the Samsung Pay app's part: when the app (package com.samsung.android.spay) is installed, the
 * user confirms the sheet at once and a payment credential (a JSON string) is returned; without
 * the app the sheet fails with ERROR_SPAY_APP_NOT_FOUND. The listener is called synchronously.
 */
public class PaymentManager {
    public static final int ERROR_USER_CANCELED = -7;
    public static final int ERROR_SPAY_APP_NOT_FOUND = -357;
    public static final String SAMSUNG_PAY_PACKAGE = "com.samsung.android.spay";

    private final Context context;
    private final PartnerInfo partnerInfo;

    public PaymentManager(Context context, PartnerInfo partnerInfo) {
        this.context = context;
        this.partnerInfo = partnerInfo;
    }

    public void startInAppPayWithCustomSheet(CustomSheetPaymentInfo info, CustomSheetTransactionInfoListener listener) {
        try {
            context.getPackageManager().getPackageInfo(SAMSUNG_PAY_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onFailure(ERROR_SPAY_APP_NOT_FOUND, new Bundle());
            return;
        }
        String credential = "{\"method\":\"3DS\",\"service\":\"" + partnerInfo.getServiceId()
                + "\",\"order\":\"" + info.getOrderNumber() + "\",\"data\":\"" + UUID.randomUUID() + "\"}";
        listener.onSuccess(info, credential, new Bundle());
    }

    /** Hears how the payment sheet ended. */
    public interface CustomSheetTransactionInfoListener {
        void onSuccess(CustomSheetPaymentInfo info, String paymentCredential, Bundle extraPaymentData);

        void onFailure(int errorCode, Bundle errorData);
    }
}

// Stand-in for Samsung Pay SDK (not served by the registry): only the members this project calls.
package com.samsung.android.sdk.samsungpay.v2;

/** Identifies the partner (merchant service) towards Samsung Pay. */
public class PartnerInfo {
    private final String serviceId;

    public PartnerInfo(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceId() {
        return serviceId;
    }
}

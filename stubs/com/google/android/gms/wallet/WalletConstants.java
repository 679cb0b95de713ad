// Stand-in for Google Pay / Wallet (play-services-wallet, not served by the registry): only the members this project calls.
package com.google.android.gms.wallet;

/** Environments of the Payments API. */
public final class WalletConstants {
    public static final int ENVIRONMENT_PRODUCTION = 1;
    public static final int ENVIRONMENT_TEST = 3;

    private WalletConstants() {
    }
}
